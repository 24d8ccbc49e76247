package com.cytavel.bundlelibrary.business.presenter.common;

public interface ToastView extends BaseView {
}
