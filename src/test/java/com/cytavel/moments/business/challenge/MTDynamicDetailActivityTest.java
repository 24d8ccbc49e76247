/*
 * Drives the feed detail screen for one feed against the test server that ServerTestBase provides,
 * then checks what the server recorded. open builds the screen from the arguments that
 * createArguments returns, and the test walks one session through it. That session covers the
 * loaded texts, a like, the share intent and its JSON payload, saving a photo from a long-press
 * popup, and deleting the signed-in user's own feed. Finally the test queries the topic's list to
 * confirm the feed is gone. The helpers reach popups through the window manager's root views, send
 * raw touch events to the photo list, and list the saved pictures.
 */
package com.cytavel.moments.business.challenge;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.cytavel.moments.R;
import com.cytavel.moments.ServerTestBase;
import com.cytavel.moments.business.challenge.model.api.MTChallengeDetailListRequest;
import com.cytavel.moments.business.challenge.model.entity.MTFeedEntity;
import com.cytavel.moments.business.challenge.model.entity.MTFeedListEntity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MTDynamicDetailActivityTest extends ServerTestBase {

    /** The view with this id in the topmost window (a popup shown over the screen). */
    public static View inTopWindow(int id) throws Exception {
        // WindowManagerGlobal keeps its root views in a private list, so reflection reads it. The
        // last entry is the newest window, which is the popup just shown. With no windows the list
        // is empty and the lookup throws.
        Field field = WindowManagerGlobal.class.getDeclaredField("mViews");
        field.setAccessible(true);
        List<View> views = (List<View>) field.get(WindowManagerGlobal.getInstance());
        return views.get(views.size() - 1).findViewById(id);
    }

    /** A tap or a long press on a list item, as the list's touch listener sees it. */
    public static void press(RecyclerView list, int index, boolean longPress) {
        View child = list.getChildAt(index);
        // The point is one pixel inside the child's left edge and on its top edge, so the touch
        // hits this child and not its neighbour.
        float x = child.getLeft() + 1, y = child.getTop();
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling the main looper for two seconds lets the long-press timeout fire before the up
        // event; without it, the down and up pair is an ordinary tap.
        if (longPress) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The up event reuses the down time, so both events form one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    public static File[] savedPictures() {
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "hello").listFiles();
        // listFiles returns null while the folder does not exist yet, so callers get an empty
        // array and their length checks still work.
        return files == null ? new File[0] : files;
    }

    public static MTDynamicDetailActivity open(String feedGuid) {
        // setup runs create, start and resume, so the screen starts loading the feed straight
        // away.
        return Robolectric.buildActivity(MTDynamicDetailActivity.class,
                new Intent().putExtras(MTDynamicDetailActivity.createArguments(feedGuid))).setup().get();
    }

    @Test
    public void showsLikesSharesSavesAndDeletesOwnFeed() throws Exception {
        final MTDynamicDetailActivity activity = open("f2002");
        final TextView likes = activity.findViewById(R.id.like_count_tv);
        // The count comes back from the server asynchronously, so the test waits for it instead of
        // asserting at once.
        waitFor(() -> "赞 2".equals(likes.getText().toString()));
        assertEquals("安安", ((TextView) activity.findViewById(R.id.user_name_tv)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.topic_content_tv)).getText().toString()
                .contains("周末的骑行路线"));
        // The delete control is shown because the opened feed belongs to the signed-in user.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.delete_tv).getVisibility());
        RecyclerView photos = activity.findViewById(R.id.photo_rv);
        waitFor(() -> photos.getChildCount() == 2);

        likes.performClick();
        // The count changes on the click itself, before the server answers; the next line waits
        // until the server's own count reaches 3.
        assertEquals("赞 3", likes.getText().toString());
        waitFor(() -> MTChallengeBrowseActivityTest.serverFeed(activity, "f2002").getPreferenceCount() == 3);

        activity.findViewById(R.id.share_tv).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.cytavel.advertbundle.business.share.ShareActivity", share.getComponent().getClassName());
        JSONObject payload = new JSONObject(share.getStringExtra("sharePro"));
        assertEquals("安安正在参与晒出你的骑行路线，快来点赞", payload.getString("title"));
        // The mini program path must carry the opened feed's guid so that a share leads back to
        // this feed.
        assertTrue(payload.getString("miniProgramPath").endsWith("feedGuid=f2002"));

        // A long press on the second photo opens a popup; its button with id delete_tv saves the
        // picture, as the toast and the saved file confirm.
        press(photos, 1, true);
        inTopWindow(R.id.delete_tv).performClick();
        waitFor(() -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, savedPictures().length);
        assertTrue(savedPictures()[0].length() > 0);

        // This delete_tv is the screen's own delete button, and the popup it opens is then the
        // topmost window, which holds the confirm button.
        activity.findViewById(R.id.delete_tv).performClick();
        inTopWindow(R.id.delete_tv).performClick();
        waitFor(activity::isFinishing);
        // After the deletion, the first page of topic t1001 no longer holds f2002 and has four
        // feeds.
        MTFeedListEntity list = MTChallengeDetailActivityTest.call(new MTChallengeDetailListRequest(1).setTopicGuid("t1001"));
        for (MTFeedEntity feed : list.getPageData()) {
            assertTrue(!"f2002".equals(feed.getGuid()));
        }
        assertEquals(4, list.getPageData().size());
    }
}
