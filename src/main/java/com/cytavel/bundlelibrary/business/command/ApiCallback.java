package com.cytavel.bundlelibrary.business.command;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.corebundle.net.command.base.NetCallback;

/**
 * Network callback bound to a presenter: answers are dropped once the presenter is destroyed, and
 * failures and cancels go to the presenter, which hides the loading and shows the error.
 */
public abstract class ApiCallback<T> implements NetCallback<T> {

    protected BasePresenter presenter;

    public ApiCallback(BasePresenter presenter) {
        this.presenter = presenter;
    }

    public abstract void onApiSuccess(T data);

    @Override
    public void onSuccess(T data) {
        if (!presenter.isDestroy()) {
            onApiSuccess(data);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        if (!presenter.isDestroy()) {
            presenter.onFailed(code, msg);
        }
    }

    @Override
    public void onCanceled() {
        presenter.hideLoading();
    }
}
