package com.cytavel.moments.platform;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.ErrorMessageView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.business.view.MidToast;
import com.cytavel.moments.platform.statusbar.StatusBarManager;

import butterknife.Unbinder;

/**
 * Base of the module's screens: sets the content view, colours the status bar, then calls init.
 * Shows loading as a dialog and errors as a toast, and on destroy releases the presenter and the
 * view binding.
 */
public abstract class MTBaseActivity extends AppCompatActivity implements LoadingView, ErrorMessageView {

    protected StatusBarManager statusBarManager;
    private BasePresenter presenter;
    private Unbinder unbinder;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        initStatusBarColor();
        // init runs last, so subclasses can find their views and the status bar is already
        // coloured.
        init();
    }

    protected abstract int getContentView();

    protected void init() {
    }

    /**
     * The bar takes the colour given to StatusBarManager.init. Screens that colour it themselves
     * override this with an empty body.
     */
    protected void initStatusBarColor() {
        statusBarManager = StatusBarManager.get().onCreate(this);
    }

    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    @Override
    public void showLoading() {
        showLoading(null);
    }

    @Override
    public void showLoading(String msg) {
        // A dialog shown on a finishing activity can fail or leak its window, so none is shown.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            // Not cancelable, so only hideLoading closes it.
            loadingDialog.setCancelable(false);
        }
        // The dialog is reused and its message replaced on each call; null clears the old text.
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            MidToast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes away, so the dialog does not leak.
        hideLoading();
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
