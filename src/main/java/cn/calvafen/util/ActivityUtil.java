/*
 * Wraps Intent-based navigation from one Activity to another, with optional extras and an optional
 * finish of the current page.
 */
package cn.calvafen.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityUtil {

    public static void startActivity(Activity activity, Class<? extends Activity> cls) {
        startActivity(activity, cls, null);
    }

    public static void startActivity(Activity activity, Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        // A null bundle simply starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    /**
     * 打开新页面并关闭当前页面
     */
    public static void skipActivity(Activity activity, Class<? extends Activity> cls) {
        startActivity(activity, cls);
        // finish runs after startActivity, so the new page has already been requested when the
        // current one closes.
        activity.finish();
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }
}
