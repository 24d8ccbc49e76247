/*
 * Hosts a horizontal ViewPager whose fragments come from MTBrowseFragmentAdapter, built over the
 * launch extras. The code expects an MTChallengeBrowseFragment at index 0 and an MTMineFragment on
 * the last page. start forwards any Bundle as extras. Back presses walk pages leftward before the
 * activity closes. Selecting the last page copies the sender of the browse fragment's current feed
 * into the mine fragment.
 */
package com.cytavel.moments.business.challenge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.cytavel.corebundle.ubt.UbtUtil;
import com.cytavel.moments.R;
import com.cytavel.moments.business.challenge.adapter.MTBrowseFragmentAdapter;
import com.cytavel.moments.business.challenge.model.entity.MTFeedEntity;
import com.cytavel.moments.business.mine.MTMineFragment;
import com.cytavel.moments.platform.MTBaseActivity;
import com.cytavel.moments.ubt.MTClickBtnUbtValues;

/**
 * 挑战赛浏览页的水平滑动容器，承载浏览页和我的页
 */
public class MTChallengeBrowseActivity extends MTBaseActivity implements ViewPager.OnPageChangeListener {

    ViewPager viewPager;
    MTBrowseFragmentAdapter adapter;

    public static void start(Activity activity, Bundle params) {
        Intent starter = new Intent();
        starter.setClass(activity, MTChallengeBrowseActivity.class);

        if (params != null) {
            starter.putExtras(params);
        }

        activity.startActivity(starter);
    }

    /**
     * Animated jump; the browse fragment calls this with 1 when an avatar or user name is tapped.
     */
    public void setCurrentPage(int index) {
        viewPager.setCurrentItem(index, true);
    }

    @Override
    protected int getContentView() {
        return R.layout.mt_activity_challenge_browse;
    }

    @Override
    protected void init() {
        super.init();
        getWindow().getDecorView().setBackgroundResource(R.color.color_W);
        viewPager = findViewById(R.id.root);
        adapter = new MTBrowseFragmentAdapter(getSupportFragmentManager(), getIntent().getExtras());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Left empty so the base class sets no status bar color here; the browse fragment sets it in
     * its own initView.
     */
    @Override
    protected void initStatusBarColor() {

    }

    @Override
    public void onBackPressed() {
        // Before init the pager is null, so back presses are ignored.
        if (viewPager == null) {
            return;
        }
        int currentPage = viewPager.getCurrentItem();
        // From page 2 back goes to page 1, and so on; only page 0 lets the activity finish.
        if (currentPage == 0) {
            super.onBackPressed();
        } else {
            viewPager.setCurrentItem(--currentPage);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Runs only when the last page is selected. The sender id and the click event come from
        // whichever feed the browse fragment last rested on. Nothing happens when that fragment
        // has no feeds.
        if (adapter.getCount() - 1 == position) {
            Fragment feedFragment = adapter.getItem(0);
            Fragment mineFragment = adapter.getItem(position);
            if (feedFragment instanceof MTChallengeBrowseFragment && mineFragment instanceof MTMineFragment) {
                MTFeedEntity feed = ((MTChallengeBrowseFragment) feedFragment).getCurrentFeed();
                if (null != feed) {
                    ((MTMineFragment) mineFragment).setQueryUserId(feed.getSendUserId());

                    UbtUtil.addClickEvent(this.getApplicationContext(),
                            MTClickBtnUbtValues.CLICK_BROWSE_SCROLL_LEFT.setAddition("活动ID", feed.getTopicGuid()).setFlag("动态ID", feed.getFeedGuid()));
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
