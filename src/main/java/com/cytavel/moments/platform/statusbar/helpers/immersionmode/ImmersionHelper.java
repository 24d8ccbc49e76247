/*
 * Colors the status bar to match an app color, then switches the status bar text and icons to dark
 * or light depending on how bright that color is. statusBarFitToAPP first calls
 * changeStatusBarColor: on API 21+ it sets the window color, and on API 19–20 it adds a colored
 * View to the window. It then calls setStatusBarMode, which reads the phone type cached on the
 * ImmersionMode singleton to choose a vendor helper. When no type from 1 to 4 is cached, it probes
 * the helpers in a fixed order and caches the first one that succeeds.
 */
package com.cytavel.moments.platform.statusbar.helpers.immersionmode;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.cytavel.common.log.Logger;
import com.cytavel.moments.platform.statusbar.ImmersionMode;
import com.cytavel.moments.platform.statusbar.barutils.BarUtils;
import com.cytavel.moments.platform.statusbar.helpers.lightmode.AndroidMHelper;
import com.cytavel.moments.platform.statusbar.helpers.lightmode.ColorOSHelper;
import com.cytavel.moments.platform.statusbar.helpers.lightmode.FlymeHelper;
import com.cytavel.moments.platform.statusbar.helpers.lightmode.MIUIHelper;

/**
 * desc   : 基本变色逻辑
 */

public class ImmersionHelper {
    public ImmersionHelper() {
    }

    /**
     * 修改状态栏颜色，支持4.4以上版本。4.4 以上返回创建的View
     */
    private static View changeStatusBarColor(Activity activity, int color) {
        // API 21 and later can color the status bar directly on the window, so no view is created
        // and the method falls through to return null.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //4.4版本先透明状态栏，再在其位置加一个着色的View，须为SDK19以上
            BarUtils.transparencyBarAPI19(activity);
            // API 19 and 20 have no status bar color setter. After the bar is made transparent, a
            // View as wide as the decor view and as tall as the status bar is appended as its last
            // child, so it draws over the bar area. Below API 19 nothing changes and null is
            // returned.
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            View statusBarView = new View(activity);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BarUtils.getStatusBarHeight(activity));
            statusBarView.setBackgroundColor(color);
            statusBarView.setLayoutParams(layoutParams);
            decorView.addView(statusBarView);
            return statusBarView;
        }
        return null;
    }

    /**
     * 状态栏文字变色
     */
    private static boolean setStatusBarMode(Activity activity, boolean isLightMode) {
        boolean result = true;

        Logger.e("StatusBar", "" + ImmersionMode.getInstance().getPhoneType());

            // Cached types 1 to 4 select the MIUI, Flyme, Android M and ColorOS helpers. If the
            // cached helper fails, the type is reset to 0. Any other value, 0 included, tries all
            // four in that order and caches the first success. The result is false only when the
            // chosen helper, or every probed helper, fails.
            switch (ImmersionMode.getInstance().getPhoneType()) {
                case 1:
                        if (new MIUIHelper().setLightMode(activity, isLightMode)) {
                            ImmersionMode.getInstance().setPhoneType(1);
                        } else {
                            ImmersionMode.getInstance().setPhoneType(0);
                            result = false;
                        }
                        break;
                case 2:
                        if (new FlymeHelper().setLightMode(activity, isLightMode)) {
                            ImmersionMode.getInstance().setPhoneType(2);
                        } else {
                            ImmersionMode.getInstance().setPhoneType(0);
                            result = false;
                        }
                        break;
                case 3:
                        if (new AndroidMHelper().setLightMode(activity, isLightMode)) {
                            ImmersionMode.getInstance().setPhoneType(3);
                        } else {
                            ImmersionMode.getInstance().setPhoneType(0);
                            result = false;
                        }
                        break;
                case 4:
                        if (new ColorOSHelper().setLightMode(activity, isLightMode)) {
                            ImmersionMode.getInstance().setPhoneType(4);
                        } else {
                            ImmersionMode.getInstance().setPhoneType(0);
                            result = false;
                        }
                        break;
                default:
                        if (new MIUIHelper().setLightMode(activity, isLightMode)) {
                            ImmersionMode.getInstance().setPhoneType(1);
                        } else if (new FlymeHelper().setLightMode(activity, isLightMode)) {
                            ImmersionMode.getInstance().setPhoneType(2);
                        } else if (new AndroidMHelper().setLightMode(activity, isLightMode)) {
                            ImmersionMode.getInstance().setPhoneType(3);
                        } else if (new ColorOSHelper().setLightMode(activity, isLightMode)) {
                            ImmersionMode.getInstance().setPhoneType(4);
                        } else {
                            result = false;
                        }
                        break;
            }
        return result;
    }

    /**
     * 状态栏颜色改为app的颜色，兼容实现
     */
    public static View statusBarFitToAPP(Activity activity, int color) {
        // Alpha is dropped for the brightness check; for example, 0xFF2196F3 gives {33, 150, 243}.
        int[] rgb = new int[]{Color.red(color), Color.green(color), Color.blue(color)};
        View statusBar = changeStatusBarColor(activity, color);
        // Both calls pass the same light flag. If the first call fails on a cached type, that type
        // has just been reset to 0, so the second call probes every vendor helper; its outcome is
        // ignored.
        if (!setStatusBarMode(activity, BarUtils.isLightRGB(rgb))) {
            setStatusBarMode(activity, BarUtils.isLightRGB(rgb));
        }
        return statusBar;
    }
}
