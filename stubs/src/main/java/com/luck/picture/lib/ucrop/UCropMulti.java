// Stand-in for PictureSelector 2.x's ucrop.UCropMulti: the multi-crop request code and its result list.
package com.luck.picture.lib.ucrop;

import android.content.Intent;

import java.util.List;

public class UCropMulti {
    public static final int REQUEST_MULTI_CROP = 609;
    public static final String EXTRA_OUTPUT_URI_LIST = "com.luck.picture.lib.OutputUriList";

    public static List<?> getOutput(Intent intent) {
        return (List<?>) intent.getSerializableExtra(EXTRA_OUTPUT_URI_LIST);
    }
}
