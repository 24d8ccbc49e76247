/*
 * Switches status bar icons on stock Android 6.0+ by toggling SYSTEM_UI_FLAG_LIGHT_STATUS_BAR in
 * the decor view's system UI visibility. On older versions it logs and returns false, which lets
 * callers move on to another helper.
 */
package com.cytavel.moments.platform.statusbar.helpers.lightmode;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.cytavel.common.log.Logger;

/**
 * desc   : 原生Android沉浸实现
 */

public class AndroidMHelper implements ILightModeHelper {
    @TargetApi(23)
    public AndroidMHelper() {
    }

    /**
     * 设置状态栏文字及图标的亮暗模式
     * @param activity      需要设置的activity
     * @param isLightMode   是否把状态栏文字及图标颜色设置为深色
     * @return  boolean 成功执行返回true
     */
    @Override
    public boolean setLightMode(Activity activity, boolean isLightMode) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = activity.getWindow().getDecorView();
            // The bits are read, changed and written back so that other system UI flags already
            // set on the decor view are kept.
            int oldSysempUiFlag = decorView.getSystemUiVisibility();
            int newSysempUiFlag = oldSysempUiFlag;
            if (isLightMode) {
                newSysempUiFlag = oldSysempUiFlag | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                newSysempUiFlag = oldSysempUiFlag & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }

            // The setter is skipped when the flag is already in the requested state.
            if (newSysempUiFlag != oldSysempUiFlag) {
                decorView.setSystemUiVisibility(newSysempUiFlag);
            }
        } else {
            result = false;
            Logger.d("StatusBar","LightModeException_Failed to match Android 6.0");
        }
        return result;
    }
}
