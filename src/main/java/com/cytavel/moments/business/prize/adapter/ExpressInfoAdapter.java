/*
 * Shows a prize's delivery details in a RecyclerView with two row kinds: a receiver row with name,
 * phone and address, and a tracking row with courier and tracking number. Each entity's getType
 * picks the row kind in getItemViewType. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it by checking which holder class it received.
 */
package com.cytavel.moments.business.prize.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavel.moments.R;
import com.cytavel.moments.business.prize.model.entity.MTPrizeDetailEntity;
import com.cytavel.moments.util.ViewUtil;

import java.util.List;

public class ExpressInfoAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * May be null, in which case getItemCount reports no rows.
     */
    private List<MTPrizeDetailEntity> entities;

    public ExpressInfoAdapter(Context context, List<MTPrizeDetailEntity> entities) {

        this.entities = entities;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null list or a null entry returns before any text is set on the row.
        if (entities == null) return;
        MTPrizeDetailEntity entity = entities.get(position);
        if (entity == null) return;
        if (holder instanceof ExpressViewHolder) {
            ((ExpressViewHolder) holder).subView.setText(formatTrackInfo(entity));
        }
        if (holder instanceof ReceiverViewHolder) {
            ViewUtil.setText(((ReceiverViewHolder) holder).nameView, entity.getReceiveName());
            ViewUtil.setText(((ReceiverViewHolder) holder).phoneView, entity.getReceivePhone());
            ViewUtil.setText(((ReceiverViewHolder) holder).addressView, entity.getReceiveAddress());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks a missing list or entry. onCreateViewHolder treats it like any type other than
        // V_TYPE_TWO and gives it the tracking layout.
        if (entities == null) {
            return -1;
        }
        MTPrizeDetailEntity entity = entities.get(position);
        if (entity == null) {
            return -1;
        }
        return entity.getType();
    }

    /**
     * Falls back to the no-shipping string resource when the tracking number is null or empty.
     * Otherwise it puts the company in brackets before the number, so company C and number 123
     * give "[C]123".
     */
    private String formatTrackInfo(MTPrizeDetailEntity entity) {
        if (entity == null) return "";
        if (TextUtils.isEmpty(entity.getTrackNumber())) {
            return context.getString(R.string.mt_prize_no_shipping);
        }
        return "[" + entity.getTrackCompany() + "]" + entity.getTrackNumber();
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only V_TYPE_TWO gets the receiver layout. Every other type, including -1, gets the
        // tracking layout with its single sub text view.
        if (MTPrizeDetailEntity.V_TYPE_TWO == viewType) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.mt_item_express_address, parent, false);
            return new ReceiverViewHolder(inflate);
        } else {
            View inflate = LayoutInflater.from(context).inflate(R.layout.mt_item_express_info, parent, false);
            return new ExpressViewHolder(inflate);
        }
    }

    /**
     * Looks up the three receiver text views once, when the holder is created, and
     * onBindViewHolder then fills them through ViewUtil.setText.
     */
    class ReceiverViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;
        private final TextView phoneView;
        private final TextView addressView;

        public ReceiverViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_user_name);
            phoneView = itemView.findViewById(R.id.tv_phone);
            addressView = itemView.findViewById(R.id.tv_address);
        }
    }

    class ExpressViewHolder extends RecyclerView.ViewHolder {

        private final TextView subView;

        public ExpressViewHolder(View itemView) {
            super(itemView);
            subView = itemView.findViewById(R.id.tv_sub);
        }
    }
}
