/*
 * Checks HandshakeClient against a throwaway HttpServer on a loopback port. The callback records
 * its thread, reply and error in three AtomicReference fields. send() blocks in AppTest.waitFor
 * until a reply or an error arrives, so each test's assertions run only after the callback has
 * fired. The second test gets a port with nothing listening by opening a ServerSocket on port 0
 * and closing it before the request.
 */
package com.norrevik.socketio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.brarelor.hebeupreject.AppTest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * HandshakeClient：POST 到 uri 的协议和主机 + /socket.io/1/，在工作线程上把回复或 IOException 交给回调。
 * 本地 HttpServer 在 127.0.0.1 上（AndroidHttpClient 的替身用 httpclient 4.0.3，它不读 http.proxyHost）。
 */
@RunWith(RobolectricTestRunner.class)
public class HandshakeClientTest {
    /**
     * These are AtomicReference fields because the callback writes them on a worker thread while
     * the test thread reads them.
     */
    private final AtomicReference<Exception> mError = new AtomicReference<>();
    private final AtomicReference<String> mReply = new AtomicReference<>();
    private final AtomicReference<Thread> mThread = new AtomicReference<>();

    @Test
    public void postsToSocketIoPathAndHandsBackTheBody() throws Exception {
        final AtomicReference<String> request = new AtomicReference<>();
        // Port 0 lets the system choose a free port; the actual port is read back from
        // getAddress() for the URI.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            request.set(ex.getRequestMethod() + " " + ex.getRequestURI());
            byte[] body = "4d2f:60:60:websocket".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            send("http://127.0.0.1:" + server.getAddress().getPort() + "/chat");
            assertEquals("POST /socket.io/1/", request.get());
            assertNull(mError.get());
            assertEquals("4d2f:60:60:websocket", mReply.get());
            // Shows that the callback ran on a thread other than the main looper's.
            assertNotEquals(Looper.getMainLooper().getThread(), mThread.get());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void connectionFailureGoesToCallbackAsIOException() throws Exception {
        int port;
        // Closing the socket when the try block ends frees the port, so the connection attempt
        // that follows finds nothing listening.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        send("http://127.0.0.1:" + port + "/");
        assertTrue(mError.get() instanceof IOException);
        assertNull(mReply.get());
    }

    private void send(String uri) {
        new HandshakeClient().send(new HandshakeClient.Session(uri), (e, response) -> {
            mThread.set(Thread.currentThread());
            mReply.set(response);
            mError.set(e);
        });
        // Either field being set ends the wait: the reply on success, the error on failure.
        AppTest.waitFor(() -> mReply.get() != null || mError.get() != null);
    }
}
