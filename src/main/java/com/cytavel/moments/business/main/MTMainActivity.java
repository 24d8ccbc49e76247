/*
 * Hosts three tabs in a fragment tab host, built by MainTabHelper from a string array resource, an
 * icon array and fragment classes, and hands badge and tab tracking to MainPresenter. init builds
 * the tabs, then creates the presenter, reports tab "0", requests prize info and registers for
 * events before it applies the launch intent. Intents from start or onNewIntent pick the tab by
 * position, and position 1 also posts a sticky event carrying a parsed number. Sticky
 * message-arrival events may trigger a message reload and are then removed. Back navigation
 * returns to tab 0 before leaving.
 */
package com.cytavel.moments.business.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TabHost;

import com.cytavel.common.util.StringUtils;
import com.cytavel.moments.R;
import com.cytavel.moments.business.challenge.MTChallengeFragment;
import com.cytavel.moments.business.main.presenter.MainContract;
import com.cytavel.moments.business.main.presenter.MainPresenter;
import com.cytavel.moments.business.main.tabs.MainTabHelper;
import com.cytavel.moments.business.mine.MTMineFragment;
import com.cytavel.moments.business.msg.MTMsgFragment;
import com.cytavel.moments.platform.MTBaseActivity;
import com.cytavel.moments.platform.statusbar.StatusBarManager;
import com.cytavel.moments.util.PrefsUtil;
import com.cytavel.moments.util.event.MTEvent;
import com.cytavel.moments.util.event.MTEventUtil;
import com.cytavel.moments.util.ViewUtil;
import com.cytavel.moments.view.MTFragmentTabHost;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MTMainActivity extends MTBaseActivity implements TabHost.OnTabChangeListener, MainContract.MainTabView {
    private MTFragmentTabHost tabHost;
    // tab 图标
    private int mFeatureIcon[] = {
            R.drawable.mt_selector_tab_home_btn,
            R.drawable.mt_selector_tab_msg_btn,
            R.drawable.mt_selector_tab_mine_btn
    };
    // tab fragment
    private Class[] mFeatureFragment = {MTChallengeFragment.class, MTMsgFragment.class, MTMineFragment.class};
    private MainPresenter presenter;
    private MainTabHelper tabManager;

    /**
     * Does nothing for a null context; otherwise packs the tab position and the message string
     * that handleIntent reads back.
     */
    public static void start(Context context, int position, String msgType) {
        if (context != null) {
            Intent intent = new Intent(context, MTMainActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("msg_type", msgType);
            context.startActivity(intent);
        }
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            // A missing position extra falls back to tab 0.
            int position = intent.getIntExtra("position", 0);
            tabHost.setCurrentTab(position);
            if (1 == position) {
                // A non-numeric msg_type makes parseInt throw NumberFormatException, e.g. "3"
                // yields 3 while "abc" throws.
                int msgNumber = Integer.parseInt(StringUtils.defaultIfBlank(intent.getStringExtra("msg_type"),"0"));
                // Posted sticky so a subscriber that registers after this call still receives the
                // count.
                EventBus.getDefault().postSticky(new MTEvent.MTToEventMsgPrize(msgNumber));
            }
        }
    }

    protected int getContentView() {
        return R.layout.mt_activity_main;
    }

    @Override
    public void init() {

        getWindow().getDecorView().setBackgroundResource(R.color.color_W);
        // 设置标签卡
        String[] featureArray = getResources().getStringArray(R.array.mt_tab_names);
        // 设置tabHost
        tabHost = findViewById(R.id.tabhost);
        tabManager = new MainTabHelper(this, tabHost);

        final List<MainTabHelper.TabItem> tabList = tabManager.createTabItems(featureArray, mFeatureIcon, mFeatureFragment);
        tabManager.setupTabs(getSupportFragmentManager(), tabList, R.id.fl_content, this);

        // 初始化presenter,绑定view
        presenter = new MainPresenter(this, this);
        setPresenter(presenter);
        // Tells the presenter tab "0" is current before handleIntent may switch tabs; later
        // switches arrive through onTabChanged.
        presenter.setCurrentTab("0");
        presenter.loadPrizeInfo();
        // Registration follows the presenter and tabManager assignments, so a pending sticky event
        // delivered at once finds both set instead of being skipped by the null check.
        MTEventUtil.register(this);

        PrefsUtil.putValue(this, "sp_comments", true);

        // Runs last so setCurrentTab acts on tabs that setupTabs has already added.
        handleIntent(getIntent());
    }

    public void selectTab(int position) {
        tabHost.setCurrentTab(position);
    }

    @Override
    public void setBadgeText(String message) {
        // Guards against calls arriving before init has created tabManager.
        if (tabManager != null) {
            tabManager.setTabNum(message);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further event delivery to this destroyed
        // activity.
        MTEventUtil.unregister(this);
        StatusBarManager.destroy();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventUnReadMsg(MTEvent.MTEventMsgArrive eventMsgArrive) {
        if (eventMsgArrive != null && presenter != null && tabManager != null) {
            // Push arrivals always reload message info; others reload only when the badge shows a
            // count above zero, e.g. a badge of "2" reloads while "0" does not.
            if (eventMsgArrive.fromPush) {
                presenter.loadMessageInfo();
            } else {
                int unRead = ViewUtil.toInt(tabManager.getTabNum());
                if (unRead > 0){
                    presenter.loadMessageInfo();
                }
            }
            // Removing the sticky event keeps it from being redelivered on the next registration.
            EventBus.getDefault().removeStickyEvent(eventMsgArrive);
        }
    }

    @Override
    public void onBackPressed() {
        // Back from any other tab switches to tab 0 instead of finishing.
        if (tabHost.getCurrentTab() == 0) {
            super.onBackPressed();
        } else {
            selectTab(0);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Status bar setup runs before super.onCreate, and onDestroy tears it down.
        StatusBarManager.init(this, R.color.color_W);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Applies the position and msg_type of an intent delivered to an existing instance.
        handleIntent(intent);
    }

    @Override
    public void onTabChanged(String tabId) {
        // Stays null until init creates the presenter, so earlier tab changes are dropped.
        if (presenter != null) {
            presenter.setCurrentTab(tabId);
        }
    }
}
