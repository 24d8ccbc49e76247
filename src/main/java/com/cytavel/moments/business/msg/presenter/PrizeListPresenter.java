/*
 * Loads prize messages page by page. Each loadData builds a new MTMsgPrizeRequest with the IPage
 * index, so the presenter keeps no paging state. On success it hides loading and passes the page
 * to the view, with hasMore from ValueUtil.isNotEmpty, and a refresh also posts MTEventMsgArrive.
 * A refresh that fails with code -8 gets an empty final page before the base failure handling.
 */
package com.cytavel.moments.business.msg.presenter;

import android.content.Context;

import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.moments.business.msg.model.api.MTMsgPrizeRequest;
import com.cytavel.moments.business.msg.model.entity.MTMsgPrizeEntity;
import com.cytavel.moments.business.msg.model.entity.MTMsgPrizeListEntity;
import com.cytavel.moments.command.BaseStatusCommand;
import com.cytavel.moments.platform.loadmore.IPage;
import com.cytavel.moments.util.ValueUtil;
import com.cytavel.moments.util.event.MTEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class PrizeListPresenter extends AbstractPresenter implements PrizeListContract {

    PrizeListView view;

    public PrizeListPresenter(Context context, PrizeListView view) {
        super(context, view);
        this.view = view;
    }

    @Override
    public void loadData(final IPage page) {
        new MTMsgPrizeRequest()
                .setPageIndex(page.getPageIndex())
                .buildCmd(context, new BaseStatusCommand<MTMsgPrizeListEntity>(this, view) {
                    @Override
                    public void onApiSuccess(MTMsgPrizeListEntity data) {
                        // Loading is hidden before the page is passed on, so it ends before
                        // onDataLoaded runs.
                        PrizeListPresenter.this.hideLoading();
                        ArrayList<MTMsgPrizeEntity> entities = data.getPageData();
                        if (page.refreshing()) {
                            EventBus.getDefault().post(new MTEvent.MTEventMsgArrive());
                        }
                        view.onDataLoaded(entities, page.refreshing(), ValueUtil.isNotEmpty(entities));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (code == -8 && page.refreshing()) {
                            // page.refreshing() is true inside this branch, so the view gets
                            // refreshing true, no data and no more pages.
                            view.onDataLoaded(null, page.refreshing(), false);
                            EventBus.getDefault().post(new MTEvent.MTEventMsgArrive());
                        }
                        super.onFailed(code, msg);
                    }
                }).execute();
    }
}
