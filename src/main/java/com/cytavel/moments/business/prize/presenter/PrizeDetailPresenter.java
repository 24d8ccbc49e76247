/*
 * Loads one prize record's detail: it sends MTPrizeDetailRequest for the given guid through a
 * BaseStatusCommand tied to this presenter. A successful result goes to the view's
 * showPrizeDetail.
 */
package com.cytavel.moments.business.prize.presenter;

import android.content.Context;

import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.moments.business.prize.model.api.MTPrizeDetailRequest;
import com.cytavel.moments.business.prize.model.entity.MTPrizeDetailEntity;
import com.cytavel.moments.command.BaseStatusCommand;

public class PrizeDetailPresenter extends AbstractPresenter implements PrizeDetailContract {

    /**
     * Kept here with the contract's view type so the success callback can call showPrizeDetail.
     */
    PrizeDetailContract.DetailView view;

    public PrizeDetailPresenter(Context context, PrizeDetailContract.DetailView view) {
        super(context, view);
        this.view = view;
    }

    @Override
    public void loadPrizeDetail(String awardRecordGuid) {
        new MTPrizeDetailRequest()
                .setAwardRecordGuid(awardRecordGuid)
                .buildCmd(context, new BaseStatusCommand<MTPrizeDetailEntity>(this, null) {
                    @Override
                    public void onApiSuccess(MTPrizeDetailEntity detail) {
                        view.showPrizeDetail(detail);
                    }
                })
                .execute();
    }
}
