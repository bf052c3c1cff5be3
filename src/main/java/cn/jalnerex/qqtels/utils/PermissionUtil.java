/*
 * Checks and requests a batch of runtime permissions through the support-library compat helpers.
 */
package cn.jalnerex.qqtels.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限
 */
public class PermissionUtil {

    private static final int REQUEST_CODE = 100;

    /**
     * @return 是否全部已授予
     */
    public static boolean checkPermission(Context context, String[] permissions) {
        // Stops at the first permission not granted. An empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请权限, 结果回到 activity 的 onRequestPermissionsResult
     */
    public static void initPermission(Activity activity, String[] permissions) {
        // Callers see REQUEST_CODE 100 in onRequestPermissionsResult and match on it there.
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }
}
