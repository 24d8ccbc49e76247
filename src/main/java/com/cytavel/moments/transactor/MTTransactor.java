/*
 * Registers a remote endpoint with the transactor library whose sync and async task lookups return
 * null for any task name, so no named task runs here, while remote interface requests pass
 * straight to the base class.
 */
package com.cytavel.moments.transactor;

import android.os.Bundle;
import android.taobao.atlas.remote.IRemote;

import com.cytavel.transactorlibrary.BaseTransactor;
import com.cytavel.transactorlibrary.RemoteAsyncTask;
import com.cytavel.transactorlibrary.RemoteSyncTask;

public class MTTransactor extends BaseTransactor implements IRemote {
    @Override
    public RemoteSyncTask onSyncExecute(String taskName) {

        return null;
    }

    @Override
    public RemoteAsyncTask onAsyncExecute(String taskName) {

        return null;
    }

    @Override
    public <T> T getRemoteInterface(Class<T> interfaceClass, Bundle data) {
        return super.getRemoteInterface(interfaceClass,data);

    }
}
