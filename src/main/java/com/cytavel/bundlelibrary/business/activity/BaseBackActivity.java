package com.cytavel.bundlelibrary.business.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.ErrorMessageView;
import com.cytavel.bundlelibrary.business.presenter.common.FinishView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.business.view.MidToast;
import com.cytavel.bundlelibrary.business.view.TopBar;
import com.cytavel.moments.R;

/**
 * Screen with a TopBar: the layout's R.id.top_bar, or one added above the layout. Its left action
 * finishes, its right action calls submit(). It shows loading, errors and toasts for its
 * presenter and destroys the presenter with the screen.
 */
public abstract class BaseBackActivity extends AppCompatActivity
        implements LoadingView, ErrorMessageView, FinishView {

    protected TopBar topBar;
    private BasePresenter presenter;
    private ProgressDialog loadingDialog;

    @LayoutRes
    protected abstract int getContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = getLayoutInflater().inflate(getContentView(), null, false);
        topBar = (TopBar) content.findViewById(R.id.top_bar);
        if (topBar == null) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            topBar = new TopBar(this);
            root.addView(topBar, LinearLayout.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.top_bar_h));
            root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            content = root;
        }
        setContentView(content);
        topBar.setOnLeftClickListener(new TopBar.OnLeftActionClickListener() {
            @Override
            public void onAction() {
                finish();
            }
        });
        topBar.setOnRightActionClickListener(new TopBar.OnRightActionClickListener() {
            @Override
            public void onAction() {
                submit();
            }
        });
        init();
    }

    protected void init() {
    }

    /**
     * The TopBar's right action.
     */
    protected void submit() {
    }

    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(@IdRes int id) {
        return (T) findViewById(id);
    }

    public void toast(String msg) {
        MidToast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        showLoading(null);
    }

    @Override
    public void showLoading(String msg) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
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
            toast(msg);
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
