package com.cytavel.moments.business.photo;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cytavel.moments.R;
import com.cytavel.moments.business.photo.adapter.MTGridItemDecoration;
import com.luck.picture.lib.PictureBaseActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.observable.ImagesObservable;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.luck.picture.lib.tools.ScreenUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地图片选择：按添加时间倒序列出相册图片，最多选 config.maxSelectNum 张，可进入大图预览，
 * 完成后（按配置压缩）把所选图片按 PictureSelector.obtainMultipleResult 的格式返回。
 * Selection changes made in MTPicturePreviewActivity come back as RxBus UPDATE_FLAG events.
 */
public class MTPictureSelectorActivity extends PictureBaseActivity implements View.OnClickListener {
    private static final int SPAN_COUNT = 4;

    private RecyclerView mRecycler;
    private TextView mEmptyTv;
    private TextView mPreviewTv;
    private TextView mFinishTv;
    private PhotoGridAdapter mAdapter;
    private int mCellSize;
    private List<LocalMedia> mImages = new ArrayList<>();
    private List<LocalMedia> mSelectImages = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mt_picker_activity);
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        mSelectImages.addAll(config.selectionMedias);
        initView();
        updateFinishStatus();
        loadImages();
    }

    private void initView() {
        mRecycler = (RecyclerView) findViewById(R.id.mt_picker_rv);
        mEmptyTv = (TextView) findViewById(R.id.mt_picker_empty_tv);
        mPreviewTv = (TextView) findViewById(R.id.mt_picker_preview_tv);
        mFinishTv = (TextView) findViewById(R.id.mt_picker_finish_tv);
        findViewById(R.id.mt_picker_cancel_tv).setOnClickListener(this);
        mPreviewTv.setOnClickListener(this);
        mFinishTv.setOnClickListener(this);
        mPreviewTv.setVisibility(config.enablePreview ? View.VISIBLE : View.GONE);

        int space = getResources().getDimensionPixelSize(R.dimen.mt_picker_grid_space);
        mCellSize = (ScreenUtils.getScreenWidth(this) - space * (SPAN_COUNT - 1)) / SPAN_COUNT;
        mRecycler.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        mRecycler.addItemDecoration(new MTGridItemDecoration(space));
        mAdapter = new PhotoGridAdapter();
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * 后台查询相册，回到主线程刷新列表
     */
    private void loadImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<LocalMedia> images = queryImages();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mImages = images;
                        mAdapter.notifyDataSetChanged();
                        mEmptyTv.setVisibility(mImages.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }).start();
    }

    private List<LocalMedia> queryImages() {
        List<LocalMedia> images = new ArrayList<>();
        String selection = config.isGif ? null : MediaStore.Images.Media.MIME_TYPE + "!=?";
        String[] selectionArgs = config.isGif ? null : new String[]{"image/gif"};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE},
                selection, selectionArgs, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return images;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // 只列出仍然存在的文件
                if (path != null && new File(path).exists()) {
                    images.add(new LocalMedia(path, 0, PictureMimeType.ofImage(), cursor.getString(1)));
                }
            }
        } finally {
            cursor.close();
        }
        return images;
    }

    /**
     * 预览页的选择变更
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventEntity eventEntity) {
        switch (eventEntity.what) {
            case PictureConfig.UPDATE_FLAG:
                mSelectImages = new ArrayList<>(eventEntity.medias);
                mAdapter.notifyDataSetChanged();
                updateFinishStatus();
                break;
        }
    }

    /**
     * 所选图片中的序号（从1开始），未选中为0
     */
    private int querySelectIndex(LocalMedia media) {
        for (int i = 0; i < mSelectImages.size(); i++) {
            if (mSelectImages.get(i).getPath().equals(media.getPath())) {
                return i + 1;
            }
        }
        return 0;
    }

    private void toggleSelect(LocalMedia media) {
        int index = querySelectIndex(media);
        if (index > 0) {
            mSelectImages.remove(index - 1);
        } else if (mSelectImages.size() >= config.maxSelectNum) {
            Toast.makeText(this, getString(R.string.mt_picker_max_tip, config.maxSelectNum), Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelectImages.add(media);
        }
        mAdapter.notifyDataSetChanged();
        updateFinishStatus();
    }

    private void updateFinishStatus() {
        int count = mSelectImages.size();
        boolean enable = count > 0 && count >= config.minSelectNum;
        mFinishTv.setEnabled(enable);
        mFinishTv.setText(getString(R.string.mt_picker_finish, count, config.maxSelectNum));
        mPreviewTv.setEnabled(count > 0);
    }

    /**
     * 打开大图预览：images 为可翻看的图片，position 为起始页
     */
    private void startPreview(List<LocalMedia> images, int position) {
        ImagesObservable.getInstance().saveLocalMedia(images);
        Intent intent = new Intent(this, MTPicturePreviewActivity.class);
        intent.putExtra(PictureConfig.EXTRA_PREVIEW_SELECT_LIST, (Serializable) new ArrayList<>(mSelectImages));
        intent.putExtra(PictureConfig.EXTRA_POSITION, position);
        startActivity(intent);
        overridePendingTransition(com.luck.picture.lib.R.anim.a5, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mt_picker_cancel_tv) {
            onBackPressed();
        } else if (id == R.id.mt_picker_preview_tv) {
            startPreview(new ArrayList<>(mSelectImages), 0);
        } else if (id == R.id.mt_picker_finish_tv) {
            onResult(new ArrayList<>(mSelectImages));
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        closeActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(this);
        }
    }

    private class PhotoGridAdapter extends RecyclerView.Adapter<PhotoHolder> {

        @Override
        public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mt_picker_item, parent, false);
            view.getLayoutParams().height = mCellSize;
            return new PhotoHolder(view);
        }

        @Override
        public void onBindViewHolder(final PhotoHolder holder, int position) {
            final LocalMedia media = mImages.get(position);
            int index = querySelectIndex(media);
            holder.checkTv.setSelected(index > 0);
            holder.checkTv.setText(index > 0 ? String.valueOf(index) : "");
            int width = config.overrideWidth > 0 ? config.overrideWidth : mCellSize;
            int height = config.overrideHeight > 0 ? config.overrideHeight : mCellSize;
            Glide.with(MTPictureSelectorActivity.this)
                    .load(new File(media.getPath()))
                    .centerCrop()
                    .override(width, height)
                    .placeholder(R.color.mt_color_d7dce1)
                    .into(holder.photoIv);
            holder.checkTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSelect(media);
                }
            });
            holder.photoIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (config.enablePreview) {
                        startPreview(mImages, holder.getAdapterPosition());
                    } else {
                        toggleSelect(media);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mImages.size();
        }
    }

    private static class PhotoHolder extends RecyclerView.ViewHolder {
        ImageView photoIv;
        TextView checkTv;

        PhotoHolder(View itemView) {
            super(itemView);
            photoIv = (ImageView) itemView.findViewById(R.id.mt_picker_photo_iv);
            checkTv = (TextView) itemView.findViewById(R.id.mt_picker_check_tv);
        }
    }
}
