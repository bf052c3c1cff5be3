package cn.jalnerex.qqtels.utils;

import android.os.Handler;
import android.os.Looper;

import cn.jalnerex.qqtels.app.App;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 异步HTTP请求, 结果在主线程回调. 取得token(App.USER_TOKEN)后请求带请求头"token".
 */
public class OkHttpClientManager {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 以 body 为 JSON 请求体 POST; 响应体按回调的类型参数 T 解析 (空响应体为 null).
     */
    public static <T> void postAsyn(String url, String body, final ResultCallback<T> callback) {
        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(JSON_TYPE, body));
        if (App.USER_TOKEN != null) {
            builder.header("token", App.USER_TOKEN);
        }
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                sendError(callback, request, e);
            }

            @Override
            public void onResponse(final Response response) {
                try {
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final T result = JSON.parseObject(body, callback.mType);
                    HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, response);
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    sendError(callback, response.request(), e);
                }
            }
        });
    }

    private static void sendError(final ResultCallback<?> callback, final Request request, final Exception e) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    /**
     * 回调; T 取自匿名子类的类型参数.
     */
    public static abstract class ResultCallback<T> {
        final Type mType;

        public ResultCallback() {
            mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response, Response rawResponse);
    }
}
