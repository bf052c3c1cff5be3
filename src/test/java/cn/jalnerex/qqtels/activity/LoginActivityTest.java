/*
 * Drives the login screen through its fields and button and checks the toasts, the button's
 * enabled state and label, the stored user and the next started activity. type fills the fields,
 * clicks and idles the main looper. Tests that need a failure edit the shared Backend data and
 * restore it in a finally block, so later tests still see the normal accounts. JUnit makes a new
 * instance for each test method, so the field initializer gives every test its own freshly set-up
 * activity.
 */
package cn.jalnerex.qqtels.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;

import backend.Backend;
import cn.jalnerex.qqtels.AppTestBase;
import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.app.App;
import cn.jalnerex.qqtels.utils.LoginHelper;

public class LoginActivityTest extends AppTestBase {

    /**
     * Created, started and resumed for this test instance only, so each test begins with empty
     * fields.
     */
    private final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

    private Button type(String els, String sub, String password) {
        ((TextView) login.findViewById(R.id.et_login_els)).setText(els); // (changing the account empties the password)
        ((TextView) login.findViewById(R.id.et_login_els_sub)).setText(sub);
        ((TextView) login.findViewById(R.id.et_login_password)).setText(password);
        // Account first, then sub-account, then password: the password is set last so it survives
        // the clearing the account change causes.
        Button button = login.findViewById(R.id.btn_login);
        button.performClick();
        // Idling runs the work the click posted to the main thread, so the input checks' toasts
        // are already shown when type returns; network answers arrive later and need waitFor.
        shadowOf(Looper.getMainLooper()).idle();
        return button;
    }

    @Test
    public void emptyAccountOrPasswordToastsAndTheRegisterLink() {
        // An empty account is refused before any request is made, so the button is never disabled.
        Button button = type("", "1001", "123456");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        assertTrue(button.isEnabled());
        type("250000", "1001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(button.isEnabled());
        // Neither refusal opened a screen, so the register link below is the first activity
        // started here.
        assertEquals(null, shadowOf(login).getNextStartedActivity());

        login.findViewById(R.id.tv_login_register).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordToastsAndTheButtonComesBack() throws Exception {
        Button button = type("250000", "1001", "654321");
        // While the request runs the button is disabled and shows the in-progress label; it is
        // enabled again once the failure is handled.
        assertFalse(button.isEnabled());
        assertEquals("登录中…", text(button));
        waitFor(button::isEnabled);
        assertEquals("登陆失败,账号密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("登录", text(button));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aFailedLoginOrUserCheckRequestToastsOnceAndTheButtonComesBack() throws Exception {
        // The removed object is put back unchanged in the finally block, so the other tests keep
        // their accounts.
        Object accounts = Backend.data().remove("accounts"); // the login service fails
        try {
            Button button = type("250000", "1001", "123456");
            waitFor(button::isEnabled);
            // Waiting and idling again gives a late second callback time to post its toast, so a
            // count of 1 shows the failure is reported only once.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals("网络跑丢啦...请检查网络设置", ShadowToast.getTextOfLatestToast());
        } finally {
            Backend.data().put("accounts", accounts);
        }
        Backend.data().getJSONObject("companies").put("999999", new JSONObject()); // a company without vender: the user check fails
        try {
            Button button = type("250000", "1001", "123456");
            waitFor(button::isEnabled);
            assertEquals("登录", text(button));
            // Toasts were not reset, so 2 means the first block's toast plus exactly one from the
            // failed user check.
            assertEquals(2, ShadowToast.shownToastCount());
            assertEquals(null, shadowOf(login).getNextStartedActivity());
        } finally {
            Backend.data().getJSONObject("companies").remove("999999");
        }
    }

    @Test
    public void aGoodPasswordSavesTheUserAndOpensTheMainScreen() throws Exception {
        type("250000", "1001", "123456");
        // The activity finishes after starting the main screen, so finishing marks the end of the
        // login chain.
        waitFor(login::isFinishing);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainV2Activity.class.getName(), main.getComponent().getClassName());
        assertEquals("250000", main.getStringExtra("number"));
        assertEquals("1001", main.getStringExtra("numberSub"));
        assertEquals("123456", main.getStringExtra("numberPwd"));
        assertEquals("250000_1001", LoginHelper.getUser().getUsername());
        assertEquals("金诺采购", LoginHelper.getUser().getNickname());
        // The splash screen reads this flag to log in by itself the next time.
        assertTrue(login.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getBoolean("autologin", false));
        assertEquals("C", App.USER_IDENTITY); // from the user check
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
    }
}
