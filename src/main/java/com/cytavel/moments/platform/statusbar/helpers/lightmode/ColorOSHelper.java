/*
 * Switches status bar icons to dark or back on ColorOS by setting or clearing a vendor bit in the
 * decor view's system UI visibility. It first reads the ColorOS version system property through
 * reflection and gives up when that is empty.
 */
package com.cytavel.moments.platform.statusbar.helpers.lightmode;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

/**
 * desc   : ColorOS沉浸实现 (ColorOS's own dark status bar flag on the decor view)
 */
public class ColorOSHelper implements ILightModeHelper {

    /**
     * A vendor bit with no public Android constant.
     */
    private static final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010;

    /**
     * Returns false on phones without a ColorOS version.
     */
    @Override
    public boolean setLightMode(Activity activity, boolean isLightMode) {
        try {
            // SystemProperties is a hidden class, so it is reached by reflection; any failure
            // there ends in the catch and returns false.
            Class<?> properties = Class.forName("android.os.SystemProperties");
            String version = (String) properties.getMethod("get", String.class).invoke(null, "ro.build.version.opporom");
            if (TextUtils.isEmpty(version)) {
                return false;
            }
            View decorView = activity.getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            // Only this bit changes; every other visibility flag is kept.
            decorView.setSystemUiVisibility(isLightMode ? flags | SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT
                    : flags & ~SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
