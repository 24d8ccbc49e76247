/*
 * Draws a drop shadow behind a ConstraintLayout's children by painting a transparent rectangle
 * that carries a paint shadow layer, on a software layer. On each layout pass the rectangle is
 * resized to the view minus the shadow margin and offsets. Right and bottom padding reserve that
 * same space, so children stay clear of the shadow.
 */
package com.cytavel.moments.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带阴影的布局
 */

public class ShadowLinearLayout extends ConstraintLayout {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//真实画笔

    private RectF mRectF = new RectF();//矩形 用来做阴影

    private int mShadowColor = Color.argb(128, 249, 94, 94);
    private float mShadowRadius = 10f;

    /**
     * Margin kept free on the right and bottom, added to the offsets below.
     */
    private float mShadowWidth = 15f;

    private float mShadowDx = 0f;
    private float mShadowDy = 10f;

    public ShadowLinearLayout(Context context) {
        super(context);
        init();
    }

    public ShadowLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShadowLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init(){

        //关闭硬件加速, 否则阴影无效
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // ViewGroups skip onDraw by default; without this the shadow rectangle is never drawn.
        setWillNotDraw(false);

        mPaint.setAntiAlias(true);
        // A transparent fill leaves only the shadow visible.
        mPaint.setColor(Color.TRANSPARENT);

        // Shadow values are read once here, so later field changes never reach the paint.
        mPaint.setShadowLayer(mShadowRadius, mShadowDx, mShadowDy, mShadowColor);
    }

    private void resetShadowPadding() {
        // With the defaults, a 200 by 100 view gets a 185 by 75 rectangle, right padding 15 and
        // bottom padding 25.
        float width = getWidth() - mShadowWidth- mShadowDx;
        int paddingRight = (int) mShadowWidth + (int)mShadowDx;

        float height = getHeight() - mShadowWidth-mShadowDy;
        int paddingBottom = (int) mShadowWidth + (int)mShadowDy;

        this.mRectF.left = 0;
        this.mRectF.top = 0;
        this.mRectF.right = width;
        this.mRectF.bottom = height;

        this.setPadding(0, 0, paddingRight, paddingBottom);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // View.draw runs dispatchDraw after onDraw, so the shadow lies beneath the children.
        canvas.drawRect(mRectF, mPaint);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after super lays out the children, so the rectangle follows the current size.
        resetShadowPadding();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}
