/*
 * Follows the app screen by screen: start the launcher activity, print what it shows, click
 * through any main tab bar, and type the login if asked. Then it moves to whatever activity the
 * current one started, until none is started. The toast count and the last printed dialog persist
 * across screens, so each toast and dialog is printed once. settle() drives the main looper and
 * view scrolling in 20 ms steps of real time, so background threads get time to answer.
 */
package cn.jalnerex.qqtels;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.jalnerex.qqtels.activity.LoginActivity;

/**
 * The README's start command (start.sh, not a test): runs the app under Robolectric from its launcher activity against
 * the stand-in backend and prints the texts of each screen it reaches. With -Dqqt.account=els_sub and -Dqqt.password it
 * types them on the login screen and signs in.
 */
@Config(qualifiers = "w360dp-h640dp")
public class Start extends AppTestBase {

    private int toasts;
    private Dialog shown;

    @Test
    public void run() throws Exception {
        // Both default to "", which skips the login step.
        String account = System.getProperty("qqt.account", ""), password = System.getProperty("qqt.password", "");
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first activity matching MAIN/LAUNCHER in the app's package becomes the explicit
        // start class.
        next.setClassName(next.getPackage(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(next, 0).get(0).activityInfo.name);
        while (next != null) {
            // setup() runs create, start and resume, so the screen is laid out before it is read.
            Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            show(activity, "");
            CommonTabLayout tabs = activity.findViewById(R.id.commontab_main);
            // Starts at 1 because the first tab is already showing. The loop is skipped on screens
            // without the tab bar.
            for (int i = 1; tabs != null && i < tabs.getTabCount(); i++) {
                ((ViewGroup) tabs.getChildAt(0)).getChildAt(i).performClick();
                show(activity, " · " + tabs.getTitleView(i).getText());
            }
            if (activity instanceof LoginActivity && !account.isEmpty()) {
                // Splits at the first underscore: "250000_1001" gives account "250000" and sub
                // "1001". Without an underscore the whole value is the account and the sub is
                // empty.
                int cut = account.indexOf('_');
                ((TextView) activity.findViewById(R.id.et_login_els)).setText(cut < 0 ? account : account.substring(0, cut));
                ((TextView) activity.findViewById(R.id.et_login_els_sub)).setText(cut < 0 ? "" : account.substring(cut + 1));
                ((TextView) activity.findViewById(R.id.et_login_password)).setText(password);
                System.out.println("-- typed " + account + " and the password, tapped 登录");
                activity.findViewById(R.id.btn_login).performClick();
                // Cleared so a later login screen in the chain is printed, not filled in again.
                account = "";
                long end = System.currentTimeMillis() + 15000;
                // Keeps settling until the activity finishes or the login button is enabled again,
                // giving up after 15 s.
                while (!activity.isFinishing() && !activity.findViewById(R.id.btn_login).isEnabled() && System.currentTimeMillis() < end) {
                    settle(activity.getWindow().getDecorView(), 100);
                }
                show(activity, "");
            }
            // Null when the screen started nothing, which ends the loop.
            next = shadowOf(activity).getNextStartedActivity();
        }
    }

    /** Lets the screen load, then prints its toasts, its visible texts and those of a dialog on it. */
    private void show(Activity activity, String part) throws Exception {
        settle(activity.getWindow().getDecorView(), 2000);
        // Compared with the count from the last print, so only a newer toast is printed. If
        // several appeared, only the latest text shows.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
        }
        System.out.println("== " + activity.getClass().getSimpleName() + part + (activity.isFinishing() ? " (finished)" : ""));
        System.out.println("   " + String.join(" | ", texts(activity.getWindow().getDecorView(), new ArrayList<>())));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Skips the dialog printed last time and any that has been dismissed.
        if (dialog != null && dialog != shown && dialog.isShowing()) {
            shown = dialog;
            System.out.println("   [dialog] " + String.join(" | ", texts(dialog.getWindow().getDecorView(), new ArrayList<>())));
        }
    }

    /** Runs the main looper and its clock, frame by frame (scroll animations run as a draw would run them). */
    private static void settle(View root, long millis) throws Exception {
        // Each 20 ms sleep of wall time is matched by 20 ms of looper time. A 2000 ms settle runs
        // at most 100 steps.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            frame(root);
        }
    }

    private static void frame(View v) {
        // Calls computeScroll through the whole tree, as a draw pass would, so scroller-based
        // animations advance.
        v.computeScroll();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) frame(((ViewGroup) v).getChildAt(i));
    }

    private static List<String> texts(View v, List<String> out) {
        // A hidden view, or one with no on-screen area, is skipped with all its children.
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) return out;
        if (v instanceof TextView) { // an empty field shows its hint, in brackets
            // The "" + getHint() would read "null" for a missing hint, but that string is used
            // only when a hint exists.
            String text = ((TextView) v).getText().toString().trim(), hint = "" + ((TextView) v).getHint();
            // An empty field with a hint such as 密码 prints "[密码]". A view with neither text nor
            // hint is left out, and newlines in text become spaces.
            if (text.length() > 0 || ((TextView) v).getHint() != null) out.add(text.length() > 0 ? text.replace('\n', ' ') : "[" + hint + "]");
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }
}
