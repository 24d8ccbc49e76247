package com.cytavel.bundlelibrary.scheme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Deep-link entry: hands the link's host and query to buildIntent, starts what it returns (if
 * anything) and closes.
 */
public abstract class SchemeActivity extends Activity {

    public abstract Intent buildIntent(String host, String query);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri != null) {
            Intent target = buildIntent(uri.getHost(), uri.getQuery());
            if (target != null) {
                startActivity(target);
            }
        }
        finish();
    }
}
