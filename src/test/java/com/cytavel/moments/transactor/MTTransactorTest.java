/*
 * Checks under Robolectric that a new MTTransactor returns null from call, given an "openTopic"
 * command with a topic id and an empty response callback, and from getRemoteInterface for
 * Runnable.
 */
package com.cytavel.moments.transactor;

import android.os.Bundle;
import android.taobao.atlas.remote.IRemoteTransactor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;

/**
 * Robolectric supplies working Android classes such as Bundle on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class MTTransactorTest {

    @Test
    public void answersNothingForAnyTaskOrInterface() {
        MTTransactor transactor = new MTTransactor();
        Bundle args = new Bundle();
        args.putString("topicId", "t1001");
        assertNull(transactor.call("openTopic", args, new IRemoteTransactor.IResponse() {
        }));
        assertNull(transactor.getRemoteInterface(Runnable.class, args));
    }
}
