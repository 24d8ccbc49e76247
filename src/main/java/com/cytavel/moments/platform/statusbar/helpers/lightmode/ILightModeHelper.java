/*
 * Shared contract for helpers that switch status bar icons between dark and light.
 */
package com.cytavel.moments.platform.statusbar.helpers.lightmode;

import android.app.Activity;

/**
 * desc   : 亮色调工具接口
 */

public interface ILightModeHelper {
    boolean setLightMode(Activity activity, boolean isLightMode);
}
