/*
 * Loads the winners for a topic: it sends MTPrizeWinnerRequest for the guid and passes a
 * successful MTWinPrizeEntity to the view's showWinners.
 */
package com.cytavel.moments.business.prize.presenter;

import android.content.Context;

import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.moments.business.prize.model.api.MTPrizeWinnerRequest;
import com.cytavel.moments.business.prize.model.entity.MTWinPrizeEntity;
import com.cytavel.moments.command.BaseStatusCommand;

public class PrizeWinnerPresenter extends AbstractPresenter implements WinnerContract{

    WinnerView view;

    public PrizeWinnerPresenter(Context context, WinnerView view) {
        super(context, view);
        this.view = view;
    }

    @Override
    public void loadWinners(String guid) {
        new MTPrizeWinnerRequest()
                .setTopicGuid(guid)
                .buildCmd(context, new BaseStatusCommand<MTWinPrizeEntity>(this, null) {
                    @Override
                    public void onApiSuccess(MTWinPrizeEntity winPrize) {
                        view.showWinners(winPrize);
                    }
                })
                .execute();
    }

}
