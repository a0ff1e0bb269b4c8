/*
 * Test helper that starts a separate JVM running a config server from its source file, waits until
 * its port accepts connections, and points the app at it through a system property. A test calls
 * serve to write the JSON the server reads from its data folder, before whatever fetches the
 * config. stop kills the process and clears the property. idleUntil is a separate static helper
 * for waiting on the main looper.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs stubs/ConfigServer.java on a free loopback port with a data folder of its own and points the
 * app at it through the config.url system property.
 */
final class ConfigServerProcess {
    static final String PACKAGE = "com.zenvovel.vigovideo.hdvideoplayer.mxplayerh";
    final Path dataDir;
    final int port;
    private final Process process;

    ConfigServerProcess() throws Exception {
        dataDir = Files.createTempDirectory("config-data");
        // Port 0 lets the OS pick a free port, and the probe is closed at once so the server can
        // bind to it.
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        String base = System.getProperty("project.basedir", ".");
        // Runs the source file directly with the current JVM's java launcher, passing the port and
        // the data folder; output and errors both go to a log file in that folder.
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                base + "/stubs/ConfigServer.java", String.valueOf(port), dataDir.toString())
                .redirectErrorStream(true).redirectOutput(new File(dataDir.toFile(), "log")).start();
        // Polls every 100 ms for up to 30 seconds; the first successful connect means the server
        // is listening.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (IOException notYet) {
                // After the deadline the last connection error is thrown, which fails the setup.
                if (System.currentTimeMillis() > end) throw notYet;
                Thread.sleep(100);
            }
        }
        System.setProperty("config.url", "http://127.0.0.1:" + port + "/api/config.php");
    }

    /** Serves the shipped config for this app, each "key": value pair given replacing the shipped one. */
    void serve(String... pairs) throws IOException {
        String base = System.getProperty("project.basedir", ".");
        String json = Files.readString(Path.of(base, "stubs/config-data", PACKAGE + ".json"));
        for (String pair : pairs) {
            // The key is everything before the first colon: for the pair "\"x\": 5" it is "\"x\"".
            String key = pair.substring(0, pair.indexOf(':'));
            // Replaces the first key with one space and its value, the value running to the next
            // comma or newline, so "\"x\": 3," becomes "\"x\": 5,". The spacing after the colon
            // must match the shipped file.
            json = json.replaceFirst(key + ": [^,\\n]*", pair);
        }
        // Written to the data folder the server was started with, under the package name.
        Files.writeString(dataDir.resolve(PACKAGE + ".json"), json, StandardCharsets.UTF_8);
    }

    void stop() {
        process.destroy();
        System.clearProperty("config.url");
    }

    /** Runs the main looper (and its clock) until the condition holds or the time runs out. */
    static boolean idleUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            // The deadline uses wall-clock time, not the looper's simulated clock.
            if (System.currentTimeMillis() > end) return false;
            // Advances the Robolectric main looper by 100 ms of simulated time each round, running
            // the tasks and delayed posts that fall due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The short real sleep gives work on other threads time to finish between checks.
            Thread.sleep(10);
        }
        return true;
    }
}
