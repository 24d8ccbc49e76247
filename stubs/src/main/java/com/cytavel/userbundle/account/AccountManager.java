// Stand-in for the user bundle's AccountManager (account data loading): loadFundsInfo answers on
// the main thread, like a network load, with the FundsInfo read from the settings (see FundsInfo).
package com.cytavel.userbundle.account;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cytavel.userbundle.account.model.entity.FundsInfo;

public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public void loadFundsInfo(Context context, final FundsInfoCallback callback, FailCallback failCallback) {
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

    public interface FailCallback {
        void onFailed(int code, String msg);
    }
}
