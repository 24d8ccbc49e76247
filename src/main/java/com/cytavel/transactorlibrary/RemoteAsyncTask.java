package com.cytavel.transactorlibrary;

import android.os.Bundle;
import android.taobao.atlas.remote.IRemoteTransactor;

/**
 * A remote task that answers later through the response.
 */
public interface RemoteAsyncTask {

    /**
     * call returns null after this returns; any answer goes through response.
     */
    void execute(Bundle args, IRemoteTransactor.IResponse response);
}
