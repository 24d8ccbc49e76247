/*
 * Binds challenge works (MTFeedEntity) into browse cards showing the cover, a round avatar,
 * slogan, nickname, like count and like state, and the challenge title. The title and the finished
 * flag are read once from the constructor's Bundle and apply to every row. Taps on the participate
 * and like views go to the SelectionListener set through setSelectionListener, with the view id
 * telling them apart. Taps on the avatar, name, slogan and topic area, and a long press on the
 * cover, use the base adapter's item-child click and long-click hooks instead.
 */
package com.cytavel.moments.business.challenge.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytavel.bundlelibrary.business.view.NoDoubleClickListener;
import com.cytavel.moments.R;
import com.cytavel.moments.business.challenge.model.entity.MTFeedEntity;
import com.cytavel.moments.platform.loadmore.ILoadMoreListAdapter;
import com.cytavel.moments.platform.widget.Selectable;
import com.cytavel.moments.platform.widget.SelectionListener;
import com.cytavel.moments.view.glide.GlideCircleTransform;

import java.util.List;

/**
 * <p>
 * 说明：挑战赛赛事作品浏览器
 * </p>
 */
public class MTChallengeBrowseAdapter extends BaseQuickAdapter implements ILoadMoreListAdapter<MTFeedEntity>, Selectable<MTFeedEntity> {
    String topicTitle;
    boolean isFinished;

    public MTChallengeBrowseAdapter(@Nullable List<MTFeedEntity> data, Bundle arguments) {
        super(R.layout.mt_item_challenge_browse, data);
        // With a null bundle the title stays null and isFinished stays false, so the participate
        // button shows.
        if (arguments != null) {
            topicTitle = arguments.getString("topic_main_title");
            isFinished = arguments.getBoolean("IS_FINISH");
        }
    }

    protected void bindItem(final BaseViewHolder helper, final MTFeedEntity item) {
        // 赛事作品封面
        Glide.with(mContext.getApplicationContext())
                .load(item.getCoverUrl())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into((ImageView) helper.getView(R.id.cover_iv));
        // 赛事作品-用户头像
        Glide.with(mContext.getApplicationContext())
                .load(item.getHeadImgUrl())
                .placeholder(R.drawable.mt_head_default)
                .centerCrop()
                .transform(new GlideCircleTransform(mContext))
                .into((ImageView) helper.getView(R.id.user_avatar_iv));
        // 赛事作品-用户宣传语
        helper.setText(R.id.slogon_tv, item.getFeedContent());
        // 赛事作品-用户昵称
        helper.setText(R.id.user_name_tv, item.getNickName());
        // 点赞数
        helper.setText(R.id.like_count_tv, "" + item.getPreferenceCount());
        // 是否已经点赞
        helper.getView(R.id.like_iv).setSelected(item.liked());
        // 所属的赛事名称
        helper.setText(R.id.topic_title, topicTitle);

        // 参赛按钮，未结束才显示
        helper.getView(R.id.participate_iv).setVisibility(isFinished ? View.INVISIBLE : View.VISIBLE);
        // Listeners are re-created on each bind so they capture this row's item.
        // getAdapterPosition is read at tap time, so it reflects the row's current position rather
        // than its position at bind.
        helper.setOnClickListener(R.id.participate_iv, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Without a listener the tap is dropped silently.
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(item, v.getId(), helper.getAdapterPosition());
                }
            }
        });

        // 喜欢-视图
        helper.getView(R.id.like_iv).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(item, v.getId(), helper.getAdapterPosition());
                }
            }
        });
        // 用户头像
        helper.addOnClickListener(R.id.user_avatar_iv);
        // 用户昵称
        helper.addOnClickListener(R.id.user_name_tv);
        // 宣传语
        helper.addOnClickListener(R.id.slogon_tv);
        // topic_ll, like the avatar, name and slogan views above, is reported through the base
        // adapter's item-child click listener, not the SelectionListener.
        helper.addOnClickListener(R.id.topic_ll);

        // The cover long press goes to the base adapter's item-child long-click listener.
        helper.addOnLongClickListener(R.id.cover_iv);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Each data item is cast to MTFeedEntity, so the list must hold only that type.
        bindItem(helper, (MTFeedEntity) item);
    }

    SelectionListener<MTFeedEntity> selectionListener;
    @Override
    public void setSelectionListener(SelectionListener<MTFeedEntity> listener) {
        selectionListener = listener;
    }
}
