// Stand-in for PictureSelector 2.x's PictureSelectionConfig: the picker settings, one shared instance that
// PictureSelectionModel fills and the picker/preview activities read.
package com.luck.picture.lib.config;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelectionConfig {
    public int maxSelectNum = 9;
    public int minSelectNum;
    public boolean enablePreview = true;
    public boolean isCompress;
    // files up to this size (KB) are kept as they are
    public int minimumCompressSize = 100;
    public int overrideWidth;
    public int overrideHeight;
    public boolean isGif;
    public List<LocalMedia> selectionMedias = new ArrayList<>();

    private static PictureSelectionConfig instance;

    public static PictureSelectionConfig getInstance() {
        if (instance == null) {
            instance = new PictureSelectionConfig();
        }
        return instance;
    }

    public static PictureSelectionConfig getCleanInstance() {
        instance = new PictureSelectionConfig();
        return instance;
    }
}
