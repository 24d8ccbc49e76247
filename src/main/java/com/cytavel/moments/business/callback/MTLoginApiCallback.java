/*
 * Abstract network callback that is also a CommonView callback. Subclasses implement both
 * interfaces' methods; the constructor only stores the Context.
 */
package com.cytavel.moments.business.callback;

import android.content.Context;

import com.cytavel.corebundle.net.command.base.NetCallback;
import com.cytavel.bundlelibrary.business.presenter.common.CommonView;

public abstract class MTLoginApiCallback<Result> implements NetCallback<Result>, CommonView.Callback {

    private Context context;

    public MTLoginApiCallback(Context context) {
        this.context = context;
    }
}
