/*
 * Pairs a presenter call that loads a prize record's detail by its award record guid with a view
 * callback that receives the result. The view also takes on the shared message and loading roles.
 */
package com.cytavel.moments.business.prize.presenter;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.business.presenter.common.MessageView;
import com.cytavel.moments.business.prize.model.entity.MTPrizeDetailEntity;

public interface PrizeDetailContract extends BasePresenter {

    void loadPrizeDetail(String awardRecordGuid);

    interface DetailView extends MessageView, LoadingView {

        void showPrizeDetail(MTPrizeDetailEntity detail);
    }
}
