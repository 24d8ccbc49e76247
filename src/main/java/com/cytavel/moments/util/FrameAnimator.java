/*
 * Plays a frame-animation drawable on an ImageView and polls a callback once per full animation
 * cycle on a Handler, as long as the callback returns true. Returning false only ends the polling;
 * the animation itself is not stopped here.
 */
package com.cytavel.moments.util;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.v4.content.res.ResourcesCompat;
import android.widget.ImageView;

public class FrameAnimator {

    public interface FrameCallback {
        boolean canContinue();
    }

    /**
     * Each run posts a fresh Runnable, so the first check comes one delay after the call, not at
     * once.
     */
    public static void repeatWhile(final Handler handler, final long delay, final FrameCallback callback) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callback.canContinue()) {
                    repeatWhile(handler, delay, callback);
                }
            }
        }, delay);
    }

    public static void playFrames(ImageView imageView, @DrawableRes int id, FrameCallback callback) {
        imageView.setImageDrawable(ResourcesCompat.getDrawable(imageView.getResources(), id, null));
        // The cast needs the drawable resource to be an animation list; any other drawable throws
        // ClassCastException.
        AnimationDrawable tempAnim = (AnimationDrawable) imageView.getDrawable();
        tempAnim.start();

        long totalDur = 0;
        for (int i = 0, n = tempAnim.getNumberOfFrames(); i < n; i++) {
            totalDur += tempAnim.getDuration(i);
        }
        // The delay is the sum of the frame durations, so 10 frames of 100 ms poll every 1000 ms.
        // new Handler() binds to the calling thread's Looper, so the caller needs a thread that
        // has one.
        FrameAnimator.repeatWhile(new Handler(), totalDur, callback);
    }
}
