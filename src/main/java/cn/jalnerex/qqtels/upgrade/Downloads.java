/*
 * Starts APK downloads either through the system DownloadManager or through DownloadService. It
 * can also remove the system downloads it started. defaultDownload records each id in the static
 * KEEPS set, which all instances share, and destroy removes each of those ids from the
 * DownloadManager and empties the set.
 */
package cn.jalnerex.qqtels.upgrade;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 下载
 *
 */
public class Downloads {
    /**
     * Static, so ids outlive the Downloads instance that added them; only defaultDownload adds to
     * it.
     */
    static final Set<Long> KEEPS = new HashSet<>();

    /**
     * 销毁（清理）
     *
     * @param activity activity
     */
    public void destroy(Context activity) {
        DownloadManager download = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Iterator<Long> iterator = KEEPS.iterator();
        while (iterator.hasNext()) {
            long id = iterator.next();
            download.remove(id);
            // Removing through the iterator avoids a ConcurrentModificationException while the set
            // is being walked.
            iterator.remove();
        }
    }

    /**
     * 默认下载
     *
     * @param activity activity
     * @param version  信息
     */
    public long defaultDownload(Context activity, Version version) {
        DownloadManager download = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(version.getUrl());
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The title is the version code as text; for example, code 12 gives "12".
        request.setTitle("" + version.getVersionCode());
        long id = download.enqueue(request);
        KEEPS.add(id);
        return id;
    }

    /**
     * 自定义下载
     *
     * @param activity activity
     * @param version  信息
     */
    public void customDownload(Context activity, Version version) {
        final Intent intent = new Intent(activity.getApplicationContext(),
                DownloadService.class);
        intent.putExtra(Constants.APK_DOWNLOAD_URL, version.getUrl());
        // The service receives only the URL, under the APK_DOWNLOAD_URL key; no id is kept, so
        // destroy does not touch this download.
        activity.startService(intent);
    }
}
