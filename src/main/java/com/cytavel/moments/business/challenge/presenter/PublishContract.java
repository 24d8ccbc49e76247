/*
 * Contract for the publish screen, whose view can finish, show errors and show a loading message,
 * and is told through onPublished once a post succeeds.
 */
package com.cytavel.moments.business.challenge.presenter;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.ErrorMessageView;
import com.cytavel.bundlelibrary.business.presenter.common.FinishView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingMsgView;

public interface PublishContract extends BasePresenter {
    public static interface PublishView extends FinishView,
            ErrorMessageView, LoadingMsgView {
        void onPublished();
    }
}
