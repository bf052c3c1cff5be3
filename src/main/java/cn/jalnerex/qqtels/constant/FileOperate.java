/*
 * Copies a file into the app folder on external storage under the same name, and returns the
 * copy's path or an empty string on failure.
 */
package cn.jalnerex.qqtels.constant;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作
 */
public class FileOperate {

    /** 外部存储下的应用文件夹 */
    public static final String APP_DIR = "QQTels";

    /**
     * 把文件复制到外部存储的 QQTels/dir 下 (dir 为 "" 时即 QQTels), 文件名不变.
     *
     * @return 副本的路径, 失败时为 ""
     */
    public static String copyCurPathFileToDir(String path, String dir) {
        File src = new File(path);
        // The target path is external storage / QQTels / dir / original name. An existing file
        // with that name is overwritten by the stream below.
        File dest = new File(new File(new File(Environment.getExternalStorageDirectory(), APP_DIR), dir), src.getName());
        // The result of mkdirs is ignored. If the folder cannot be made, opening the output stream
        // throws and the method returns an empty string.
        dest.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return dest.getAbsolutePath();
    }
}
