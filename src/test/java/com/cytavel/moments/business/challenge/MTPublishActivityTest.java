/*
 * Tests the publish screen against the test server, starting from a topic given by intent extras.
 * open builds the screen and checks that it launches the picture selector for a result at once.
 * pick hands a selection back as that result, write appends text, and right_action is the publish
 * button. The tests cover a two-photo publish that lands first in the topic's list, drag
 * reordering in a full nine-photo grid, and each refusal path: no photo, rule unchecked, no
 * network, an upload failure, a banned word and a muted user. The signed-in user comes from system
 * properties, which are cleared after each test.
 */
package com.cytavel.moments.business.challenge;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cytavel.moments.R;
import com.cytavel.moments.ServerTestBase;
import com.cytavel.moments.business.challenge.adapter.MTPhotoAdapter;
import com.cytavel.moments.business.photo.MTPictureSelectorActivity;
import com.cytavel.moments.business.challenge.model.api.MTChallengeDetailListRequest;
import com.cytavel.moments.business.challenge.model.entity.MTFeedEntity;
import com.cytavel.moments.business.challenge.model.entity.MTFeedListEntity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MTPublishActivityTest extends ServerTestBase {

    /**
     * The refusal test signs in as another user through these properties; clearing them keeps that
     * user from leaking into later tests.
     */
    @After
    public void signInDefault() {
        System.clearProperty("moments.user.id");
        System.clearProperty("moments.user.name");
    }

    /** Two real pictures, handed back as the picker does (small files keep their path as the compressed one). */
    public static List<LocalMedia> twoPhotos(Context context) throws Exception {
        List<LocalMedia> list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Each file is named by its index in the cache folder, so the two pictures never
            // overwrite each other.
            File file = new File(context.getCacheDir(), "photo" + i + ".png");
            // The images are real PNGs, 40 and 41 pixels wide and 30 high, so an upload reads
            // actual bytes.
            ImageIO.write(new BufferedImage(40 + i, 30, BufferedImage.TYPE_INT_RGB), "png", file);
            LocalMedia media = new LocalMedia(file.getPath(), 0, PictureMimeType.ofImage(), "image/png");
            // The compressed path is what gets uploaded; the refusal test sets it to null on one
            // photo to make the upload fail.
            media.setCompressPath(file.getPath());
            list.add(media);
        }
        return list;
    }

    public static MTPublishActivity open() {
        // The topic id t1001 is the same topic that newList reads back.
        Intent intent = new Intent().putExtra("key_topic_id", "t1001").putExtra("key_topic", "晒出你的骑行路线");
        MTPublishActivity activity = Robolectric.buildActivity(MTPublishActivity.class, intent).setup().get();
        // the picker opens at once
        assertEquals(188, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
        // getNextStartedActivity consumes the picker intent, so later checks in a test see only
        // what the publish step starts.
        assertEquals(MTPictureSelectorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        return activity;
    }

    public static void pick(MTPublishActivity activity, List<LocalMedia> photos) {
        // Robolectric matches this intent against the one started for a result to find its request
        // code, so it names the same picker component.
        shadowOf(activity).receiveResult(new Intent(activity, MTPictureSelectorActivity.class),
                MTPublishActivity.RESULT_OK, PictureSelector.putIntentResult(photos));
    }

    static void write(MTPublishActivity activity, String text) {
        EditText edit = activity.findViewById(R.id.content_edt);
        // append keeps any text already in the field, so a second write adds to the first.
        edit.append(text);
    }

    static List<MTFeedEntity> newList() throws Exception {
        // Reads the first page of topic t1001 through the shared request helper from the detail
        // test.
        MTFeedListEntity list = MTChallengeDetailActivityTest.call(new MTChallengeDetailListRequest(1).setTopicGuid("t1001"));
        return list.getPageData();
    }

    @Test
    public void publishesTwoPhotosIntoTheTopic() throws Exception {
        final MTPublishActivity activity = open();
        pick(activity, twoPhotos(activity));
        write(activity, "雨后的湖边");
        activity.findViewById(R.id.right_action).performClick();
        // Publishing uploads and then posts asynchronously, so the test waits until some screen
        // has been started.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MTChallengeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("tabType", 0));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The new feed is expected at index 0, ahead of the older ones.
        MTFeedEntity feed = newList().get(0);
        assertEquals("雨后的湖边", feed.getContent());
        assertEquals("u1001", feed.getSendUserId());
        assertEquals(2, feed.getFilesJson().getUrlList().size());
        assertTrue(feed.getFilesJson().getUrlList().get(0).contains("/upload/"));
        // The topic had five feeds before; the publish makes six, while the refusal test ends with
        // the count still at five.
        assertEquals(6, newList().size());
    }

    @Test
    public void withNinePhotosTheLastMovesToo() throws Exception {
        MTPublishActivity activity = open();
        List<LocalMedia> nine = new ArrayList<>();
        // The paths point to no real files; this test only reorders the grid and never uploads.
        for (int i = 0; i < 9; i++) nine.add(new LocalMedia("p" + i, 0, PictureMimeType.ofImage(), "image/png"));
        pick(activity, nine);
        RecyclerView grid = activity.findViewById(R.id.photo_rv);
        waitFor(() -> grid.getChildCount() == 9);
        // the drag callback that the grid's touch helper runs
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        // An attached ItemTouchHelper is also an item decoration; index 1 means one decoration
        // precedes it. Reflection reads its callback so that a drag can be run directly.
        ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) field.get(grid.getItemDecorationAt(1));
        // Moving position 8 onto 0 calls the callback without a touch gesture. The adapter's data
        // must then start with p8, so even the ninth photo can move.
        drag.onMove(grid, grid.findViewHolderForAdapterPosition(8), grid.findViewHolderForAdapterPosition(0));
        assertEquals("p8", ((LocalMedia) ((MTPhotoAdapter) grid.getAdapter()).getData().get(0)).getPath());
    }

    @Test
    public void refusesWithoutPhotoRuleNetworkOrCleanTextAndForBannedUser() throws Exception {
        final MTPublishActivity activity = open();
        // No photo has been picked yet, so the first refusal is the photo message.
        activity.findViewById(R.id.right_action).performClick();
        assertEquals(activity.getString(R.string.mt_publish_toast_photo), ShadowToast.getTextOfLatestToast());

        pick(activity, twoPhotos(activity));
        CheckBox rule = activity.findViewById(R.id.rule_checkbox);
        rule.setChecked(false);
        // Clearing the recorded toasts makes the check that follows see only this click's message.
        ShadowToast.reset();
        activity.findViewById(R.id.right_action).performClick();
        assertEquals(activity.getString(R.string.mt_publish_toast_rule), ShadowToast.getTextOfLatestToast());
        rule.setChecked(true);

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored; setting null leaves no active
        // network.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.findViewById(R.id.right_action).performClick();
        assertEquals(activity.getString(R.string.mt_publish_toast_net), ShadowToast.getTextOfLatestToast());
        // Restoring the network lets the later publishes reach the server.
        shadowOf(cm).setActiveNetworkInfo(network);

        // a picture with no compressed copy to read: the publish stops with an error, the loading ends
        List<LocalMedia> unreadable = twoPhotos(activity);
        // With no compressed path, the second photo cannot be read. The publish must stop with an
        // upload error and close its loading dialog.
        unreadable.get(1).setCompressPath(null);
        pick(activity, unreadable);
        activity.findViewById(R.id.right_action).performClick();
        waitFor(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The appended text holds a word the server rejects; the toast names the matched word.
        write(activity, "这里有赌博");
        activity.findViewById(R.id.right_action).performClick();
        waitFor(() -> "内容包含敏感词：赌博".equals(ShadowToast.getTextOfLatestToast()));

        // Switching the user before the second screen opens makes its publish go out as u1004,
        // whom the server answers as muted.
        System.setProperty("moments.user.id", "u1004");
        System.setProperty("moments.user.name", "tiantian");
        final MTPublishActivity banned = open();
        pick(banned, twoPhotos(banned));
        banned.findViewById(R.id.right_action).performClick();
        waitFor(() -> "您已被禁言".equals(ShadowToast.getTextOfLatestToast()));
        // settle lets the pending work finish, so the null check below cannot pass just because
        // nothing has run yet.
        settle();
        assertEquals(null, shadowOf(banned).getNextStartedActivity());
        // None of the refused attempts was published, so the topic still has its original five
        // feeds.
        assertEquals(5, newList().size());
    }
}
