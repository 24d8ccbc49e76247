/*
 * Sends the autonym result broadcast through LocalBroadcastManager to open challenge screens and
 * checks what each screen starts or shows. start builds a screen from extras, lets it settle and
 * drains what it started, recording its controller so the @After method destroys it. sendResult
 * broadcasts, idles the main looper so receivers run, and returns the next activity the
 * application started, or null. The tests expect results 1 and no value to lead to the publish
 * screen for the screen's own topic, and 2 and 3 only to toasts. A rebuilt fragment view must
 * still give one publish screen per broadcast.
 */
package com.cytavel.moments.receiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;

import com.cytavel.moments.ServerTestBase;
import com.cytavel.moments.business.challenge.MTChallengeBrowseActivity;
import com.cytavel.moments.business.challenge.MTChallengeDetailActivity;
import com.cytavel.moments.business.challenge.MTPublishActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MTCommonReceiverTest extends ServerTestBase {
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Started screens are destroyed after each test, so their receivers leave the (static) LocalBroadcastManager. */
    private <T extends Activity> T start(Class<T> screen, Bundle extras) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(screen,
                new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras));
        started.add(controller);
        T activity = controller.setup().get();
        settle();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drop what the screen itself started
        }
        return activity;
    }

    @After
    public void destroyStarted() {
        for (ActivityController<?> controller : started) {
            controller.destroy();
        }
    }

    private static Intent sendResult(Context context, Integer result) {
        Intent intent = new Intent("com.cytavel.userbundle.autonym.result");
        // Leaving the extra out lets a test send a result with no value.
        if (result != null) {
            intent.putExtra("autonymResult", result);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        // Idling the main looper runs the receivers, and any activity start they post, before the
        // next started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private MTChallengeDetailActivity startDetail() throws Exception {
        return start(MTChallengeDetailActivity.class, MTChallengeDetailActivity.buildArguments("t1001", "晒出你的骑行路线", 0));
    }

    private static void assertPublish(Intent next, String topicId, String topic) {
        assertEquals(MTPublishActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(topicId, next.getStringExtra("key_topic_id"));
        assertEquals(topic, next.getStringExtra("key_topic"));
    }

    @Test
    public void verifiedResultOpensPublishForTheTopic() throws Exception {
        assertPublish(sendResult(startDetail(), 1), "t1001", "晒出你的骑行路线");

        // in browse too; a result without a value reaches the listener as well
        Bundle params = new Bundle();
        params.putString("topicId", "t1002");
        params.putString("topic_main_title", "城市夜景随手拍");
        params.putStringArray("FEED_GUID_LIST", new String[]{"f2006"});
        params.putString("FEED_ID", "f2006");
        MTChallengeBrowseActivity browse = start(MTChallengeBrowseActivity.class, params);
        assertPublish(sendResult(browse, null), "t1002", "城市夜景随手拍");

        // the page's view made again: still one publish screen per result
        FragmentManager fragments = browse.getSupportFragmentManager();
        Fragment page = fragments.getFragments().get(0);
        fragments.beginTransaction().detach(page).commitNow();
        fragments.beginTransaction().attach(page).commitNow();
        settle();
        // Starts left over from the reattach are cleared so that only this broadcast's starts are
        // counted.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        int opened = 0;
        // The first intent comes from sendResult and the rest are drained from the application,
        // counting each one for this topic.
        for (Intent next = sendResult(browse, 1); next != null; next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            if ("t1002".equals(next.getStringExtra("key_topic_id"))) opened++;
        }
        assertEquals(1, opened);
    }

    @Test
    public void pendingAndFailedResultsOnlyShowToasts() throws Exception {
        MTChallengeDetailActivity detail = startDetail();
        // Null means that results 2 and 3 start no screen.
        assertNull(sendResult(detail, 2));
        assertEquals("实名认证中", ShadowToast.getTextOfLatestToast());
        assertNull(sendResult(detail, 3));
        assertEquals("认证失败", ShadowToast.getTextOfLatestToast());
        // A count of exactly two means setup and the broadcasts showed no other toasts.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
