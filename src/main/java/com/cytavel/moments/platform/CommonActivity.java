/*
 * Opens a screen whose only content is an MTMineFragment. The launching intent's extras become the
 * fragment's arguments, and the container is painted with the colour extra, or white when it is
 * absent.
 */
package com.cytavel.moments.platform;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;

import com.cytavel.moments.R;
import com.cytavel.moments.business.mine.MTMineFragment;

/**
 * Shows a user's profile (MTMineFragment) on its own screen. The intent's extras become the
 * fragment's arguments ("isOwner", "query_user_id"); "CommonActivity_BG_COLOR" is the page colour.
 */
public class CommonActivity extends MTBaseActivity {

    public static void newInstance(Activity activity, Intent data, int requestCode) {
        // Reuses the caller's intent so its extras carry over; the result returns to the caller's
        // onActivityResult with requestCode.
        data.setClass(activity, CommonActivity.class);
        activity.startActivityForResult(data, requestCode);
    }

    @Override
    protected int getContentView() {
        return R.layout.mt_activity_common;
    }

    @Override
    protected void init() {
        super.init();
        findViewById(R.id.mt_common_content).setBackgroundColor(getIntent().getIntExtra("CommonActivity_BG_COLOR", Color.WHITE));
        // After recreation the fragment manager restores the fragment itself, so adding one only
        // when none exists prevents a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.mt_common_content) == null) {
            Fragment fragment = new MTMineFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.mt_common_content, fragment).commit();
        }
    }
}
