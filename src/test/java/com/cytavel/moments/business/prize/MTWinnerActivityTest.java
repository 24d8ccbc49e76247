/*
 * Opens the winners screen for a topic and checks its flattened text through
 * MTPrizeDetailActivityTest.shown. The first test checks the viewer's own result, the year of the
 * claim deadline and the order of prizes and winners with regexes, then collapses the app bar. The
 * second sets a user in system properties and checks the no-prize message. The controller field
 * holds the screen that open built, so the @After method can tear it down, which requires each
 * test to call open.
 */
package com.cytavel.moments.business.prize;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.cytavel.moments.R;
import com.cytavel.moments.ServerTestBase;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MTWinnerActivityTest extends ServerTestBase {
    private ActivityController<MTWinnerActivity> controller;

    @After
    public void closeAndSignBackIn() {
        controller.pause().stop().destroy();
        System.clearProperty("moments.user.id");
        System.clearProperty("moments.user.name");
    }

    private MTWinnerActivity open(String topicId) {
        controller = Robolectric.buildActivity(MTWinnerActivity.class, new Intent().putExtra("topicId", topicId)).setup();
        return controller.get();
    }

    @Test
    public void showsOwnResultDeadlineAndEachPrizesWinners() throws Exception {
        final MTWinnerActivity a = open("t1004");
        // Waits for the third prize's line, the last one in the order checked below.
        waitFor(() -> MTPrizeDetailActivityTest.shown(a).contains("三等奖：5元骑行券|"));
        String s = MTPrizeDetailActivityTest.shown(a);
        assertTrue(s, s.contains("#春日踏青季#|") && s.contains("安安|恭喜你获得二等奖|"));
        // the deadline is the topic's end, three days before the server's start
        String endYear = new SimpleDateFormat("yyyy").format(new Date(System.currentTimeMillis() - 3 * 24 * 3600 * 1000L));
        // Only the year is compared, and (?s) lets the dots match across line breaks inside a
        // text.
        assertTrue(s, s.matches("(?s).*请在.*" + endYear + ".*前领取奖品.*"));
        // prizes in order, each followed by its winners
        assertTrue(s, s.matches("(?s).*一等奖：山地自行车\\|.*小雨\\|.*二等奖：30天骑行卡\\|.*安安\\|.*木木\\|"
                + ".*三等奖：5元骑行券\\|.*甜甜\\|.*大伟\\|.*"));

        // the header scrolled away tints this screen's back icon, not the icon other screens load
        ((AppBarLayout) a.findViewById(R.id.app_bar)).setExpanded(false, false);
        waitFor(() -> a.findViewById(R.id.tv_title).getVisibility() == View.VISIBLE);
        assertNull(ContextCompat.getDrawable(a, R.drawable.mt_icon_back).getColorFilter());
    }

    @Test
    public void userWithoutAPrizeIsToldSo() throws Exception {
        System.setProperty("moments.user.id", "u1003");
        System.setProperty("moments.user.name", "mumu");
        final MTWinnerActivity a = open("t1005");
        waitFor(() -> MTPrizeDetailActivityTest.shown(a).contains("很遗憾，你未中奖|"));
        String s = MTPrizeDetailActivityTest.shown(a);
        // A user without a prize still sees the winner list.
        assertTrue(s, s.contains("幸运奖：2元现金红包|") && s.contains("小雨|"));
    }
}
