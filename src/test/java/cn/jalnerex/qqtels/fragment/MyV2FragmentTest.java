/*
 * Robolectric tests for the profile tab of the main screen. Each test starts MainV2Activity
 * through MainV2ActivityTest.startMain, clicks the tab's rows, and checks the resulting texts,
 * started intents, saved preferences and XMPP state. withVersion patches the installed version in
 * the shadow package manager before the screen starts, so the version check compares the server's
 * answer with that code. closeMain closes the screen after every test, so the next test starts
 * with a fresh one.
 */
package cn.jalnerex.qqtels.fragment;

import static cn.jalnerex.qqtels.activity.MainV2ActivityTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.jalnerex.qqtels.AppTestBase;
import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.activity.AboutWebActivity;
import cn.jalnerex.qqtels.activity.LoginActivity;
import cn.jalnerex.qqtels.activity.MainV2Activity;
import cn.jalnerex.qqtels.activity.MainV2ActivityTest;
import cn.jalnerex.qqtels.activity.QQTHtmlActivity;
import cn.jalnerex.qqtels.app.App;
import cn.jalnerex.qqtels.constant.APIPath;
import cn.jalnerex.qqtels.smack.SmackManager;
import cn.jalnerex.qqtels.upgrade.SharedPrefUtils;

public class MyV2FragmentTest extends AppTestBase {

    /**
     * Runs after every test, including one that fails midway, so an open main screen cannot carry
     * over into the next test.
     */
    @After
    public void closeMain() {
        MainV2ActivityTest.close();
    }

    /** Installs this version of the app, then signs in as 250000_1001. */
    private static MainV2Activity withVersion(int code) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The shadow package manager hands out this same object for later lookups of the package,
        // so the edits below are what the app sees.
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.versionCode = code;
        // The name is derived from the code: 2 gives "1.1" and 1 gives "1.0". The first test
        // expects the "1.1" text.
        installed.versionName = "1." + (code - 1);
        // The screen starts only after the patch, so it sees the patched version.
        return startMain("250000", "1001", "C");
    }

    @Test
    public void theUserAndTheInstalledOrNewVersion() throws Exception {
        MainV2Activity main = withVersion(2); // the server's versionCode
        // The label is read only once the stored latestVersionCode reaches 2, which shows that the
        // version answer has arrived and been handled.
        waitFor(() -> SharedPrefUtils.getPrefInt(main, "latestVersionCode", 0) == 2);
        assertEquals("当前版本：1.1", text(main.findViewById(R.id.my_update_tv)));
        assertEquals(View.GONE, main.findViewById(R.id.my_new_icon).getVisibility());
        assertEquals("张三", text(main.findViewById(R.id.tv_my_user_name)));
        assertEquals("金诺采购", text(main.findViewById(R.id.tv_my_company_name)));
        assertEquals("采购经理", text(main.findViewById(R.id.tv_my_role_name)));

        // A second start with code 1, one below the server's 2, must switch the label to the
        // new-version text and show the badge.
        MainV2Activity old = withVersion(1);
        waitFor(() -> text(old.findViewById(R.id.my_update_tv)).equals("有新版本"));
        assertEquals(View.VISIBLE, old.findViewById(R.id.my_new_icon).getVisibility());
    }

    @Test
    public void aVersionAnswerAfterTheScreenIsGoneIsStillSaved() throws Exception {
        MainV2Activity main = withVersion(2);
        MyV2Fragment my = MainV2ActivityTest.fragment(MyV2Fragment.class);
        // Reset to 0 so the final assertion can pass only if the task below writes the value
        // again.
        SharedPrefUtils.setPrefInt(main, "latestVersionCode", 0);
        MainV2ActivityTest.close(); // the answer comes after the screen is gone
        // The inner task is built on the fragment with the closed activity as its context. Its
        // arguments are the version endpoint and a JSON body naming the platform.
        AsyncTask<Object, Integer, String> task = my.new AppVersionTask(main).execute(APIPath.SERVER_IP + APIPath.GET_APP_VERSION, "{\"platform\":\"Android\"}");
        // Waits on the task's status, not on a view, because the screen no longer exists.
        waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(2, SharedPrefUtils.getPrefInt(main, "latestVersionCode", 0));
    }

    @Test
    public void aboutHelpAndCallOpen() throws Exception {
        MainV2Activity main = withVersion(2);
        main.findViewById(R.id.rl_my_about).performClick();
        // getNextStartedActivity consumes the intent, so each click below is checked against its
        // own intent only.
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutWebActivity.class.getName(), about.getComponent().getClassName());
        // Launches the about screen with that exact intent and reads the URL its WebView last
        // loaded.
        WebView web = Robolectric.buildActivity(AboutWebActivity.class, about).setup().get().findViewById(R.id.about_webview);
        assertEquals(APIPath.ABOUT_URL, shadowOf(web).getLastLoadedUrl());

        main.findViewById(R.id.help).performClick();
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(QQTHtmlActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("https://help.example:92/webapps/turnoverbox/qqt/#/supplier/operationManual", help.getStringExtra("url"));

        // Drains queued main-looper work so that earlier posts have run before the call row is
        // clicked and its dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rl_my_call).performClick();
        assertEquals("4000000000", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_call_number)));
        // Confirming only opens the dialer; ACTION_DIAL shows the number without placing the call.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_call).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void logoutTurnsAutologinOffClearsTheUserSignsOutOfXmppAndOpensTheLogin() throws Exception {
        // Saved as true up front, so reading false later proves that the logout wrote it.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putBoolean("autologin", true).commit();
        // The nanoTime suffix gives each run a new XMPP account, so creating it cannot collide
        // with an earlier run.
        String number = "exit" + System.nanoTime();
        SmackManager.getInstance().createAccount(number + "_1", "exit", "123456");
        // Sub-account "1" matches the "_1" suffix of the account created above.
        MainV2Activity main = startMain(number, "1", "");
        // Logout is clicked only once the app's own connection is authenticated; otherwise there
        // would be no session to close.
        waitFor(() -> SmackManager.getInstance().mConnection != null && SmackManager.getInstance().mConnection.isAuthenticated());
        // Kept in a local because logout sets mConnection to null; the local still lets the test
        // check that the old session is closed.
        XMPPTCPConnection session = SmackManager.getInstance().mConnection;
        main.findViewById(R.id.tv_my_exit).performClick();
        assertFalse(session.isConnected());
        assertNull(SmackManager.getInstance().mConnection);
        assertFalse(main.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getBoolean("autologin", true));
        assertNull(App.elsUserBean);
        assertNull(App.USER_TOKEN);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
