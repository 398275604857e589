/*
 * Runs the app's ApiClient against ApiServer on a free loopback port, started and stopped around
 * each test. The await helper subscribes a Result observer through LifecycleBinder and polls until
 * onNext or onError has fired. Each request therefore yields either a typed value or an
 * ApiException. The first test checks a successful init request and a user-info request that fails
 * with NOT_LOGGED_IN. The second uses a plain JDK HttpServer to check how an HTTP 500, a truncated
 * body and a closed port map to error codes.
 */
package app.net.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.lifecycle.LifecycleBinder;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;

import io.reactivex.Observable;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.api.ApiServer;

/**
 * The client's status rule, served by the API stand-in on loopback: status 1000 delivers data
 * parsed to the token's type, any other status reaches the observer as an ApiException with that
 * status as its code.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    /**
     * Target type for the init data; the test reads only third_login_types.
     */
    static class InitInfo {
        List<String> third_login_types;
    }

    ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which the server's url() reports.
        server = new ApiServer().start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Keeps whatever arrives; await stops once value or error is non-null, so a null onNext value
     * would not end the wait.
     */
    static class Result<T> extends DefaultObserver<T> {
        T value;
        ApiException error;

        @Override
        public void onNext(T t) {
            value = t;
        }

        @Override
        public void onError(ApiException e) {
            error = e;
        }
    }

    static <T> Result<T> await(Observable<T> observable) throws InterruptedException {
        Result<T> result = new Result<>();
        LifecycleBinder.subscribeWithProvider(null, observable, result);
        // The request completes off the test thread, so the result is polled instead of read at
        // once.
        testing.Wait.until(() -> result.value != null || result.error != null);
        return result;
    }

    @Test
    public void successDeliversTypedDataAndOtherStatusesAnApiException() throws Exception {
        Result<InitInfo> ok = await(ApiClient.getInstance().request(server.url() + "api/common/init/info",
                new HashMap<>(), new ResponseTypeToken<>(InitInfo.class)));
        assertNull(ok.error);
        assertEquals("WX", ok.value.third_login_types.get(0));

        HashMap<String, Object> params = new HashMap<>();
        // No login token is set up in this test, and the server's status comes back as the error's
        // code.
        params.put("uid", 424242);
        Result<Object> failed = await(ApiClient.getInstance().get(server.url() + "api/auth/user/info",
                params, new ResponseTypeToken<>(Object.class)));
        assertNull(failed.value);
        assertEquals(ApiServer.NOT_LOGGED_IN, failed.error.getCode());
    }

    @Test
    public void transportFailuresReachTheCallerAsTheirCodes() throws Exception {
        // A server that answers /500 with that HTTP status and anything else with a broken body.
        HttpServer fixture = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        fixture.createContext("/", exchange -> {
            // Only the path /500 gets HTTP status 500; every other path gets 200.
            boolean error = exchange.getRequestURI().getPath().equals("/500");
            // The body is an unterminated JSON object, so parsing it fails even when the status is
            // 200.
            byte[] body = "{\"status\":".getBytes();
            exchange.sendResponseHeaders(error ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        fixture.start();
        String base = "http://127.0.0.1:" + fixture.getAddress().getPort();
        ResponseTypeToken<Object> type = new ResponseTypeToken<>(Object.class);
        try {
            // HTTP 500 surfaces as code 1003, and the unparseable 200 body as -1.
            assertEquals(1003, await(ApiClient.getInstance().get(base + "/500", null, type)).error.getCode());
            assertEquals(-1, await(ApiClient.getInstance().get(base + "/broken", null, type)).error.getCode());
        } finally {
            fixture.stop(0);
        }
        // Nothing listens there any more.
        assertEquals(1002, await(ApiClient.getInstance().get(base + "/gone", null, type)).error.getCode());
    }
}
