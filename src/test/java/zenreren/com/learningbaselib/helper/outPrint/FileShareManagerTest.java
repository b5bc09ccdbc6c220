/*
 * Checks FileShareManager.pirntFile against a local JDK HttpServer that serves one small file and
 * answers 404 for another. On success the bytes should land under the app's external documents
 * folder, at outPrint/user/plan/name, with the last reported progress at 100; the 404 should end
 * as a failure. export passes one Result as both callbacks and polls until either flag is set.
 */
package zenreren.com.learningbaselib.helper.outPrint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileShareManagerTest {

    /**
     * A single tab-separated line whose bytes are compared exactly with the saved file.
     */
    private static final byte[] CONTENT = "word\tmeaning\n".getBytes(StandardCharsets.UTF_8);
    private HttpServer server;
    private String base;

    /**
     * One object takes both the print and the progress callbacks, so export passes it twice.
     */
    private static class Result implements FileShareManager.IPrintCallback, FileShareManager.IProgressCallBack {
        boolean success, failed;
        int progress = -1;

        @Override
        public void onStartPrint() {
        }

        @Override
        public void onPrintSuccess() {
            success = true;
        }

        @Override
        public void onPrintFailed() {
            failed = true;
        }

        @Override
        public void onPrintProgress(int progress) {
            this.progress = progress;
        }
    }

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/words.xls", exchange -> {
            // The exact byte count is sent as Content-Length ahead of the body.
            exchange.sendResponseHeaders(200, CONTENT.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(CONTENT);
            }
        });
        server.createContext("/files/missing.xls", exchange -> {
            // A length of -1 tells HttpServer that the 404 has no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        // The base ends in /files/, so a file name appended to it maps onto one of the two
        // contexts.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Result export(Activity activity, String file) throws InterruptedException {
        Result result = new Result();
        // u1 and p1 become folders in the saved path, and the name "Week 3.xls" is kept as given,
        // space included.
        FileShareManager.getInstance().pirntFile(activity, base + file, "u1", "p1", "Week 3.xls", result, result);
        // The loop polls for up to 100 × 50 ms = 5 s, idling the main looper so callbacks posted
        // to it are delivered.
        for (int i = 0; i < 100 && !result.success && !result.failed; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void exportSavesTheFileUnderUserAndPlan() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Result result = export(activity, "words.xls");

        assertTrue(result.success);
        assertEquals(100, result.progress);
        // The saved file is expected at outPrint/u1/p1/Week 3.xls, built from the arguments passed
        // at 539.
        File saved = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "outPrint/u1/p1/Week 3.xls");
        assertArrayEquals(CONTENT, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void serverErrorIsAFailedExport() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Result result = export(activity, "missing.xls");

        assertTrue(result.failed);
        // A 404 must end as a failure, never as success.
        assertFalse(result.success);
    }
}
