/*
 * Starts the share screen, addressed by class name, for a mini program card. shareFeed builds the
 * title, web URL and mini program path from the feed guid. shareMiniProgram packs those values
 * into a JSON string extra.
 */
package com.cytavel.moments.util;

import android.content.Context;
import android.content.Intent;

import com.cytavel.environmentbundle.H5UrlHelper;
import com.cytavel.moments.api.ApiHost;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareUtil {
    public static void shareFeed(Context ctx, String userName, String challengeName, String imageData, String feedGuid) {
        // With user "A" and challenge "B", the title reads "A正在参与B，快来点赞".
        String title = String.format("%1$s正在参与%2$s，快来点赞", userName, challengeName);
        // The feed guid is appended as given, without URL encoding, to both the web URL and the
        // mini program path.
        String shareUrl = H5UrlHelper.buildUrl("activity/life?feedGuid=" + feedGuid);
        String miniPath = "/pages/life/life?feedGuid=" + feedGuid;
        ShareUtil.shareMiniProgram(ctx, title, imageData, shareUrl, miniPath);
    }

    public static void shareMiniProgram(Context ctx, String title, String imageData, String url, String path) {
        Intent intent = new Intent();
        // The target is named by a string, so nothing ties it to the class at compile time. Only
        // JSONException is caught below, so a failed startActivity reaches the caller.
        intent.setClassName(ctx, "com.cytavel.advertbundle.business.share.ShareActivity");
        JSONObject obj;
        try {
            obj = new JSONObject();
            obj.put("title", title);
            obj.put("shareMediaType", 5);
            obj.put("shareImageUrl", imageData);
            obj.put("shareUrl", url);
            obj.put("miniProgramId","YOUR_MINI_PROGRAM_ID");
            obj.put("miniProgramPath", path);
            obj.put("miniProgramType", getMiniProgramType());
            intent.putExtra("sharePro", obj.toString());
            intent.putExtra("shareType", 1);

            ctx.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Depends only on whether ApiHost reports exactly "pro"; a null environment also gives 2.
     */
    private static int getMiniProgramType() {
        // 0 in production, 2 (preview) in every other environment.
        return "pro".equals(ApiHost.getEnvironment()) ? 0 : 2;
    }
}
