// Stand-in for PictureSelector 2.x's EventEntity: the RxBus event between the picker and its preview
// (what = a PictureConfig flag, and the selection).
package com.luck.picture.lib.entity;

import java.util.ArrayList;
import java.util.List;

public class EventEntity {
    public int what;
    public List<LocalMedia> medias = new ArrayList<>();

    public EventEntity(int what, List<LocalMedia> medias) {
        this.what = what;
        this.medias = medias;
    }

    /**
     * position is dropped here, unlike the library, which stores it.
     */
    public EventEntity(int what, List<LocalMedia> medias, int position) {
        this(what, medias);
    }
}
