/*
 * Downloads an APK on the IntentService worker thread, one intent at a time, into the cache
 * folder, then opens the system installer on it. The file is named after the last path segment of
 * the URL. On Android N and later it is shared through this app's FileProvider with read
 * permission, and earlier versions get a file URI.
 */
package cn.jalnerex.qqtels.upgrade;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 后台下载 intent 中 "url" 的 APK 到缓存目录, 完成后启动安装.
 */
public class DownloadService extends IntentService {

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra(Constants.APK_DOWNLOAD_URL);
        // For example, a URL ending in /app-1.2.apk is saved as app-1.2.apk in the cache
        // directory, replacing any earlier file with that name.
        File apk = new File(StorageUtils.getCacheDirectory(this), url.substring(url.lastIndexOf('/') + 1));
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            Log.e("DownloadService", "download apk file error", e);
            CommonToastUtils.showShort(getApplicationContext(), "下载失败");
            return;
        }
        // NEW_TASK is required because a service has no activity task to start the installer from.
        Intent install = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a provider declared as the package name plus .fileprovider
            // whose paths include the cache folder. Otherwise getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
            install.setDataAndType(uri, "application/vnd.android.package-archive").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        }
        startActivity(install);
    }
}
