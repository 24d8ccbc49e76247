package com.cytavel.bundlelibrary.business.presenter.common;

/**
 * Root of the view interfaces a presenter talks to.
 */
public interface BaseView {
}
