/*
 * Static helpers that start an activity from a Context that must be an Activity, copying an
 * optional Bundle into the Intent. The conditional variant checks every stop condition before it
 * delegates to startActivity.
 */
package com.cytavel.moments.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

public class ActivityLauncher {
    /**
     * Fails early with IllegalArgumentException for any non-Activity context, such as an
     * Application, before the cast to Activity is reached.
     */
    private static void requireActivity(Context ctx) {
        if(!(ctx instanceof Activity)) {
            throw new IllegalArgumentException("sContext is not instanceof Activity");
        }
    }
    public static void startActivityForResult(Context ctx, Class<?> page, int requestCode) {
        startActivityForResult(ctx, page,requestCode,null);
    }
    public static void startActivityForResult(Context ctx, Class<?> page, int requestCode, Bundle params) {
        ActivityLauncher.requireActivity(ctx);
        Intent intent = new Intent(ctx, page);
        if (params != null)
            intent.putExtras(params);
        ((Activity) ctx).startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Context ctx, Class<?> page, Bundle params) {
        ActivityLauncher.requireActivity(ctx);
        Intent intent = new Intent(ctx, page);
        if (params != null) {
            intent.putExtras(params);
        }
        ctx.startActivity(intent);
    }

    /**
     * The activity starts only when at least one condition is given and none reports blocked. A
     * null or empty array starts nothing, and the loop stops at the first blocked condition.
     */
    public static void startActivityUnless(Context ctx, Class<?> page, Bundle params, @NonNull StopCondition... conditions) {
        if (conditions == null || conditions.length == 0) {
            return;
        }
        for(StopCondition cond : conditions) {
            if (cond.isBlocked()) {
                return;
            }
        }
        ActivityLauncher.startActivity(ctx, page, params);
    }

    /**
     * Asked once for each launch attempt, just before the launch.
     */
    public interface StopCondition {
        boolean isBlocked();
    }
}
