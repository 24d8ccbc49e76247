/*
 * Contract between the prize-list presenter and its view: loadData takes an IPage, and the view,
 * which also shows loading, errors and response status, receives pages through onDataLoaded.
 */
package com.cytavel.moments.business.msg.presenter;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.ErrorMessageView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.moments.business.msg.model.entity.MTMsgPrizeEntity;
import com.cytavel.moments.platform.loadmore.IPage;
import com.cytavel.moments.platform.loadmore.IResponseStatus;

import java.util.List;

public interface PrizeListContract extends BasePresenter {

    interface PrizeListView extends LoadingView, ErrorMessageView, IResponseStatus {
        /**
         * data may be null: PrizeListPresenter sends null with hasMore false when a refresh fails
         * with code -8.
         */
        void onDataLoaded(List<MTMsgPrizeEntity> data, boolean refreshing, boolean hasMore);
    }

    void loadData(IPage page);
}
