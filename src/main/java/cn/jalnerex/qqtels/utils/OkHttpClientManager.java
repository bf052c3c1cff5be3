/*
 * Sends a JSON POST on the same client as HttpUtils and maps the response body with fastjson to
 * the callback's type argument. It delivers either onResponse or onError on the main thread. The
 * target type comes from the generic superclass of each ResultCallback subclass, so no Class
 * object is passed in.
 */
package cn.jalnerex.qqtels.utils;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 异步HTTP请求(与HttpUtils同一客户端, 同样带token), 结果在主线程回调.
 */
public class OkHttpClientManager {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 以 body 为 JSON 请求体 POST; 响应体按回调的类型参数 T 解析 (空响应体为 null).
     */
    public static <T> void postAsyn(String url, String body, final ResultCallback<T> callback) {
        HttpUtils.postCall(url, body).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Network failures come from OkHttp's thread and are posted to the main thread
                // like every other result.
                sendError(callback, request, e);
            }

            @Override
            public void onResponse(final Response response) {
                try {
                    // The body is read before the status check, so it is consumed and closed on
                    // both paths. The raw response passed on later has an already-read body.
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // fastjson throws runtime exceptions on malformed JSON. The multi-catch below
                    // sends those to onError instead of letting them escape on OkHttp's thread.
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
        /**
         * Set once in the constructor and read by postAsyn on OkHttp's thread.
         */
        final Type mType;

        public ResultCallback() {
            // This only works when the callback is a direct subclass with a concrete type, such as
            // new ResultCallback<User>(){...}. A raw subclass makes getGenericSuperclass() a plain
            // Class, and the cast then throws ClassCastException.
            mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response, Response rawResponse);
    }
}
