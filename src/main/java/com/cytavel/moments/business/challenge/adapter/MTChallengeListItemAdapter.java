/*
 * Renders the cover strip inside a challenge list row, with the multi-type base adapter choosing
 * each item's layout from its getItemType value. Only image items are bound, loading a
 * center-cropped cover with a color placeholder. Start and end items show their layouts as
 * inflated, with nothing set.
 */
package com.cytavel.moments.business.challenge.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytavel.moments.R;
import com.cytavel.moments.business.challenge.model.entity.MTTopicFeedEntity;

import java.util.List;

/**
 * <p>
 * 说明：挑战赛列表封面适配器
 * </p>
 */
public class MTChallengeListItemAdapter extends BaseMultiItemQuickAdapter {
    public MTChallengeListItemAdapter(List data) {
        super(data);
        // 1：封面图片，2：结尾项，3：开头项
        addItemType(MTTopicFeedEntity.TYPE_IMG, R.layout.mt_item_challenge_list_img);
        addItemType(MTTopicFeedEntity.TYPE_END, R.layout.mt_item_challenge_list_end);
        addItemType(MTTopicFeedEntity.TYPE_START, R.layout.mt_item_challenge_list_start);
    }

    protected void bindItem(BaseViewHolder helper, MTTopicFeedEntity item) {
        // Any type other than TYPE_IMG falls through to default and binds nothing.
        switch (item.getItemType()) {
            case MTTopicFeedEntity.TYPE_IMG:
                Glide.with(mContext)
                        .load(item.getCoverUrl())
                        .centerCrop()
                        .placeholder(R.color.color_Gb)
                        .into((ImageView) helper.getView(R.id.image));

                break;
            default:
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast assumes every list item is an MTTopicFeedEntity.
        bindItem(helper, (MTTopicFeedEntity) item);
    }
}
