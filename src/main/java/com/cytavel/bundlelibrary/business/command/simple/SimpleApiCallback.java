package com.cytavel.bundlelibrary.business.command.simple;

import com.cytavel.bundlelibrary.business.command.ApiCallback;
import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;

/**
 * Like EmptyApiCallback, with the success method named onSuccess().
 */
public abstract class SimpleApiCallback extends ApiCallback<Object> {

    public SimpleApiCallback(BasePresenter presenter) {
        super(presenter);
    }

    public abstract void onSuccess();

    @Override
    public void onApiSuccess(Object data) {
        onSuccess();
    }
}
