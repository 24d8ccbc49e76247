/*
 * Claims a prize according to its award type. Ride cards, coupons and cash are claimed with an
 * MTPrizeCouponReceiveRequest keyed by the award record guid. On success the caller's entity is
 * updated in place, the listener is told with the original list position, and a short guide toast
 * is shown. In-kind prizes open MTEditShippingAddressActivity with the guid instead, and any other
 * type does nothing.
 */
package com.cytavel.moments.business.msg.presenter;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.bundlelibrary.business.view.MidToast;
import com.cytavel.moments.R;
import com.cytavel.moments.business.msg.model.api.MTPrizeCouponReceiveRequest;
import com.cytavel.moments.business.prize.model.entity.MTPrizeStatusEntity;
import com.cytavel.moments.business.region.MTEditShippingAddressActivity;
import com.cytavel.moments.command.BaseStatusCommand;

public class PrizeReceiveHandlerImpl extends AbstractPresenter implements PrizeReceiveContract {

    PrizeReceiveListener listener;

    public PrizeReceiveHandlerImpl(Context context, PrizeReceiveListener listener) {
        super(context, listener);
        this.listener = listener;
    }

    @Override
    public void receivePrize(Activity activity, final MTPrizeStatusEntity prizeStatusEntity, final int itemPosition) {
        // A null entity returns at once, with no request and no callback.
        if (prizeStatusEntity == null) return;

        switch (prizeStatusEntity.getAwardType()) {
            case MTPrizeStatusEntity.PRIZE_RIDE_CARD:
            case MTPrizeStatusEntity.PRIZE_COUPON:
            case MTPrizeStatusEntity.PRIZE_CASH://现金红包
                // Captured as a final local so that the success callback can choose between the
                // cash and the coupon toast text.
                final int awardType = prizeStatusEntity.getAwardType();
                String awardGuid = prizeStatusEntity.getAwardRecordGuid();
                new MTPrizeCouponReceiveRequest()
                        .setAwardRecordGuid(awardGuid)
                        .buildCmd(context, new BaseStatusCommand<MTPrizeStatusEntity>(this, null) {

                            public void handleSuccess(MTPrizeStatusEntity data) {
                                // Only the subtitle and the use deadline are copied from the
                                // response; the status is set to received directly rather than
                                // read from data.
                                prizeStatusEntity.setSubTitle(data.getSubTitle());
                                prizeStatusEntity.setUsefulLifeEndDate(data.getUsefulLifeEndDate());
                                prizeStatusEntity.setReceiveStatus(MTPrizeStatusEntity.RECEIVE_STATUS_RECEIVED);
                                listener.onReceiveStatusChanged(prizeStatusEntity, itemPosition);

                                // Cash gets mt_msg_prize_cash_received_guide, while ride cards and
                                // coupons get the coupon guide; the toast is shown only if
                                // makeText returned one.
                                MidToast toast = MidToast.makeText(PrizeReceiveHandlerImpl.this.context, PrizeReceiveHandlerImpl.this.context.getString(MTPrizeStatusEntity.PRIZE_CASH == awardType ? R.string.mt_msg_prize_cash_received_guide : R.string.mt_msg_prize_coupon_received_guide), Toast.LENGTH_SHORT);
                                if (toast != null) {
                                    toast.show();
                                }
                            }

                            @Override
                            public void onApiSuccess(MTPrizeStatusEntity data) {
                                handleSuccess(data);
                            }
                        }).execute();
                break;
            // No request is sent and no status changes here: the entity stays as it was and the
            // listener is not called.
            case MTPrizeStatusEntity.PRIZE_IN_KIND:
                //领取实物
                String goodAwardGuid = prizeStatusEntity.getAwardRecordGuid();
                //打开收货地址编辑界面
                MTEditShippingAddressActivity.start(activity, goodAwardGuid);
                break;
            default:
                break;
        }

    }
}
