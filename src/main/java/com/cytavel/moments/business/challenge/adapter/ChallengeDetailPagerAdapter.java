/*
 * Supplies the two tabs of a challenge detail screen to an IndicatorViewPager. Each page is a new
 * MTChallengeDetailFragment whose arguments carry the page index as "type" and the topic id, and
 * each tab is a text label. Index 0 pairs with the hottest label and index 1 with the latest,
 * which keeps each fragment's type in step with its tab title.
 */
package com.cytavel.moments.business.challenge.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavel.moments.R;
import com.cytavel.moments.business.challenge.MTChallengeDetailFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

/**
 * <p>
 * 说明：挑战赛详情页面的最热、最新Tab页适配器
 * </p>
 */
public class ChallengeDetailPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private String topicId;

    public ChallengeDetailPagerAdapter(FragmentManager fm, String topicId) {
        super(fm);
        this.topicId = topicId;
    }

    @Override
    public int getCount() {
        return 2; // 最热、最新
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        Fragment fragment = new MTChallengeDetailFragment();
        Bundle args = new Bundle();
        // The page index itself is the list type, so reordering pages changes the type each
        // fragment receives.
        args.putInt("type", position);
        args.putString("topicId", topicId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // The inflated root is cast to TextView below, so the layout's root view must be a
            // TextView. A recycled convertView skips inflation and only has its text reset.
            convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.mt_item_indicator_tv, container, false);
        }
        TextView tv = (TextView) convertView;
        tv.setText(position == 0 ? R.string.mt_challenge_hottest : R.string.mt_challenge_latest);
        return convertView;
    }
}
