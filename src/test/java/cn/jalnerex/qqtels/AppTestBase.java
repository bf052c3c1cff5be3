package cn.jalnerex.qqtels;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;
import cn.jalnerex.qqtels.app.App;
import cn.jalnerex.qqtels.constant.APIPath;
import cn.jalnerex.qqtels.utils.HttpUtils;

/** Runs the app's tests under Robolectric against the stand-in backend, started in-process on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static {
        // Port 0 lets the backend take a free port. Doing this in a static block sets the host
        // before any test in a subclass runs.
        System.setProperty("qqt.host", "127.0.0.1:" + Backend.start(0));
    }

    /** The device has no network, so NetUtils.isConnected is false. */
    protected static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * Each test starts with clicks on, as a fresh app process does: ButterKnife's @OnClick debounce is a static flag that a
     * main-looper post turns back on, and Robolectric drops that post when a test ends right after a click.
     */
    @Before
    public void enableClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so the receiver is null.
        enabled.setBoolean(null, true);
    }

    /** Runs the main looper until the condition holds (background tasks run on real threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Fails after 15 s. The looper is idled before each check so that posted callbacks have
        // landed.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // The sleep gives the background threads time between checks.
            Thread.sleep(20);
        }
    }

    /** The laid-out row at this position, scrolled to. */
    public static View row(RecyclerView list, int position) {
        // Scroll and idle first, because findViewHolderForAdapterPosition gives null for a row
        // that is not laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View textView) {
        return ((TextView) textView).getText().toString();
    }

    /** Signs in as the login screen does: a real token from the backend and the session fields. */
    public static void signIn(String els, String sub, String identity) throws Exception {
        // Cleared first so no earlier test's token is left in App while the new one is fetched.
        App.USER_TOKEN = null;
        App.USER_TOKEN = JSON.parseObject(HttpUtils.get(RuntimeEnvironment.getApplication(), APIPath.SERVER_IP + APIPath.GET_ACCESS_TOKEN
                + "/250000/els/YOUR_APP_SECRET")).getString("accessToken");
        App.USER_ELS = els;
        App.USER_ELS_SUB = sub;
        App.USER_IDENTITY = identity;
    }
}
