/*
 * Runs synchronous OkHttp calls through one shared client and returns the response body as a
 * string. call() builds each request and adds the token header, and execute() turns a non-2xx
 * status into an IOException.
 */
package cn.jalnerex.qqtels.utils;

import android.content.Context;

import cn.jalnerex.qqtels.app.App;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 同步HTTP请求, 须在后台线程调用. 取得token(App.USER_TOKEN)后每个请求都带请求头"token".
 */
public class HttpUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * GET请求, 返回响应体; 无网络或请求失败时抛出IOException
     */
    public static String get(Context context, String url) throws IOException {
        if (!NetUtils.isConnected(context)) {
            throw new IOException("network unavailable");
        }
        // Only get checks connectivity first. post goes straight to the network, and a missing
        // connection shows up as the IOException from execute.
        return execute(call(new Request.Builder().url(url).get()));
    }

    /**
     * 以JSON为请求体的POST请求, 返回响应体; 请求失败时抛出IOException
     */
    public static String post(String url, String json) throws IOException {
        return execute(postCall(url, json));
    }

    /**
     * 以JSON为请求体的POST, 未执行; OkHttpClientManager异步执行它
     */
    static Call postCall(String url, String json) {
        // The call is only built here, not run, so the async path in OkHttpClientManager gets the
        // same client, media type and token header.
        return call(new Request.Builder().url(url).post(RequestBody.create(JSON, json)));
    }

    private static Call call(Request.Builder builder) {
        // App.USER_TOKEN is read each time a call is built, so requests built before login carry
        // no header and later ones pick up the current token.
        if (App.USER_TOKEN != null) {
            builder.header("token", App.USER_TOKEN);
        }
        return CLIENT.newCall(builder.build());
    }

    private static String execute(Call call) throws IOException {
        Response response = call.execute();
        if (!response.isSuccessful()) {
            // The body is closed before throwing so the connection is released. On success,
            // string() reads the body fully and closes it.
            response.body().close();
            throw new IOException("Unexpected code " + response.code());
        }
        return response.body().string();
    }
}
