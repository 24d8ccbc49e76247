package com.cytavel.bundlelibrary.business.presenter.common;

public interface LoadingView extends LoadingMsgView {

    void showLoading();
}
