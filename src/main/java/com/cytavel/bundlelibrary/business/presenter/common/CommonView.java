package com.cytavel.bundlelibrary.business.presenter.common;

public interface CommonView extends BaseView {

    interface Callback {
    }
}
