/*
 * Base for the Robolectric app tests. For each class it starts a ScriptServer on a temporary
 * directory and publishes its URL in the "script.url" system property. Before each test it clears
 * the captured output and recopies stubs/data into that directory. System.out is wrapped once so
 * every printed byte is echoed and also appended to requests. Static helpers launch the activity,
 * poll the main looper until a condition holds, count logged interstitials, render PianoView
 * frames into bitmaps and tap tiles found by pixel colour.
 */
package com.lansavo.btskpop.pianotiles;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansavo.btskpop.pianotiles.support.PianoView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import script.ScriptServer;

/**
 * Launches the app against the backend replacement, which serves a copy of stubs/data that a test
 * may change; what the server prints is kept in {@link #requests}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppCase {
    /**
     * This is the exact pixel value tap treats as a black tile. Any other value, such as a blended
     * edge pixel, is skipped.
     */
    static final int BLACK = 0xE82B2B2B;
    /**
     * StringBuffer is synchronized, so appends from whichever thread prints do not race with reads
     * from the test.
     */
    static final StringBuffer requests = new StringBuffer();
    static File data;
    static ScriptServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        PrintStream out = System.out;
        // The Tee check keeps a second test class from wrapping the stream again and appending
        // each byte twice. Each byte becomes one char, so multi-byte characters turn into several
        // chars.
        if (!(System.out instanceof Tee)) System.setOut(new Tee(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                requests.append((char) b);
            }
        }));
        data = Files.createTempDirectory("data").toFile();
        server = new ScriptServer(0, data);
        // The URL is published before any activity launches, so the app reads the address of this
        // class's server.
        System.setProperty("script.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void copyData() throws IOException {
        // Clearing per test keeps checks such as "GET /promo.png" from matching an earlier test's
        // output.
        requests.setLength(0);
        // Copying replaces existing files, which undoes any write and restores any deleted file. A
        // file that is not in stubs/data but was created by a test stays in the directory for
        // later tests.
        for (File file : new File("stubs/data").listFiles()) {
            Files.copy(file.toPath(), new File(data, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private static final class Tee extends PrintStream {
        Tee(OutputStream out) {
            // Autoflush is on, so printed lines reach both the console and requests without
            // waiting for a buffer.
            super(out, true);
        }
    }

    static void write(String name, String text) throws IOException {
        // Overwrites the named file in the served directory. Call it before launch so the
        // activity's first request sees the new content.
        Files.writeString(new File(data, name).toPath(), text);
    }

    static ActivityController<ActionFirst> launch() {
        // setup drives the activity through create, start, resume and visible, so its views exist
        // when this returns.
        return Robolectric.buildActivity(ActionFirst.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
    }

    /** Launches, accepts the consent and waits for the song pages. */
    static ActionFirst home() throws InterruptedException {
        ActionFirst activity = launch().get();
        // Waits for the consent popup, since accept exists only once the config answer has been
        // handled.
        until(() -> activity.findViewById(R.id.accept) != null);
        activity.findViewById(R.id.accept).performClick();
        until(() -> ((ViewGroup) activity.findViewById(R.id.pager)).getChildCount() > 0);
        return activity;
    }

    /** Starts the current song and waits for the game. */
    static PianoView play(ActionFirst activity) throws InterruptedException {
        activity.findViewById(R.id.start).performClick();
        until(() -> activity.findViewById(R.id.piano) != null);
        return activity.findViewById(R.id.piano);
    }

    /** Runs the main looper until the condition holds, as the answers of the server arrive. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 500 rounds of idling plus a 10 ms sleep, roughly five seconds. The sleep
        // gives other threads time to post results to the looper.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more, so one met on the last round still passes.
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** How many interstitials the AdMob stand-in has shown. */
    static int interstitialsShown() {
        // Counts log lines tagged "Ads" whose message is exactly "admobInter show", gathered so
        // far in the current test.
        return (int) ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.msg.equals("admobInter show")).count();
    }

    static void idle(long millis) {
        // idleFor advances the looper's clock, so posts delayed up to millis run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static Bitmap frame(PianoView piano) {
        Bitmap bitmap = Bitmap.createBitmap(piano.getWidth(), piano.getHeight(), Bitmap.Config.ARGB_8888);
        piano.draw(new Canvas(bitmap));
        return bitmap;
    }

    static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    /**
     * Draws a frame and taps its lowest black tile that shows whole (or, white, the cell beside it);
     * answers the tile's height, or 0 when none shows.
     */
    static int tap(PianoView piano, boolean white) {
        Bitmap bitmap = frame(piano);
        // Each of the 4 columns is width pixels wide, and integer division drops any remainder; a
        // 320-pixel view gives 80.
        int width = piano.getWidth() / 4, height = bitmap.getHeight();
        int[] pixels = new int[bitmap.getWidth() * height];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), height);
        // Scans rows from the bottom up, with columns left to right, so the lowest black tile is
        // found first. Row 0 is never examined.
        for (int y = height - 1; y > 0; y--) {
            for (int column = 0; column < 4; column++) {
                // Samples 4 pixels inside each column's left edge.
                int x = column * width + 4, top = y;
                if (pixels[y * bitmap.getWidth() + x] != BLACK) continue;
                while (top > 0 && pixels[(top - 1) * bitmap.getWidth() + x] == BLACK) top--;
                // A run that reaches row 0 may continue above the frame, so it is not counted as
                // whole.
                if (top == 0) continue;
                // Taps the column centre, or the next column to the right when white, wrapping 3
                // to 0, at 2 pixels above the found bottom row. With width 80, column 3 and white,
                // the tap lands at x 40.
                touch(piano, ((white ? column + 1 : column) % 4) * width + width / 2, y - 2);
                // The height is bottom minus top plus one; rows 200 to 351 give 152.
                return y + 1 - top;
            }
        }
        return 0;
    }
}
