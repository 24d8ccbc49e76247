package com.cytavel.moments.business.main;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cytavel.moments.R;
import com.cytavel.moments.ServerTestBase;
import com.cytavel.moments.business.mine.MTMineFragment;
import com.cytavel.moments.business.msg.MTMsgFragment;
import com.cytavel.moments.util.event.MTEvent;
import com.cytavel.moments.view.MTFragmentTabHost;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class MTMainActivityTest extends ServerTestBase {
    private final List<ActivityController<MTMainActivity>> started = new ArrayList<>();

    /** Destroyed after each test, so their fragments leave the (static) EventBus. */
    private MTMainActivity start(Intent intent) {
        ActivityController<MTMainActivity> controller = Robolectric.buildActivity(MTMainActivity.class, intent);
        started.add(controller);
        return controller.setup().get();
    }

    @After
    public void destroyStarted() {
        for (ActivityController<MTMainActivity> controller : started) {
            controller.destroy();
        }
    }

    private static TextView badge(MTMainActivity activity) {
        // the message tab's indicator holds the badge (Robolectric's TabHost keeps indicators in the host)
        return (TextView) tabHost(activity).getChildAt(2).findViewById(R.id.mt_tab_badge);
    }

    private static MTFragmentTabHost tabHost(MTMainActivity activity) {
        return (MTFragmentTabHost) activity.findViewById(R.id.tabhost);
    }

    @Test
    public void startsOnChallengesWithUnreadBadge() throws Exception {
        MTMainActivity activity = start(null);
        final TextView badge = badge(activity);
        waitFor(() -> "13".equals(badge.getText().toString()));
        assertEquals(0, tabHost(activity).getCurrentTab());
    }

    @Test
    public void tabsSwitchAndBackReturnsToFirstTab() throws Exception {
        MTMainActivity activity = start(null);
        MTFragmentTabHost tabHost = tabHost(activity);
        FragmentManager fm = activity.getSupportFragmentManager();
        tabHost.setCurrentTab(1);
        settle();
        assertTrue(fm.findFragmentByTag("1") instanceof MTMsgFragment);
        assertTrue(fm.findFragmentByTag("0").isDetached());
        tabHost.setCurrentTab(2);
        settle();
        assertTrue(fm.findFragmentByTag("2") instanceof MTMineFragment);
        assertTrue(fm.findFragmentByTag("1").isDetached());

        activity.onBackPressed();
        settle();
        assertEquals(0, tabHost.getCurrentTab());
        assertFalse(fm.findFragmentByTag("0").isDetached());
        tabHost.setCurrentTab(1);
        activity.onBackPressed();
        assertEquals(0, tabHost.getCurrentTab());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void extrasOpenMessagesOnPrizeList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MTMainActivity.class)
                .putExtra("position", 1).putExtra("msg_type", "2");
        MTMainActivity activity = start(intent);
        settle();
        assertEquals(1, tabHost(activity).getCurrentTab());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.content_vp)).getCurrentItem());
        assertNull(EventBus.getDefault().getStickyEvent(MTEvent.MTToEventMsgPrize.class));

        // a running instance switches with new extras
        started.get(0).newIntent(new Intent().putExtra("position", 2));
        assertEquals(2, tabHost(activity).getCurrentTab());

        // a non-numeric msg_type fails the start
        ActivityController<MTMainActivity> bad = Robolectric.buildActivity(MTMainActivity.class,
                intent.putExtra("msg_type", "prize"));
        try {
            bad.setup();
            fail("non-numeric msg_type accepted");
        } catch (NumberFormatException expected) {
            EventBus.getDefault().unregister(bad.get());
        }
    }

    @Test
    public void badgeReloadsOnMessageArrive() throws Exception {
        MTMainActivity activity = start(null);
        final TextView badge = badge(activity);
        waitFor(() -> "13".equals(badge.getText().toString()));
        // the messages tab loads the likes (now seen by the server) and posts the arrive event
        tabHost(activity).setCurrentTab(1);
        waitFor(() -> "7".equals(badge.getText().toString()));

        // without a shown count only a push event reloads; either event is consumed
        activity.setBadgeText("");
        assertEquals(View.GONE, badge.getVisibility());
        EventBus.getDefault().postSticky(new MTEvent.MTEventMsgArrive());
        settle();
        assertEquals("", badge.getText().toString());
        assertNull(EventBus.getDefault().getStickyEvent(MTEvent.MTEventMsgArrive.class));
        EventBus.getDefault().postSticky(new MTEvent.MTEventMsgArrive(true));
        waitFor(() -> "7".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());
    }
}
