// Stand-in for PictureSelector 2.x's ImagesObservable: holds the image list handed to the preview screen.
package com.luck.picture.lib.observable;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class ImagesObservable {
    private static ImagesObservable instance;
    private List<LocalMedia> medias;

    public static synchronized ImagesObservable getInstance() {
        if (instance == null) {
            instance = new ImagesObservable();
        }
        return instance;
    }

    public void saveLocalMedia(List<LocalMedia> list) {
        medias = list;
    }

    public List<LocalMedia> readLocalMedias() {
        if (medias == null) {
            medias = new ArrayList<>();
        }
        return medias;
    }
}
