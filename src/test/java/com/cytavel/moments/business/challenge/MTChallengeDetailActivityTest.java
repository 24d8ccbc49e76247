/*
 * Robolectric tests of the challenge detail screen against the local API server. The call helper
 * sends one request through the app's net layer and waits for the answer, and open builds the
 * screen for a topic. tab finds the fragment of the hot list (type 0) or the new list (type 1),
 * and guids flattens its list for comparison. The tests cover the header, tab order and joining;
 * paging of the new tab while a feed is deleted; the stops on joining by certification status and
 * ban; and a finished topic's winners and prize. The @After clears the sign-in properties that
 * some tests set.
 */
package com.cytavel.moments.business.challenge;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.cytavel.corebundle.net.command.base.NetCallback;
import com.cytavel.corebundle.net.model.api.ApiRequest;
import com.cytavel.moments.R;
import com.cytavel.moments.ServerTestBase;
import com.cytavel.moments.business.challenge.model.api.MTChallengeDetailListRequest;
import com.cytavel.moments.business.challenge.model.api.MTFeedDeleteRequest;
import com.cytavel.moments.business.challenge.model.entity.MTFeedEntity;
import com.cytavel.moments.business.challenge.presenter.ChallengeFeedPresenter;
import com.cytavel.moments.business.main.MTMainActivity;
import com.cytavel.moments.business.prize.MTWinnerActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MTChallengeDetailActivityTest extends ServerTestBase {

    @After
    public void signInDefault() {
        System.clearProperty("moments.user.id");
        System.clearProperty("moments.user.name");
        System.clearProperty("moments.cert.status");
    }

    /** Sends a request through the app's net layer and answers the server's data (fails on an error answer). */
    static <T> T call(ApiRequest<T> request) throws Exception {
        // out[0] holds the data. out[1] is null until an answer, true on success and the message
        // on failure.
        final Object[] out = {null, null};
        request.buildCmd(RuntimeEnvironment.getApplication(), new NetCallback<T>() {
            public void onSuccess(T data) {
                out[0] = data;
                out[1] = true;
            }

            public void onFailed(int code, String msg) {
                out[1] = msg;
            }

            public void onCanceled() {
            }
        }).execute();
        // Polls the main looper up to ServerTestBase's 8 s limit. A failure that brings a null
        // message leaves out[1] null, so that case waits until the limit.
        waitFor(() -> out[1] != null);
        // On failure the message appears as the actual value in the assert output.
        assertEquals(true, out[1]);
        return (T) out[0];
    }

    static MTChallengeDetailActivity open(String topicGuid) {
        // Only the topic guid matters to the asserts, because every checked value comes from the
        // server.
        Intent intent = new Intent().putExtra("topicGuid", topicGuid).putExtra("mainTitle", "title");
        return Robolectric.buildActivity(MTChallengeDetailActivity.class, intent).setup().get();
    }

    static MTChallengeDetailFragment tab(MTChallengeDetailActivity activity, int type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The first fragment found with the wanted type is returned. Fragments of other
            // classes are skipped.
            if (f instanceof MTChallengeDetailFragment && ((MTChallengeDetailFragment) f).type == type) {
                return (MTChallengeDetailFragment) f;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    static String guids(MTChallengeDetailFragment fragment) {
        StringBuilder b = new StringBuilder();
        for (Object o : fragment.adapter.getData()) b.append(((MTFeedEntity) o).getGuid()).append(' ');
        return b.toString().trim();
    }

    @Test
    public void showsHeaderAndTabsAndJoinOpensPublish() throws Exception {
        final MTChallengeDetailActivity activity = open("t1001");
        // The description text arriving shows that the header has loaded.
        waitFor(() -> activity.descTv.getText().toString().startsWith("骑上单车"));
        assertEquals("5人参与", activity.countTv.getText().toString());
        assertEquals(View.VISIBLE, activity.takepartinTv.getVisibility());
        // the header keeps its ratio from the width alone; both sides given are kept as given
        activity.headIv.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        assertEquals(100, activity.headIv.getMeasuredHeight());
        // hot: essence first, then by likes; new: newest first
        waitFor(() -> "f2004 f2001 f2002 f2003 f2005".equals(guids(tab(activity, 0))));
        waitFor(() -> "f2001 f2002 f2003 f2004 f2005".equals(guids(tab(activity, 1))));

        activity.takepartinTv.performClick();
        // The publish start happens on the main looper, so the test waits for it before reading
        // the intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(MTPublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("t1001", publish.getStringExtra("key_topic_id"));
    }

    @Test
    public void newTabPagesWithinOneQueueVersion() throws Exception {
        final MTChallengeDetailActivity activity = open("t1001");
        final MTChallengeDetailFragment fragment = tab(activity, 1);
        waitFor(() -> fragment.adapter.getData().size() == 5);
        // The presenter's private request is changed to a page size of 2 without any app API.
        Field field = ChallengeFeedPresenter.class.getDeclaredField("request");
        field.setAccessible(true);
        ((MTChallengeDetailListRequest) field.get(fragment.presenter)).setPageSize(2);
        // pull to refresh on the detail screen refreshes the tabs
        activity.mRefreshLayout.autoRefresh();
        waitFor(() -> "f2001 f2002".equals(guids(fragment)));
        // a feed deleted meanwhile does not shift the next page of the list being paged
        call(new MTFeedDeleteRequest().setFeedGuid("f2002"));
        SmartRefreshLayout ptr = fragment.getView().findViewById(R.id.ptrRefreshLayout);
        ptr.autoLoadMore();
        // The next page is still f2003 f2004, so the deletion did not shift f2003 onto the page
        // already shown. f2002 stays in the local list.
        waitFor(() -> "f2001 f2002 f2003 f2004".equals(guids(fragment)));
        ptr.autoLoadMore();
        waitFor(() -> "f2001 f2002 f2003 f2004 f2005".equals(guids(fragment)));
    }

    @Test
    public void joinStopsForBannedOrUnverifiedUser() throws Exception {
        // Status "0": joining opens the real-name screen, named by string because the class is not
        // imported here.
        System.setProperty("moments.cert.status", "0");
        MTChallengeDetailActivity activity = open("t1001");
        // Lets the screen's startup requests finish before the click.
        settle();
        activity.takepartinTv.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("com.cytavel.userbundle.business.autonym.system.AutonymFastActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Status "2": a toast and no started screen.
        System.setProperty("moments.cert.status", "2");
        MTChallengeDetailActivity verifying = open("t1001");
        settle();
        verifying.takepartinTv.performClick();
        waitFor(() -> "实名认证中".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(verifying).getNextStartedActivity());

        System.setProperty("moments.cert.status", "1");
        // u1004 is the user the server treats as banned.
        System.setProperty("moments.user.id", "u1004");
        System.setProperty("moments.user.name", "tiantian");
        final MTChallengeDetailActivity banned = open("t1001");
        settle();
        banned.takepartinTv.performClick();
        // Waits for a dialog that has message_tv, skipping any other dialog shown first.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.message_tv) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.message_tv)).getText().toString().contains("解禁时间：20"));
        // Lets any delayed start happen so the null check below is meaningful.
        settle();
        assertNull(shadowOf(banned).getNextStartedActivity());
    }

    @Test
    public void finishedTopicShowsWinnersAndOwnPrize() throws Exception {
        // t1004 is finished: the join button is hidden and the note_tv stub is inflated with the
        // user's prize.
        final MTChallengeDetailActivity activity = open("t1004");
        waitFor(() -> activity.findViewById(R.id.note_tv) != null);
        assertEquals(View.GONE, activity.takepartinTv.getVisibility());
        assertEquals("恭喜你在本次活动中获得二等奖：30天骑行卡，快去领取吧",
                ((TextView) activity.findViewById(R.id.note_tv)).getText().toString());

        // The action view opens the winners list for this topic.
        activity.findViewById(R.id.action).performClick();
        Intent winners = shadowOf(activity).getNextStartedActivity();
        assertEquals(MTWinnerActivity.class.getName(), winners.getComponent().getClassName());
        assertEquals("t1004", winners.getStringExtra("topicId"));

        activity.findViewById(R.id.note_root).performClick();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MTMainActivity.class.getName(), main.getComponent().getClassName());
        // The note opens the main screen at position 1 with msg_type "2". The default of 0 makes a
        // missing extra fail.
        assertEquals(1, main.getIntExtra("position", 0));
        assertEquals("2", main.getStringExtra("msg_type"));

        // the topic again through a new intent: both show again where the view stubs left them
        final TextView note = activity.findViewById(R.id.note_tv);
        // Both views are cleared by hand, so only a reload can fill them again.
        note.setText("");
        activity.findViewById(R.id.action).setVisibility(View.GONE);
        // onNewIntent must load the topic again and fill the views already inflated from the
        // stubs.
        activity.onNewIntent(new Intent().putExtra("topicGuid", "t1004").putExtra("mainTitle", "title"));
        waitFor(() -> note.length() > 0 && activity.findViewById(R.id.action).getVisibility() == View.VISIBLE);
    }
}
