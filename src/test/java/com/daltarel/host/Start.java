/*
 * Entry point for the start command: it passes an optional script path to StartSession through the
 * start.script system property, brings up StubServer, runs StartSession as a JUnit class, prints
 * each failure's message and trace, stops the server and exits with 0 on success or 1 otherwise.
 */
package com.daltarel.host;

import com.daltarel.stubserver.StubServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command (README): starts the backend stand-in, then runs the app under Robolectric
 * ({@link StartSession}) with a person's actions from the script file given as the first argument,
 * or from standard input.
 */
public class Start {
    public static void main(String[] args) throws Exception {
        if (args.length > 0) {
            // A system property is how the path reaches StartSession, because JUnit builds that
            // class itself.
            System.setProperty("start.script", args[0]);
        }
        StubServer.start();
        Result result = new JUnitCore().run(StartSession.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("The run stopped: " + failure.getMessage());
            System.out.println(failure.getTrace());
        }
        StubServer.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
