/*
 * Lets the user page through local images and pick or unpick them, keeping a numbered selection
 * capped at the configured maximum. initData takes the starting index and the earlier selection
 * from the Intent and the image list from the shared ImagesObservable, then binds the pager. Each
 * page change recomputes the shown image's number from its place in the selection, and each toggle
 * renumbers the selection and posts it over RxBus. The RxBus registration made in onCreate is
 * undone in onDestroy, which also drops pending handler posts.
 */
package com.cytavel.moments.business.photo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavel.common.util.StringUtils;
import com.cytavel.moments.R;
import com.cytavel.moments.util.ViewUtil;
import com.luck.picture.lib.PictureBaseActivity;
import com.luck.picture.lib.adapter.SimpleFragmentAdapter;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.observable.ImagesObservable;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.tools.ToastManage;
import com.luck.picture.lib.ucrop.UCrop;
import com.luck.picture.lib.ucrop.UCropMulti;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MTPicturePreviewActivity extends PictureBaseActivity
        implements ViewPager.OnPageChangeListener, View.OnClickListener, SimpleFragmentAdapter.OnCallBackActivity {
    private ImageView mBackIv;
    private TextView mSelectTv;
    private ViewPager mViewPager;
    private int mMaxCount;
    private SimpleFragmentAdapter mAdapter;
    private List<LocalMedia> mImages = new ArrayList<>();
    private List<LocalMedia> mSelectImages = new ArrayList<>();
    private TextView mFinishTv;
    private int screenWidth;
    /**
     * Used only for the delayed close after event 2770; cleared in onDestroy.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.mt_activity_photo_preview);
        // Guards against registering twice; events then reach eventBus on the main thread.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        initHandler();
        // initView must run before initEvents and initData, which use the views it looks up.
        initView();
        initEvents();
        initData();
    }

    private void initHandler() {
        mHandler = new Handler();
    }

    private void initData() {
        screenWidth = ScreenUtils.getScreenWidth(this);
        // Selection cap taken from the picker config held by the base class.
        mMaxCount = config.maxSelectNum;
        int position = getIntent().getIntExtra("position", 0);
        List<LocalMedia> selectImages = (List<LocalMedia>) getIntent().getSerializableExtra("selectList");
        // The incoming selection is renumbered 1..n in list order, so its badges match the
        // numbering this screen uses.
        if (StringUtils.isNotEmpty(selectImages)) {
            mSelectImages.addAll(selectImages);
            resetSelectPosition();
        }
        // Replaces the empty list with the image list kept by the shared ImagesObservable; the
        // pager reads this list.
        mImages = ImagesObservable.getInstance().readLocalMedias();
        initViewPageAdapterData(position);
        mViewPager.addOnPageChangeListener(this);

    }

    private void initViewPageAdapterData(int position) {
        mAdapter = new SimpleFragmentAdapter(
                this.mImages, this, this);
        mViewPager.setAdapter(mAdapter);
        // position must lie within mImages. The first page's badge is set here because the page
        // listener is attached afterwards; with no images there is no page and no badge.
        mViewPager.setCurrentItem(position);
        if (StringUtils.isNotEmpty(mImages)) {
            LocalMedia media = mImages.get(position);
            media.setNum(querySelectMediaIndex(media));
            updateCheckNumChanged(media);
        }
        updateFinishStatus();
    }

    /**
     * 处理RxBus事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventEntity eventEntity) {
        // Event 2770 closes the wait dialog and leaves the screen 150 ms later through the
        // handler; other codes are ignored.
        switch (eventEntity.what) {
            case 2770:
                dismissDialog();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                }, 150);
                break;
        }
    }


    private void initEvents() {
        ViewUtil.setOnClickListener(this, mBackIv, mFinishTv, mSelectTv);
    }

    private void initView() {
        mBackIv = (ImageView) findViewById(R.id.back_iv);
        mSelectTv = (TextView) findViewById(R.id.select_tv);
        mFinishTv = (TextView) findViewById(R.id.select_finish_tv);
        mViewPager = (ViewPager) findViewById(R.id.photo_viewpager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The badge number is recomputed on each page change, so it reflects any renumbering done
        // while other pages were shown.
        LocalMedia media = mImages.get(position);
        media.setNum(querySelectMediaIndex(media));
        updateCheckNumChanged(media);
    }

    /**
     * 查询选择的图片下标
     */
    private int querySelectMediaIndex(LocalMedia media) {
        // Returns the 1-based place of media in the selection, matched by path, or 0 if absent:
        // with selection [A, B, C] and media B this gives 2.
        int index = 0;
        int position = 1;
        for (LocalMedia selectMedia : mSelectImages) {
            if (selectMedia.getPath().equals(media.getPath())) {
                index = position;
                break;
            }
            position++;
        }
        return index;
    }

    /**
     * 删除选择的图片
     */
    private boolean removeMedia(LocalMedia media) {
        // Matching by path lets a different LocalMedia instance for the same file be removed;
        // returning straight after remove stops iteration over the changed list.
        for (LocalMedia selectMedia : mSelectImages) {
            if (selectMedia.getPath().equals(media.getPath())) {
                return mSelectImages.remove(selectMedia);
            }
        }
        return false;
    }

    /**
     * 重置排序
     */
    private void resetSelectPosition() {
        // Numbers follow list order: after B is removed from [A, B, C], A stays 1 and C becomes 2.
        int size = mSelectImages.size();
        for (int i = 0; i < size; i++) {
            mSelectImages.get(i).setNum(i + 1);
        }
    }


    /**
     * 更新选择状态
     */
    private void updateCheckNumChanged(LocalMedia media) {
        // Number 0 means unselected and shows an empty badge; any other number marks the image
        // checked and is shown as text.
        String positionText = "";
        if (media.getNum() == 0) {
            media.setChecked(false);
        } else {
            positionText = String.valueOf(media.getNum());
            media.setChecked(true);
        }
        mSelectTv.setText(positionText);
        mSelectTv.setSelected(media.isChecked());
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onActivityBackPressed() {

    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_iv) {
            onBackPressed();
        } else if (id == R.id.select_tv) {
            updateSelectStatus();
        } else if (id == R.id.select_finish_tv) {
            // Finishing hands the whole selection back on the UPDATE_FLAG event, then closes.
            RxBus.getDefault().post(new EventEntity(PictureConfig.UPDATE_FLAG, mSelectImages));
            closeActivity();
        }

    }

    /**
     * 更新按钮选择
     */
    private void updateSelectStatus() {
        if (StringUtils.isEmpty(mImages)) {
            return;
        }
        LocalMedia media = mImages.get(mViewPager.getCurrentItem());
        // At the cap only unselecting is allowed; selecting another image shows the limit toast
        // and changes nothing.
        if (checkSelectNum() && !media.isChecked()) {
            Toast.makeText(this, "最多只能选" + mMaxCount + "张照片哦", Toast.LENGTH_SHORT).show();
        } else {
            if (media.isChecked()) {
                // Unselect: zero the badge, drop the entry by path, and close the numbering gap
                // before redrawing.
                media.setNum(0);
                removeMedia(media);
                resetSelectPosition();
                updateCheckNumChanged(media);
            } else {
                // Select: append, so the new image takes the next number, which equals the new
                // selection size.
                mSelectImages.add(media);
                media.setNum(mSelectImages.size());
                updateCheckNumChanged(media);
            }
            updateFinishStatus();
            postEvent2UpdateSelectImage();
        }
    }

    /**
     * 发送已选图片变更事件
     */
    private void postEvent2UpdateSelectImage() {
        // Unlike the finish event, this one also carries the current page index.
        EventEntity eventEntity = new EventEntity(PictureConfig.UPDATE_FLAG, mSelectImages, mViewPager.getCurrentItem());
        RxBus.getDefault().post(eventEntity);
    }

    /**
     * 是否已达到最大选择数量
     */
    private boolean checkSelectNum() {
        // A size at or above the cap counts as full.
        return mSelectImages.size() >= mMaxCount;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A crop result is passed back to the caller unchanged, then the screen closes.
                case UCrop.REQUEST_CROP:
                    if (data != null)
                        setResult(RESULT_OK, data);
                    finish();
                    break;
                case UCropMulti.REQUEST_MULTI_CROP:
                    // The multi-crop output list is wrapped into a new Intent under
                    // EXTRA_OUTPUT_URI_LIST.
                    List cuts = UCropMulti.getOutput(data);
                    setResult(RESULT_OK, new Intent().putExtra(UCropMulti.EXTRA_OUTPUT_URI_LIST, (Serializable) cuts));
                    finish();
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // On a crop error, the Throwable stored in the result Intent is read back and its
            // message is shown.
            Throwable throwable = (Throwable) data.getSerializableExtra("com.luck.picture.lib.Error");
            ToastManage.s(mContext, throwable.getMessage());
        }
    }

    /**
     * 更新底部完成按钮状态
     */
    private void updateFinishStatus() {
        // Finish is enabled only while at least one image is selected.
        mFinishTv.setEnabled(StringUtils.isNotEmpty(mSelectImages));
    }

    @Override
    public void onResult(List<LocalMedia> images) {
        // The images are posted as event 2771 first; without compression the screen closes at
        // once, otherwise the wait dialog stays up until event 2770 arrives.
        RxBus.getDefault().post(new EventEntity(2771, images));
        if (!config.isCompress) {//开启压缩则为true
            onBackPressed();
        } else {
            showPleaseDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops RxBus from delivering events to a destroyed activity.
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(this);
        }
        if (mHandler != null) {
            // Drops a pending delayed close so that onBackPressed does not run after destroy.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
