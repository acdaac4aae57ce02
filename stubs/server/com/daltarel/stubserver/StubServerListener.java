/*
 * Starts the backend stand-in once per test JVM, before the first test, and stops it after the
 * last. Registered with surefire (pom.xml), so it is loaded by surefire's class loader and not by
 * Robolectric's per-SDK sandbox loaders: there is one server however many sandboxes run.
 */
package com.daltarel.stubserver;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

public class StubServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        StubServer.start();
    }

    @Override
    public void testRunFinished(Result result) {
        StubServer.stop();
    }
}
