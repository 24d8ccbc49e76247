package com.cytavel.bundlelibrary.business.presenter.common;

public interface EmptyView extends BaseView {
}
