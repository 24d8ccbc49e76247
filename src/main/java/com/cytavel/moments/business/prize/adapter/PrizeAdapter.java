/*
 * Binds each prize row: the award image, a title joining award and prize names, and either a
 * two-column grid of winners or a fallback text view. Every data row uses the same outer layout.
 * convert creates the nested winner list only on the first bind, so recycled rows keep their
 * layout manager and inner adapter.
 */
package com.cytavel.moments.business.prize.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cytavel.moments.R;
import com.cytavel.moments.business.prize.model.entity.MTPrizeEntity;
import com.cytavel.moments.business.prize.model.entity.MTWinnerEntity;

import java.util.List;

public class PrizeAdapter extends HeaderFooterAdapter<MTPrizeEntity> {
    
    private final Context context;

    public PrizeAdapter(Context context, List<MTPrizeEntity> data) {
        super(context, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder2 holder, int position, MTPrizeEntity item) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_prize_image);
        Glide.with(context).load(item.getAwardImage()).into(imageView);

        TextView levelView = (TextView) holder.getView(R.id.tv_prize_level);
        // Joins the award and prize names with a full-width colon, so "First" and "Phone" give
        // "First：Phone".
        levelView.setText(item.getAwardName()+ "\uff1a" +item.getPrizeName());

        List<MTWinnerEntity> winners = item.getWinnerList();
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler);
        View tvWinnersSend = holder.getView(R.id.prize_send_tv);

        // The grid shows only for 1 to 30 winners. A null, empty or longer list shows the
        // prize_send_tv view instead.
        if(winners != null && winners.size()>0 && winners.size() <= 30){
            tvWinnersSend.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // The layout manager and the inner adapter are created only on a holder's first bind
            // and reused after that.
            if(recyclerView.getLayoutManager() == null){
                recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            }
            MTWinnerInnerAdapter adapter = (MTWinnerInnerAdapter) recyclerView.getAdapter();
            if(adapter == null){
                adapter = new MTWinnerInnerAdapter(context);
            }
            adapter.setWinners(winners);
            recyclerView.setAdapter(adapter);
            // Turns off nested scrolling so the inner grid moves with the outer list instead of
            // scrolling on its own.
            recyclerView.setNestedScrollingEnabled(false);
        }else {
            tvWinnersSend.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }




    @Override
    public int getLayoutId(int viewType) {
        return R.layout.mt_item_winner_outer;
    }
}
