package com.lansavo.btskpop.pianotiles;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import script.ScriptServer;

/** Launches the app against the backend replacement, over a copy of stubs/data that a test may change. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    static File data;
    static ScriptServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        data = Files.createTempDirectory("data").toFile();
        server = new ScriptServer(0, data);
        System.setProperty("script.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void copyData() throws IOException {
        for (File file : new File("stubs/data").listFiles()) {
            Files.copy(file.toPath(), new File(data, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void write(String name, String text) throws IOException {
        Files.writeString(new File(data, name).toPath(), text);
    }

    static ActivityController<ActionFirst> launch() {
        return Robolectric.buildActivity(ActionFirst.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
    }

    /** Runs the main looper until the condition holds, as the answers of the server arrive. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }
}
