/*
 * Tests the splash screen's choice between the login screen and automatic login. autologin sets
 * the autologin flag, stores an account and password, builds the splash screen and waits for it to
 * finish, then returns the intent it started. failsOnceWith makes sure a failed step opens the
 * login screen only once and shows exactly one toast. Failures come from going offline or from
 * removing or adding entries in the shared Backend data, which are restored in finally blocks.
 */
package cn.jalnerex.qqtels.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import cn.jalnerex.qqtels.AppTestBase;
import cn.jalnerex.qqtels.app.App;
import cn.jalnerex.qqtels.utils.LoginHelper;

public class QQTSplashActivityTest extends AppTestBase {

    @Test
    public void withoutAutologinOpensTheLoginScreen() {
        // With no autologin flag saved, the login screen is started right away.
        QQTSplashActivity splash = Robolectric.buildActivity(QQTSplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Shared between autologin and failsOnceWith so the second can look at the same activity for a
     * second start.
     */
    private static QQTSplashActivity splash;

    private static Intent autologin(String password) throws Exception {
        // commit writes at once, so the flag is saved before the splash screen reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putBoolean("autologin", true).commit();
        LoginHelper.saveUserLogin("250000", "1001", password);
        splash = Robolectric.buildActivity(QQTSplashActivity.class).setup().get();
        // The splash screen finishes once it has picked the next screen, which may come after
        // network calls.
        waitFor(splash::isFinishing);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** A failed step: its one toast, and the login screen opened once (after the task has had time to end). */
    private static void failsOnceWith(String toast) throws Exception {
        assertEquals(LoginActivity.class.getName(), autologin("123456").getComponent().getClassName());
        // The sleep and idle give a late callback time to start a second screen or post a second
        // toast before the counts are checked.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTokenRequestWithoutNetworkGoesToTheLoginScreenOnce() throws Exception {
        // The token request fails without a network, so the flow stops at its first step.
        offline();
        failsOnceWith("网络跑丢啦...请检查网络设置");
    }

    @Test
    public void aFailedLoginOrUserCheckRequestGoesToTheLoginScreenOnce() throws Exception {
        Object accounts = Backend.data().remove("accounts"); // the login service fails
        try {
            failsOnceWith("网络跑丢啦...请检查网络设置");
        } finally {
            Backend.data().put("accounts", accounts);
        }
        // failsOnceWith expects a count of one, so the toasts from the first block are cleared
        // before the second.
        ShadowToast.reset();
        Backend.data().getJSONObject("companies").put("999999", new JSONObject()); // a company without vender: the user check fails
        try {
            failsOnceWith("网络跑丢啦...请检查网络设置");
        } finally {
            Backend.data().getJSONObject("companies").remove("999999");
        }
    }

    @Test
    public void withAutologinSignsInAndOpensTheMainScreen() throws Exception {
        Intent next = autologin("123456");
        assertEquals(MainV2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("250000", next.getStringExtra("number"));
        assertEquals("1001", next.getStringExtra("numberSub"));
        assertEquals("123456", next.getStringExtra("numberPwd"));
        // Both the identity and the company name come from the automatic login's requests.
        assertEquals("C", App.USER_IDENTITY);
        assertEquals("金诺采购", App.USER_COMPANY_NAME);
    }

    @Test
    public void aWrongStoredPasswordGoesToTheLoginScreenWithItsToast() throws Exception {
        Intent next = autologin("654321");
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("登陆失败,账号密码错误", ShadowToast.getTextOfLatestToast());
    }
}
