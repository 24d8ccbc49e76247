/*
 * Attaches the ten views of MTChallengeDetailActivity to its fields for ButterKnife and detaches
 * them again. The constructor looks up each id under source and assigns it to the matching field.
 * unbind nulls every field and the target, so a second unbind throws.
 */
package com.cytavel.moments.business.challenge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytavel.bundlelibrary.business.view.TopBar;
import com.cytavel.moments.R;
import com.cytavel.moments.view.RatioImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;

public class MTChallengeDetailActivity_ViewBinding implements Unbinder {
  private MTChallengeDetailActivity target;

  @UiThread
  public MTChallengeDetailActivity_ViewBinding(MTChallengeDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name appears in that message.
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", RatioImageView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.guide_indicator, "field 'indicatorView'", FixedIndicatorView.class);
    target.contentVp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'contentVp'", SViewPager.class);
    target.takepartinTv = Utils.findRequiredViewAsType(source, R.id.takepartin_tv, "field 'takepartinTv'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ptrRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // These two fields are plain Views, so no cast is needed.
    target.splitV = Utils.findRequiredView(source, R.id.split_v, "field 'splitV'");
    target.headRoot = Utils.findRequiredView(source, R.id.head_root, "field 'headRoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MTChallengeDetailActivity target = this.target;
    // A null target means unbind already ran; calling it twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the binding no longer holds the activity once the fields are
    // nulled.
    this.target = null;

    target.headIv = null;
    target.countTv = null;
    target.descTv = null;
    target.topBar = null;
    target.indicatorView = null;
    target.contentVp = null;
    target.takepartinTv = null;
    target.mRefreshLayout = null;
    target.splitV = null;
    target.headRoot = null;
  }
}
