package com.cytavel.bundlelibrary.business.presenter.common;

public interface MessageView extends BaseView {
}
