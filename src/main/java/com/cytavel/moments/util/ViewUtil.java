package com.cytavel.moments.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Null-safe view helpers.
 */
public class ViewUtil {

    /**
     * A blank or non-numeric text counts as 0.
     */
    public static int toInt(String text) {
        try {
            // Null, "" and text out of int range like "3000000000" all land in the catch and give
            // 0. " 12 " gives 12.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A count below 0 shows as 0.
     */
    public static int toCount(int count) {
        return Math.max(0, count);
    }

    public static void setText(TextView view, String text) {
        if (view != null) {
            // null shows as empty text.
            view.setText(text == null ? "" : text);
        }
    }

    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            // GONE rather than INVISIBLE, so a hidden view takes no space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void setOnClickListener(View.OnClickListener listener, View... views) {
        // Null views are skipped; a null listener clears the click handlers.
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * The view's x and y on screen. Called from the caller's own layout listener, which stays
     * registered, so the position is read again on every layout pass.
     */
    public static int[] getLocation(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        int[] location = new int[2];
        // A null view gives {0, 0}.
        if (view != null) {
            view.getLocationOnScreen(location);
        }
        return location;
    }

    public static void setBackground(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }
}
