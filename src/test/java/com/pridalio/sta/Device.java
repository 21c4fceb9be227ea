/*
 * Lays the device files the tests run against and reads the device state. setup runs an external
 * script at most once per JVM; state reads files from a folder whose location comes from the
 * DEVICE_STATE environment variable, with a default path.
 */
package com.pridalio.sta;

import java.io.File;
import java.nio.file.Files;

/**
 * The phone stand-in (stubs/device) for the tests: lays its files once per test JVM and reads its state.
 */
public final class Device {

    public static final String STATE = System.getenv().getOrDefault("DEVICE_STATE", "/data/local/stand-in");
    private static boolean laid;

    private Device() {
    }

    /** Runs stubs/device/setup once, so every test JVM starts on a fresh phone. */
    public static synchronized void setup() throws Exception {
        // laid is set only after a zero exit, so a failed run throws and the next call runs the
        // script again; synchronized keeps two callers from running it at once.
        if (laid)
            return;
        // The relative path resolves against the JVM's working directory; inheritIO sends the
        // script's output to the test log.
        Process p = new ProcessBuilder("stubs/device/setup").inheritIO().start();
        if (p.waitFor() != 0)
            throw new IllegalStateException("stubs/device/setup failed");
        laid = true;
    }

    /** A file of the stand-in's state folder, e.g. "reboots", or "" when there is none. */
    public static String state(String name) throws Exception {
        File f = new File(STATE, name);
        // Decoded with the platform default charset.
        return f.exists() ? new String(Files.readAllBytes(f.toPath())) : "";
    }
}
