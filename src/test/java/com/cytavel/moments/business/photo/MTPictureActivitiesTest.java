/*
 * Exercises the photo preview and the feed image browser as Robolectric activities built from the
 * intents their parent screens start, waiting with waitFor wherever loading is asynchronous. The
 * first test keeps the picker activity alive while the preview deselects a photo, so the picker's
 * finish result shows that the preview changed selection state the two screens share. It also
 * empties ImagesObservable's stored list to show that the preview then opens with no pages. The
 * second test pages through the browser and saves the shown picture through its long-click menu,
 * comparing MTDynamicDetailActivityTest.savedPictures before and after.
 */
package com.cytavel.moments.business.photo;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cytavel.moments.R;
import com.cytavel.moments.ServerTestBase;
import com.cytavel.moments.business.challenge.MTDynamicDetailActivity;
import com.cytavel.moments.business.challenge.MTDynamicDetailActivityTest;
import com.cytavel.moments.business.challenge.MTPublishActivity;
import com.cytavel.moments.business.challenge.MTPublishActivityTest;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.observable.ImagesObservable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MTPictureActivitiesTest extends ServerTestBase {

    @Test
    public void previewShowsPickedPhotosAndChangesTheSelection() throws Exception {
        MTPublishActivity publish = MTPublishActivityTest.open();
        // the picker the publish screen opened, waiting for the preview's changes
        MTPictureSelectorActivity picker = Robolectric.buildActivity(MTPictureSelectorActivity.class,
                shadowOf(publish).peekNextStartedActivityForResult().intent).setup().get();
        List<LocalMedia> photos = MTPublishActivityTest.twoPhotos(publish);
        MTPublishActivityTest.pick(publish, photos);
        RecyclerView grid = publish.findViewById(R.id.photo_rv);
        // Two picked photos give the grid three children, and child 1 is the second photo, which
        // is why the preview below opens on page 1 with badge 2.
        waitFor(() -> grid.getChildCount() == 3);
        MTDynamicDetailActivityTest.press(grid, 1, false);
        Intent intent = shadowOf(publish).getNextStartedActivity();
        assertEquals(MTPicturePreviewActivity.class.getName(), intent.getComponent().getClassName());

        MTPicturePreviewActivity preview = Robolectric.buildActivity(MTPicturePreviewActivity.class, intent).setup().get();
        ViewPager pager = preview.findViewById(R.id.photo_viewpager);
        TextView badge = preview.findViewById(R.id.select_tv);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2", badge.getText().toString());
        // The badge shows the current photo's number in the selection; clicking it deselects that
        // photo and blanks the badge, while page 0 keeps its 1.
        badge.performClick();
        assertEquals("", badge.getText().toString());
        pager.setCurrentItem(0);
        assertEquals("1", badge.getText().toString());
        // Finish stays enabled because one photo is still selected.
        assertTrue(preview.findViewById(R.id.select_finish_tv).isEnabled());
        // with the shared holder empty, as after the process was made again, it opens on no page
        ImagesObservable.getInstance().saveLocalMedia(null);
        // Built from the same intent, it now gets zero pages, so the preview takes its photos from
        // the shared holder rather than from the intent.
        MTPicturePreviewActivity empty = Robolectric.buildActivity(MTPicturePreviewActivity.class, intent).setup().get();
        assertEquals(0, ((ViewPager) empty.findViewById(R.id.photo_viewpager)).getAdapter().getCount());

        // Only the first photo comes back from the picker, so the deselection made in the preview
        // reached the picker's selection.
        picker.findViewById(R.id.mt_picker_finish_tv).performClick();
        waitFor(() -> shadowOf(picker).getResultIntent() != null);
        List<LocalMedia> result = PictureSelector.obtainMultipleResult(shadowOf(picker).getResultIntent());
        assertEquals(1, result.size());
        assertEquals(photos.get(0).getPath(), result.get(0).getPath());
    }

    @Test
    public void feedImageBrowserPagesAndSaves() throws Exception {
        MTDynamicDetailActivity detail = MTDynamicDetailActivityTest.open("f2001");
        RecyclerView photos = detail.findViewById(R.id.photo_rv);
        waitFor(() -> photos.getChildCount() == 3);
        MTDynamicDetailActivityTest.press(photos, 1, false);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(MTPictureMultiBrowserActivity.class.getName(), intent.getComponent().getClassName());

        MTPictureMultiBrowserActivity browser = Robolectric.buildActivity(MTPictureMultiBrowserActivity.class, intent).setup().get();
        TextView title = (TextView) ((android.view.ViewGroup) browser.findViewById(R.id.top_bar)).getChildAt(1);
        ViewPager pager = browser.findViewById(R.id.photo_viewpager);
        // The title is the one-based page over the photo count: pressing child 1 gives 2/3, and
        // setCurrentItem without smooth scrolling updates it straight away to 3/3.
        assertEquals("2/3", title.getText().toString());
        pager.setCurrentItem(2, false);
        assertEquals("3/3", title.getText().toString());

        assertEquals(0, MTDynamicDetailActivityTest.savedPictures().length);
        // ViewPager also keeps neighbouring pages as children, so the loop picks the one whose
        // left edge sits at the current scroll offset.
        for (int i = 0; i < pager.getChildCount(); i++) {
            // the page on screen
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).findViewById(R.id.mt_browser_photo_iv).performLongClick();
            }
        }
        MTDynamicDetailActivityTest.inTopWindow(R.id.delete_tv).performClick();
        waitFor(() -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, MTDynamicDetailActivityTest.savedPictures().length);
        assertFalse(browser.isFinishing());
    }
}
