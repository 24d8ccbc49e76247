package com.cytavel.moments.business.callback;

import android.content.Context;

import com.cytavel.bundlelibrary.business.command.ApiCallback;
import com.cytavel.bundlelibrary.business.presenter.common.CommonView;

/**
 * Base for callbacks of requests that go through login handling; it only keeps the context it is
 * given.
 */
public abstract class MTLoginApiCallback<Result> implements ApiCallback<Result>, CommonView.Callback {

    private Context context;

    public MTLoginApiCallback(Context context) {
        this.context = context;
    }
}
