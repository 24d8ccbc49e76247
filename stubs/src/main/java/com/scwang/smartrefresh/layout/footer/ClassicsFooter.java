// Stand-in for SmartRefreshLayout 1.1's footer.ClassicsFooter: a text footer ("上拉加载更多", "正在加载...",
// "没有更多数据了") that SmartRefreshLayout shows below its content while pulling up or loading.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ClassicsFooter extends RelativeLayout {
    protected TextView mTitleText;
    private boolean noMoreData;
    private boolean loading;

    public ClassicsFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Text only: unlike the library's ClassicsFooter, this stub shows no arrow or progress icon.
     */
    public ClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (getResources().getDisplayMetrics().density * 50));
        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleText.setTextColor(0xff666666);
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        updateText();
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        updateText();
    }

    /** Called by SmartRefreshLayout when a load-more starts or ends. */
    public void setLoading(boolean loading) {
        this.loading = loading;
        updateText();
    }

    private void updateText() {
        mTitleText.setText(noMoreData ? "没有更多数据了" : loading ? "正在加载..." : "上拉加载更多");
    }
}
