package com.cytavel.moments.business.main.presenter;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.BaseView;

/**
 * Contract between the main screen and its presenter.
 */
public interface MainContract extends BasePresenter {

    /**
     * tabId is the tab tag: "0", "1" or "2".
     */
    void setCurrentTab(String tabId);

    void loadPrizeInfo();

    /**
     * Reloads the unread message counts.
     */
    void loadMessageInfo();

    interface MainTabView extends BaseView {
        /**
         * The unread badge of the message tab; empty hides it.
         */
        void setBadgeText(String message);
    }
}
