/*
 * Contract for claiming a prize: receivePrize takes the launching Activity, the prize entity and
 * its list position. The listener, which also shows loading and errors, hears back through
 * onReceiveStatusChanged with that same position.
 */
package com.cytavel.moments.business.msg.presenter;

import android.app.Activity;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.ErrorMessageView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.moments.business.prize.model.entity.MTPrizeStatusEntity;

public interface PrizeReceiveContract extends BasePresenter {
    interface PrizeReceiveListener extends LoadingView, ErrorMessageView {
        /**
         * Receives the same entity that was passed to receivePrize, already updated in place.
         */
        void onReceiveStatusChanged(MTPrizeStatusEntity prizeStatusEntity, int itemPosition);
    }

    void receivePrize(Activity activity, MTPrizeStatusEntity prizeStatusEntity, int itemPosition);
}
