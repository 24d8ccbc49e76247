package com.cytavel.transactorlibrary;

import android.os.Bundle;

/**
 * A remote task answered at once with its result.
 */
public interface RemoteSyncTask {

    /**
     * Runs inside call; the returned Bundle is what call returns.
     */
    Bundle execute(Bundle args);
}
