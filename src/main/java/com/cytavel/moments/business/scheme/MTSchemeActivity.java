package com.cytavel.moments.business.scheme;

import android.content.Intent;

import com.cytavel.bundlelibrary.scheme.SchemeActivity;

public class MTSchemeActivity extends SchemeActivity {

    public MTSchemeActivity() {
    }

    /**
     * Always returns null, so no scheme is resolved here.
     */
    @Override public Intent buildIntent(String host, String query) {
        // No host is handled here; a null host still fails.
        host.hashCode();
        return null;
    }
}
