package com.cytavel.moments.business.main;

import android.widget.TextView;

import com.cytavel.moments.R;
import com.cytavel.moments.ServerTestBase;
import com.cytavel.moments.view.MTFragmentTabHost;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class MTMainActivityTest extends ServerTestBase {

    @Test
    public void startsOnChallengesWithUnreadBadge() throws Exception {
        MTMainActivity activity = Robolectric.buildActivity(MTMainActivity.class).setup().get();
        MTFragmentTabHost tabHost = (MTFragmentTabHost) activity.findViewById(R.id.tabhost);
        // the message tab's indicator holds the badge
        final TextView badge = (TextView) tabHost.getChildAt(2).findViewById(R.id.mt_tab_badge);
        waitFor(() -> "13".equals(badge.getText().toString()));
        assertEquals(0, tabHost.getCurrentTab());
    }
}
