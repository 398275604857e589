/*
 * Every public request method funnels into call, which fills in empty maps and picks the Retrofit
 * method by name, and then into execute (envelope checked) or executeRaw (whole body parsed). Both
 * wrap the chain in schedule, which maps errors and sets the threads. Overloads that return an
 * Observable send nothing until subscribed, since Retrofit's RxJava observables are cold;
 * overloads that take a BaseObserver subscribe at once through subscribe. The single Service is
 * built once in the constructor and shared by all calls.
 */
package app.net.api;

import android.content.Context;

import app.legal.ApiHosts;
import app.lifecycle.LifecycleBinder;
import app.net.observer.BaseObserver;

import app.net.function.ApiResultFunc;
import app.net.function.ApiResultMapFunc;
import app.net.function.ClassBodyFunc;
import app.net.function.ErrorMapFunc;
import app.net.interceptor.StatusInterceptor;

import cn.lannenia.base.BaseApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The app's HTTP API client. Requests go over OkHttp (through StatusInterceptor) to the url, which
 * is relative to ApiHosts.apiHost() unless absolute. Params go in the query string, a body goes as
 * JSON. The response envelope {"status", "desc", "data"} is parsed by ApiResultFunc: status 1000
 * delivers data parsed to the token's type, any other status reaches the observer as an
 * ApiException with that status as its code (and data parsed to the error type, when one is
 * given). Results arrive on the main thread.
 */
public class ApiClient {
    /**
     * Created at class load, so the constructor runs then: the base url and the app context are
     * read once, and a later change to ApiHosts.apiHost() does not reach this instance.
     */
    public static final ApiClient instance = new ApiClient();

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static ApiClient getInstance() {
        return instance;
    }

    public static ApiClient get() {
        return instance;
    }

    public final Service service;

