// Stand-in for com.jph.takephoto.permission.PermissionManager (TakePhoto library, not served by any registry here).
package com.jph.takephoto.permission;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.jph.takephoto.model.TContextWrap;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照需要相机权限, 选图和拍照在 Android 10 以下还需要写存储权限; 缺少时向宿主申请并返回 WAIT.
 */
public class PermissionManager {
    private static final int REQUEST_CODE = 2000;

    /**
     * This enum has only two values, while TakePhoto's also has NOT_NEED and DENIED, among others.
     * Calls that need no permission get NOT_NEED there but GRANTED here.
     */
    public enum TPermissionType {
        GRANTED, WAIT
    }

    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        String name = method.getName();
        List<String> missing = new ArrayList<>();
        if (name.startsWith("onPick")) {
            List<String> needed = new ArrayList<>();
            if (name.contains("Capture")) {
                needed.add(Manifest.permission.CAMERA);
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                needed.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            for (String permission : needed) {
                if (ContextCompat.checkSelfPermission(contextWrap.getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            return TPermissionType.GRANTED;
        }
        contextWrap.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        return TPermissionType.WAIT;
    }
}
