/*
 * Fills a grid of winners, where each row shows a portrait loaded by Glide, a count from
 * getPreferenceCount and a nickname. The adapter owns its list, which setWinners refills in place.
 * PrizeAdapter creates one of these per nested RecyclerView and reuses it when the row is bound
 * again.
 */
package com.cytavel.moments.business.prize.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cytavel.moments.R;
import com.cytavel.moments.business.prize.model.entity.MTWinnerEntity;
import com.cytavel.moments.util.ViewUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class MTWinnerInnerAdapter extends RecyclerView.Adapter<MTWinnerInnerAdapter.WinnerViewHolder> {

    /**
     * Starts empty and is never replaced, so the adapter shows nothing until setWinners is called.
     */
    private List<MTWinnerEntity> winners = new ArrayList<>();
    private final Context context;

    public MTWinnerInnerAdapter(Context context) {

        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull WinnerViewHolder holder, int position) {
        MTWinnerEntity winner = winners.get(position);
        // Shows the default head drawable until the portrait finishes loading.
        Glide.with(context).load(winner.getHeadImgUrl()).placeholder(R.drawable.mt_head_default).into(holder.portraitView);
        ViewUtil.setText(holder.supportView, winner.getPreferenceCount());
        holder.nameView.setText(winner.getNickName());
    }

    /**
     * Copies the entries into the owned list instead of keeping the caller's list. entities must
     * be non-null, because addAll rejects null. No change notification is sent here, and
     * PrizeAdapter.convert calls setAdapter right after this.
     */
    public void setWinners(List<MTWinnerEntity> entities){
        winners.clear();
        winners.addAll(entities);
    }

    @Override
    public int getItemCount() {
        return winners.size();
    }

    @NonNull
    @Override
    public WinnerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context, while the stored context is used for Glide.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.mt_item_winner_inner, parent, false);
        return new WinnerViewHolder(inflate);
    }

    class WinnerViewHolder extends RecyclerView.ViewHolder{

        private final TextView nameView;
        private final TextView supportView;
        private final RoundedImageView portraitView;

        WinnerViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_user_name);
            supportView = itemView.findViewById(R.id.tv_support_count);
            portraitView = itemView.findViewById(R.id.ri_portrait);
        }
    }
}
