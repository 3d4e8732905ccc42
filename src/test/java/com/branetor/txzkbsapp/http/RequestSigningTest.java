/*
 * Checks the secstr signature that OkGoManager adds to POST bodies by catching the raw request on
 * a local HttpServer and rebuilding the hash in the test. url() starts a server on a free port
 * whose handler queues each body and returns a fixed JSON reply. send() fires one request through
 * either the main or the points path and blocks on that queue. md5() recomputes the expected
 * digest of salt, key/value pairs sorted by key, salt. Each test must call url() before send();
 * stop() shuts the server down afterwards.
 */
package com.branetor.txzkbsapp.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.data.AccountManager;
import app.data.UserInfoCache;

import com.branetor.txzkbsapp.AppTest;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** The secstr OkGoManager puts in each signed body: MD5(salt + k1v1k2v2... sorted by key + salt). */
public class RequestSigningTest extends AppTest {
    /**
     * Created by url() in each test and still null before that, which is why stop() checks it.
     */
    private HttpServer capture;
    /**
     * Hands bodies from the server's handler thread to the test thread; with a fixed capacity of
     * four, add() throws if more bodies pile up unread.
     */
    private final BlockingQueue<String> bodies = new ArrayBlockingQueue<>(4);

    private String url() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back into the returned URL; a backlog
        // of 0 means the system default.
        capture = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        capture.createContext("/", ex -> {
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                // The body is queued before the reply is written, so send() can poll it without
                // waiting for the client's callback.
                bodies.add(out.toString("UTF-8"));
            }
            // A fixed JSON reply so the client has a well-formed response to parse; the listeners
            // in send() ignore what they get.
            byte[] b = "{\"code\":0,\"msg\":\"ok\",\"data\":{}}".getBytes(StandardCharsets.UTF_8);
            // The exact byte length is passed so the client reads a fixed-length body, not a
            // chunked one.
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        capture.start();
        // The /x path is caught by the root context registered above.
        return "http://127.0.0.1:" + capture.getAddress().getPort() + "/x";
    }

    @After
    public void stop() {
        if (capture != null) capture.stop(0);
    }

    /**
     * With points true the request carries taskId 3 through sendPostRequest_points; otherwise it
     * carries a mobile number through sendPostRequest. Waits up to 10 seconds for the captured
     * body, and a timeout surfaces as a failed assertNotNull.
     */
    private JSONObject send(boolean points, String url) throws Exception {
        OnHttpRequestListener l = new OnHttpRequestListener() {
            public void success(String body) { }
            public void error(int code, String msg) { }
        };
        if (points) {
            Map<String, Object> p = new HashMap<>();
            p.put("taskId", 3);
            OkGoManager.getInstance().sendPostRequest_points(url, p, l);
        } else {
            Map<String, String> p = new HashMap<>();
            p.put("mobile", "13800000000");
            OkGoManager.getInstance().sendPostRequest(url, p, l);
        }
        String body = bodies.poll(10, TimeUnit.SECONDS);
        // Drains the Robolectric main looper so any callback the reply posted there runs before
        // the test continues.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(body);
        return new JSONObject(body);
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        // Signum 1 keeps the digest positive, and %032X pads it to 32 uppercase hex digits, so a
        // digest whose first byte is 0x0A still starts with "0A".
        return String.format("%032X", new BigInteger(1, d));
    }

    @Test
    public void mainApiSignsWithStoredSaltInKeyOrder() throws Exception {
        // Stores token T1 and salt S1, which reappear in the expected text as tokenT1 and as the
        // wrapping salt.
        UserInfoCache.getInstance().saveLoginInfo("T1", "S1", "42");
        JSONObject b = send(false, url());
        String ts = b.getString("timesp");
        // Keys in sorted order are mobile, platform, timesp, token; timesp is read back from the
        // body because the client sets it at send time.
        assertEquals(md5("S1mobile13800000000platformandroidtimesp" + ts + "tokenT1S1"), b.getString("secstr"));
    }

    @Test
    public void pointsSignsWithPointsSaltAndDeviceKeys() throws Exception {
        // userId 42 in the signed text comes from this stored user id.
        AccountManager.getInstance().putString("user-id", "42");
        UserInfoCache.getInstance().saveDeviceInfo();
        JSONObject b = send(true, url());
        // The keys run alphabetically from appVersion to userId. Time and device values are read
        // back from the body because the client fills them in itself.
        String text = "appVersion2.1createTime" + b.getLong("createTime") + "dayTime" + b.getString("dayTime")
                + "phoneBrand" + b.getString("phoneBrand") + "phoneModel" + b.getString("phoneModel")
                + "platformandroidtaskId3uniqueDeviceId" + b.getString("uniqueDeviceId") + "userId42";
        // Wrapped with the points salt literal, not with the login salt used by the main path.
        assertEquals(md5("YOUR_POINTS_SALT" + text + "YOUR_POINTS_SALT"), b.getString("secstr"));
    }
}
