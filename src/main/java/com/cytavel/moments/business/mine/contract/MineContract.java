/*
 * Declares how the profile presenter and its screen work together. The nested View adds feed,
 * removal and user-info callbacks on top of the base view and response-status interfaces.
 */
package com.cytavel.moments.business.mine.contract;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.BaseView;
import com.cytavel.moments.business.challenge.model.entity.MTFeedEntity;
import com.cytavel.moments.business.challenge.model.entity.MTUserEntity;
import com.cytavel.moments.platform.loadmore.IResponseStatus;

import java.util.List;

/**
 * MinePresenter implements this interface. View is what the fragment must provide.
 */
public interface MineContract extends BasePresenter {

    interface View extends BaseView, IResponseStatus {

        /**
         * The fragment forwards refresh and hasMore to its load-more helper.
         */
        void showFeeds(List<MTFeedEntity> list, boolean refresh, boolean hasMore);

        void removeFeed(int index);

        void showUserInfo(MTUserEntity entity);
    }
}
