package com.cytavel.moments.business.main.presenter;

import android.content.Context;

import com.cytavel.bundlelibrary.business.command.ApiCallback;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.moments.business.main.model.api.MTMsgCountRequest;
import com.cytavel.moments.business.main.model.entity.MTMsgCountEntity;

import org.greenrobot.eventbus.EventBus;

public class MainPresenter extends AbstractPresenter implements MainContract {

    private MainTabView view;

    public MainPresenter(Context context, MainTabView view) {
        super(context, view);
        this.view = view;
    }

    @Override
    public void setCurrentTab(String tabId) {
    }

    /**
     * Loads at start the unread counts, prize wins among them, so the badge shows at once.
     */
    @Override
    public void loadPrizeInfo() {
        loadMessageInfo();
    }

    /**
     * The counts go sticky to the message tab, which may not exist yet; the badge shows their
     * total.
     */
    @Override
    public void loadMessageInfo() {
        new MTMsgCountRequest().buildCmd(context, new ApiCallback<MTMsgCountEntity>(this) {
            @Override
            public void onApiSuccess(MTMsgCountEntity entity) {
                EventBus.getDefault().postSticky(entity);
                int total = entity.getPreferenceInfoCount() + entity.getAwardRecordCount() + entity.getGovNoticeCount();
                view.setBadgeText(total > 0 ? String.valueOf(total) : "");
            }
        }).execute();
    }
}
