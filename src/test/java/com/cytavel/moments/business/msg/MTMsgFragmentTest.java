/*
 * Tests the message tab inside the main screen, opened at position 1 with a msg_type extra. Its
 * three sub-pages, for likes, prizes and notices, are child fragments of MTMsgFragment shown in
 * its contentPager; frag and page find them, and list lays their list out tall so every row is
 * bound. The tests check the rows and tab counts, paging by cursor and by page index, the empty
 * likes text, where each row leads, and claiming prizes. likeAs adds likes through the API with
 * other users' tokens, so the signed-in user gets new messages. texts flattens a view's text, and
 * count counts how often a phrase occurs in it.
 */
package com.cytavel.moments.business.msg;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavel.corebundle.net.command.base.NetCallback;
import com.cytavel.moments.R;
import com.cytavel.moments.ServerTestBase;
import com.cytavel.moments.business.prize.MTPrizeDetailActivityTest;
import com.cytavel.moments.business.challenge.MTDynamicDetailActivity;
import com.cytavel.moments.business.challenge.model.api.MTMarkLikeRequest;
import com.cytavel.moments.business.main.MTMainActivity;
import com.cytavel.moments.business.prize.MTPrizeDetailActivity;
import com.cytavel.moments.business.prize.model.api.MTPrizeDetailRequest;
import com.cytavel.moments.business.prize.model.entity.MTPrizeDetailEntity;
import com.cytavel.moments.business.region.MTEditShippingAddressActivity;
import com.cytavel.moments.platform.CommonActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MTMsgFragmentTest extends ServerTestBase {
    /**
     * Every test calls open, which sets this controller for teardown to destroy.
     */
    private ActivityController<MTMainActivity> controller;
    private MTMainActivity activity;

    @After
    public void closeAndSignBackIn() {
        // a live screen would keep its EventBus subscriptions into the next test
        controller.pause().stop().destroy();
        System.clearProperty("moments.user.id");
        System.clearProperty("moments.user.name");
    }

    private MTMsgFragment open(String msgType) {
        Intent intent = new Intent().putExtra("position", 1).putExtra("msg_type", msgType);
        controller = Robolectric.buildActivity(MTMainActivity.class, intent).setup();
        activity = controller.get();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MTMsgFragment) return (MTMsgFragment) f;
        }
        throw new AssertionError("no message fragment");
    }

    private static <F extends Fragment> F frag(MTMsgFragment msg, Class<F> type) {
        // Sub-pages live in the message fragment's child manager; a page the pager has not created
        // yet makes this throw.
        for (Fragment f : msg.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no page " + type);
    }

    private static View page(MTMsgFragment msg, Class<? extends Fragment> type) {
        return frag(msg, type).getView();
    }

    /** The rows of a sub-tab's list (data rows only), laid out on a tall screen. */
    static RecyclerView list(View page) {
        RecyclerView rv = (RecyclerView) page.findViewById(R.id.recycler);
        rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        // The fixed 5000-pixel height binds every row, so texts and child indexes cover the whole
        // list.
        rv.layout(0, 0, 320, 5000);
        return rv;
    }

    static String texts(View v) {
        return MTPrizeDetailActivityTest.texts(v);
    }

    private static int count(String text, String part) {
        // The quoted pattern matches the phrase literally, and limit -1 keeps trailing empty
        // pieces, so pieces minus one is the count. For example, "a|b|" split on "|" gives "a",
        // "b" and "", which makes 2.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    private Intent nextStarted() {
        // Each call consumes one started intent, so successive calls see intents in the order they
        // were started.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void messagesTabShowsLikesPrizesAndNoticesWithCounts() throws Exception {
        final MTMsgFragment msg = open("1");
        final View tabs = msg.getView().findViewById(R.id.guide_indicator);
        waitFor(() -> texts(list(page(msg, MTMsgLikedFragment.class))).contains("小雨|赞了你的作品"));
        // counts come from MTMsgCountEntity: 4 unseen prizes, a dot for notices
        waitFor(() -> texts(tabs).contains("中奖|4|"));
        // Child 2 of the indicator is the notices tab, which shows a dot instead of a number.
        assertEquals(View.VISIBLE, ((ViewGroup) tabs).getChildAt(2).findViewById(R.id.notification_v).getVisibility());
        assertEquals(6, count(texts(list(page(msg, MTMsgLikedFragment.class))), "赞了你的作品"));

        msg.contentPager.setCurrentItem(1);
        waitFor(() -> texts(list(page(msg, MTMsgPrizeFragment.class))).contains("30天骑行卡"));
        String prizes = texts(list(page(msg, MTMsgPrizeFragment.class)));
        assertTrue(prizes, prizes.contains("|领取|定制保温杯|") && prizes.contains("|已领取|2元现金红包|")
                && prizes.contains("|已失效|3元骑行券|"));
        // opening the prizes clears their count
        waitFor(() -> !texts(tabs).contains("中奖|4|"));

        msg.contentPager.setCurrentItem(2);
        waitFor(() -> texts(list(page(msg, MTMsgOfficialFragment.class))).contains("骑行安全提示"));
        // The adapter holds one more item than the three notices.
        assertEquals(3, list(page(msg, MTMsgOfficialFragment.class)).getAdapter().getItemCount() - 1);
    }

    private void likeAs(String token, String feedGuid) throws Exception {
        final AtomicReference<Object> done = new AtomicReference<>();
        MTMarkLikeRequest request = new MTMarkLikeRequest(true).setFeedGuid(feedGuid);
        request.setToken(token);
        request.buildCmd(activity, new NetCallback<Object>() {
            public void onSuccess(Object data) { done.set("ok"); }
            public void onFailed(int code, String m) { done.set(m); }
            public void onCanceled() { done.set("canceled"); }
        }).execute();
        waitFor(() -> done.get() != null);
        assertEquals("ok", done.get());
    }

    /** A load-more; past the end the server answers none and the footer says so. */
    private static void loadMore(View page, boolean pastTheEnd) throws Exception {
        // autoLoadMore returns true when it starts a load; past the end, the footer text shows
        // there is no more data.
        assertTrue(((SmartRefreshLayout) page.findViewById(R.id.ptrRefreshLayout)).autoLoadMore());
        if (pastTheEnd) waitFor(() -> texts(page).contains("没有更多数据了"));
    }

    @Test
    public void loadMoreFollowsEachSubTabsCursor() throws Exception {
        final MTMsgFragment msg = open("1");
        // five more likes make eleven: a page of ten, then one by the sinceGuid/createTime cursor
        for (String token : new String[]{"xiaoyu", "mumu", "tiantian", "dawei"}) likeAs(token, "f2016");
        likeAs("xiaoyu", "f2006");
        final View likes = page(msg, MTMsgLikedFragment.class);
        // The likes page loaded before these likes existed, so it must refresh to fetch them.
        frag(msg, MTMsgLikedFragment.class).refreshData();
        waitFor(() -> count(texts(list(likes)), "赞了你的作品") == 10);
        loadMore(likes, false);
        waitFor(() -> count(texts(list(likes)), "赞了你的作品") == 11);
        loadMore(likes, true);

        // prizes and notices page by pageIndex: their second page is past the end
        msg.contentPager.setCurrentItem(1);
        final View prizes = page(msg, MTMsgPrizeFragment.class);
        waitFor(() -> texts(list(prizes)).contains("30天骑行卡"));
        loadMore(prizes, true);
        msg.contentPager.setCurrentItem(2);
        final View notices = page(msg, MTMsgOfficialFragment.class);
        waitFor(() -> texts(list(notices)).contains("骑行安全提示"));
        loadMore(notices, true);
    }

    @Test
    public void noLikesShowsTheEmptyText() throws Exception {
        System.setProperty("moments.user.id", "u1004");
        System.setProperty("moments.user.name", "tiantian");
        // This user has no likes, so the likes page shows its empty text.
        final MTMsgFragment msg = open("1");
        waitFor(() -> texts(list(page(msg, MTMsgLikedFragment.class))).contains("还没有人赞过你哦"));
    }

    @Test
    public void rowsOpenFeedProfileLinkAndPrize() throws Exception {
        final MTMsgFragment msg = open("1");
        final View likes = page(msg, MTMsgLikedFragment.class);
        waitFor(() -> texts(list(likes)).contains("小雨"));
        // the first data row follows the spacer header
        View row = list(likes).getChildAt(1);
        row.performClick();
        Intent detail = nextStarted();
        assertEquals(MTDynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getExtras().toString().contains("f2002"));
        row.findViewById(R.id.user_avatar_iv).performClick();
        Intent profile = nextStarted();
        assertEquals(CommonActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("u1002", profile.getStringExtra("query_user_id"));
        // The default is true, so false can only come from the extra.
        assertEquals(false, profile.getBooleanExtra("isOwner", true));

        msg.contentPager.setCurrentItem(2);
        final View notices = page(msg, MTMsgOfficialFragment.class);
        waitFor(() -> texts(list(notices)).contains("春日踏青季获奖名单公布"));
        list(notices).getChildAt(1).performClick();
        Intent link = nextStarted();
        // A notice row opens its link with a view intent rather than a screen of the app.
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString(), link.getDataString().endsWith("/page/winners-t1004"));

        msg.contentPager.setCurrentItem(1);
        final View prizes = page(msg, MTMsgPrizeFragment.class);
        waitFor(() -> texts(list(prizes)).contains("30天骑行卡"));
        // The prize list has no spacer row, so child 0 is the first prize.
        list(prizes).getChildAt(0).performClick();
        Intent prize = nextStarted();
        assertEquals(MTPrizeDetailActivity.class.getName(), prize.getComponent().getClassName());
        assertEquals("ar5001", prize.getStringExtra("PRIZE_ID"));
    }

    @Test
    public void claimReceivesCouponsAndSendsGoodsToTheAddressForm() throws Exception {
        // msg_type "2" opens the message tab on its prizes page.
        final MTMsgFragment msg = open("2");
        final View prizes = page(msg, MTMsgPrizeFragment.class);
        waitFor(() -> texts(list(prizes)).contains("领取|30天骑行卡|"));
        // Claiming a coupon happens in place: the row turns to claimed, and a toast confirms it.
        list(prizes).getChildAt(0).findViewById(R.id.action).performClick();
        waitFor(() -> texts(list(prizes)).contains("已领取|30天骑行卡|"));
        assertEquals("领取成功，优惠券已放入你的卡券包", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        final AtomicReference<MTPrizeDetailEntity> detail = new AtomicReference<>();
        new MTPrizeDetailRequest().setAwardRecordGuid("ar5001").buildCmd(activity, new NetCallback<MTPrizeDetailEntity>() {
            public void onSuccess(MTPrizeDetailEntity data) { detail.set(data); }
            // Failures and cancels leave the reference unset, so the wait keeps polling.
            public void onFailed(int code, String m) { }
            public void onCanceled() { }
        }).execute();
        waitFor(() -> detail.get() != null);
        // The detail request confirms that the server stored the claim, with receive status 1.
        assertEquals(1, detail.get().getReceiveStatus());

        // goods (type 4) go to the address form instead
        list(prizes).getChildAt(2).findViewById(R.id.action).performClick();
        Intent form = nextStarted();
        assertEquals(MTEditShippingAddressActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("ar5008", form.getStringExtra("awardRecordGuid"));
        // Opening the form does not claim the goods, so the row still shows its unclaimed action.
        assertTrue(texts(list(prizes)).contains("|领取|定制保温杯|"));
    }
}
