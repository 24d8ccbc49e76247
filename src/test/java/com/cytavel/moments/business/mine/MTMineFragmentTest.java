/*
 * Tests the profile fragment in two hosts: the main screen on tab position 2 for the signed-in
 * user, and CommonActivity with isOwner false and query_user_id for someone else. open records
 * each controller, remembers the newest screen in activity, and returns the fragment's list.
 * laidOut gives that list a tall fixed size so every row is bound, and row finds a feed row by its
 * text through the shared texts helper. The tests cover the header and feed images, likes and a
 * delete that persist across reopening, the edit-info round trip, the empty state after a user's
 * feeds are deleted through the API, and another user's profile without owner actions. Teardown
 * closes every recorded screen and clears the user properties.
 */
package com.cytavel.moments.business.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytavel.corebundle.net.command.base.NetCallback;
import com.cytavel.moments.R;
import com.cytavel.moments.ServerTestBase;
import com.cytavel.moments.business.prize.MTPrizeDetailActivityTest;
import com.cytavel.moments.business.challenge.model.api.MTFeedDeleteRequest;
import com.cytavel.moments.business.main.MTMainActivity;
import com.cytavel.moments.platform.CommonActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MTMineFragmentTest extends ServerTestBase {
    /**
     * Holds every screen opened in a test, reopened ones included, so teardown can close them all.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Points to the most recently opened screen; started intents are read from it, so a reopen
     * changes where they are looked up.
     */
    private FragmentActivity activity;

    @After
    public void closeAndSignBackIn() {
        // Each screen goes through pause, stop and destroy in that order, as a real close would.
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
        System.clearProperty("moments.user.id");
        System.clearProperty("moments.user.name");
    }

    private RecyclerView open(Class<? extends FragmentActivity> host, Intent intent) {
        ActivityController<? extends FragmentActivity> c = Robolectric.buildActivity(host, intent).setup();
        screens.add(c);
        activity = c.get();
        // Looks for the profile fragment among the host's fragments; a host that never adds it
        // makes the test fail at once.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MTMineFragment) return (RecyclerView) f.getView().findViewById(R.id.recycler);
        }
        throw new AssertionError("no profile");
    }

    private static RecyclerView laidOut(RecyclerView rv) {
        // The exact 6000-pixel height makes the list bind all of its rows at once; at screen
        // height, rows off screen would not be children and row would miss them.
        rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 320, 6000);
        return rv;
    }

    static String texts(View v) {
        return MTPrizeDetailActivityTest.texts(v);
    }

    /** The feed row whose text holds the given content. */
    private static View row(RecyclerView rv, String content) {
        laidOut(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Returns the first child whose text holds the content, or null when none does, so
            // callers can test both presence and absence.
            if (texts(rv.getChildAt(i)).contains(content)) return rv.getChildAt(i);
        }
        return null;
    }

    private RecyclerView openOwn() {
        return open(MTMainActivity.class, new Intent().putExtra("position", 2));
    }

    @Test
    public void ownProfileShowsUserAndFeedsWithImages() throws Exception {
        final RecyclerView rv = openOwn();
        // The header is child 0, and the texts helper joins its texts with "|", so the prefix
        // checks the name, the like label and the total of 6.
        waitFor(() -> row(rv, "钱塘江边的夜景") != null && texts(rv.getChildAt(0)).startsWith("安安|获赞|6|"));
        assertEquals(6, rv.getAdapter().getItemCount());
        ViewGroup one = (ViewGroup) row(rv, "钱塘江边的夜景").findViewById(R.id.container_flex);
        ViewGroup two = (ViewGroup) row(rv, "断桥到苏堤").findViewById(R.id.container_flex);
        assertEquals(1, one.getChildCount());
        assertEquals(2, two.getChildCount());
        // one image is shown wide, several in a three-column grid
        assertTrue(one.getChildAt(0).getLayoutParams().width > 1.5 * two.getChildAt(0).getLayoutParams().width);
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.edit_info_tv).getVisibility());
    }

    @Test
    public void likeUnlikeShareAndDeleteOwnFeed() throws Exception {
        final RecyclerView rv = openOwn();
        waitFor(() -> row(rv, "钱塘江边的夜景") != null);
        final TextView like = (TextView) row(rv, "钱塘江边的夜景").findViewById(R.id.like_count_tv);
        assertEquals("1", like.getText().toString());
        like.performClick();
        settle();
        // The count goes from 1 to 2 on the click itself. Reopening below shows whether the server
        // counted it: the header total moves from 6 to 7 and the button stays selected.
        assertEquals("2", like.getText().toString());
        // the server counts it: a reload shows it and the header's total
        final RecyclerView again = openOwn();
        waitFor(() -> row(again, "钱塘江边的夜景") != null && texts(again.getChildAt(0)).startsWith("安安|获赞|7|"));
        TextView liked = (TextView) row(again, "钱塘江边的夜景").findViewById(R.id.like_count_tv);
        assertTrue(liked.isSelected());
        // This unlike is checked only after the final reopen, where the count is back to 1 and the
        // button is not selected.
        liked.performClick();
        settle();

        row(again, "钱塘江边的夜景").findViewById(R.id.share_tv).performClick();
        // activity now refers to the reopened screen, whose share intent is the next one it
        // started.
        Intent share = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.cytavel.advertbundle.business.share.ShareActivity", share.getComponent().getClassName());
        assertTrue(share.getStringExtra("sharePro").contains("f2006"));

        row(again, "断桥到苏堤").findViewById(R.id.more_iv).performClick();
        // The more button shows a popup window, which is read back as the application's latest
        // popup.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.delete_tv).performClick();
        // The deleted row leaves the current list without a reload; the reopen below shows five
        // items where there were six.
        waitFor(() -> row(again, "断桥到苏堤") == null);
        final RecyclerView reloaded = openOwn();
        waitFor(() -> row(reloaded, "钱塘江边的夜景") != null);
        assertEquals(5, reloaded.getAdapter().getItemCount());
        // the server has the unlike too
        TextView unliked = (TextView) row(reloaded, "钱塘江边的夜景").findViewById(R.id.like_count_tv);
        assertEquals("1", unliked.getText().toString());
        assertFalse(unliked.isSelected());
    }

    @Test
    public void editInfoGoesToSetInfoAndReloadsOnReturn() throws Exception {
        final RecyclerView rv = openOwn();
        final TextView name = (TextView) rv.getChildAt(0).findViewById(R.id.user_name_tv);
        waitFor(() -> "安安".equals(name.getText().toString()));
        rv.getChildAt(0).findViewById(R.id.edit_info_tv).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent edit = shadow.getNextStartedActivity();
        assertEquals("com.cytavel.userbundle.business.setinfo.SetInfoActivity", edit.getComponent().getClassName());
        // Clearing the name means the wait below passes only after a reload triggered by the
        // result, not because of the earlier load.
        name.setText("");
        shadow.receiveResult(edit, Activity.RESULT_OK, null);
        waitFor(() -> "安安".equals(name.getText().toString()));
    }

    private static void deleteAs(String token, String feedGuid) throws Exception {
        final AtomicReference<Object> done = new AtomicReference<>();
        MTFeedDeleteRequest request = new MTFeedDeleteRequest().setFeedGuid(feedGuid);
        request.setToken(token);
        // The callback records "ok", the server's failure message or "canceled", so a failure
        // shows its message in the assertion.
        request.buildCmd(RuntimeEnvironment.getApplication(), new NetCallback<Object>() {
            public void onSuccess(Object data) { done.set("ok"); }
            public void onFailed(int code, String m) { done.set(m); }
            public void onCanceled() { done.set("canceled"); }
        }).execute();
        waitFor(() -> done.get() != null);
        assertEquals("ok", done.get());
    }

    @Test
    public void profileWithoutFeedsShowsTheEmptyState() throws Exception {
        System.setProperty("moments.user.id", "u1004");
        System.setProperty("moments.user.name", "tiantian");
        // Deleting both of this user's feeds as that user leaves the profile with no feeds.
        deleteAs("tiantian", "f2005");
        deleteAs("tiantian", "f2013");
        final RecyclerView rv = openOwn();
        // the user and the feeds come from two requests: wait for both
        waitFor(() -> texts(laidOut(rv)).contains("你还没有发布过作品，快去参与挑战吧|") && texts(rv).contains("甜甜|"));
        View join = rv.findViewById(R.id.join_challenge_tv);
        assertEquals(View.VISIBLE, join.getVisibility());
        join.performClick();
        // The join button switches the main screen to tab 0.
        assertEquals(0, ((android.widget.TabHost) activity.findViewById(R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void anotherUsersProfileShowsTheirFeedsWithoutOwnerActions() throws Exception {
        // isOwner false with a query user id opens that user's profile instead of the signed-in
        // user's.
        Intent intent = new Intent().putExtra("isOwner", false).putExtra("query_user_id", "u1002");
        final RecyclerView rv = open(CommonActivity.class, intent);
        waitFor(() -> row(rv, "沿着西湖骑了一圈") != null && texts(rv.getChildAt(0)).startsWith("小雨|"));
        assertEquals(5, rv.getAdapter().getItemCount());
        String all = texts(rv);
        assertFalse(all, all.contains("断桥到苏堤"));
        // Owner actions are hidden: edit info is gone, and the more button is invisible, so it
        // keeps its space in the row.
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.edit_info_tv).getVisibility());
        assertEquals(View.INVISIBLE, row(rv, "沿着西湖骑了一圈").findViewById(R.id.more_iv).getVisibility());
    }
}
