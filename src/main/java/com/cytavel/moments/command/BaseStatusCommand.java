/*
 * Extends ApiCallback so that a cancel or a failure also ends the loading state on the given
 * IResponseStatus; reporting success is left to subclasses.
 */
package com.cytavel.moments.command;

import com.cytavel.bundlelibrary.business.command.ApiCallback;
import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.moments.platform.loadmore.IResponseStatus;

/**
 * Adds load-state reporting to an ApiCallback; responseStatus may be null.
 */
public abstract class BaseStatusCommand<Data> extends ApiCallback<Data> {

    IResponseStatus responseStatus;

    public BaseStatusCommand(BasePresenter presenter, IResponseStatus responseStatus) {
        super(presenter);
        this.responseStatus = responseStatus;
    }

    @Override
    public void onCanceled() {
        super.onCanceled();
        if (null != responseStatus) {
            responseStatus.loadFinish(true);
        }
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        // errorCode -8 reaches the parent with an empty message instead of errorMsg.
        // loadFinish(false) follows, whereas onCanceled passes true.
        super.onFailed(errorCode, (-8 == errorCode) ? "" : errorMsg);
        if (null != responseStatus) {
            responseStatus.loadFinish(false);
        }
    }
}
