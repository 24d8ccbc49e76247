/*
 * Base for fragments that show a paged list. initView finds the content view and has
 * LoadMoreManager wire pull and load-more, with this fragment as the list command and response
 * status. Loading is shown by the host activity only when it is an MTBaseActivity, errors appear
 * as toasts, and the presenter given to setPresenter is destroyed when the view goes.
 */
package com.cytavel.moments.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.cytavel.bundlelibrary.business.fragments.BaseFragment;
import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.ErrorMessageView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.business.view.MidToast;
import com.cytavel.moments.R;
import com.cytavel.moments.platform.loadmore.IRefreshLoadMoreDirector;
import com.cytavel.moments.platform.loadmore.IRequestListCommand;
import com.cytavel.moments.platform.loadmore.IResponseStatus;
import com.cytavel.moments.platform.loadmore.LoadMoreManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * A paged list screen. Its layout holds the refresh layout (ptrRefreshLayout) around the content
 * view (recycler); pull and load-more reach requestList through mPtr, and the answers go back
 * through mPtr.onResponse or loadFinish.
 */
public abstract class BaseLoadMoreFragment<T extends View> extends BaseFragment
        implements IRequestListCommand, IResponseStatus, LoadingView, ErrorMessageView {

    /**
     * Set in onAttach and never cleared; it stays null if the fragment was never attached.
     */
    protected Activity mActivity;
    protected T mContentView;
    protected RefreshLayout mRefreshLayout;
    protected IRefreshLoadMoreDirector mPtr;
    private BasePresenter presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView(View view, Bundle savedInstanceState) {
        // The cast to T is not checked here; a wrong T surfaces where mContentView is used as a T.
        mContentView = (T) view.findViewById(R.id.recycler);
        // The manager receives this fragment and returns the director that refresh and load-more
        // go through.
        mPtr = LoadMoreManager.initLoadMore(view, this);
        // The refresh layout comes from the director's factory, so it exists only after initView
        // has run.
        mRefreshLayout = mPtr.getLoadMoreLayoutFactory().getRefreshLayout();
    }

    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadFinish(boolean hasMore) {
        // Before initView has built mPtr, the finish signal is dropped.
        if (mPtr != null) {
            mPtr.loadFinish(hasMore);
        }
    }

    /**
     * Loading shows in the hosting screen.
     */
    @Override
    public void showLoading() {
        showLoading(null);
    }

    @Override
    public void showLoading(String msg) {
        // Any other host shows no loading at all.
        if (mActivity instanceof MTBaseActivity) {
            ((MTBaseActivity) mActivity).showLoading(msg);
        }
    }

    @Override
    public void hideLoading() {
        if (mActivity instanceof MTBaseActivity) {
            ((MTBaseActivity) mActivity).hideLoading();
        }
    }

    @Override
    public void showError(String msg) {
        // Null or empty messages, or a fragment that was never attached, show nothing.
        if (mActivity != null && msg != null && msg.length() > 0) {
            MidToast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The presenter belongs to the view: initView makes a new one each time the view is built.
     */
    @Override
    public void onDestroyView() {
        // Released before super so the presenter is gone before the view is torn down.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroyView();
    }
}
