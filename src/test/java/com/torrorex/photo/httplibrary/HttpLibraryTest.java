/*
 * Exercises the HTTP library end to end under Robolectric against a JDK HttpServer on a free
 * loopback port, which records what a request carried and serves a JSON reply, an HTML page and a
 * fixed block of bytes. Requests go through HttpClient2 with a listener that logs each final
 * callback into calls and releases one permit on done. await then collects those permits while
 * idling the main looper, so callbacks posted there get to run. Downloads share the same list and
 * semaphore, and their last two log entries hold the final progress and the completion. The last
 * test checks the device-info helpers directly, with no server.
 */
package com.torrorex.photo.httplibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.squareup.okhttp.Response;
import com.sun.net.httpserver.HttpServer;
import com.torrorex.photo.httplibrary.deviceinfo.DesCrypto;
import com.torrorex.photo.httplibrary.deviceinfo.DeviceInfo;
import com.torrorex.photo.httplibrary.deviceinfo.Md5Util;
import com.torrorex.photo.httplibrary.deviceinfo.PreferenceStore;
import com.torrorex.photo.httplibrary.deviceinfo.TokenUtil;
import com.torrorex.photo.httplibrary.download.HttpDownloader;
import com.torrorex.photo.httplibrary.download.OkHttpDownloader;
import com.torrorex.photo.httplibrary.request.ApiRequest;
import com.torrorex.photo.httplibrary.request.ApiResponse;
import com.torrorex.photo.httplibrary.request.HttpClient2;
import com.torrorex.photo.httplibrary.request.Params;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/** The library's request and download jobs against a server on 127.0.0.1 started here. */
@RunWith(RobolectricTestRunner.class)
public class HttpLibraryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    private String base;
    /**
     * Bytes the /photo.bin route serves; both downloaders must reproduce them exactly.
     */
    private final byte[] served = new byte[12345];
    /**
     * Written on the server's handler thread and read by the test thread after await, hence
     * volatile; they describe the last request to /api/hello.php.
     */
    private volatile String receivedType;
    private volatile String receivedBody;
    /**
     * Starts with no permits and every final callback releases one, so await blocks until the
     * request or download has ended either way.
     */
    private final Semaphore done = new Semaphore(0);
    /**
     * Callback log in arrival order; copy-on-write because worker threads, the main looper and the
     * test thread all touch it, and its toString becomes the failure message of await.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        // A varied pattern, so an empty or truncated copy fails the comparison; the product wraps
        // at 256, so index 40 gives 280, stored as 24.
        for (int i = 0; i < served.length; i++) {
            served[i] = (byte) (i * 7);
        }
        // Port 0 lets the system choose a free port, and backlog 0 takes the default; the chosen
        // port is read back below to build base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/hello.php", exchange -> {
            // The hello route keeps the request's Content-Type and body, then replies with code 7
            // and a message ending in the body length, so a test can tie the parsed reply to its
            // own request.
            receivedType = exchange.getRequestHeaders().getFirst("Content-Type");
            receivedBody = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            reply(exchange, ("{\"code\":7,\"message\":\"hi " + receivedBody.length() + "\"}").getBytes("UTF-8"));
        });
        // Replies with HTML, which parseResponse cannot read as JSON, to drive the failure
        // callback through a server that does answer.
        server.createContext("/api/broken.php", exchange -> reply(exchange, "<html>busy</html>".getBytes("UTF-8")));
        server.createContext("/photo.bin", exchange -> reply(exchange, served));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, byte[] bytes) throws java.io.IOException {
        // A fixed length of bytes.length tells the client exactly how many body bytes follow;
        // closing the body stream in the try completes the exchange.
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** An API as a caller of the library writes one: fields in getParams, the reply read in parseResponse. */
    static class HelloRequest extends ApiRequest {
        /**
         * The url field is set directly, and the tag travels with the request to whichever
         * callback ends it, so tests tell calls apart by tag.
         */
        HelloRequest(String url, int tag) {
            this.url = url;
            setTag(tag);
        }

        @Override
        public Params getParams() {
            // One text field containing a space and one int field, so the server's record shows
            // how both are encoded.
            Params p = new Params();
            p.putString("name", "Ann Lee");
            p.putInt("age", 7);
            return p;
        }

        @Override
        protected ApiResponse parseResponse(Response response) throws Exception {
            // A body that is not JSON makes JSONObject throw here, which is how the broken route
            // ends in onFailure2.
            JSONObject json = new JSONObject(response.body().string());
            ApiResponse data = new ApiResponse() {};
            data.code = json.getInt("code");
            data.message = json.getString("message");
            return data;
        }
    }

    private HttpClient2 client() {
        HttpClient2 client = new HttpClient2();
        client.setListener(new HttpClient2.ResponseCallback() {
            @Override
            public void onSuccess(int tag, ApiResponse data) {
                calls.add("success " + tag + " " + data.code + " " + data.message);
                done.release();
            }

            @Override
            public void onFailure2(int tag) {
                calls.add("failure " + tag);
                done.release();
            }
        });
        return client;
    }

    /** Waits for the given number of final callbacks, running what is posted to the main looper. */
    private void await(int callbacks) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        // Polls in 10 ms slices rather than blocking, because callbacks posted to the main looper
        // run only when this thread idles it; tryAcquire takes all the requested permits at once
        // or none, and the loop gives up after 20 seconds.
        while (!done.tryAcquire(callbacks, 10, TimeUnit.MILLISECONDS)) {
            assertTrue(calls.toString(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void formRequestArrivesAsFormAndItsReplyReachesTheCallback() throws Exception {
        client().sendForm(new HelloRequest(base + "/api/hello.php", 3));
        await(1);
        assertTrue(receivedType, receivedType.startsWith("application/x-www-form-urlencoded"));
        // The space arrives as %20, not as a plus, and the fields keep the order getParams added
        // them in.
        assertEquals("name=Ann%20Lee&age=7", receivedBody);
        assertEquals("[success 3 7 hi " + receivedBody.length() + "]", calls.toString());
    }

    @Test
    public void jsonRequestArrivesWithItsFieldsAndItsReplyReachesTheCallback() throws Exception {
        client().send(new HelloRequest(base + "/api/hello.php", 4), false);
        await(1);
        JSONObject json = new JSONObject(receivedBody);
        assertEquals("Ann Lee", json.getString("name"));
        assertEquals("7", json.getString("age"));
        assertEquals("[success 4 7 hi " + receivedBody.length() + "]", calls.toString());
    }

    @Test
    public void refusedConnectionAndUnreadableReplyReachTheFailurePath() throws Exception {
        int port;
        // Opening and closing a socket on port 0 yields a port nobody listens on, so the request's
        // connection is refused.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        client().sendJson(new HelloRequest("http://127.0.0.1:" + port + "/api/hello.php", 5), "{}");
        await(1);
        // This server does answer, but with HTML, so this failure comes from parsing, not from the
        // network.
        client().sendForm(new HelloRequest(base + "/api/broken.php", 6));
        await(1);
        assertEquals("[failure 5, failure 6]", calls.toString());
    }

    @Test
    public void okHttpDownloaderWritesTheServedBytesAndReportsDone() throws Exception {
        File target = tmp.newFile("ok.bin");
        OkHttpDownloader downloader = new OkHttpDownloader();
        downloader.setListener(new OkHttpDownloader.OkDownloadListener() {
            @Override
            public void onError(int taskId, String message) {
                // As the assertion below shows, onError also reports completion, with the target
                // path as its message.
                calls.add("done " + taskId + " " + message);
                done.release();
            }

            @Override
            public void onErrorCode(int taskId, OkHttpDownloader.ErrorCode code) {
                calls.add("error " + code);
                done.release();
            }

            @Override
            public void onProgress(int taskId, long total, long precent) {
                // Logged as total then precent; the second-to-last entry must be 100/100, the
                // final progress before completion.
                calls.add(total + "/" + precent);
            }
        });
        downloader.download(9, base + "/photo.bin", target.getPath());
        await(1);
        assertArrayEquals(served, Files.readAllBytes(target.toPath()));
        assertEquals("100/100", calls.get(calls.size() - 2));
        assertEquals("done 9 " + target.getPath(), calls.get(calls.size() - 1));
    }

    @Test
    public void httpDownloaderWritesTheServedBytesAndReportsDoneOnTheUiThread() throws Exception {
        Activity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        // The sub directory does not exist yet, so the byte comparison also requires the
        // downloader to create it.
        String target = new File(tmp.getRoot(), "sub/apache.bin").getPath();
        new HttpDownloader().download(activity, new HttpDownloader.DownloadListener() {
            @Override
            public void onProgress(int taskId, long percent, long total) {
                calls.add(percent + "/" + total);
            }

            @Override
            public void onErrorCode(int taskId, OkHttpDownloader.ErrorCode errorCode) {
                calls.add("error " + errorCode);
                done.release();
            }

            @Override
            public void onError(int taskId, String message) {
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                calls.add("done " + taskId + " " + message);
                done.release();
            }
        }, 2, base + "/photo.bin", target);
        await(1);
        assertArrayEquals(served, Files.readAllBytes(new File(target).toPath()));
        // Here the last progress entry has both numbers equal to the 12345 served bytes, unlike
        // the 100/100 of the OkHttp listener.
        assertEquals(served.length + "/" + served.length, calls.get(calls.size() - 2));
        assertEquals("done 2 " + target, calls.get(calls.size() - 1));
    }

    @Test
    public void aMissingFileIsANetworkErrorForBothDownloaders() throws Exception {
        // Not created beforehand, so the final check shows that a failed download leaves no file
        // behind.
        File okTarget = new File(tmp.getRoot(), "ok.bin");
        OkHttpDownloader downloader = new OkHttpDownloader();
        downloader.setListener(new OkHttpDownloader.OkDownloadListener() {
            @Override
            public void onError(int taskId, String message) {
                calls.add("done " + taskId);
                done.release();
            }

            @Override
            public void onErrorCode(int taskId, OkHttpDownloader.ErrorCode code) {
                calls.add("error " + taskId + " " + code);
                done.release();
            }

            @Override
            public void onProgress(int taskId, long total, long precent) {
            }
        });
        downloader.download(9, base + "/missing.bin", okTarget.getPath());
        await(1);
        File apacheTarget = new File(tmp.getRoot(), "apache.bin");
        new HttpDownloader().download(Robolectric.buildActivity(TestActivity.class).setup().get(), new HttpDownloader.DownloadListener() {
            @Override
            public void onProgress(int taskId, long percent, long total) {
            }

            @Override
            public void onErrorCode(int taskId, OkHttpDownloader.ErrorCode errorCode) {
                calls.add("error " + taskId + " " + errorCode);
                done.release();
            }

            @Override
            public void onError(int taskId, String message) {
                calls.add("done " + taskId);
                done.release();
            }
        }, 2, base + "/missing.bin", apacheTarget.getPath());
        await(1);
        // Neither downloader reports completion for a reply with no route behind it; both give
        // ERROR_CODE_NETWORK.
        assertEquals("[error 9 ERROR_CODE_NETWORK, error 2 ERROR_CODE_NETWORK]", calls.toString());
        assertFalse(okTarget.exists() || apacheTarget.exists());
    }

    @Test
    public void deviceInfoHelpersGiveTheirValuesAndDesCryptoRoundTrips() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the key is the one TokenUtil derives from a token: offset 2, length 5 of the body
        String key = TokenUtil.decodeToken("25abcdefghij");
        // The body abcdefghij taken from offset 2 for 5 characters gives cdefg; that piece is
        // appended to APP_SALT and hashed, and the first 24 hex characters form the key.
        assertEquals(Md5Util.md5(TokenUtil.APP_SALT + "cdefg").substring(0, 24), key);
        String secret = DesCrypto.encrypt("photo 照片 cleaner", key);
        // The ciphertext must be a non-empty single line that no longer shows the plain text.
        assertFalse(secret.isEmpty() || secret.contains("photo") || secret.contains("\n"));
        assertEquals("photo 照片 cleaner", DesCrypto.decrypt(secret, key));

        // A fixed digest of abc; md5File over a file holding the same three bytes must give the
        // same lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
        File file = tmp.newFile("abc.txt");
        Files.write(file.toPath(), "abc".getBytes("UTF-8"));
        assertEquals(Md5Util.md5("abc"), Md5Util.md5File(file.getPath()));

        // Two separate store instances, so the value must have been persisted rather than only
        // held in the object.
        new PreferenceStore(context).putLong("used", 42L);
        assertEquals(42L, new PreferenceStore(context).getLong("used", 0L));
        assertEquals("1.10", DeviceInfo.getAppVersionName(context));
        assertEquals("GooglePlay", DeviceInfo.getChannel(context));
    }
}
