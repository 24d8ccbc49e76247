/*
 * Drives a three-page message pager with an indicator: pages 0, 1 and 2 hold the liked, prize and
 * notification fragments, and their titles are read once from string resources in the constructor.
 * setCount stores a number per page in counts, and getViewForTab reads it whenever it builds or
 * reuses a tab view. setCount refreshes nothing itself, so a new value shows the next time that
 * tab view is bound.
 */
package com.cytavel.moments.business.msg.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavel.common.log.Logger;
import com.cytavel.moments.R;
import com.cytavel.moments.business.msg.MTMsgLikedFragment;
import com.cytavel.moments.business.msg.MTMsgOfficialFragment;
import com.cytavel.moments.business.msg.MTMsgPrizeFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class MTMsgPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private String[] titles = null;
    /**
     * Counts per page, all 0 until setCount is called; 0 or less hides the badge.
     */
    private int[] counts = null;
    Context context;

    public MTMsgPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
        if (titles == null) {
            titles = new String[3];
        }
        titles[0] = context.getString(R.string.mt_msg_title_liked);
        titles[1] = context.getString(R.string.mt_msg_title_prize);
        titles[2] = context.getString(R.string.mt_msg_title_notification);

        counts = new int[3];
    }

    /**
     * position must be 0 to 2, or the array store throws ArrayIndexOutOfBoundsException.
     */
    public void setCount(int position, int count) {
        counts[position] = count;
    }

    @Override
    public int getCount() {
        if (titles == null) {
            return 0;
        }
        return titles.length;
    }


    @Override
    public Fragment getFragmentForPage(int position) {
        Logger.d("mtmsg", "getFragmentForPage(); position:" + position);
        Fragment fragment = null;
        // Each call creates a new fragment through Fragment.instantiate with the class name; a
        // position outside 0 to 2 returns null.
        switch (position) {
            case 0:
                fragment = MTMsgLikedFragment.instantiate(context, MTMsgLikedFragment.class.getName());
                break;
            case 1:
                fragment = MTMsgPrizeFragment.instantiate(context, MTMsgPrizeFragment.class.getName());
                break;
            case 2:
                fragment = MTMsgOfficialFragment.instantiate(context, MTMsgOfficialFragment.class.getName());
                break;
        }
        return fragment;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A reused convertView keeps the previous tab's state, so both branches below set the
        // visibility of the dot and the count text every time.
        if (convertView == null) {
            convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.mt_item_msg_indicator, container, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.title);
        textView.setText(this.titles[position]);
        TextView tv = (TextView) convertView.findViewById(R.id.count_tv);
        View notificationView = convertView.findViewById(R.id.notification_v);
        // The notification tab shows only a dot: counts[2] = 4 makes notification_v visible and
        // keeps count_tv hidden.
        if (2 == position) {
            notificationView.setVisibility(counts[position] <= 0 ? View.INVISIBLE : View.VISIBLE);
            tv.setVisibility(View.INVISIBLE);
        } else {
            notificationView.setVisibility(View.INVISIBLE);
            tv.setVisibility(counts[position] <= 0 ? View.INVISIBLE : View.VISIBLE);
            // 99 shows "99", while 100 or more shows the mt_number_limit string.
            tv.setText(counts[position] > 99 ? context.getString(R.string.mt_number_limit) : (counts[position] + ""));
        }
        return convertView;
    }
}
