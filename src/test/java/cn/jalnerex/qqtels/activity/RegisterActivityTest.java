/*
 * Tests the register screen against a real XMPP server through XmppTestBase. fill builds a new
 * screen and types the four fields, click presses a button and idles the main looper, and error
 * reads a field's inline error text. A good registration closes the screen and the new account can
 * log in. Bad input is flagged on its fields or by a toast while the screen stays open.
 */
package cn.jalnerex.qqtels.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.smack.SmackManager;
import cn.jalnerex.qqtels.smack.XmppTestBase;

public class RegisterActivityTest extends XmppTestBase {

    /** Registering through the screen makes an XMPP account that can then log in. */
    @Test
    public void registersAnAccountThatCanLogIn() throws Exception {
        // nanoTime gives a new name on each run so the registration is not refused as taken.
        String name = "reg" + System.nanoTime();
        final RegisterActivity activity = fill(name, "新用户", "pw1", "pw1");
        click(activity, R.id.btn_register_ok);
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
        // Logging in with the new name and password shows the account really exists on the server.
        assertTrue(SmackManager.getInstance().login(name, "pw1", RuntimeEnvironment.getApplication()).isSuccess());
    }

    /** Empty fields and mismatched passwords are flagged on their fields; a taken name toasts and the screen stays; cancel closes. */
    @Test
    public void missingFieldsMismatchedPasswordsAndATakenNameAreRefused() throws Exception {
        // All four fields empty: the checks flag each required field in one click.
        RegisterActivity activity = fill("", "", "", "");
        click(activity, R.id.btn_register_ok);
        assertEquals(activity.getString(R.string.register_error_username), error(activity, R.id.til_username));
        assertEquals(activity.getString(R.string.register_error_nickname), error(activity, R.id.til_nickname));
        assertEquals(activity.getString(R.string.register_error_password), error(activity, R.id.til_password));

        // only the repeat is flagged, and nothing is sent
        activity = fill("reg" + System.nanoTime(), "新用户", "pw1", "pw2");
        // Name, nickname and password are valid here, so only the repeated password is flagged.
        click(activity, R.id.btn_register_ok);
        assertNull(error(activity, R.id.til_username));
        assertEquals(activity.getString(R.string.register_error_repassword), error(activity, R.id.til_repassword));
        // No toast and no finish show that nothing was sent to the server.
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());

        // newAccount gives a name the server already holds, so registering it ends in the exists
        // toast.
        RegisterActivity taken = fill(newAccount("reg"), "新用户", "pw1", "pw1");
        click(taken, R.id.btn_register_ok);
        // The taken-name answer comes from the server, so the test waits for the toast.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(taken.getString(R.string.register_error_exists), ShadowToast.getTextOfLatestToast());
        assertFalse(taken.isFinishing());
        // After the refusal the button is enabled again, so the user can retry.
        assertTrue(taken.findViewById(R.id.btn_register_ok).isEnabled());

        click(taken, R.id.btn_register_cancel);
        assertTrue(taken.isFinishing());
    }

    private static RegisterActivity fill(String name, String nickname, String password, String again) {
        // Each call builds a new activity, so the cases do not share field or error state.
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.acet_username)).setText(name);
        ((EditText) activity.findViewById(R.id.acet_nickname)).setText(nickname);
        ((EditText) activity.findViewById(R.id.acet_password)).setText(password);
        ((EditText) activity.findViewById(R.id.acet_repassword)).setText(again);
        return activity;
    }

    private static void click(RegisterActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work the click posted to the main thread, so errors and toasts from the
        // input checks are in place when click returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String error(RegisterActivity activity, int id) {
        CharSequence error = ((TextInputLayout) activity.findViewById(id)).getError();
        // A field without an error gives null, as assertNull expects.
        return error == null ? null : error.toString();
    }
}
