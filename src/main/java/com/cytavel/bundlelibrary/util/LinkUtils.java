package com.cytavel.bundlelibrary.util;

import android.content.Context;

/**
 * Same as WebUtils.openUrl, under the name some screens use.
 */
public class LinkUtils {

    public static void openLink(Context context, String url) {
        WebUtils.openUrl(context, url);
    }
}
