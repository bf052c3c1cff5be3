/*
 * Sends files and text fields as one multipart form POST through a shared OkHttp client and
 * reports the outcome on the main thread. uploadImg builds the body and enqueues the call. Build
 * errors, network failures and non-2xx statuses are posted to ResultCallback.onError through a
 * Handler on the main looper. A 2xx status yields an empty JsonResult, because the response body
 * is not parsed.
 */
package cn.jalnerex.qqtels.constant;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * 以 multipart/form-data 上传文件, 结果在主线程回调.
 */
public class FileUpload {

    /**
     * One client serves all instances, so uploads share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    private final ResultCallback callback;
    /**
     * Bound to the main looper so the callbacks can touch views, whichever OkHttp worker thread
     * the response arrived on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public FileUpload(ResultCallback callback) {
        this.callback = callback;
    }

    public interface ResultCallback {
        void onError(Request request, Exception e);

        /** 上传成功 (OSS 以 success_action_status 200 应答, 没有返回体: response 为空的 JsonResult) */
        void onResponse(JsonResult response);
    }

    /**
     * 先发表单字段, 再发文件 (表单名 "file", 文件名为 files 的 key).
     */
    public void uploadImg(Map<String, File> files, Map<String, String> fields, String url) {
        final Request request;
        try {
            MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
            for (Map.Entry<String, String> field : fields.entrySet()) {
                builder.addFormDataPart(field.getKey(), field.getValue());
            }
            for (Map.Entry<String, File> file : files.entrySet()) {
                builder.addFormDataPart("file", file.getKey(), RequestBody.create(STREAM, file.getValue()));
            }
            request = new Request.Builder().url(url).post(builder.build()).build();
        } catch (RuntimeException e) {
            onError(null, e);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                onError(request, e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Reading the body consumes and closes it. It is read before the status check so
                // the error message can carry the server's text, for example "HTTP 403 <body>".
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    onError(request, new IOException("HTTP " + response.code() + " " + body));
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(new JsonResult());
                    }
                });
            }
        });
    }

    private void onError(final Request request, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }
}
