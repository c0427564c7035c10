package com.zennelia.developer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zennelia.developer.http.DownloadFile;
import com.zennelia.developer.http.HttpRequest;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** HttpRequest (POST/GET with its listener) and DownloadFile against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpHelpersTest {
    private HttpServer server;
    /**
     * Atomic references because the server's handler thread and the helpers' threads write these
     * fields while the test thread polls them.
     */
    private final AtomicReference<String> posted = new AtomicReference<>();
    private final AtomicReference<String> result = new AtomicReference<>();
    /**
     * null means no failure has been reported yet; onFail sets TRUE, and await stops on any
     * non-null value.
     */
    private final AtomicReference<Boolean> failed = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which url() reads back from the bound
        // address; a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                // The body is read for every method, so a GET leaves posted as an empty string.
                posted.set(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            // POST gets the JSON wrapped as cb({...}); and the test expects HttpRequest to pass on
            // only the object inside, while GET gets plain text that must arrive unchanged.
            String body = exchange.getRequestMethod().equals("POST")
                    ? "cb({\"status\":1,\"name\":\"画框\"});" : "plain 文本";
            send(exchange, 200, body.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/file.bin", exchange -> send(exchange, 200, new byte[] {1, 2, 3, 4, 5}));
        server.createContext("/missing", exchange -> send(exchange, 404, "no".getBytes()));
        server.start();
    }

    private static void send(com.sun.net.httpserver.HttpExchange exchange, int code, byte[] body)
            throws java.io.IOException {
        // The exact length makes a fixed-length reply; passing 0 here would mean a chunked reply
        // instead.
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private void await() throws InterruptedException {
        // The 15 s deadline makes a missing callback fail the assertions instead of hanging the
        // run.
        long deadline = System.currentTimeMillis() + 15_000;
        while (result.get() == null && failed.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives the request threads time to finish between looper idles.
            Thread.sleep(10);
        }
    }

    private HttpRequest request(String url) {
        HttpRequest request = new HttpRequest();
        request.setContext(RuntimeEnvironment.getApplication());
        request.setUrl(url);
        request.setListener(new HttpRequest.RequestListener() {
            public void onStart() {}
            public void onSucceed(String json) { result.set(json); }
            public void onFail() { failed.set(true); }
        });
        return request;
    }

    @Test
    public void postSendsParamsAsJsonAndKeepsTheJsonObjectOfTheReply() throws Exception {
        HttpRequest request = request(url("/api"));
        HashMap<String, String> params = new HashMap<>();
        params.put("name", "foo");
        request.setParams(params);
        // params {name=foo} are expected to be sent as the JSON text {"name":"foo"}, which the
        // handler stored in posted.
        request.executePost();
        await();
        assertEquals("{\"status\":1,\"name\":\"画框\"}", result.get());
        assertEquals("{\"name\":\"foo\"}", posted.get());
    }

    @Test
    public void getPassesTheReplyOnUnchanged() throws Exception {
        request(url("/api")).executeGet();
        await();
        assertEquals("plain 文本", result.get());
    }

    @Test
    public void refusedPortFails() throws Exception {
        int port = server.getAddress().getPort();
        // With the server stopped, the saved port refuses connections; an empty params map still
        // takes the POST path.
        server.stop(0);
        HttpRequest request = request("http://127.0.0.1:" + port + "/api");
        request.setParams(new HashMap<String, String>());
        request.executePost();
        await();
        assertEquals(Boolean.TRUE, failed.get());
        // A failed request must call only onFail, so result stays null.
        assertNull(result.get());
    }

    @Test
    public void malformedUrlFails() throws Exception {
        // The space makes the URL invalid, and the test expects this to end in onFail rather than
        // an exception.
        request(url("/a b")).executeGet();
        await();
        assertEquals(Boolean.TRUE, failed.get());
    }

    private DownloadFile download(String url, File target) {
        DownloadFile download = new DownloadFile();
        download.setContext(RuntimeEnvironment.getApplication());
        download.setImagePath(url);
        download.setSavePath(target.getAbsolutePath());
        download.setListener(new DownloadFile.RequestListener() {
            public void onStart() {}
            public void onSucceed(String path) { result.set(path); }
            public void onFail() { failed.set(true); }
        });
        return download;
    }

    @Test
    public void downloadSavesTheServedFileAtItsSavePath() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "file.bin");
        // A 9-byte file already sits at the target; after the download it holds the 5 served
        // bytes, so the file is replaced, not appended to.
        Files.write(target.toPath(), new byte[9]);
        download(url("/file.bin"), target).execute();
        await();
        assertEquals(target.getAbsolutePath(), result.get());
        assertEquals(5, Files.readAllBytes(target.toPath()).length);
    }

    @Test
    public void downloadOfAMissingFileFailsAndRemovesTheOldFile() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.bin");
        Files.write(target.toPath(), new byte[] {9});
        // The 404 reply must call onFail and also delete the file that was already at the save
        // path.
        download(url("/missing"), target).execute();
        await();
        assertEquals(Boolean.TRUE, failed.get());
        assertFalse(target.exists());
    }
}
