package com.cytavel.bundlelibrary.business.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cytavel.moments.R;

/**
 * Title bar: back button on the left (finishes the activity unless a listener is set), title in
 * the middle, an optional text action (R.id.right_action) on the right, and a bottom split line.
 * Layouts may give app:tb_title and app:tb_rightText.
 */
public class TopBar extends FrameLayout {

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private final View splitView;
    private OnLeftActionClickListener leftListener;
    private OnRightActionClickListener rightListener;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        int pad = dp(12);

        leftView = new TextView(context);
        leftView.setText(R.string.mt_back);
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        leftView.setGravity(Gravity.CENTER_VERTICAL);
        leftView.setCompoundDrawablePadding(dp(2));
        setLeftImage(R.drawable.back_icon);
        leftView.setPadding(pad, 0, pad, 0);
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.onAction();
                } else if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(0xFF333333);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        titleParams.leftMargin = titleParams.rightMargin = dp(60);
        addView(titleView, titleParams);

        rightView = new TextView(context);
        rightView.setId(R.id.right_action);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightView.setTextColor(0xFF333333);
        rightView.setGravity(Gravity.CENTER);
        rightView.setPadding(pad, 0, pad, 0);
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onAction();
                }
            }
        });

        splitView = new View(context);
        splitView.setBackgroundColor(0xFFE5E5E5);
        addView(splitView, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
            titleView.setText(a.getString(R.styleable.TopBar_tb_title));
            rightView.setText(a.getString(R.styleable.TopBar_tb_rightText));
            a.recycle();
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleColorValue(@ColorInt int color) {
        titleView.setTextColor(color);
    }

    public void setRightActionColor(@ColorRes int colorRes) {
        rightView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setLeftImage(@DrawableRes int resId) {
        leftView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        leftView.setTextColor(resId == R.drawable.back_white ? Color.WHITE : 0xFF333333);
    }

    public void setBottomSplit(boolean show) {
        splitView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnLeftClickListener(OnLeftActionClickListener listener) {
        this.leftListener = listener;
    }

    public void setOnRightActionClickListener(OnRightActionClickListener listener) {
        this.rightListener = listener;
    }

    public interface OnLeftActionClickListener {
        void onAction();
    }

    public interface OnRightActionClickListener {
        void onAction();
    }
}
