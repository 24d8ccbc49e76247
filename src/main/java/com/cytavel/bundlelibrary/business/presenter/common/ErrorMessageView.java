package com.cytavel.bundlelibrary.business.presenter.common;

public interface ErrorMessageView extends BaseView {

    void showError(String msg);
}
