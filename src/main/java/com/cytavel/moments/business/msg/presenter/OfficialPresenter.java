/*
 * Loads official notices page by page. Each loadData builds a new MTMsgOfficialRequest with the
 * IPage index as a string, so the presenter keeps no paging state. On success the page goes to the
 * view with hasMore taken from ValueUtil.isNotEmpty, and a refresh also posts MTEventMsgArrive. A
 * refresh that fails with code -8 gets an empty final page before the base failure handling runs.
 */
package com.cytavel.moments.business.msg.presenter;

import android.content.Context;

import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.moments.business.msg.model.api.MTMsgOfficialRequest;
import com.cytavel.moments.business.msg.model.entity.MTMsgOfficialEntity;
import com.cytavel.moments.business.msg.model.entity.MTMsgOfficialListEntity;
import com.cytavel.moments.command.BaseStatusCommand;
import com.cytavel.moments.platform.loadmore.IPage;
import com.cytavel.moments.util.ValueUtil;
import com.cytavel.moments.util.event.MTEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class OfficialPresenter extends AbstractPresenter implements OfficialContract {

    OfficialView view;

    public OfficialPresenter(Context context, OfficialView view) {
        super(context, view);
        this.view = view;
    }

    @Override
    public void loadData(final IPage page) {
        // The index is appended to an empty string, so page 2 is sent as "2".
        new MTMsgOfficialRequest()
                .setPageIndex(page.getPageIndex() + "")
                .buildCmd(context, new BaseStatusCommand<MTMsgOfficialListEntity>(this, view) {
                    @Override
                    public void onApiSuccess(MTMsgOfficialListEntity data) {
                        List<MTMsgOfficialEntity> entities = data.getPageData();
                        if (page.refreshing()) {
                            EventBus.getDefault().post(new MTEvent.MTEventMsgArrive());
                        }
                        view.onDataLoaded(entities, page.refreshing(), ValueUtil.isNotEmpty(entities));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // The event is posted before the empty page is delivered, and
                        // super.onFailed still runs afterwards.
                        if (code == -8 && page.refreshing()) {
                            EventBus.getDefault().post(new MTEvent.MTEventMsgArrive());
                            view.onDataLoaded(null, true, false);
                        }
                        super.onFailed(code, msg);
                    }
                }).execute();
    }
}
