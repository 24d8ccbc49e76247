/*
 * Tests the main screen's tab host, its start extras and the message tab's unread badge. start
 * keeps every ActivityController it builds, and teardown destroys them so their fragments
 * unregister from the default EventBus, which is shared across tests. One test switches tabs,
 * where the previous fragment is detached, and checks that back returns to the first tab before it
 * finishes the screen. Another opens the message tab and its inner page from the position and
 * msg_type extras, both at start and through a new intent. The last follows the badge as the
 * server marks each message box seen, and as arrive events reload it.
 */
package com.cytavel.moments.business.main;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cytavel.moments.R;
import com.cytavel.moments.ServerTestBase;
import com.cytavel.moments.business.challenge.model.api.MTMarkLikeRequest;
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

public class MTMainActivityTest extends ServerTestBase {
    /**
     * Holds the controller of every screen a test started, so teardown can destroy each one.
     */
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
            // destroy runs the screen's teardown, which unsubscribes its fragments from the bus.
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
    public void tabsSwitchAndBackReturnsToFirstTab() throws Exception {
        MTMainActivity activity = start(null);
        MTFragmentTabHost tabHost = tabHost(activity);
        FragmentManager fm = activity.getSupportFragmentManager();
        tabHost.setCurrentTab(1);
        settle();
        // Fragments are tagged with their tab index. Switching tabs detaches the previous fragment
        // instead of removing it, so it can be reattached later.
        assertTrue(fm.findFragmentByTag("1") instanceof MTMsgFragment);
        assertTrue(fm.findFragmentByTag("0").isDetached());
        tabHost.setCurrentTab(2);
        settle();
        assertTrue(fm.findFragmentByTag("2") instanceof MTMineFragment);
        assertTrue(fm.findFragmentByTag("1").isDetached());

        // Back from a tab other than the first goes to tab 0 and reattaches its fragment instead
        // of closing the screen.
        activity.onBackPressed();
        settle();
        assertEquals(0, tabHost.getCurrentTab());
        assertFalse(fm.findFragmentByTag("0").isDetached());
        tabHost.setCurrentTab(1);
        // Only a back press while tab 0 is already showing finishes the screen.
        activity.onBackPressed();
        assertEquals(0, tabHost.getCurrentTab());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void extrasOpenMessagesOnPrizeList() throws Exception {
        // position 1 selects the message tab, and msg_type "2" selects its inner page at index 1,
        // as the two checks below show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MTMainActivity.class)
                .putExtra("position", 1).putExtra("msg_type", "2");
        MTMainActivity activity = start(intent);
        settle();
        assertEquals(1, tabHost(activity).getCurrentTab());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.content_vp)).getCurrentItem());
        // Once the start extras have been handled, no MTToEventMsgPrize sticky event remains on
        // the bus.
        assertNull(EventBus.getDefault().getStickyEvent(MTEvent.MTToEventMsgPrize.class));

        // a running instance switches with new extras
        started.get(0).newIntent(new Intent().putExtra("position", 2));
        assertEquals(2, tabHost(activity).getCurrentTab());
    }

    @Test
    public void startsOnChallengesWithUnreadBadgeThatReloadsOnMessageArrive() throws Exception {
        MTMainActivity activity = start(null);
        final TextView badge = badge(activity);
        // The badge shows the total unread count. Opening the boxes in turn brings it from 13 to
        // 7, then to 3, then hides it, so the three boxes held 6, 4 and 3 unread.
        waitFor(() -> "13".equals(badge.getText().toString()));
        assertEquals(0, tabHost(activity).getCurrentTab());
        // each box the messages tab opens is seen by the server and posts the arrive event
        tabHost(activity).setCurrentTab(1);
        waitFor(() -> "7".equals(badge.getText().toString()));
        ViewPager boxes = activity.findViewById(R.id.content_vp);
        boxes.setCurrentItem(1);
        waitFor(() -> "3".equals(badge.getText().toString()));
        boxes.setCurrentItem(2);
        waitFor(() -> badge.getVisibility() == View.GONE);

        // a new like: without a shown count only a push event reloads; either event is consumed
        MTMarkLikeRequest like = new MTMarkLikeRequest(true).setFeedGuid("f2006");
        like.setToken("xiaoyu");
        like.buildCmd(activity, null).execute();
        settle();
        // A plain arrive event leaves the hidden badge's text empty, yet it is still removed from
        // the bus.
        EventBus.getDefault().postSticky(new MTEvent.MTEventMsgArrive());
        settle();
        assertEquals("", badge.getText().toString());
        assertNull(EventBus.getDefault().getStickyEvent(MTEvent.MTEventMsgArrive.class));
        // An arrive event built with true reloads the count, which shows the one new like.
        EventBus.getDefault().postSticky(new MTEvent.MTEventMsgArrive(true));
        waitFor(() -> "1".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());
    }
}
