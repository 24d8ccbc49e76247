/*
 * Binds the rows of one challenge detail list, either hottest (type 0) or latest (type 1), from
 * MTFeedEntity items. Each row shows the name, a title that falls back to a formatted main title,
 * the like count and like state, a cropped cover and a round avatar. In the hottest list the top
 * three ranks get medal badges, and an essence marker appears only on unranked rows. Taps on five
 * views share one listener that forwards the item, the tapped view id and the current adapter
 * position to the SelectionListener.
 */
package com.cytavel.moments.business.challenge.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytavel.bundlelibrary.business.view.NoDoubleClickListener;
import com.cytavel.moments.R;
import com.cytavel.moments.business.challenge.model.entity.MTFeedEntity;
import com.cytavel.moments.platform.loadmore.ILoadMoreListAdapter;
import com.cytavel.moments.platform.widget.Selectable;
import com.cytavel.moments.platform.widget.SelectionListener;
import com.cytavel.moments.view.glide.GlideCircleTransform;

/**
 * <p>
 * 说明：挑战赛详情列表项
 * </p>
 */
public class MTChallengeDetailItemAdapter extends BaseQuickAdapter implements ILoadMoreListAdapter<MTFeedEntity>, Selectable<MTFeedEntity> {
    int type;
    String topicId;
    String titleFormat;

    /**
     * 构造方法
     * @param context 环境变量
     * @param type 0：最热、1：最新
     * @param topicId 赛事ID
     */
    public MTChallengeDetailItemAdapter(Context context, int type, String topicId) {
        super(R.layout.mt_item_challenge_detail);
        this.type = type;
        this.topicId = topicId;
        // The format string is read from the context once here; bindItem only applies it.
        titleFormat = context.getString(R.string.mt_topic_title);
    }

    /**
     * 应用排名角标（仅最热列表）
     * @param view 角标视图
     * @param data 数据实体
     */
    private void applyOrderBadge(View view, MTFeedEntity data) {
        if (data == null) {
            return;
        }

        // For any type other than 0, the badge view's visibility is left as it is.
        if (type == 0) {
            // VOrder 0, 1 and 2 map to the first, second and third badges. Any other value, such
            // as -1, hides the badge.
            switch (data.getVOrder()) {
                case 0:
                    view.setVisibility(View.VISIBLE);
                    view.setBackgroundResource(R.drawable.mt_icon_hot_first);
                    break;
                case 1:
                    view.setVisibility(View.VISIBLE);
                    view.setBackgroundResource(R.drawable.mt_icon_hot_second);
                    break;
                case 2:
                    view.setVisibility(View.VISIBLE);
                    view.setBackgroundResource(R.drawable.mt_icon_hot_third);
                    break;
                default:
                    view.setVisibility(View.GONE);
                    break;
            }
        }
    }

    protected void bindItem(final BaseViewHolder helper, final MTFeedEntity data) {
        helper.setText(R.id.user_name_tv, data.getNickName());
        // Null or empty content falls back to the format applied to the main title. For example,
        // content "" with main title X shows titleFormat filled with X.
        helper.setText(R.id.topic_title, TextUtils.isEmpty(data.getContent()) ? String.format(titleFormat, data.getMainTitle()) : data.getContent());
        helper.setText(R.id.like_count_tv, "" + data.getPreferenceCount());
        helper.getView(R.id.like_iv).setSelected(data.liked());

        Glide.with(mContext)
                .load(data.getCoverUrl())
                .centerCrop()
                .into((ImageView) helper.getView(R.id.image));
        Glide.with(mContext)
                .load(data.getHeadImgUrl())
                .placeholder(R.drawable.mt_head_default)
                .transform(new GlideCircleTransform(mContext))
                .into((ImageView) helper.getView(R.id.user_avatar_iv));

        // 排名角标
        applyOrderBadge(helper.getView(R.id.order_iv), data);
        // Essence shows only when the item is essence and VOrder is -1. An essence item with
        // VOrder 0 keeps the marker hidden.
        helper.getView(R.id.essence_iv).setVisibility(data.essence() && -1 == data.getVOrder() ? View.VISIBLE : View.INVISIBLE);

        // One listener serves the like count, like icon, cover, avatar and name; the receiver
        // tells them apart by v.getId().
        NoDoubleClickListener onClickListener = new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(data, v.getId(), helper.getAdapterPosition());
                }
            }
        };
        // 点赞数和点赞图标
        helper.setOnClickListener(R.id.like_count_tv, onClickListener);
        helper.setOnClickListener(R.id.like_iv, onClickListener);

        helper.setOnClickListener(R.id.image, onClickListener);
        helper.setOnClickListener(R.id.user_avatar_iv, onClickListener);
        helper.setOnClickListener(R.id.user_name_tv, onClickListener);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (MTFeedEntity) item);
    }

    SelectionListener<MTFeedEntity> selectionListener;
    @Override
    public void setSelectionListener(SelectionListener<MTFeedEntity> listener) {
        selectionListener = listener;
    }
}
