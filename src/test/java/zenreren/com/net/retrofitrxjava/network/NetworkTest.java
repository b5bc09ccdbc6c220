/*
 * Runs Network.getJsonData against an in-process HTTP server on a free loopback port. It checks
 * that a base address without a trailing slash keeps its path prefix, and that the unset
 * placeholder address fails before any request is sent. Each test gets a fresh server from setUp,
 * whose handler records the last request path in lastPath and answers 200 with a fixed JSON body;
 * tearDown stops it.
 */
package zenreren.com.net.retrofitrxjava.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zenreren.com.learningbaselib.base.BaseApi;
import zenreren.com.learningbaselib.data.ApiResponse;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    private HttpServer server;
    private String lastPath;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, which the tests read back through getAddress; a
        // backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The handler thread writes this field, and the test reads it only after blockingFirst
            // has returned, once the response has arrived.
            lastPath = exchange.getRequestURI().getPath();
            byte[] body = "{\"Status\":0,\"Data\":\"-3\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** A server-list address without the final '/' still reaches the paths under it. */
    @Test
    public void addressWithoutFinalSlashKeepsItsPath() {
        String address = "http://127.0.0.1:" + server.getAddress().getPort() + "/public";

        ApiResponse<String> response = Network.getJsonData(BaseApi.class, address)
                .lockPoint("setNewLockPoint", "623", 83, "u1", "s1", "t1")
                .blockingFirst();

        // With the base ending in /public, the relative call path must be appended after that
        // segment, not put in its place.
        assertEquals("/public/api/DecryptPublic/LockPoint", lastPath);
        assertEquals(0, response.getStatus());
        assertEquals("-3", response.getData());
    }

    /** An address never set from a server list fails like an unreachable host and is not called. */
    @Test
    public void placeholderAddressFailsWithoutBeingCalled() throws ReflectiveOperationException {
        // the placeholder itself: other tests leave server addresses in the constants
        Field placeholder = HttpConnectionConstants.class.getDeclaredField("DEFAULT_URL");
        placeholder.setAccessible(true);
        // awaitDone waits up to five seconds; if the call neither fails nor completes in that
        // time, errors stays empty and the size check fails.
        List<Throwable> errors = Network.getJsonData(BaseApi.class, (String) placeholder.get(null))
                .lockPoint("setNewLockPoint", "623", 83, "u1", "s1", "t1")
                .test().awaitDone(5, java.util.concurrent.TimeUnit.SECONDS).errors();

        assertEquals(1, errors.size());
        assertTrue(errors.get(0) instanceof IOException);
        assertTrue(errors.get(0).getMessage().startsWith("address not set"));
    }
}
