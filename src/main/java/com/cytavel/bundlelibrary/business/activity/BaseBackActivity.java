package com.cytavel.bundlelibrary.business.activity;

import android.support.annotation.IdRes;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cytavel.bundlelibrary.business.presenter.common.FinishView;
import com.cytavel.bundlelibrary.business.view.MidToast;
import com.cytavel.bundlelibrary.business.view.TopBar;
import com.cytavel.moments.R;
import com.cytavel.moments.platform.MTBaseActivity;

/**
 * Screen with a TopBar: the layout's R.id.top_bar, or one added above the layout. Its left action
 * finishes, its right action calls submit(). Loading, errors and the presenter are MTBaseActivity's;
 * the status bar keeps its colour.
 */
public abstract class BaseBackActivity extends MTBaseActivity implements FinishView {

    protected TopBar topBar;

    @Override
    public void setContentView(int layoutResID) {
        View content = getLayoutInflater().inflate(layoutResID, null, false);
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
        topBar.setOnRightActionClickListener(new TopBar.OnRightActionClickListener() {
            @Override
            public void onAction() {
                submit();
            }
        });
    }

    @Override
    protected void initStatusBarColor() {
    }

    /**
     * The TopBar's right action.
     */
    protected void submit() {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(@IdRes int id) {
        return (T) findViewById(id);
    }

    public void toast(String msg) {
        MidToast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
