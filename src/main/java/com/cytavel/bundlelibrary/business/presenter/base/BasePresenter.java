package com.cytavel.bundlelibrary.business.presenter.base;

/**
 * Presenter side of every contract; the command callbacks report back through it.
 */
public interface BasePresenter {

    void onDestroy();

    boolean isDestroy();

    void hideLoading();

    void onFailed(int code, String msg);
}
