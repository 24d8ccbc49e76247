// Stand-in for ViewPagerIndicator 1.x's indicator.Indicator: a tab strip fed by an IndicatorAdapter.
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

public interface Indicator {
    void setAdapter(IndicatorAdapter adapter);

    void setOnItemSelectListener(OnItemSelectedListener listener);

    void setCurrentItem(int item, boolean anim);

    /** Follows the pager's scrolling, so the scroll bar slides between tabs. */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    abstract class IndicatorAdapter {
        /** Set by the indicator the adapter is given to. */
        Runnable observer;

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        /** Rebuilds the indicator's tabs, passing each old tab view back as convertView. */
        public void notifyDataSetChanged() {
            if (observer != null) {
                observer.run();
            }
        }
    }

    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    interface OnTransitionListener {
        /** selectPercent is 1 for the selected tab and 0 for the others. */
        void onTransition(View view, int position, float selectPercent);
    }
}
