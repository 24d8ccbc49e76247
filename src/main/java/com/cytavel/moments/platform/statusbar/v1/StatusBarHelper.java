package com.cytavel.moments.platform.statusbar.v1;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.cytavel.moments.platform.statusbar.barutils.BarUtils;

/**
 * Draws the page under the status bar: the bar becomes see-through and the title bar takes the
 * bar's height as extra top padding.
 */
public class StatusBarHelper {

    /**
     * The content root no longer keeps out of the status bar area, so the page starts at the top
     * of the screen.
     */
    public static void forceFitsSystemWindows(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // With no child nothing happens; only the first child is changed.
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(false);
        }
    }

    /**
     * alpha (0..1) is the darkness of the see-through bar.
     */
    public static void immersiveStatusBar(Activity activity, float alpha) {
        if (Build.VERSION.SDK_INT >= 21) {
            // setStatusBarColor only applies with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // FLAG_TRANSLUCENT_STATUS cleared.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decorView = activity.getWindow().getDecorView();
            // These layout flags let content start under the bar; the flags already set are kept.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // The int cast truncates: alpha 0.5 gives argb(127, 0, 0, 0).
            activity.getWindow().setStatusBarColor(Color.argb((int) (alpha * 255), 0, 0, 0));
        } else if (Build.VERSION.SDK_INT >= 19) {
            // Below 19 nothing happens.
            BarUtils.transparencyBarAPI19(activity);
        }
    }

    /**
     * The view grows by the status bar height (when its height is fixed) and moves its content
     * below the bar.
     */
    public static void setHeightAndPadding(Context context, View view) {
        if (view != null && Build.VERSION.SDK_INT >= 19) {
            int barHeight = BarUtils.getStatusBarHeight(context);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // Only a fixed pixel height grows, because MATCH_PARENT and WRAP_CONTENT are negative.
            // E.g. 150px with a 72px bar becomes 222px, and the top padding grows by 72. Each call
            // adds again, so call it once per view.
            if (lp != null && lp.height > 0) {
                lp.height += barHeight;
            }
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + barHeight,
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /**
     * Colours the bar; alpha (0..1) lays that much black over the colour.
     */
    public static void tintStatusBar(Activity activity, @ColorInt int color, float alpha) {
        if (Build.VERSION.SDK_INT >= 21) {
            // E.g. colour 0xFF2080C0 with alpha 0.25 keeps 0.75: red 32 becomes 24, green 128
            // becomes 96, blue 192 becomes 144. The colour's own alpha stays.
            float keep = 1 - alpha;
            activity.getWindow().setStatusBarColor(Color.argb(Color.alpha(color),
                    (int) (Color.red(color) * keep), (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep)));
        }
    }
}
