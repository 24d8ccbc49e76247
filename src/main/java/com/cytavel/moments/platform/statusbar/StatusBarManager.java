/*
 * Pairs a per-screen manager with a shared ImmersionMode to apply, disable or recolor the
 * immersive status bar. init configures ImmersionMode once with a color resource. On a screen, get
 * creates a manager, onCreate fetches the instance into immersionMode, and onCreateView applies it
 * to the activity, recording whether it took effect. Other instance methods read immersionMode,
 * which stays null until onCreate runs; the color setters read it only on API 19 and above.
 */
package com.cytavel.moments.platform.statusbar;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.view.View;

import com.cytavel.moments.platform.statusbar.v1.StatusBarHelper;

public class StatusBarManager {

  /**
   * Result of the last onCreateView; it picks the branch in DisableImmersionMode.
   */
  private boolean immersionApplied;
  /**
   * instance
   */
  public ImmersionMode immersionMode;

  public static void destroy() {
    ImmersionMode.getInstance().destory();
  }

  public static StatusBarManager get() {
    return new StatusBarManager();
  }

  /**
   * 设置状态栏沉浸
   */
  public static void immersive(Activity activity, float alpha, View pt_titlebar) {
    StatusBarHelper.forceFitsSystemWindows(activity);
    StatusBarHelper.immersiveStatusBar(activity, alpha);
    StatusBarHelper.setHeightAndPadding(activity.getApplicationContext(), pt_titlebar);
  }

  /**
   * 在Application 初始化
   */
  public static void init(Context applicationContext, @ColorRes int resId) {
    // Calls getApplicationContext again, so an Activity passed in still yields the application
    // context.
    ImmersionConfiguration config =
        new ImmersionConfiguration.Builder(applicationContext.getApplicationContext())
            .enableImmersionMode(100)
            .setColor(resId)
            .build();
    ImmersionMode.getInstance().init(config);
  }

  public StatusBarManager DisableImmersionMode(Activity activity) {
    // Only takes this branch if called after onCreate but before onCreateView, storing a temporary
    // configuration; once immersion has applied, throwDisableERROR is called instead.
    if (!immersionApplied) {
      ImmersionConfiguration config = new ImmersionConfiguration.Builder(activity)
          .enableImmersionMode(101)
          .build();
      immersionMode.setTemporaryConfig(config);
    } else {
      immersionMode.throwDisableERROR(activity);
    }
    return this;
  }

  //change statusBar color
  public StatusBarManager changeStatusBarColor(Activity activity, int R_color) {
    // Below API 19 the call returns unchanged without reading immersionMode.
    if (Build.VERSION.SDK_INT >= 19) {
      ImmersionConfiguration config =
          new ImmersionConfiguration.Builder(activity).setColor(R_color).build();
      immersionMode.setTemporaryConfig(config);
      immersionMode.execImmersionMode(activity);
    }
    return this;
  }

  //change statusBar color
  public StatusBarManager changeStatusBarColor(Activity activity, String colorString) {

    if (Build.VERSION.SDK_INT >= 19) {
      ImmersionConfiguration config = new ImmersionConfiguration.Builder(activity).setColor(colorString).build();
      immersionMode.setTemporaryConfig(config);
      immersionMode.execImmersionMode(activity);
    }
    return this;
  }

  //change statusBar color
  public StatusBarManager changeStatusBarColorValue(Activity activity, @ColorInt int color) {

    if (Build.VERSION.SDK_INT >= 19) {
      ImmersionConfiguration config = new ImmersionConfiguration.Builder(activity).setIntColor(color).build();
      immersionMode.setTemporaryConfig(config);

      immersionMode.execImmersionMode(activity);
    }
    return this;
  }

  //get instance
  public StatusBarManager onCreate() {
    immersionMode = ImmersionMode.getInstance();
    return this;
  }

  //exec config default
  public StatusBarManager onCreate(Activity activity) {
    // Fetching the instance first is needed because onCreateView dereferences immersionMode.
    onCreate();
    onCreateView(activity);
    return this;
  }

  //exec config
  public StatusBarManager onCreateView(Activity activity) {
    // Overwrites the flag on each call, so only the latest activity's result counts.
    immersionApplied = immersionMode.execImmersionMode(activity);

    return this;
  }

  public void setGONEtoStatusview() {
    immersionMode.setStarusViewGONE();
  }

  public void setVISIBLEtoStatusview() {
    immersionMode.setStarusViewVISIBLE();
  }
}
