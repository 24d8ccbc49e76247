/*
 * Hosts the message screen: a fixed tab indicator bound to a ViewPager whose pages come from
 * MTMsgPagerAdapter, with three tabs indexed 0 to 2 in the order like, prize and official.
 * initView builds the views, wires the indicator to the pager and registers for events through
 * MTEventUtil. Two sticky main-thread subscribers then act on those views: one jumps to a
 * requested tab, the other pushes unread counts into the pager adapter. onDestroyView unregisters
 * before the views are torn down.
 */
package com.cytavel.moments.business.msg;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cytavel.bundlelibrary.business.fragments.BaseFragment;
import com.cytavel.bundlelibrary.business.view.TopBar;
import com.cytavel.common.utils.DensityUtils;
import com.cytavel.corebundle.ubt.UbtUtil;
import com.cytavel.moments.R;
import com.cytavel.moments.business.main.MTMainActivity;
import com.cytavel.moments.business.main.model.entity.MTMsgCountEntity;
import com.cytavel.moments.business.msg.adapter.MTMsgPagerAdapter;
import com.cytavel.moments.ubt.MTClickBtnUbtValues;
import com.cytavel.moments.util.ViewUtil;
import com.cytavel.moments.util.event.MTEvent;
import com.cytavel.moments.util.event.MTEventUtil;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MTMsgFragment extends BaseFragment {

    //TopBar
    private TopBar topBar;

    /**
     * Assigned once the indicator is configured; the jump handler checks it for null to tell
     * whether initView has run.
     */
    FixedIndicatorView indicatorView;

    ViewPager contentPager;

    /**
     * Holds the per-tab unread counts; until initView creates it, count events are ignored by the
     * null check.
     */
    MTMsgPagerAdapter pagerAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.mt_fragment_msg;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        topBar = (TopBar) view.findViewById(R.id.top_bar);
        // Returns to the host's first tab only when the host is MTMainActivity; in any other
        // activity the left action does nothing.
        topBar.setOnLeftClickListener(new TopBar.OnLeftActionClickListener() {
            @Override
            public void onAction() {
                FragmentActivity activity = getActivity();
                if (activity instanceof MTMainActivity) {
                    ((MTMainActivity) activity).selectTab(0);
                }
            }
        });

        FixedIndicatorView guideIndicator = (FixedIndicatorView) view.findViewById(R.id.guide_indicator);

        // The same two colours feed the title transition and the sliding bar, so the selected
        // title and the bar always match.
        int selectedColor = ResourcesCompat.getColor(getResources(), R.color.mt_color_0078FF, null);
        int normalColor = ResourcesCompat.getColor(getResources(), R.color.text_color_666666, null);
        // Selected titles are drawn at 14 and the others at 13, with colour and size blending as
        // the pager scrolls between tabs.
        guideIndicator.setOnTransitionListener(new TitleTextListener()
                .setColor(selectedColor, normalColor)
                .setSize(14.0F, 13.0F));
        // The bar is 2dp tall and 42dp wide, both converted to pixels for the screen density.
        ColorBar indicator = new ColorBar(getContext().getApplicationContext(), selectedColor, DensityUtils.dp2px(getContext(), 2.0f));
        indicator.setWidth(DensityUtils.dp2px(getContext(), 42));
        guideIndicator.setScrollBar(indicator);

        indicatorView = guideIndicator;

        contentPager = (ViewPager) view.findViewById(R.id.content_vp);
        // Binding indicator and pager together keeps a tab tap and a page swipe in step with each
        // other.
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(guideIndicator, contentPager);

        pagerAdapter = new MTMsgPagerAdapter(getChildFragmentManager(), getContext());
        indicatorViewPager.setAdapter(pagerAdapter);

        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // Index 0 logs the like tab and 1 the prize tab; every other index, including 2,
                // logs the official tab.
                if (currentItem == 0) {
                    UbtUtil.onClickEvent(getActivity().getApplicationContext(), MTClickBtnUbtValues.CLICK_MSG_TAB_LIKE);
                } else if (currentItem == 1) {
                    UbtUtil.onClickEvent(getActivity().getApplicationContext(), MTClickBtnUbtValues.CLICK_MSG_TAB_PRIZE);
                } else {
                    UbtUtil.onClickEvent(getActivity().getApplicationContext(), MTClickBtnUbtValues.CLICK_MSG_TAB_OFFICIAL);
                }
            }
        });

        // Registered last, so a sticky event delivered on registration finds indicatorView,
        // contentPager and pagerAdapter already set.
        registerEvent();
    }

    /**
     * 点 中奖 或 系统消息 定位
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventPosition(MTEvent.MTToEventMsgPrize event) {
        // If the views are not built yet nothing happens, and because the sticky event is only
        // removed inside this branch it stays pending for a later delivery.
        if (event != null && indicatorView != null && contentPager != null) {

            // Positions are 1-based here; MSG_OFFICIAL is mapped to 3 so it lands on the third
            // page.
            int position = event.position;
            if (event.position == MTEvent.MTToEventMsgPrize.MSG_OFFICIAL) {
                position = 3;
            }

            //选中
            contentPager.setCurrentItem(position - 1);

            //通知删除
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super stops events from reaching views that are being destroyed.
        unregisterEvent();

        super.onDestroyView();
    }


    /**
     * 注册事件监听
     */
    private void registerEvent() {
        MTEventUtil.register(this);
    }

    private void unregisterEvent() {
        MTEventUtil.unregister(this);
    }


    /**
     * Tells the transition listener which TextView in each tab item to recolour and resize: the
     * one with id title.
     */
    static class TitleTextListener extends OnTransitionTextListener {

        @Override
        public TextView getTextView(View tabItemView, int position) {
            return (TextView) tabItemView.findViewById(R.id.title);
        }
    }


    /**
     * 消息未读数更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventUnReadMsg(MTMsgCountEntity msgCountEntity) {
        // Index 0 takes the like count, 1 the prize count and 2 the official-notice count,
        // matching the tab order.
        if (msgCountEntity != null && pagerAdapter != null) {
            //点赞
            pagerAdapter.setCount(0, ViewUtil.toCount(msgCountEntity.getPreferenceInfoCount()));
            //中奖
            pagerAdapter.setCount(1, ViewUtil.toCount(msgCountEntity.getAwardRecordCount()));
            //官方
            pagerAdapter.setCount(2, ViewUtil.toCount(msgCountEntity.getGovNoticeCount()));

            // The counts are stored in the pager adapter, but the tabs are drawn through its
            // indicator adapter, so that adapter must be notified before the new counts appear.
            Indicator.IndicatorAdapter indicatorAdapter = pagerAdapter.getIndicatorAdapter();
            if (indicatorAdapter != null) {
                indicatorAdapter.notifyDataSetChanged();
            }
        }

    }


}
