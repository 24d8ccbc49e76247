// Stand-in for the user bundle's FundsInfoManager (account data loading): the same answer as the
// AccountManager stand-in.
package com.cytavel.userbundle.account;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cytavel.userbundle.account.model.entity.FundsInfo;

public class FundsInfoManager {

    private static final FundsInfoManager INSTANCE = new FundsInfoManager();

    public static FundsInfoManager getInstance() {
        return INSTANCE;
    }

    public void loadFundsInfo(Context context, final FundsInfoCallback callback, FailureCallback failureCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFundsInfo(new FundsInfo());
            }
        });
    }

    public interface FundsInfoCallback {
        void onFundsInfo(FundsInfo fundsInfo);
    }

    public interface FailureCallback {
        void onFailure(int code, String message);
    }
}
