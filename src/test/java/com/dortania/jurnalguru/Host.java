package com.dortania.jurnalguru;

import backend.Backend;

/**
 * Sets up the host for the tests and the start, before any app class loads: the JVM reports
 * itself as "Dalvik", as a device does, so Retrofit delivers callbacks on the main looper; the
 * backend stand-in runs on a free port of 127.0.0.1 and jurnalguru.api points the app at it.
 */
public final class Host {
    public static Backend backend;

    public static synchronized void start() {
        if (backend == null) {
            System.setProperty("java.vm.name", "Dalvik");
            try {
                backend = new Backend();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("jurnalguru.api", "http://127.0.0.1:" + backend.port() + "/api/");
        }
    }
}
