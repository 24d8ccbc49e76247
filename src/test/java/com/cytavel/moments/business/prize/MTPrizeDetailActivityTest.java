/*
 * Opens the prize detail screen, and in one test the messages screen's prize list, and checks what
 * they show by flattening every visible text into one string with texts and shown, helpers that
 * the winner and shipping address tests reuse. Each activity opened through open is kept in
 * screens so the @After method can pause, stop and destroy it. That method also clears the
 * moments.user properties a test sets, so they do not carry into later tests. The receive test
 * checks that one click on the detail updates the button, the list behind it and what a later
 * detail shows.
 */
package com.cytavel.moments.business.prize;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavel.moments.R;
import com.cytavel.moments.ServerTestBase;
import com.cytavel.moments.business.main.MTMainActivity;
import com.cytavel.moments.business.msg.MTMsgPrizeFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MTPrizeDetailActivityTest extends ServerTestBase {
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void closeAndSignBackIn() {
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
        System.clearProperty("moments.user.id");
        System.clearProperty("moments.user.name");
    }

    private <A extends android.app.Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** The texts of the visible views under v, in order, each followed by "|". */
    public static String texts(View v) {
        // A view that is not VISIBLE drops its whole subtree, since its children are never
        // visited.
        if (v.getVisibility() != View.VISIBLE) return "";
        // A TextView, including subclasses such as EditText, adds its text and a bar; for a
        // visible layout holding texts A and B and a gone C, the result is A|B|.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    public static String shown(android.app.Activity a) {
        return shown(a.getWindow().getDecorView());
    }

    /** The texts a view shows, laid out on a tall screen. */
    public static String shown(View root) {
        // A RecyclerView adds its row views only while laying out, so without this fixed 320 by
        // 3000 pass its rows would be missing from the text; the tall height leaves room for many
        // rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 3000);
        return texts(root);
    }

    private MTPrizeDetailActivity detail(String awardRecordGuid) {
        return open(MTPrizeDetailActivity.class, new Intent().putExtra("PRIZE_ID", awardRecordGuid));
    }

    @Test
    public void goodsPrizeShowsItsShippingInfo() throws Exception {
        System.setProperty("moments.user.id", "u1002");
        System.setProperty("moments.user.name", "xiaoyu");
        final MTPrizeDetailActivity a = detail("ar5002");
        waitFor(() -> shown(a).contains("一等奖：山地自行车|"));
        String s = shown(a);
        assertTrue(s, s.contains("实物奖品，请在领奖截止日期前填写收货地址"));
        assertTrue(s, s.contains("SF1234567890") && s.contains("顺丰速运"));
        assertTrue(s, s.contains("小雨|") && s.contains("13800000002|") && s.contains("文三路100号"));
        assertEquals("已领取", ((TextView) a.findViewById(R.id.tv_get)).getText().toString());
    }

    @Test
    public void receiveChangesTheStatusAndTheMessagesList() throws Exception {
        MTMainActivity main = open(MTMainActivity.class, new Intent().putExtra("position", 1).putExtra("msg_type", "2"));
        View prizes = null;
        // The prize list fragment sits one level down, inside a top-level fragment's child
        // manager, so both levels are searched.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment p : f.getChildFragmentManager().getFragments()) {
                if (p instanceof MTMsgPrizeFragment) prizes = p.getView();
            }
        }
        final RecyclerView list = (RecyclerView) prizes.findViewById(R.id.recycler);
        // The first row starts with the button text and then the prize name, so this waits until
        // the list has loaded with that prize still unclaimed.
        waitFor(() -> shown(list).startsWith("领取|30天骑行卡|"));

        final MTPrizeDetailActivity a = detail("ar5001");
        final TextView button = (TextView) a.findViewById(R.id.tv_get);
        waitFor(() -> "领取".equals(button.getText().toString()));
        assertTrue(shown(a).contains("二等奖：30天骑行卡|"));
        // a coupon has no shipping rows
        assertEquals(View.GONE, a.findViewById(R.id.recycler).getVisibility());
        button.performClick();
        waitFor(() -> "已领取".equals(button.getText().toString()));
        // Once received, the button is disabled, so the prize cannot be claimed twice from this
        // screen.
        assertFalse(button.isEnabled());
        // the list behind it changed without a reload
        assertTrue(shown(list).startsWith("已领取|30天骑行卡|"));

        // the server keeps it: the detail opened again shows it received
        final MTPrizeDetailActivity again = detail("ar5001");
        waitFor(() -> "已领取".equals(((TextView) again.findViewById(R.id.tv_get)).getText().toString()));
    }
}
