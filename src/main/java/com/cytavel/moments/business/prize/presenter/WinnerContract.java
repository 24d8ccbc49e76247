/*
 * Pairs a presenter call that loads winners by guid with a view callback that receives the
 * MTWinPrizeEntity result. The view also takes on the shared message and loading roles.
 */
package com.cytavel.moments.business.prize.presenter;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.business.presenter.common.MessageView;
import com.cytavel.moments.business.prize.model.entity.MTWinPrizeEntity;

public interface WinnerContract extends BasePresenter{

    void loadWinners(String guid);

    interface WinnerView extends MessageView, LoadingView{

        void showWinners(MTWinPrizeEntity win);
    }
}
