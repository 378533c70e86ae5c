package com.zenvavex.daixiaoer;

import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import lender.server.LenderServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Points the app at the lender stand-in (started once) and runs the main looper until the
 * server's answers are in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static LenderServer server;

    @Before
    public void pointAtStandIn() throws IOException {
        if (server == null)
            server = new LenderServer(0);
        System.setProperty("daixiaoer.server", server.url());
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The activity the app started last, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
