/*
 * Builds an HTTP request through RequestBuilder and runs it on a background thread by way of
 * HttpTask.execute. The builder's fields are copied into the request, and defaults are filled in
 * when values are left at 0: response type 2 and a 10000 ms timeout. start() submits one task that
 * sends either GET without parameters or POST with the builder's params. Results reach the
 * callback through HttpTask's dispatch methods.
 */
package app.net;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

public class AsyncRequest extends HttpTask {

    public final ExecutorService executor;
    public String url;
    public HttpMethod method;
    public Map<String, Object> params;

    public AsyncRequest(RequestBuilder builder) {
        // Each AsyncRequest owns its own executor, so separate requests do not share threads.
        executor = Executors.newCachedThreadPool();
        callback = builder.callback;
        url = builder.url;
        method = builder.method;
        // The builder's map is shared by reference rather than copied.
        params = builder.params;
        responseType = builder.responseType;
        filePath = builder.filePath;
        timeout = builder.timeout;
        jsonBody = builder.jsonBody;
    }

    public void start() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Only GET and POST are handled; with a null method neither branch runs and no
                // callback fires.
                if (method == HttpMethod.GET) {
                    execute(url, HttpMethod.GET, null);
                } else if (method == HttpMethod.POST){
                    execute(url, HttpMethod.POST, params);
                }
            }
        });
    }

    public static class RequestBuilder {

        public String url;
        /**
         * Defaults to GET, in which case params are never sent.
         */
        public HttpMethod method = HttpMethod.GET;
        public Map<String, Object> params = Collections.synchronizedMap(new LinkedHashMap<String, Object>());

        public HttpResultCallback callback;
        public int responseType;
        public String filePath;
        public int timeout;
        public JSONArray jsonBody;


        public RequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder setMethod(HttpMethod method) {
            this.method = method;
            return this;
        }

        public RequestBuilder setResponseType(int responseType) {
            this.responseType = responseType;
            return this;
        }

        public RequestBuilder setCallback(HttpResultCallback callback) {
            this.callback = callback;
            return this;
        }

        public AsyncRequest build() {
            if (responseType == 0) {
                // 设置默认值: JSON对象
                responseType = 2;
            }
            if (timeout == 0) {
                // 默认超时时间
                timeout = 10000;
            }

            return new AsyncRequest(this);
        }
    }

}
