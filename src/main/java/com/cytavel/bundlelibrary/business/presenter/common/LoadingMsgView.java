package com.cytavel.bundlelibrary.business.presenter.common;

public interface LoadingMsgView extends BaseView {

    void showLoading(String msg);

    void hideLoading();
}
