/*
 * Sets or clears Flyme's dark status bar icon bit by reflecting on two hidden fields of the
 * window's layout params. It then writes the params back to the window.
 */
package com.cytavel.moments.platform.statusbar.helpers.lightmode;

import android.app.Activity;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * desc   : Flyme沉浸实现 (the meizuFlags of the window's layout params)
 */
public class FlymeHelper implements ILightModeHelper {

    /**
     * Returns false where Flyme's layout param fields are missing.
     */
    @Override
    public boolean setLightMode(Activity activity, boolean isLightMode) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag field is static, so it is read with a null instance.
            int bit = darkFlag.getInt(null);
            int flags = meizuFlags.getInt(lp);
            // Only the dark icon bit changes; the other meizuFlags bits are kept.
            meizuFlags.setInt(lp, isLightMode ? flags | bit : flags & ~bit);
            // The changed params take effect only once they are set on the window again.
            activity.getWindow().setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
