/*
 * Holds a fixed pair of pages for a challenge work browser. Page 0 is an MTChallengeBrowseFragment
 * given the caller's arguments bundle, and page 1 comes from MTMineFragment.newInstance(false).
 * Both fragments are built once in the constructor, and getItem returns the same instances on
 * every call, so the count stays at two unless something else edits the list.
 */
package com.cytavel.moments.business.challenge.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cytavel.moments.business.challenge.MTChallengeBrowseFragment;
import com.cytavel.moments.business.mine.MTMineFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 说明：挑战赛详情，作品浏览器
 * </p>
 */
public class MTBrowseFragmentAdapter extends FragmentPagerAdapter {
    Bundle arguments;
    List<Fragment> fragments = new ArrayList<>();

    public MTBrowseFragmentAdapter(FragmentManager fm, Bundle arguments) {
        super(fm);
        this.arguments = arguments;

        Fragment browseFragment = new MTChallengeBrowseFragment();
        browseFragment.setArguments(arguments);
        fragments.add(browseFragment);

        Fragment mineFragment = MTMineFragment.newInstance(false);
        fragments.add(mineFragment);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
