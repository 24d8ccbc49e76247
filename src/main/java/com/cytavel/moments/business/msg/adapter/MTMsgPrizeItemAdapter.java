/*
 * Binds prize-message rows: convert casts each item to MTMsgPrizeEntity, and bindItem fills in the
 * prize name, a topic subtitle, a validity line, a Glide image and an action button. Strings and
 * colors are resolved once in the constructor, so binding only formats and assigns them.
 * validTimeText picks which deadline to show from the award type and the received flag, and
 * bindActionButton styles the button from the receive status. Taps on the button go to the
 * item-child click listener.
 */
package com.cytavel.moments.business.msg.adapter;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytavel.moments.R;
import com.cytavel.moments.business.msg.model.entity.MTMsgPrizeEntity;
import com.cytavel.moments.business.prize.model.entity.MTPrizeStatusEntity;
import com.cytavel.moments.platform.loadmore.ILoadMoreListAdapter;
import com.cytavel.moments.util.DateFormatter;
import com.cytavel.moments.util.ViewUtil;
import com.cytavel.moments.view.glide.CornersTransform;

import java.util.List;

public class MTMsgPrizeItemAdapter extends BaseQuickAdapter implements ILoadMoreListAdapter<MTMsgPrizeEntity> {
    /**
     * Labels and templates loaded once from resources; fmPrizeText, receiveValidateText and
     * useValidateText are each used as a String.format pattern with one argument.
     */
    String unreceivedText, invalidText, receivedText, receiveValidateText, useValidateText, fmPrizeText, notReceivedYetText;
    int whiteColor, invalidColor, receivedColor;

    public MTMsgPrizeItemAdapter(Context context, List<MTMsgPrizeEntity> data) {
        super(R.layout.mt_item_msg_prize, data);
        // Must be set before the lookups below, two of which read mContext rather than context;
        // bindActionButton also loads its drawable through it.
        mContext = context;

        receivedText = context.getString(R.string.mt_msg_received);
        unreceivedText = mContext.getString(R.string.mt_msg_unreceived);
        invalidText = mContext.getString(R.string.mt_msg_invalidate);
        receivedColor = ResourcesCompat.getColor(context.getResources(), R.color.color_B2, null);
        whiteColor = ResourcesCompat.getColor(context.getResources(), R.color.color_W, null);
        invalidColor = ResourcesCompat.getColor(context.getResources(), R.color.color_bg1, null);
        fmPrizeText = context.getString(R.string.mt_msg_fm_prize);
        notReceivedYetText = context.getString(R.string.mt_msg_coupon_not_receive_yet);
        receiveValidateText = context.getString(R.string.mt_msg_receive_validate_time);
        useValidateText = context.getString(R.string.mt_msg_use_validate_time);
    }

    private String validTimeText(MTMsgPrizeEntity entity) {
        if (entity == null) return "";
        // Ride cards and coupons show the use deadline once received and the receive deadline
        // before that. Cash and in-kind prizes always show the receive deadline, and any other
        // type gets an empty line. For example, an unreceived coupon formats receiveValidateText
        // with DateFormatter.formatDate(getReceiveEndDate()).
        switch (entity.getAwardType()) {
            case MTPrizeStatusEntity.PRIZE_RIDE_CARD:
            case MTPrizeStatusEntity.PRIZE_COUPON:
                if (entity.isReceived()) {
                    return String.format(useValidateText, DateFormatter.formatDate(entity.getUsefulLifeEndDate()));
                } else {
                    return String.format(receiveValidateText, DateFormatter.formatDate(entity.getReceiveEndDate()));
                }
            case MTPrizeStatusEntity.PRIZE_CASH:
            case MTPrizeStatusEntity.PRIZE_IN_KIND:
                return String.format(receiveValidateText, DateFormatter.formatDate(entity.getReceiveEndDate()));
            default:
                return "";
        }
    }

    private void bindActionButton(TextView tv, MTMsgPrizeEntity entity) {
        if (entity == null || tv == null) return;
        // Not-yet-received gets the blue button background, the unreceived label and white text.
        // Received and invalidated get no background and the received or invalid label, in
        // color_B2 or color_bg1.
        switch (entity.getReceiveStatus()) {
            case MTPrizeStatusEntity.RECEIVE_STATUS_NOT_YET:
                ViewUtil.setBackground(tv, ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.mt_bg_btn_blue, null));
                tv.setText(unreceivedText);
                tv.setTextColor(whiteColor);
                break;
            case MTPrizeStatusEntity.RECEIVE_STATUS_RECEIVED:
                ViewUtil.setBackground(tv, null);
                tv.setText(receivedText);
                tv.setTextColor(receivedColor);
                break;
            case MTPrizeStatusEntity.RECEIVE_STATUS_INVALIDATE:
                ViewUtil.setBackground(tv, null);
                tv.setText(invalidText);
                tv.setTextColor(invalidColor);
                break;
        }
    }

    protected void bindItem(BaseViewHolder viewHolder, MTMsgPrizeEntity item) {
        viewHolder.setText(R.id.title, item.getPrizeName());
        viewHolder.setText(R.id.sub_title, String.format(fmPrizeText, item.getTopicMainTitle()));
        viewHolder.setText(R.id.valid_time, validTimeText(item));

        Glide.with(mContext).load(item.getAwardImage()).transform(new CornersTransform(mContext, 5.0F)).into((ImageView) viewHolder.getView(R.id.image));

        bindActionButton((TextView) viewHolder.getView(R.id.action), item);
        // Taps on the action button go to the adapter's item-child click listener, not to the row
        // click.
        viewHolder.addOnClickListener(R.id.action);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Object item) {
        bindItem(viewHolder, (MTMsgPrizeEntity) item);
    }
}
