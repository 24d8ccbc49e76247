/*
 * Toggles MIUI's dark status bar icon flag by calling the window's hidden setExtraFlags method
 * through reflection.
 */
package com.cytavel.moments.platform.statusbar.helpers.lightmode;

import android.app.Activity;
import android.view.Window;

import java.lang.reflect.Method;

/**
 * desc   : MIUI沉浸实现 (Window.setExtraFlags with MIUI's dark status bar flag)
 */
public class MIUIHelper implements ILightModeHelper {

    /**
     * Returns false where MIUI's window API is missing.
     */
    @Override
    public boolean setLightMode(Activity activity, boolean isLightMode) {
        try {
            Window window = activity.getWindow();
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // The field is static, so the object passed to getInt is ignored.
            int darkFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // The second argument is a mask that limits the change to the dark flag: passing
            // darkFlag as the value sets it, and passing 0 clears it.
            setExtraFlags.invoke(window, isLightMode ? darkFlag : 0, darkFlag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
