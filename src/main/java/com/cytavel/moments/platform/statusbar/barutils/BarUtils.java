package com.cytavel.moments.platform.statusbar.barutils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public class BarUtils {

    /**
     * API 19-20: the status bar becomes translucent and the content is laid out under it.
     */
    @TargetApi(19)
    public static void transparencyBarAPI19(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Zero when the platform has no status_bar_height dimension.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * A light colour (perceived brightness of at least half) needs dark status bar icons.
     */
    public static boolean isLightRGB(int[] rgb) {
        // Channels are 0-255 and the weights add up to 1; grey 128 counts as light, while pure red
        // (about 76) does not.
        return 0.299 * rgb[0] + 0.587 * rgb[1] + 0.114 * rgb[2] >= 128;
    }
}
