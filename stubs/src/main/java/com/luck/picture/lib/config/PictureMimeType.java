// Stand-in for PictureSelector 2.x's PictureMimeType: the media type codes the module asks for.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }
}