    /**
     * Connect and read timeouts are both 10 seconds; the interceptor is added to the client, so it
     * runs on every request this client makes.
     */
    public ApiClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new StatusInterceptor(appContext()))
                .build();
        // No converter factory is added, so Retrofit only handles ResponseBody and RequestBody
        // here; all parsing of the body happens later in the func classes. Retrofit requires the
        // base url to end in a slash, or building fails.
        service = new Retrofit.Builder()
                .baseUrl(ApiHosts.apiHost())
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Service.class);
    }

    public static Context appContext() {
        return BaseApplication.getAppContext();
    }

    public interface Service {
        @GET
        Observable<ResponseBody> get(@Url String url, @QueryMap Map<String, Object> params,
                @HeaderMap Map<String, Object> headers);

        @POST
        Observable<ResponseBody> post(@Url String url, @QueryMap Map<String, Object> params,
                @HeaderMap Map<String, Object> headers, @Body RequestBody body);

        @PUT
        Observable<ResponseBody> put(@Url String url, @QueryMap Map<String, Object> params,
                @HeaderMap Map<String, Object> headers, @Body RequestBody body);

        @PATCH
        Observable<ResponseBody> patch(@Url String url, @QueryMap Map<String, Object> params,
                @HeaderMap Map<String, Object> headers, @Body RequestBody body);

        @HTTP(method = "DELETE", hasBody = true)
        Observable<ResponseBody> delete(@Url String url, @QueryMap Map<String, Object> params,
                @HeaderMap Map<String, Object> headers, @Body RequestBody body);
    }

    public static Map<String, Object> orEmpty(Map<String, Object> map) {
        return map != null ? map : new HashMap<>();
    }

    /**
     * A null body becomes an empty string, so a POST such as post(url, params, type) still sends a
     * zero-length body labelled application/json.
     */
    public static RequestBody json(String body) {
        return RequestBody.create(JSON, body != null ? body : "");
    }

    public Observable<ResponseBody> call(String method, String url, Map<String, Object> params,
            Map<String, Object> headers, String body) {
        params = orEmpty(params);
        headers = orEmpty(headers);
        // Matching is case-sensitive: any other name, "post" in lower case included, falls through
        // to GET and the body is dropped. A null method throws NullPointerException from the
        // switch.
        switch (method) {
            case "POST":
                return service.post(url, params, headers, json(body));
            case "PUT":
                return service.put(url, params, headers, json(body));
            case "PATCH":
                return service.patch(url, params, headers, json(body));
            case "DELETE":
                return service.delete(url, params, headers, json(body));
            default:
                return service.get(url, params, headers);
        }
    }

    /**
     * A request whose envelope is checked: data of type on status 1000, else an ApiException.
     */
    public <T> Observable<T> execute(String method, String url, Map<String, Object> params,
            Map<String, Object> headers, String body, Type type, Type errorType) {
        // ApiResultFunc reads the envelope first and ApiResultMapFunc runs on its output, both
        // given the same type; schedule wraps the whole chain, so an error thrown in either
        // function also passes through ErrorMapFunc.
        return schedule(call(method, url, params, headers, body)
                .map(new ApiResultFunc<T>(type, errorType, url))
                .flatMap(new ApiResultMapFunc<T>(type)));
    }

    /**
     * A request whose whole body is parsed to clazz, without the envelope check.
     */
    public <T> Observable<T> executeRaw(String method, String url, Map<String, Object> params,
            Map<String, Object> headers, Class<T> clazz) {
        // No body is ever sent here, whatever the method, and the envelope is not checked.
        return schedule(call(method, url, params, headers, null).map(new ClassBodyFunc<T>(clazz)));
    }

    /**
     * onErrorResumeNext comes first, so the mapped error is delivered through observeOn like a
     * result; subscribeOn moves the request itself onto the io scheduler.
     */
    public static <T> Observable<T> schedule(Observable<T> observable) {
        return observable.onErrorResumeNext(new ErrorMapFunc<T>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Type typeOf(ResponseTypeToken<?> token) {
        return token != null ? token.getType() : null;
    }

    /** Answers on the main thread, also after the caller's own operators (VipManager's delay runs on a timer thread). */
    public <T> void subscribe(Observable<T> observable, BaseObserver<T> observer) {
        LifecycleBinder.subscribeWithProvider(null, observable.observeOn(AndroidSchedulers.mainThread()), observer);
    }

    public <T> Observable<T> get(String url, Map<String, Object> params, ResponseTypeToken<T> type) {
        return execute("GET", url, params, null, null, typeOf(type), null);
    }

    public <T> Observable<T> get(String url, Map<String, Object> params, Map<String, Object> headers,
            ResponseTypeToken<T> type) {
        return execute("GET", url, params, headers, null, typeOf(type), null);
    }

    /**
     * The token goes in a "token" header; errorType is the type of data on a non-1000 status.
     */
    public <T> Observable<T> get(String url, String token, Map<String, Object> params,
            ResponseTypeToken<T> type, ResponseTypeToken<?> errorType) {
        // A fresh map per call; with a null token no header is added and the request goes without
        // one.
        Map<String, Object> headers = new HashMap<>();
        if (token != null) {
            headers.put("token", token);
        }
        return execute("GET", url, params, headers, null, typeOf(type), typeOf(errorType));
    }

    public <T> void get(String url, Map<String, Object> params, ResponseTypeToken<T> type,
            BaseObserver<T> observer) {
        subscribe(get(url, params, type), observer);
    }

    /**
     * Both request overloads that take a ResponseTypeToken are plain GETs with the envelope check,
     * the same as get.
     */
    public <T> Observable<T> request(String url, Map<String, Object> params, ResponseTypeToken<T> type) {
        return get(url, params, type);
    }

    public <T> Observable<T> request(String url, Map<String, Object> params, Map<String, Object> headers,
            ResponseTypeToken<T> type) {
        return get(url, params, headers, type);
    }

    public <T> void request(String url, Map<String, Object> params, Map<String, Object> headers,
            Class<T> clazz, BaseObserver<T> observer) {
        // Unlike the other request overloads, this one skips the envelope check and parses the
        // whole body to clazz.
        subscribe(executeRaw("GET", url, params, headers, clazz), observer);
    }

    public <T> Observable<T> getRaw(String url, Map<String, Object> params, Class<T> clazz) {
        return executeRaw("GET", url, params, null, clazz);
    }

    public <T> Observable<T> post(String url, String body, Map<String, Object> params,
            ResponseTypeToken<T> type) {
        return execute("POST", url, params, null, body, typeOf(type), null);
    }

    public <T> Observable<T> post(String url, Map<String, Object> params, ResponseTypeToken<T> type) {
        return execute("POST", url, params, null, null, typeOf(type), null);
    }

    public <T> Observable<T> post(String url, Map<String, Object> params, Map<String, Object> headers,
            ResponseTypeToken<T> type) {
        return execute("POST", url, params, headers, null, typeOf(type), null);
    }

    /**
     * The class is passed as the type to execute, so, unlike request with a class, the envelope is
     * checked and only data is parsed to clazz.
     */
    public <T> Observable<T> post(String url, Map<String, Object> params, Class<T> clazz) {
        return execute("POST", url, params, null, null, clazz, null);
    }

    /**
     * Together with the get that takes a token, the only path that passes errorType on; every
     * other overload gives null.
     */
    public <T> void post(String url, String body, Map<String, Object> params, ResponseTypeToken<T> type,
            ResponseTypeToken<?> errorType, BaseObserver<T> observer) {
        subscribe(execute("POST", url, params, null, body, typeOf(type), typeOf(errorType)), observer);
    }

    /**
     * Same request as post with a body; the json text is sent as given, without being checked.
     */
    public <T> Observable<T> postJson(String url, String json, Map<String, Object> params,
            ResponseTypeToken<T> type) {
        return post(url, json, params, type);
    }

    public <T> void postJson(String url, String json, Map<String, Object> params, ResponseTypeToken<T> type,
            BaseObserver<T> observer) {
        subscribe(post(url, json, params, type), observer);
    }

    public <T> void postJson(String url, String json, Map<String, Object> params, ResponseTypeToken<T> type,
            ResponseTypeToken<?> errorType, BaseObserver<T> observer) {
        post(url, json, params, type, errorType, observer);
    }

    public <T> void postWithCallback(String url, String body, Map<String, Object> params,
            ResponseTypeToken<T> type, BaseObserver<T> observer) {
        subscribe(post(url, body, params, type), observer);
    }

    /**
     * Sends a POST with the body, like post.
     */
    public <T> Observable<T> requestWithBody(String url, String body, Map<String, Object> params,
            ResponseTypeToken<T> type) {
        return post(url, body, params, type);
    }

    /**
     * PUT, PATCH and DELETE below follow the same pattern as post with a body: params in the query
     * string, body as JSON, a null body sent as empty.
     */
    public <T> Observable<T> put(String url, String body, Map<String, Object> params,
            ResponseTypeToken<T> type) {
        return execute("PUT", url, params, null, body, typeOf(type), null);
    }

    public <T> Observable<T> patch(String url, String body, Map<String, Object> params,
            ResponseTypeToken<T> type) {
        return execute("PATCH", url, params, null, body, typeOf(type), null);
    }

    public <T> Observable<T> delete(String url, String body, Map<String, Object> params,
            ResponseTypeToken<T> type) {
        return execute("DELETE", url, params, null, body, typeOf(type), null);
    }
}
