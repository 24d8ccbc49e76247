package com.cytavel.moments.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.cytavel.moments.R;

/**
 * RatioImageView 将宽或高根据比例适配自身 这里已知宽的情况下根据比例计算高 或知道高根据比例计算宽
 *
 */

public class RatioImageView extends AppCompatImageView {

    /**
     * Height divided by width; 0 means unset, and the view then measures as given.
     */
    private float ratio = 0f;//高宽比

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The TypedArray is recycled once the ratio is read.
        TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.RatioImageView);
        ratio = array.getFloat(R.styleable.RatioImageView_ratio, 0);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);

        int height = MeasureSpec.getSize(heightMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);

        // When only one side is EXACTLY the other is derived, rounded to nearest. Width 300 with
        // ratio 0.5 gives height (int)(150 + 0.5) = 150.
        if (wMode == MeasureSpec.EXACTLY && hMode != MeasureSpec.EXACTLY
                && ratio != 0f) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    (int)(width*ratio + 0.5f), MeasureSpec.EXACTLY);
        } else if (wMode != MeasureSpec.EXACTLY && hMode == MeasureSpec.EXACTLY
                & ratio != 0f) {
            // Height 200 with ratio 0.5 gives width (int)(400 + 0.5) = 400.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    (int)(height/ratio + 0.5f), MeasureSpec.EXACTLY);
        }
        // Both sides exact, neither exact, or ratio 0 keep the specs as given.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
