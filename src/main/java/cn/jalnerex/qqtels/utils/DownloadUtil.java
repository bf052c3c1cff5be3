/*
 * Downloads a URL with OkHttp onto external storage and reports progress, success and failure to a
 * listener. The request runs on OkHttp's thread, and each callback is posted to the main looper.
 * The one exception is an invalid URL, which fails at once on the caller's thread. One shared
 * instance is handed out by get().
 */
package cn.jalnerex.qqtels.utils;

import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 下载文件到外部存储的指定文件夹, 回调在主线程.
 */
public class DownloadUtil {

    /** 写存储权限: 未授予 */
    public static final int NO_WRITE = 0;
    /** 写存储权限: 已授予 */
    public static final int OK_WRITE = 1;
    /** 写存储权限: 用户拒绝 */
    public static final int CANCEL_WRITE = 2;
    /** 当前的写存储权限状态, 由界面在申请权限后设置 */
    public static int WRITE_STATUS = NO_WRITE;

    private static DownloadUtil downloadUtil;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * @param url     下载地址
     * @param saveDir 外部存储下的文件夹, 文件名取自 url
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        // preDownload runs synchronously on the calling thread, before the URL is even checked.
        listener.preDownload();
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed URL. That
            // failure is reported directly, not posted to the handler.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            listener.onDownloadFailed(e);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                failed(listener, e);
            }

            @Override
            public void onResponse(Response response) {
                // The file name is the last path segment of the URL, so a query string is not part
                // of it. For example, ".../files/app.apk?v=2" is saved as "app.apk".
                final String name = Uri.parse(url).getLastPathSegment();
                File dir = new File(Environment.getExternalStorageDirectory(), saveDir);
                // The body stream is opened before the status check, so try-with-resources closes
                // it on the error path too.
                try (InputStream in = response.body().byteStream()) {
                    // contentLength() is -1 when the server sends no length. The progress formula
                    // below then reports 0 throughout.
                    long total = response.body().contentLength();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        throw new IOException("无法创建 " + dir);
                    }
                    try (OutputStream out = new FileOutputStream(new File(dir, name))) {
                        byte[] buffer = new byte[8192];
                        long sum = 0;
                        int last = -1;
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            sum += n;
                            // For example, with total 20000: after 8192 bytes the progress is
                            // 8192*100/20000 = 40, after 16384 it is 81, and at 20000 it is 100.
                            // The long multiply keeps sum*100 from overflowing int.
                            final int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                            // A new value is posted only when the percentage changes, so there are
                            // at most about 101 posts to the main thread however many reads
                            // happen.
                            if (progress != last) {
                                last = progress;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloading(progress);
                                    }
                                });
                            }
                        }
                    }
                } catch (IOException e) {
                    failed(listener, e);
                    return;
                }
                // Success is posted only after both streams have closed, so the file is complete
                // when onDownloadSuccess runs.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadSuccess(name);
                    }
                });
            }
        });
    }

    /**
     * Moves failure reporting from OkHttp's thread to the main thread, the same thread the other
     * posted callbacks use.
     */
    private void failed(final OnDownloadListener listener, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed(e);
            }
        });
    }

    public interface OnDownloadListener {
        void preDownload();

        /** @param progress 0-100 */
        void onDownloading(int progress);

        /** @param name 保存的文件名 */
        void onDownloadSuccess(String name);

        void onDownloadFailed(Object obj);
    }
}
