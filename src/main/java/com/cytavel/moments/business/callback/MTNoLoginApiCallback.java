/*
 * Abstract NetCallback base whose constructor keeps a Context; the callback methods are left to
 * subclasses.
 */
package com.cytavel.moments.business.callback;

import android.content.Context;

import com.cytavel.corebundle.net.command.base.NetCallback;

/**
 * 请求不需要登录处理的callback
 */
public abstract class MTNoLoginApiCallback<Result> implements NetCallback<Result> {

    private Context context;

    public MTNoLoginApiCallback(Context context) {
        this.context = context;
    }
}
