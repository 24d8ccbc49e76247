/*
 * Gives the current user's id and name from UserManager and the stored sex from the
 * "last_user_head_image" preferences. loadHeadImage shows a sex-based default icon, either
 * directly or as the placeholder while Glide loads the avatar URL with a circular crop.
 */
package com.cytavel.moments.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cytavel.account.user.UserManager;
import com.cytavel.common.storage.PreferencesHelper;
import com.cytavel.common.util.StringUtils;
import com.cytavel.moments.R;
import com.cytavel.moments.view.glide.GlideCircleTransform;

public final class HeadImageUtil {
    /**
     * Returns -1 when no sex was stored. loadHeadImage treats -1 like every value other than 0 and
     * 1, showing the default icon.
     */
    public static int getUserSex(Context ctx) {
        return PreferencesHelper.getInstance(ctx, "last_user_head_image").getInt("user_sex", -1);
    }

    public static String getUserId() {
        return UserManager.getInstance().getUserInfo().getUserId();
    }

    public static String getUserName() {
        return UserManager.getInstance().getUserInfo().getUserName();
    }
    /**
     * 加载头像
     * @param imgHead 头像
     * @param headUrl 用户头像URL
     * @param sex 用户性别
     */
    public static void loadHeadImage(@NonNull ImageView imgHead, String headUrl, int sex) {
        int icon = 0;
        if (sex == 0) {
            icon = R.drawable.mt_head_male;
        } else if (sex == 1) {
            icon = R.drawable.mt_head_female;
        } else {
            icon = R.drawable.mt_head_default;
        }
        // With an empty URL the default icon is set at once. Otherwise dontAnimate swaps
        // placeholder and image without a fade.
        if (StringUtils.isNotEmpty(headUrl)) {
            Glide.with(imgHead.getContext())
                    .load(headUrl)
                    .placeholder(icon)
                    .dontAnimate()
                    .transform(new GlideCircleTransform(imgHead.getContext()))
                    .into(imgHead);
        } else {
            imgHead.setImageResource(icon);
        }
    }
}
