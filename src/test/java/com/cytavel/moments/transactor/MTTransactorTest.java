package com.cytavel.moments.transactor;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MTTransactorTest {

    @Test
    public void answersNothingForAnyTaskOrInterface() {
        MTTransactor transactor = new MTTransactor();
        AtomicBoolean answered = new AtomicBoolean();
        Bundle args = new Bundle();
        args.putString("topicId", "t1001");
        assertNull(transactor.call("openTopic", args, bundle -> answered.set(true)));
        assertFalse(answered.get());
        assertNull(transactor.getRemoteInterface(Runnable.class, args));
    }
}
