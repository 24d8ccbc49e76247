package com.cytavel.moments.transactor;

import android.os.Bundle;
import android.taobao.atlas.remote.IRemote;

import com.cytavel.transactorlibrary.BaseTransactor;
import com.cytavel.transactorlibrary.c;
import com.cytavel.transactorlibrary.d;

public class MTTransactor extends BaseTransactor implements IRemote {
    @Override
    public d onSyncExecute(String taskName) {

        return null;
    }

    @Override
    public c onAsyncExecute(String taskName) {

        return null;
    }

    @Override
    public <T> T getRemoteInterface(Class<T> interfaceClass, Bundle data) {
        return super.getRemoteInterface(interfaceClass,data);

    }
}
