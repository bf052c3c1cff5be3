/*
 * Reads versionName for the app's own package name through the PackageManager, with flags 0.
 */
package cn.calvafen.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

    /**
     * 当前安装的版本名称, 取不到时为空字符串
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
