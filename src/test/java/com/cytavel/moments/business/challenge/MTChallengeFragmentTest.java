/*
 * Robolectric tests of the challenge tab on the main screen against the local API server. One test
 * checks the loaded topics and the feed tiles of the first topic. It also checks the intents for
 * the browse and detail screens and that starting binds a user the server did not know. The other
 * test pages topics through the list request's maxId cursor, resets on refresh and shows the kept
 * list on a later start when the server cannot be reached. fragmentOf and guids find the fragment
 * and flatten its topic list.
 */
package com.cytavel.moments.business.challenge;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cytavel.moments.R;
import com.cytavel.moments.ServerTestBase;
import com.cytavel.moments.business.challenge.model.api.MTChallengeListRequest;
import com.cytavel.moments.business.challenge.model.api.MTUserRequest;
import com.cytavel.moments.business.challenge.model.entity.MTChallengeItemInfo;
import com.cytavel.moments.business.challenge.presenter.ChallengeListPresenter;
import com.cytavel.moments.business.main.MTMainActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MTChallengeFragmentTest extends ServerTestBase {

    static MTChallengeFragment fragmentOf(MTMainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first MTChallengeFragment among the activity's fragments.
            if (f instanceof MTChallengeFragment) return (MTChallengeFragment) f;
        }
        throw new AssertionError("no challenge fragment");
    }

    static String guids(MTChallengeFragment fragment) {
        StringBuilder b = new StringBuilder();
        for (Object o : fragment.adapter.getData()) b.append(((MTChallengeItemInfo) o).getTopicGuid()).append(' ');
        return b.toString().trim();
    }

    @After
    public void signInDefault() {
        System.clearProperty("moments.user.id");
        System.clearProperty("moments.user.name");
    }

    @Test
    public void showsTopicsAndOpensBrowseAndDetail() throws Exception {
        MTMainActivity activity = Robolectric.buildActivity(MTMainActivity.class).setup().get();
        final MTChallengeFragment fragment = fragmentOf(activity);
        // All seven topics arrive on the first load.
        waitFor(() -> fragment.adapter.getData().size() == 7);
        RecyclerView list = fragment.getView().findViewById(R.id.recycler);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("晒出你的骑行路线", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // t1001's tiles: start item, its five feeds newest first, end item
        MTChallengeItemInfo first = (MTChallengeItemInfo) fragment.adapter.getData().get(0);
        // Seven tiles: a start item, the topic's five feeds and an end item.
        assertEquals(7, first.getFeedList().size());

        RecyclerView tiles = list.getChildAt(0).findViewById(R.id.images_rv);
        waitFor(() -> tiles.getChildCount() > 2);
        // Child 2 is the second feed tile, which the asserts show is f2002.
        tiles.getChildAt(2).performClick();
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(MTChallengeBrowseActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals("t1001", browse.getStringExtra("topicId"));
        assertEquals("f2002", browse.getStringExtra("FEED_ID"));
        // The tapped feed leads the list, followed by the other four.
        assertArrayEquals(new String[]{"f2002", "f2001", "f2003", "f2004", "f2005"},
                browse.getStringArrayExtra("FEED_GUID_LIST"));
        // The default of true makes a missing extra fail, so an open topic must send false.
        assertFalse(browse.getBooleanExtra("IS_FINISH", true));

        list.getChildAt(0).findViewById(R.id.title_cl).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MTChallengeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("t1001", detail.getStringExtra("topicGuid"));
        // The participant count travels as the string "5", not as an int.
        assertEquals("5", detail.getStringExtra("partakeCount"));

        // the start binds the signed-in user: one the server did not know is known to it afterwards
        System.setProperty("moments.user.id", "u1099");
        System.setProperty("moments.user.name", "newbie");
        // Starting the main screen as the new user u1099 should register it with the server.
        Robolectric.buildActivity(MTMainActivity.class).setup();
        settle();
        // The server now answers the user request with the nickname set before the start.
        assertEquals("newbie", MTChallengeDetailActivityTest.call(new MTUserRequest()).getNickName());
    }

    @Test
    public void pagesByCursorAndKeepsTheListForTheNextStart() throws Exception {
        ActivityController<MTMainActivity> controller = Robolectric.buildActivity(MTMainActivity.class).setup();
        final MTChallengeFragment fragment = fragmentOf(controller.get());
        waitFor(() -> fragment.adapter.getData().size() == 7);
        // three topics a page
        Field field = ChallengeListPresenter.class.getDeclaredField("listRequest");
        field.setAccessible(true);
        MTChallengeListRequest request = (MTChallengeListRequest) field.get(fragment.presenter);
        request.setLimit(3);
        SmartRefreshLayout ptr = fragment.getView().findViewById(R.id.ptrRefreshLayout);
        ptr.autoRefresh();
        waitFor(() -> "t1001 t1002 t1003".equals(guids(fragment)));
        // After a page the cursor holds the last topic's guid, and the next request continues from
        // there.
        assertEquals("t1003", request.getMaxId());
        ptr.autoLoadMore();
        // Loading more appends the next three after t1003.
        waitFor(() -> "t1001 t1002 t1003 t1004 t1005 t1006".equals(guids(fragment)));
        // a refresh starts again from the first topic
        ptr.autoRefresh();
        // A refresh clears the cursor, so the list starts again at t1001.
        waitFor(() -> "t1001 t1002 t1003".equals(guids(fragment)));
        ptr.autoLoadMore();
        waitFor(() -> fragment.adapter.getData().size() == 6);
        // The screen is taken down after six topics are shown, which is the list expected on the
        // next start.
        controller.pause().stop().destroy();

        // next start, server unreachable: the kept list shows
        System.setProperty("moments.api.url", "http://127.0.0.1:1/api");
        MTMainActivity again = Robolectric.buildActivity(MTMainActivity.class).setup().get();
        settle();
        // The six topics from the last session show although no request succeeded.
        assertEquals("t1001 t1002 t1003 t1004 t1005 t1006", guids(fragmentOf(again)));
    }
}
