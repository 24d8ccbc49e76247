/*
 * Lists challenges, each row showing the main and sub titles, the participant count, an icon and a
 * horizontal strip of covers. On every bind the strip, a nested RecyclerView, gets a new
 * horizontal LinearLayoutManager and a new MTChallengeListItemAdapter over the item's feed list,
 * so a recycled row never keeps the previous challenge's covers. Taps on the title block go to the
 * base adapter's item-child click listener. Taps inside the strip go to the
 * ChallengeItemClickListener passed to the constructor.
 */
package com.cytavel.moments.business.challenge.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytavel.moments.R;
import com.cytavel.moments.business.challenge.model.entity.MTChallengeItemInfo;
import com.cytavel.moments.platform.loadmore.ILoadMoreListAdapter;

import java.util.List;

/**
 * <p>
 * 说明：挑战赛列表适配器
 * </p>
 */
public class MTChallengeListAdapter extends BaseQuickAdapter implements ILoadMoreListAdapter<MTChallengeItemInfo> {
    Context context;
    ChallengeListMarker callback;
    ChallengeItemClickListener itemClickListener;

    public MTChallengeListAdapter(Context context, @Nullable List<MTChallengeItemInfo> data, ChallengeListMarker callback, ChallengeItemClickListener itemClickListener) {
        super(R.layout.mt_item_challenge, data);
        this.context = context;
        this.callback = callback;
        this.itemClickListener = itemClickListener;
    }

    protected void bindItem(BaseViewHolder helper, final MTChallengeItemInfo item) {
        helper.setText(R.id.title, item.getMainTitle()); // 赛事主标题
        helper.setText(R.id.sub_title, item.getSubTitle()); // 赛事副标题

        // 赛事参与人数
        helper.setText(R.id.status, context.getString(R.string.mt_challenge_participation_count, item.getPartakeCount()));

        // 图标
        Glide.with(context).load(item.getIconImg()).centerCrop().placeholder(R.drawable.mt_icon_title).into((ImageView) helper.getView(R.id.title_iv));

        helper.addOnClickListener(R.id.title_cl);

        RecyclerView rcv = helper.getView(R.id.images_rv);
        rcv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        MTChallengeListItemAdapter adapter = new MTChallengeListItemAdapter(item.getFeedList());
        // The callback passes the outer challenge item with the inner position, which indexes the
        // feed list given to the inner adapter. A null itemClickListener drops the tap.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (itemClickListener != null) {
                    itemClickListener.onChallengeItemClick(item, position);
                }
            }
        });
        rcv.setAdapter(adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be MTChallengeItemInfo; the cast throws otherwise.
        bindItem(helper, (MTChallengeItemInfo) item);
    }

    public interface ChallengeListMarker {

    }

    /**
     * 挑战赛配置的参与赛事列表点击回调接口
     */
    public interface ChallengeItemClickListener {
        /**
         * 挑战赛配置的参与赛事列表点击回调
         * @param item 挑战赛赛事实体类
         * @param position item对应的索引位置
         */
        void onChallengeItemClick(MTChallengeItemInfo item, int position);
    }
}
