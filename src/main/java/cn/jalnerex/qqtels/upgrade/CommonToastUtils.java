/*
 * Shows or hides one shared Toast from any thread by posting the work to a Handler on the main
 * looper. All four show methods reuse that Toast: they replace its text, set its duration and
 * center it, so a new message takes the place of the one on screen instead of stacking. Each
 * message can be given either as text or as a string resource id, in a long or short version.
 */
package cn.jalnerex.qqtels.upgrade;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

public class CommonToastUtils {
    /**
     * Created by the first show call with that call's context; the context passed to later calls
     * is not used.
     */
    private static Toast mToast;
    private static Handler sMainThreadHandler;

    /**
     * Created lazily on the main looper, so posted runnables run on the UI thread whatever thread
     * the caller is on.
     */
    public static Handler getMainThreadHandler() {
        if (sMainThreadHandler == null) {
            sMainThreadHandler = new Handler(Looper.getMainLooper());
        }
        return sMainThreadHandler;
    }

    public static void hideToast() {
        // Cancelling is posted too, so it runs after any show call already queued.
        getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mToast != null) {
                    mToast.cancel();
                }
            }
        });
    }

    public static void showLong(final Context context, final CharSequence message) {
        getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mToast == null) {
                    mToast = Toast.makeText(context, message, Toast.LENGTH_LONG);
                } else {
                    mToast.setText(message);
                }
                // The duration is set every time, because the reused Toast may still carry the
                // other length.
                mToast.setDuration(Toast.LENGTH_LONG);
                // Offsets of 0, 0 leave the Toast at the exact screen center.
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.show();
            }
        });

    }

    public static void showShort(final Context context, final CharSequence message) {
        getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mToast == null) {
                    mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                } else {
                    mToast.setText(message);
                }
                mToast.setDuration(Toast.LENGTH_SHORT);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.show();
            }
        });

    }

    /**
     * messageid is a string resource id, and setText(int) resolves it to text.
     */
    public static void showLong(final Context context, final int messageid) {
        getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mToast == null) {
                    mToast = Toast.makeText(context, messageid, Toast.LENGTH_LONG);
                } else {
                    mToast.setText(messageid);
                }
                mToast.setDuration(Toast.LENGTH_LONG);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.show();
            }
        });

    }

    public static void showShort(final Context context, final int messageid) {
        getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mToast == null) {
                    mToast = Toast.makeText(context, messageid, Toast.LENGTH_SHORT);
                } else {
                    mToast.setText(messageid);
                }
                mToast.setDuration(Toast.LENGTH_SHORT);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.show();
            }
        });
    }
}
