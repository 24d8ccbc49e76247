/*
 * Robolectric test of the browse screen against the local API server that ServerTestBase starts.
 * It first opens the challenge detail screen so that its hot list holds an f2001 entity. It then
 * opens browse on two chosen feeds and checks reading, loading more and liking both ways, with
 * counts synced to the server and to that entity. It also checks the clicks that start other
 * screens, a failed and a successful picture save, the sender's profile page and chosen feeds that
 * are gone.
 */
package com.cytavel.moments.business.challenge;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cytavel.moments.R;
import com.cytavel.moments.ServerTestBase;
import com.cytavel.moments.business.challenge.model.api.MTDynamicDetailRequest;
import com.cytavel.moments.business.challenge.model.entity.MTFeedEntity;
import com.cytavel.moments.business.prize.MTPrizeDetailActivityTest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MTChallengeBrowseActivityTest extends ServerTestBase {

    /**
     * Reads the server's current copy of the feed through the detail test's call helper, which
     * fails the test on an error answer.
     */
    static MTFeedEntity serverFeed(android.content.Context context, String guid) throws Exception {
        return MTChallengeDetailActivityTest.call(new MTDynamicDetailRequest().setFeedGuid(guid));
    }

    /**
     * Joins the guids in list order with spaces, for example "f2001 f2002", so order and content
     * are compared as one string.
     */
    static String guids(MTChallengeBrowseFragment fragment) {
        StringBuilder b = new StringBuilder();
        for (MTFeedEntity f : fragment.feeds) b.append(f.getGuid()).append(' ');
        return b.toString().trim();
    }

    static void click(View view) {
        // Lets two seconds of main-looper time pass, so delayed main-thread work runs before the
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
    }

    /** The next screen started: its class's simple name and the given extra. */
    static String started(MTChallengeBrowseActivity activity, String extra) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity consumes the intent, so each call reads a later start. The regex
        // keeps only the simple class name, for example "MTDynamicDetailActivity f2001". A missing
        // start gives "none".
        return next == null ? "none" : next.getComponent().getClassName().replaceAll(".*\\.", "") + " " + next.getStringExtra(extra);
    }

    @Test
    public void browsesChosenFeedsThenMoreAndLikesEverywhere() throws Exception {
        // the detail screen is open below, with its hot list
        final MTChallengeDetailActivity detail = MTChallengeDetailActivityTest.open("t1001");
        final MTChallengeDetailFragment hot = MTChallengeDetailActivityTest.tab(detail, 0);
        waitFor(() -> hot.adapter.getData().size() == 5);
        // Kept so that later asserts can see a like on browse change this very entity on the
        // screen below.
        final MTFeedEntity hotF2001 = (MTFeedEntity) hot.adapter.getData().get(1);
        assertEquals("f2001", hotF2001.getGuid());

        Intent intent = new Intent().putExtra("topicId", "t1001").putExtra("topic_main_title", "晒出你的骑行路线")
                .putExtra("FEED_GUID_LIST", new String[]{"f2001", "f2002"}).putExtra("FEED_ID", "f2001");
        // Only f2001 and f2002 are chosen, and f2001 is the feed shown first.
        MTChallengeBrowseActivity activity = Robolectric.buildActivity(MTChallengeBrowseActivity.class, intent).setup().get();
        final MTChallengeBrowseFragment fragment = (MTChallengeBrowseFragment) activity.adapter.getItem(0);
        waitFor(() -> "f2001 f2002".equals(guids(fragment)));
        waitFor(() -> fragment.feeds.get(0).isRead());
        // Showing the first feed marks it read both in the list and on the server.
        assertTrue(serverFeed(activity, "f2001").isRead());

        SmartRefreshLayout ptr = fragment.getView().findViewById(R.id.ptrRefreshLayout);
        // Loading more appends the topic's other feeds, f2003 to f2005, after the chosen ones.
        ptr.autoLoadMore();
        waitFor(() -> "f2001 f2002 f2003 f2004 f2005".equals(guids(fragment)));

        // f2001: 3 likes, one of them the user's; unlike, then like again
        RecyclerView pager = fragment.getView().findViewById(R.id.recycler);
        waitFor(() -> pager.getChildCount() > 0);
        final View page = pager.getChildAt(0);
        assertEquals("3", ((TextView) page.findViewById(R.id.like_count_tv)).getText().toString());
        click(page.findViewById(R.id.like_iv));
        // Unliking drops 3 to 2 on the page. The next asserts check the server and the hot list's
        // entity.
        waitFor(() -> "2".equals(((TextView) pager.getChildAt(0).findViewById(R.id.like_count_tv)).getText().toString()));
        assertEquals(2, serverFeed(activity, "f2001").getPreferenceCount());
        assertEquals(2, hotF2001.getPreferenceCount());
        click(pager.getChildAt(0).findViewById(R.id.like_iv));
        waitFor(() -> "3".equals(((TextView) pager.getChildAt(0).findViewById(R.id.like_count_tv)).getText().toString()));
        MTFeedEntity now = serverFeed(activity, "f2001");
        assertEquals(3, now.getPreferenceCount());
        assertTrue(now.liked());
        assertEquals(3, hotF2001.getPreferenceCount());

        // the topic chip opens the challenge, the text the feed, participate the publish screen
        View shown = pager.getChildAt(0);
        // These two clicks start their screens at once, so no looper idling is needed before
        // reading the intents.
        shown.findViewById(R.id.topic_ll).performClick();
        assertEquals("MTChallengeDetailActivity t1001", started(activity, "topicGuid"));
        shown.findViewById(R.id.slogon_tv).performClick();
        assertEquals("MTDynamicDetailActivity f2001", started(activity, "feedGuid"));
        click(shown.findViewById(R.id.participate_iv));
        // Participate starts publish only after main-looper work, so the test waits for the intent
        // first.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("MTPublishActivity t1001", started(activity, "key_topic_id"));

        // a file where the folder goes: the save fails and says so
        File hello = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "hello");
        hello.getParentFile().mkdirs();
        // A plain file named hello where the picture folder would go makes the save fail.
        assertTrue(hello.createNewFile());
        pager.getChildAt(0).findViewById(R.id.cover_iv).performLongClick();
        MTDynamicDetailActivityTest.inTopWindow(R.id.delete_tv).performClick();
        waitFor(() -> "图片保存失败".equals(ShadowToast.getTextOfLatestToast()));
        // Removed so the second save can create the folder.
        assertTrue(hello.delete());

        // long press on the picture saves it
        pager.getChildAt(0).findViewById(R.id.cover_iv).performLongClick();
        MTDynamicDetailActivityTest.inTopWindow(R.id.delete_tv).performClick();
        waitFor(() -> "图片已保存到相册hello文件夹".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one picture is written by the successful save.
        assertEquals(1, MTDynamicDetailActivityTest.savedPictures().length);

        // swipe left: the sender's profile
        activity.viewPager.setCurrentItem(1);
        // Page 1 of the activity's pager is the sender's profile, and the name shows once it has
        // loaded.
        waitFor(() -> "小雨".equals(((TextView) activity.adapter.getItem(1).getView().findViewById(R.id.user_name_tv)).getText().toString()));

        // chosen feeds that are gone: the page says there is nothing more
        MTChallengeBrowseActivity gone = Robolectric.buildActivity(MTChallengeBrowseActivity.class,
                new Intent(intent).putExtra("FEED_GUID_LIST", new String[]{"f9999"})).setup().get();
        // The server has no f9999, so the list stays empty and the page shows its no-more-data
        // text.
        waitFor(() -> MTPrizeDetailActivityTest.texts(gone.adapter.getItem(0).getView()).contains("没有更多数据了"));
    }
}
