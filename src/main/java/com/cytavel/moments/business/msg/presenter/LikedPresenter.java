/*
 * Loads the liked-message list with cursor paging. One MTMsgLikedRequest is kept across calls.
 * After each non-empty page it receives the boundary entity's guid and create time, and after
 * every page the response direction, so the next loadData continues from there. Pages go to the
 * view through onDataLoaded, and a refresh also posts MTEventMsgArrive on the default EventBus.
 */
package com.cytavel.moments.business.msg.presenter;

import android.content.Context;

import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.moments.business.msg.model.api.MTMsgLikedRequest;
import com.cytavel.moments.business.msg.model.entity.MTMsgLikedEntity;
import com.cytavel.moments.business.msg.model.entity.MTMsgLikedListEntity;
import com.cytavel.moments.command.BaseStatusCommand;
import com.cytavel.moments.platform.loadmore.IPage;
import com.cytavel.moments.util.event.MTEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class LikedPresenter extends AbstractPresenter implements LikedContract {

    LikedView view;
    MTMsgLikedRequest request;

    public LikedPresenter(Context context, LikedView view) {
        super(context, view);
        this.view = view;
    }

    @Override
    public void loadData(final IPage page, int start) {
        // A new request holds no cursor, so the first call and each refresh start over, while
        // load-more reuses the cursor left by the previous page.
        if (request == null || page.refreshing()) {
            request = new MTMsgLikedRequest();
        }
        request.buildCmd(context, new BaseStatusCommand<MTMsgLikedListEntity>(this, view) {
            @Override
            public void onApiSuccess(MTMsgLikedListEntity data) {
                LikedPresenter.this.hideLoading();

                List<MTMsgLikedEntity> entities = data.getPageData();

                if (page.refreshing()) {
                    EventBus.getDefault().post(new MTEvent.MTEventMsgArrive());
                }

                int count = (null == entities) ? 0 : entities.size();
                MTMsgLikedEntity lastEntity = null;
                if (count > 0) {
                    // For DIRECTION_UP the cursor is the first item, otherwise the last: entities
                    // [a, b, c] in the other direction make c's guid and create time the next
                    // cursor. An empty page leaves the cursor unchanged.
                    if (MTMsgLikedRequest.DIRECTION_UP == data.getDirection()) {
                        lastEntity = entities.get(0);
                    } else {
                        lastEntity = entities.get(count - 1);
                    }
                }
                if (lastEntity != null) {
                    request.setSinceGuid(lastEntity.getGuid());
                    request.setCreateTime(lastEntity.getCreateTime() + "");
                }
                request.setDirection(data.getDirection());
                // hasMore is count > 0, so paging stops after the first empty page.
                view.onDataLoaded(entities, page.refreshing(), count > 0);
            }

            @Override
            public void onFailed(int code, String msg) {
                // On code -8 during a refresh, the view still gets an empty final page and the
                // event is posted, and then the base class handles the failure.
                if (code == -8 && page.refreshing()) {
                    view.onDataLoaded(null, true, false);
                    EventBus.getDefault().post(new MTEvent.MTEventMsgArrive());
                }
                super.onFailed(code, msg);
            }
        }).execute();
    }
}
