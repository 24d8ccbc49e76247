package com.cytavel.bundlelibrary.business.presenter.impl;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.BaseView;
import com.cytavel.bundlelibrary.business.presenter.common.ErrorMessageView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingMsgView;

/**
 * Base of the presenters: keeps the context and the view, hides loading and shows the error of a
 * failed call, and stops answering the view once destroyed.
 */
public abstract class AbstractPresenter implements BasePresenter {

    protected Context context;
    private BaseView baseView;
    private boolean destroyed;

    public AbstractPresenter(Context context, BaseView view) {
        this.context = context;
        this.baseView = view;
    }

    public Context getContext() {
        return context;
    }

    public Context getActivityContext() {
        return context;
    }

    public String getString(@StringRes int resId) {
        return context.getString(resId);
    }

    @Override
    public boolean isDestroy() {
        return destroyed;
    }

    @Override
    public void hideLoading() {
        if (!destroyed && baseView instanceof LoadingMsgView) {
            ((LoadingMsgView) baseView).hideLoading();
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        hideLoading();
        if (!destroyed && baseView instanceof ErrorMessageView && !TextUtils.isEmpty(msg)) {
            ((ErrorMessageView) baseView).showError(msg);
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;
    }
}
