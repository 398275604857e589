/*
 * Robolectric tests of event tracking. A local HTTP server receives batches at /events, and the
 * app's SDKs start with analytics.url pointing at it. trackClickAndFlush logs a click, flushes the
 * tracker and waits for the send. The tests then check the batch body, whether the event stays in
 * the content-provider cache depending on the status the server answers with, and which auto-track
 * types the tracker allows.
 */
package analytics.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;

import app.tracking.EventTracker;

import cn.lannenia.maybe.MainApplication;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class EventTrackingTest {

    /**
     * The server thread adds bodies while the test thread reads them, hence a thread-safe list.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();
    /**
     * The status every request gets; volatile because a test sets it and the server thread reads
     * it.
     */
    private volatile int answer = 200;
    private HttpServer server;
    private MainApplication app;

    @Before
    public void startServerAndSdks() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/events", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                received.add(body.toString(StandardCharsets.UTF_8.name()));
            }
            // A length of -1 sends a response with no body.
            exchange.sendResponseHeaders(answer, -1);
            exchange.close();
        });
        server.start();
        // Set before initSdks, so the url is already in place when the SDKs start.
        System.setProperty("analytics.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/events");
        app = (MainApplication) RuntimeEnvironment.getApplication();
        app.initSdks();
    }

    @After
    public void stopServer() {
        System.clearProperty("analytics.url");
        server.stop(0);
    }

    /**
     * Counts the rows in the events table of the app's analytics content provider, which the tests
     * read as the cached events.
     */
    private int cachedEvents() {
        Cursor cursor = app.getContentResolver().query(
                Uri.parse("content://" + app.getPackageName() + ".AnalyticsDataContentProvider/events"),
                null, null, null, null);
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    private void trackClickAndFlush() throws InterruptedException {
        EventTracker.logClickEvent(app, -268L, 10);
        AnalyticsTracker.getInstanceFor(app).flush();
        // Polls up to 200 times at 50 ms, about 10 s, for the first request to arrive.
        for (int i = 0; i < 200 && received.isEmpty(); i++) {
            Thread.sleep(50);
        }
        // let the send finish with the cache
        final Object done = new Object();
        // Queues a marker task on TaskExecutor and waits up to 5 s for it to notify before the
        // tests look at the cache.
        TaskExecutor.getInstance().execute(() -> {
            synchronized (done) {
                done.notifyAll();
            }
        });
        synchronized (done) {
            done.wait(5000);
        }
    }

    @Test
    public void aClickReachesTheServerAndLeavesTheCache() throws Exception {
        trackClickAndFlush();

        // One click and one flush must produce exactly one batch.
        assertEquals(1, received.size());
        String batch = received.get(0);
        assertTrue(batch, batch.contains("\"event_name\":\"click\""));
        // The content id -268 passed to logClickEvent appears in the JSON as a string.
        assertTrue(batch, batch.contains("\"content_id\":\"-268\""));
        // A 200 answer must leave no cached events.
        assertEquals(0, cachedEvents());
    }

    @Test
    public void aRefusedBatchStaysCachedForTheNextFlush() throws Exception {
        // With a 500 answer the batch is still sent once, but the event must stay cached for a
        // later flush.
        answer = 500;
        trackClickAndFlush();

        assertEquals(1, received.size());
        assertEquals(1, cachedEvents());
    }

    @Test
    public void theConfiguredAutoTrackTypesAreTheAllowedOnes() {
        AnalyticsTracker tracker = AnalyticsTracker.getInstanceFor(app);
        // Only APP_START and APP_CLICK are configured, so APP_END, which is left out, must be
        // refused.
        tracker.setAutoTrackEvents(Arrays.asList(AnalyticsTracker.AutoTrackEventType.APP_START, AnalyticsTracker.AutoTrackEventType.APP_CLICK));

        assertTrue(tracker.isAutoTrackAllowed(AnalyticsTracker.AutoTrackEventType.APP_CLICK));
        assertFalse(tracker.isAutoTrackAllowed(AnalyticsTracker.AutoTrackEventType.APP_END));
    }
}
