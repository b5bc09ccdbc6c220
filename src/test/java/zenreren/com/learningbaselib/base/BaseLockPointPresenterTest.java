/*
 * Runs a small BaseLockPointPresenter subclass against a local JDK HttpServer that answers every
 * path with the body held in answer. setUp points HttpConnectionConstants.PublicLibUrl at that
 * server, and tearDown puts the saved value back. request calls setSysLockInfo and then polls
 * until Probe records either callback. The tests check that a grant starts
 * RefreshLockPointControlService, that a refusal reports TYPE_REFUSED and starts no service, and
 * that a dead server reports TYPE_REQUEST_FAILED.
 */
package zenreren.com.learningbaselib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zenreren.com.learningbaselib.service.RefreshLockPointControlService;

@RunWith(RobolectricTestRunner.class)
public class BaseLockPointPresenterTest {

    private HttpServer server;
    /**
     * The response body, set by each test before request and read on the server thread for every
     * request.
     */
    private String answer;
    /**
     * Kept so that tearDown can restore the static URL for other tests.
     */
    private String savedPublicLibUrl;

    /**
     * Records the outcome; failType stays -1 until a failure arrives.
     */
    private static class Probe extends BaseLockPointPresenter {
        boolean granted;
        String failCode;
        int failType = -1;

        Probe(Application app) {
            super(app);
            // The flag is cleared right after the super constructor, so it is in effect before any
            // request is sent.
            autoShowErrorDialog = false;
        }

        @Override
        protected void onSuccessLockPoint() {
            granted = true;
        }

        @Override
        protected void onFailLockPoint(String errorCode, int type) {
            // The base handling still runs first, and its code and type are recorded after it.
            super.onFailLockPoint(errorCode, type);
            failCode = errorCode;
            failType = type;
        }
    }

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, which is read back when building the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // The exact byte length is sent as Content-Length, so the client reads the whole JSON
            // body.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        savedPublicLibUrl = HttpConnectionConstants.PublicLibUrl;
        HttpConnectionConstants.PublicLibUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
        HttpConnectionConstants.PublicLibUrl = savedPublicLibUrl;
    }

    private Probe request() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Probe probe = new Probe(app);
        // "623" is the id that the granted test later expects as the service's sysId extra.
        probe.setSysLockInfo("623", 83, "setNewLockPoint");
        // The loop polls for up to 100 × 50 ms = 5 s, idling the main looper so that callbacks
        // posted to it run, and stops as soon as either outcome is recorded.
        for (int i = 0; i < 100 && !probe.granted && probe.failCode == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return probe;
    }

    @Test
    public void refusedLockPointKeepsTheModuleClosed() throws InterruptedException {
        // Status 0 with Data "-3" is expected to come back as a refusal carrying "-3" as its code.
        answer = "{\"Status\":0,\"Data\":\"-3\"}";

        Probe probe = request();

        assertFalse(probe.granted);
        assertEquals("-3", probe.failCode);
        assertEquals(BaseLockPointPresenter.TYPE_REFUSED, probe.failType);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void failedRequestIsNotAGrant() throws InterruptedException {
        // Stopping the server before the request makes the connection itself fail, so no body is
        // ever read.
        server.stop(0);

        Probe probe = request();

        assertFalse(probe.granted);
        assertEquals(BaseLockPointPresenter.TYPE_REQUEST_FAILED, probe.failType);
    }

    @Test
    public void grantedLockPointIsKeptByTheRefreshService() throws InterruptedException {
        // Status 1 with empty Data is the grant case.
        answer = "{\"Status\":1,\"Data\":\"\"}";

        Probe probe = request();

        assertTrue(probe.granted);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RefreshLockPointControlService.class.getName(), started.getComponent().getClassName());
        assertEquals("623", started.getStringExtra("sysId"));
    }
}
