package com.cytavel.moments.view;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * The main screen's tab host (declared in mt_activity_main); tabs are set up by MainTabHelper.
 */
public class MTFragmentTabHost extends FragmentTabHost {

    /**
     * Only the layout-inflation constructor exists, so the host can only come from XML.
     */
    public MTFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
