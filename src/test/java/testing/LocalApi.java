package testing;

import app.legal.ApiEndpoints;

import stub.api.ApiServer;

/**
 * The API stand-in for tests: one ApiServer on loopback per Robolectric sandbox, started on first
 * use and never stopped. ApiEndpoints reads "api.host" once per sandbox (interface constants), so
 * call server() before anything touches ApiEndpoints or ApiClient (a static field or @Before).
 */
public final class LocalApi {
    private static ApiServer server;

    private LocalApi() {
    }

    public static synchronized ApiServer server() {
        if (server == null) {
            try {
                server = new ApiServer().start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("api.host", server.url());
            if (!ApiEndpoints.loginUrl.startsWith(server.url())) {
                throw new IllegalStateException("ApiEndpoints was read before LocalApi.server(): "
                        + ApiEndpoints.loginUrl);
            }
        }
        return server;
    }

    /** The server with an empty store, for a test that needs one. */
    public static ApiServer fresh() {
        server().reset();
        return server;
    }

    /** Another user's device calling the API: its token in the query and the fields in a JSON body, as the app sends them; answers the reply. */
    public static String post(String path, String token, com.google.gson.JsonObject body) throws java.io.IOException {
        return send("POST", path, token, body);
    }

    /** As post, with a PUT. */
    public static String put(String path, String token, com.google.gson.JsonObject body) throws java.io.IOException {
        return send("PUT", path, token, body);
    }

    private static String send(String method, String path, String token, com.google.gson.JsonObject body) throws java.io.IOException {
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(server().url() + path + "?auth_token=" + token).openConnection();
        http.setRequestMethod(method);
        http.setDoOutput(true);
        http.getOutputStream().write(body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        try (java.io.InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
