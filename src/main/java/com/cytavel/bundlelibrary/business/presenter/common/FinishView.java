package com.cytavel.bundlelibrary.business.presenter.common;

public interface FinishView extends BaseView {

    void finish();
}
