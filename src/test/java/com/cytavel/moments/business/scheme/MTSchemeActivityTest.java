package com.cytavel.moments.business.scheme;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MTSchemeActivityTest {

    private static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    @Test
    public void linkResolvesToNothingAndCloses() {
        MTSchemeActivity activity = Robolectric.buildActivity(MTSchemeActivity.class, link("moments://topic?id=t1001"))
                .setup().get();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noLinkClosesAndLinkWithoutHostFails() {
        assertTrue(Robolectric.buildActivity(MTSchemeActivity.class).setup().get().isFinishing());
        assertThrows(NullPointerException.class,
                () -> Robolectric.buildActivity(MTSchemeActivity.class, link("moments:topic")).setup());
    }
}
