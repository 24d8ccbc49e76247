package com.cytavel.moments.business.main.tabs;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.cytavel.moments.R;
import com.cytavel.moments.view.MTFragmentTabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the main screen's bottom tabs. Tab tags are the indices "0", "1", "2"; the unread badge
 * sits on the message tab.
 */
public class MainTabHelper {

    private static final int MSG_TAB = 1;

    private final Context context;
    private final MTFragmentTabHost tabHost;
    private TextView badgeView;

    public static class TabItem {
        final String name;
        final int icon;
        final Class fragment;

        TabItem(String name, int icon, Class fragment) {
            this.name = name;
            this.icon = icon;
            this.fragment = fragment;
        }
    }

    public MainTabHelper(Context context, MTFragmentTabHost tabHost) {
        this.context = context;
        this.tabHost = tabHost;
    }

    public List<TabItem> createTabItems(String[] names, int[] icons, Class[] fragments) {
        List<TabItem> items = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            items.add(new TabItem(names[i], icons[i], fragments[i]));
        }
        return items;
    }

    public void setupTabs(FragmentManager manager, List<TabItem> items, int containerId,
                          TabHost.OnTabChangeListener listener) {
        tabHost.setup(context, manager, containerId);
        for (int i = 0; i < items.size(); i++) {
            TabItem item = items.get(i);
            View indicator = LayoutInflater.from(context).inflate(R.layout.mt_main_tab_indicator, tabHost.getTabWidget(), false);
            ((ImageView) indicator.findViewById(R.id.mt_tab_icon)).setImageResource(item.icon);
            ((TextView) indicator.findViewById(R.id.mt_tab_title)).setText(item.name);
            if (i == MSG_TAB) {
                badgeView = (TextView) indicator.findViewById(R.id.mt_tab_badge);
            }
            tabHost.addTab(tabHost.newTabSpec(String.valueOf(i)).setIndicator(indicator), item.fragment, null);
        }
        tabHost.getTabWidget().setDividerDrawable(null);
        tabHost.setOnTabChangedListener(listener);
    }

    /**
     * An empty number hides the badge.
     */
    public void setTabNum(String num) {
        if (badgeView != null) {
            badgeView.setText(num);
            badgeView.setVisibility(TextUtils.isEmpty(num) ? View.GONE : View.VISIBLE);
        }
    }

    public String getTabNum() {
        return badgeView == null ? "" : badgeView.getText().toString();
    }
}
