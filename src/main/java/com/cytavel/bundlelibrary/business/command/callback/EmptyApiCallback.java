package com.cytavel.bundlelibrary.business.command.callback;

import com.cytavel.bundlelibrary.business.command.ApiCallback;
import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;

/**
 * For calls whose answer carries no data the caller reads.
 */
public abstract class EmptyApiCallback extends ApiCallback<Object> {

    public EmptyApiCallback(BasePresenter presenter) {
        super(presenter);
    }

    public abstract void onApiSuccess();

    @Override
    public void onApiSuccess(Object data) {
        onApiSuccess();
    }
}
