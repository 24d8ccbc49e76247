/*
 * Immutable settings made through Builder. The mode defaults to 100 and the colour stays null
 * until a setter runs, and the last setter called wins. The fields are package-private so
 * ImmersionMode, in the same package, reads them directly.
 */
package com.cytavel.moments.platform.statusbar;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

/**
 * What ImmersionMode applies: whether immersion is on (100) or off (101) and the bar colour (null
 * when none was set).
 */
public class ImmersionConfiguration {

    final int mode;
    final Integer color;

    private ImmersionConfiguration(Builder builder) {
        this.mode = builder.mode;
        this.color = builder.color;
    }

    public static class Builder {
        private final Context context;
        /**
         * Immersion is on unless enableImmersionMode changes it.
         */
        private int mode = 100;
        private Integer color;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder enableImmersionMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setColor(@ColorRes int colorRes) {
            // The resource is resolved to a colour int right away, using the builder's context.
            this.color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        /**
         * A colour string such as "#FFFFFF".
         */
        public Builder setColor(String colorString) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            this.color = Color.parseColor(colorString);
            return this;
        }

        public Builder setIntColor(@ColorInt int color) {
            this.color = color;
            return this;
        }

        public ImmersionConfiguration build() {
            return new ImmersionConfiguration(this);
        }
    }
}
