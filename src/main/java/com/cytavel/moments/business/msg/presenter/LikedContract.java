/*
 * Contract between the liked-list presenter and its view: the view shows loading and errors,
 * reports response status and receives each page through onDataLoaded.
 */
package com.cytavel.moments.business.msg.presenter;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.ErrorMessageView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.moments.business.msg.model.entity.MTMsgLikedEntity;
import com.cytavel.moments.platform.loadmore.IPage;
import com.cytavel.moments.platform.loadmore.IResponseStatus;

import java.util.List;

public interface LikedContract extends BasePresenter {
    interface LikedView extends LoadingView, ErrorMessageView, IResponseStatus {
        /**
         * data may be null: LikedPresenter sends null with refreshing true and hasMore false when
         * a refresh fails with code -8.
         */
        void onDataLoaded(List<MTMsgLikedEntity> data, boolean refreshing, boolean hasMore);
    }

    /**
     * start is not read by LikedPresenter; paging state lives in the presenter's reused
     * request.
     */
    void loadData(IPage page, int start);
}
