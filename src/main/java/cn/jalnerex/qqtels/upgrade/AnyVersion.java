/*
 * Checks the server for a newer app version and, when one is found, notifies in the style the
 * caller chose. check runs a RemoteHandler that fetches through HttpUtils with the stored
 * activity, and hands the result to dispatch. dispatch compares the versionCode with the installed
 * one, then shows a dialog, sends a broadcast limited to this package, or calls the stored
 * callback. The activity is set only through setWindow, and dispatch does nothing while it is
 * null.
 */
package cn.jalnerex.qqtels.upgrade;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Window;

import cn.jalnerex.qqtels.utils.HttpUtils;

import java.io.IOException;

/**
 * 版本检查: check 向服务端取最新版本 (RemoteHandler), 比已安装的版本新时按通知方式提示;
 * 不新且开启了提示时提示已是最新版本.
 */
public class AnyVersion {

    /** NotifyStyle.Broadcast 发出的广播, Version 在 "data" 中 (VersionReceiver 以此 action 注册) */
    public static final String ACTION_VERSION = "cn.jalnerex.qqtels.upgrade.VERSION";

    /**
     * Created lazily and shared process-wide, so its activity, callback and hint flag are the same
     * for every caller.
     */
    private static AnyVersion instance;

    /** 显示提示框的界面, 也是版本请求的宿主 */
    public Activity activity;
    private boolean hintVersion;
    private Callback callback;
    private final Downloads downloads = new Downloads();

    public static synchronized AnyVersion getInstance() {
        if (instance == null) {
            instance = new AnyVersion();
        }
        return instance;
    }

    /**
     * 设置显示提示框的界面 (提示框显示在 activity 的窗口上)
     */
    public void setWindow(Window window, Activity activity) {
        this.activity = activity;
    }

    /**
     * 已是最新版本时是否提示
     */
    public void setHintVersion(boolean hintVersion) {
        this.hintVersion = hintVersion;
    }

    /**
     * NotifyStyle.Callback 时收到新版本的回调
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * 须在主线程调用
     */
    public void check(final NotifyStyle style) {
        RemoteHandler handler = new RemoteHandler() {
            @Override
            public String request(String url) throws IOException {
                return HttpUtils.get(activity, url);
            }
        };
        handler.setOptions(new Callback() {
            @Override
            public void onVersion(Version version) {
                dispatch(style, version);
            }
        });
        handler.run();
    }

    private void dispatch(NotifyStyle style, Version version) {
        // A check that finishes after the activity has closed is dropped instead of showing a
        // dialog on a finished window.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Equal codes count as current. A server code of 12 against an installed 12 gives the
        // up-to-date hint, while 13 goes on to notify.
        if (version.getVersionCode() <= installedVersionCode()) {
            if (hintVersion) {
                CommonToastUtils.showShort(activity, "当前已是最新版本");
            }
            return;
        }
        switch (style) {
            case AutoDialog:
                VersionDialog.showAutoDialog(activity, version, downloads);
                break;
            case ManualDialog:
                VersionDialog.showManualDialog(activity, version, downloads);
                break;
            case Broadcast:
                // setPackage limits delivery to receivers inside this app.
                activity.sendBroadcast(new Intent(ACTION_VERSION).setPackage(activity.getPackageName()).putExtra("data", version));
                break;
            case Callback:
                if (callback != null) {
                    callback.onVersion(version);
                }
                break;
        }
    }

    private int installedVersionCode() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Treated as 0, so any server version with a positive code counts as newer.
            return 0;
        }
    }
}
