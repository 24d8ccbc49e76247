/*
 * Extends the library's ClassicsFooter and, once the parent constructor has built its views, sets
 * the title text to a fixed color; the shorter constructors delegate to the three-argument one.
 */
package com.cytavel.moments.platform.loadmore.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class MTRefreshFooter extends ClassicsFooter {

  public MTRefreshFooter(Context context) {
    this(context, null);
  }

  public MTRefreshFooter(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MTRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    mTitleText.setTextColor(0xff999999);
  }
}
