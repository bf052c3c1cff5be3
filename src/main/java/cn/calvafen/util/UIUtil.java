/*
 * Offers static helpers that route work to the main looper. Every showToast variant ends in
 * runOnUIThread, which runs the toast inline on the main thread or posts it from any other thread.
 * The variant without a Context uses sContext, so init must run first.
 */
package cn.calvafen.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast与主线程工具, 可在任意线程调用. Application启动时须先调用init.
 */
public class UIUtil {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * 在主线程执行: 已在主线程时立即执行, 否则投递到主线程
     */
    public static void runOnUIThread(Runnable runnable) {
        // A thread without a looper gets null from myLooper, which never equals the main looper,
        // so it takes the post branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void showToast(String msg) {
        showToast(sContext, msg);
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, final String msg) {
        // Uses the application context, so a posted toast does not keep an Activity alive.
        final Context appContext = context.getApplicationContext();
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
