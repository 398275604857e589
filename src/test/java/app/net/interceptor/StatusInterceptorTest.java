/*
 * Starts a loopback HTTP server that answers each request with a JSON body picked by the request,
 * sends five bodies through the app's ApiClient, and collects the local broadcasts that follow.
 * The receiver is registered for the three status actions before any request is made. The main
 * looper is drained only after every call has finished, so queued broadcasts are delivered at that
 * point. The collected intents are then checked in order: the status 1000 body and the 10003 body
 * without interactive_remind are expected to add nothing, leaving three intents.
 */
package app.net.interceptor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.net.api.ApiClient;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's client broadcasts the server statuses that screens react to: 1004 as status_logout,
 * 10007, and 10003 only with an interactive_remind, which goes along as "remind".
 */
@RunWith(RobolectricTestRunner.class)
public class StatusInterceptorTest {

    @Test
    public void statusesReachTheirBroadcasts() throws Exception {
        // A server that answers each request with the body given in its "b" parameter.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            // substring(2) drops the leading "b=" of the raw query and leaves the URL-encoded
            // body, so "b" must be the only parameter; a second one would end up inside the body.
            byte[] body = URLDecoder.decode(query.substring(2), "UTF-8").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // The length passed is the UTF-8 byte count, not the character count, so multi-byte
            // text is still sized correctly.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Filled in delivery order; the assertions read it by index, so the order of the bodies
        // below fixes the expected order here.
        List<Intent> received = new ArrayList<>();
        Context context = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter("status_logout");
        filter.addAction("status_10003");
        filter.addAction("status_10007");
        // LocalBroadcastManager delivers through the main looper, so nothing is added to received
        // until that looper is idled after the calls.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        }, filter);
        // The port is read after start because port 0 asked the system for any free port.
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/x";
        try {
            // The 10003 status is sent twice, once with empty data and once with
            // interactive_remind, to show that only the second one is broadcast.
            for (String body : new String[]{"{\"status\":1000,\"data\":{}}", "{\"status\":1004}",
                    "{\"status\":10007}", "{\"status\":10003,\"data\":{}}",
                    "{\"status\":10003,\"data\":{\"interactive_remind\":\"slow down\"}}"}) {
                Map<String, Object> params = new HashMap<>();
                params.put("b", body);
                // blockingFirst makes each request finish before the next one starts, which keeps
                // the broadcast order the same as the body order.
                ApiClient.getInstance().call("GET", url, params, null, null).blockingFirst().close();
            }
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Kept in finally so the port is released even when a call throws.
            server.stop(0);
        }
        assertEquals(3, received.size());
        assertEquals("status_logout", received.get(0).getAction());
        assertEquals("status_10007", received.get(1).getAction());
        assertEquals("status_10003", received.get(2).getAction());
        // The remind extra carries data.interactive_remind from the last body.
        assertEquals("slow down", received.get(2).getStringExtra("remind"));
    }
}
