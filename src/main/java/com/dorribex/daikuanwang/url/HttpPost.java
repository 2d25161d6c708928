/*
 * Each public method builds a parameter map and calls post with the method name and the Type Gson
 * should parse into. post runs the request on OkHttp's threads and hands exactly one result,
 * success or error, back to the main thread through a Handler. SettingUtil must be initialised
 * before any call, because every request reads the token from it.
 */
package com.dorribex.daikuanwang.url;

import android.os.Handler;
import android.os.Looper;

import com.dorribex.daikuanwang.Utils.SettingUtil;
import com.dorribex.daikuanwang.bean.BaseBean;
import com.dorribex.daikuanwang.bean.LoginBean;
import com.dorribex.daikuanwang.bean.ProductListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The backend calls. Each posts its arguments as JSON to baseUrl + the method's name, with the
 * stored KEY_TOKEN as the "token" header, and answers on the main thread.
 */
public class HttpPost {
    /** The backend address; by default the stand-in in stubs/ on this machine. */
    public static String baseUrl = "http://localhost:8686/";

    /**
     * One client is shared by all calls, so they share its connection pool and thread pool.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * TypeTokens keep the generic argument that erasure would drop, so Gson builds a LoginBean or
     * ProductListBean inside BaseBean.
     */
    private static final Type LOGIN = new TypeToken<BaseBean<LoginBean>>() {}.getType();
    private static final Type PRODUCTS = new TypeToken<BaseBean<ProductListBean>>() {}.getType();

    public interface Get<T> {
        void success(T data);

        void error(Throwable throwable);
    }

    /**
     * Sends {"phone": phone}. The token header still goes out and carries whatever is stored at
     * the time.
     */
    public static void login(String phone, Get<BaseBean<LoginBean>> get) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        post("login", params, LOGIN, get);
    }

    /**
     * An empty map serialises to {}, so these calls post an empty JSON object.
     */
    public static void getApi(Get<BaseBean<LoginBean>> get) {
        post("getApi", new HashMap<>(), LOGIN, get);
    }

    public static void getab(Get<BaseBean<LoginBean>> get) {
        post("getab", new HashMap<>(), LOGIN, get);
    }

    public static void getUserStatus(Get<BaseBean<LoginBean>> get) {
        post("getUserStatus", new HashMap<>(), LOGIN, get);
    }

    public static void checkCurrentCityForIns(String city, Get<BaseBean<LoginBean>> get) {
        Map<String, Object> params = new HashMap<>();
        params.put("city", city);
        post("checkCurrentCityForIns", params, LOGIN, get);
    }

    /**
     * Delegates with page 0, so no "page" key is sent.
     */
    public static void getProductList(int type, Get<BaseBean<ProductListBean>> get) {
        getProductList(type, 0, get);
    }

    /** page counts from 1, ten products a page; 0 asks for the whole list. */
    public static void getProductList(int type, int page, Get<BaseBean<ProductListBean>> get) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        // With page 0 or less the key is left out; page 2 sends {"type": type, "page": 2}.
        if (page > 0) {
            params.put("page", page);
        }
        post("getProductList", params, PRODUCTS, get);
    }

    public static void productListUserClick(Get<BaseBean<ProductListBean>> get) {
        post("productListUserClick", new HashMap<>(), PRODUCTS, get);
    }

    public static void getMatchLoanProductList(Get<BaseBean<ProductListBean>> get) {
        post("getMatchLoanProductList", new HashMap<>(), PRODUCTS, get);
    }

    public static void addRecord(int productId, Get<BaseBean<LoginBean>> get) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        post("addRecord", params, LOGIN, get);
    }

    public static void complaint(String name, String phone, String product, String content, Get<BaseBean<LoginBean>> get) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("phone", phone);
        params.put("product", product);
        params.put("content", content);
        post("complaint", params, LOGIN, get);
    }

    /**
     * The URL is baseUrl followed by method, so baseUrl must end with a slash.
     */
    private static <T> void post(String method, Map<String, Object> params, Type type, Get<T> get) {
        Request request = new Request.Builder()
                .url(baseUrl + method)
                .header("token", SettingUtil.getString("KEY_TOKEN"))
                .post(RequestBody.create(gson.toJson(params), JSON))
                .build();
        // OkHttp calls back on its own threads; every callback is posted to the main looper so Get
        // code may touch views.
        Handler handler = new Handler(Looper.getMainLooper());
        // enqueue returns at once, and the caller's Get is the only way to learn the outcome.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> get.error(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response, which releases the connection.
                try (Response answer = response) {
                    // The HTTP status is not checked; any body is parsed. A body that is not JSON
                    // throws and reaches error.
                    T data = gson.fromJson(answer.body().string(), type);
                    // Gson returns null for an empty body, and that case is turned into an error
                    // instead of a null success.
                    if (data == null) {
                        throw new IOException("empty answer from " + method);
                    }
                    handler.post(() -> get.success(data));
                } catch (Exception e) {
                    // Catching Exception sends parse and read failures to error, just as network
                    // failures are in onFailure.
                    handler.post(() -> get.error(e));
                }
            }
        });
    }
}
