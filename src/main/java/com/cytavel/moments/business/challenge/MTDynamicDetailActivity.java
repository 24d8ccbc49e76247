package com.cytavel.moments.business.challenge;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavel.bundlelibrary.business.view.TopBar;
import com.cytavel.moments.R;
import com.cytavel.moments.business.challenge.adapter.MTDynamicPhotoAdapter;
import com.cytavel.moments.business.challenge.dialog.DeleteCancelPopup;
import com.cytavel.moments.business.challenge.drag.RecyclerItemTouchListener;
import com.cytavel.moments.business.challenge.model.entity.MTFeedEntity;
import com.cytavel.moments.business.challenge.presenter.FeedDetailContract;
import com.cytavel.moments.business.challenge.presenter.FeedDetailPresenter;
import com.cytavel.moments.business.photo.MTPictureMultiBrowserActivity;
import com.cytavel.moments.platform.MTBaseActivity;
import com.cytavel.moments.util.DateFormatter;
import com.cytavel.moments.util.HeadImageUtil;
import com.cytavel.moments.util.ViewUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情：显示一条动态，点赞/取消点赞，删除自己的动态，分享，长按图片保存
 */
public class MTDynamicDetailActivity extends MTBaseActivity implements FeedDetailContract.FeedDetailView,
        View.OnClickListener {

    FeedDetailContract presenter;
    MTFeedEntity feed;
    MTDynamicPhotoAdapter photoAdapter;

    private ImageView avatarIv;
    private TextView userNameTv;
    private TextView timeTv;
    private TextView contentTv;
    private TextView likeCountTv;
    private TextView shareTv;
    private TextView deleteTv;

    public static Bundle createArguments(String feedGuid) {
        Bundle bundle = new Bundle();
        bundle.putString("feedGuid", feedGuid);
        return bundle;
    }

    @Override
    protected int getContentView() {
        return R.layout.mt_activity_dynamic_detail;
    }

    @Override
    protected void init() {
        super.init();
        TopBar topBar = (TopBar) findViewById(R.id.top_bar);
        topBar.setTitle(getString(R.string.mt_dynamic_detail_title));

        avatarIv = (ImageView) findViewById(R.id.user_avatar_iv);
        userNameTv = (TextView) findViewById(R.id.user_name_tv);
        timeTv = (TextView) findViewById(R.id.time_des_tv);
        contentTv = (TextView) findViewById(R.id.topic_content_tv);
        likeCountTv = (TextView) findViewById(R.id.like_count_tv);
        shareTv = (TextView) findViewById(R.id.share_tv);
        deleteTv = (TextView) findViewById(R.id.delete_tv);
        ViewUtil.setOnClickListener(this, likeCountTv, shareTv, deleteTv);

        final RecyclerView photoRv = (RecyclerView) findViewById(R.id.photo_rv);
        photoRv.setLayoutManager(new LinearLayoutManager(this));
        photoRv.setNestedScrollingEnabled(false);
        photoAdapter = new MTDynamicPhotoAdapter(this);
        photoRv.setAdapter(photoAdapter);
        // 点击查看大图，长按保存图片
        photoRv.addOnItemTouchListener(new RecyclerItemTouchListener(photoRv) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                int position = viewHolder.getAdapterPosition();
                if (feed != null && position >= 0) {
                    MTPictureMultiBrowserActivity.openActivity(MTDynamicDetailActivity.this, feed, position);
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {
                int position = viewHolder.getAdapterPosition();
                if (position >= 0) {
                    showSaveImageDialog((String) photoAdapter.getItem(position));
                }
            }
        });

        presenter = new FeedDetailPresenter(this, this);
        setPresenter(presenter);
        presenter.loadFeedDetail(getIntent().getStringExtra("feedGuid"));
    }

    @Override
    public void showFeed(MTFeedEntity feed) {
        this.feed = feed;
        HeadImageUtil.loadHeadImage(avatarIv, feed.getHeadImgUrl(),
                feed.isMe() ? HeadImageUtil.getUserSex(this) : -1);
        userNameTv.setText(feed.getNickName());
        timeTv.setText(DateFormatter.formatRelative(new SimpleDateFormat(), feed.getCreateTime()));
        contentTv.setText(Html.fromHtml(getString(R.string.mt_dynamic_detail_topic,
                TextUtils.htmlEncode(feed.getMainTitle()), TextUtils.htmlEncode(feed.getContent()))));
        bindLike();
        ViewUtil.setVisible(deleteTv, feed.isMe());

        List<String> urls = feed.getFilesJson() == null ? null : feed.getFilesJson().getUrlList();
        photoAdapter.replaceData(urls == null ? new ArrayList<String>() : urls);
    }

    private void bindLike() {
        likeCountTv.setText(getString(R.string.mt_dynamic_detail_like, feed.formatPreferenceCount()));
        likeCountTv.setSelected(feed.liked());
    }

    @Override
    public void onFeedDeleted(String feedGuid) {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (feed == null) {
            return;
        }
        int id = v.getId();
        if (R.id.like_count_tv == id) {
            // 先按点击前的状态更新点赞数，再发请求
            boolean liked = feed.liked();
            feed.updatePreferenceCount(liked);
            bindLike();
            presenter.likeFeed(feed.getFeedId(), feed.isMe(), liked);
        } else if (R.id.share_tv == id) {
            presenter.shareFeed(feed);
        } else if (R.id.delete_tv == id) {
            new DeleteCancelPopup(this)
                    .setOnDeleteListener(new DeleteCancelPopup.OnDeleteListener() {
                        @Override
                        public void onClick() {
                            presenter.deleteFeed(feed.getFeedId());
                        }
                    })
                    .setDeleteText(R.string.mt_dynamic_detail_delete, R.color.mt_color_ff4b4b)
                    .show();
        }
    }

    private void showSaveImageDialog(final String url) {
        new DeleteCancelPopup(this)
                .setOnDeleteListener(new DeleteCancelPopup.OnDeleteListener() {
                    @Override
                    public void onClick() {
                        presenter.saveFeedImage(url);
                    }
                })
                .setDeleteText(R.string.mt_dynamic_detail_save_pic, R.color.mt_color_0078FF)
                .show();
    }
}
