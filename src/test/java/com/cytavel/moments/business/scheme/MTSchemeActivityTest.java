package com.cytavel.moments.business.scheme;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MTSchemeActivityTest {

    @Test
    public void linkResolvesToNothingAndCloses() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("moments://topic?id=t1001"));
        MTSchemeActivity activity = Robolectric.buildActivity(MTSchemeActivity.class, link).setup().get();
        assertTrue(activity.isFinishing());
        // A null next intent means setup started no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
