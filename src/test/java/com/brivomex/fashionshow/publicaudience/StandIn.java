package com.brivomex.fashionshow.publicaudience;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Shared by the tests: the backend stand-in on 127.0.0.1 (one per test JVM, reset to its seed on
 * every start, with the host settings pointed at it) and a bounded wait on the main looper.
 */
public final class StandIn {

    private static StandInServer sServer;

    public static synchronized StandInServer start() {
        try {
            if (sServer == null) {
                sServer = new StandInServer(new File("stubs/server/data"), new File("target/outbox.txt")).start(0);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("api.host", sServer.apiHost());
        System.setProperty("api.web.host", sServer.webHost());
        System.setProperty("uppc.consts.host", sServer.webHost().replace("http://", "").replace("/", ""));
        sServer.reset();
        return sServer;
    }

    /** Runs the main looper until the condition holds; false after 10 s without it. */
    public static boolean waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return true;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return false;
    }
}
