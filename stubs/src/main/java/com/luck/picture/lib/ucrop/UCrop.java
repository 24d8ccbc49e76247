// Stand-in for PictureSelector 2.x's ucrop.UCrop: the single-crop request and error result codes. No cropping
// screen is part of this stand-in; the module never starts one.
package com.luck.picture.lib.ucrop;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;
}
