// Stand-in for PictureSelector 2.x's PictureConfig: the constants of the picker, its preview and their RxBus events.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int TYPE_IMAGE = 1;

    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
    public static final String EXTRA_PREVIEW_SELECT_LIST = "selectList";
    public static final String EXTRA_POSITION = "position";

    // RxBus EventEntity.what codes
    public static final int UPDATE_FLAG = 2774;
}
