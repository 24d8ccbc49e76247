package com.cytavel.transactorlibrary;

import android.os.Bundle;
import android.taobao.atlas.remote.IRemote;
import android.taobao.atlas.remote.IRemoteTransactor;

/**
 * Remote entry of a bundle: call(taskName, ...) runs the sync task the subclass names, else hands
 * the response to its async task; a task name with neither answers null.
 */
public abstract class BaseTransactor implements IRemote {

    public abstract RemoteSyncTask onSyncExecute(String taskName);

    public abstract RemoteAsyncTask onAsyncExecute(String taskName);

    @Override
    public Bundle call(String taskName, Bundle args, IRemoteTransactor.IResponse response) {
        // The sync task is asked for first, so a name that both methods answer runs only the sync
        // task.
        RemoteSyncTask syncTask = onSyncExecute(taskName);
        if (syncTask != null) {
            return syncTask.execute(args);
        }
        RemoteAsyncTask asyncTask = onAsyncExecute(taskName);
        if (asyncTask != null) {
            // Async tasks answer only through response; call itself returns null.
            asyncTask.execute(args, response);
        }
        return null;
    }

    @Override
    public <T> T getRemoteInterface(Class<T> interfaceClass, Bundle data) {
        // Always null, whatever interface is asked for.
        return null;
    }
}
