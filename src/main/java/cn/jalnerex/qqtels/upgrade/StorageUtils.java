/*
 * Picks the directory where cached files are stored, preferring the app's external cache and
 * falling back to internal cache.
 */
package cn.jalnerex.qqtels.upgrade;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 存储目录
 */
public class StorageUtils {

    /**
     * 外部存储可用时为应用的外部缓存目录, 否则为内部缓存目录 (都在 FileProvider 的路径内)
     */
    public static File getCacheDirectory(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        // getExternalCacheDir() can return null even when storage reports mounted, so a null here
        // also falls back to the internal cache directory.
        return dir != null ? dir : context.getCacheDir();
    }
}
