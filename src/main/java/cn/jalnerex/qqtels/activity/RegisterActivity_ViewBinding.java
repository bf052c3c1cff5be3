/*
 * Binds RegisterActivity's toolbar, input layouts, edit texts and two buttons to the views with
 * matching ids, and wires each button's click to the activity's handler. The constructor looks up
 * every view and throws if one is missing or has the wrong type. unbind reverses this by clearing
 * every field and removing both listeners, and it may be called only once per binding.
 */
package cn.jalnerex.qqtels.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jalnerex.qqtels.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    /**
     * Kept so unbind can remove the click listener it set; viewRegisterCancel serves the same
     * purpose for the cancel button.
     */
    private View viewRegisterOk;

    private View viewRegisterCancel;

    @UiThread
    public RegisterActivity_ViewBinding( RegisterActivity target) {
        // Uses the window's decor view as the root, so any view in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding( final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description only names the field in the exception thrown when the id is
        // missing or the view is of another type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'mToolbarTitle'", TextView.class);
        target.mUserTextInput = Utils.findRequiredViewAsType(source, R.id.til_username, "field 'mUserTextInput'", TextInputLayout.class);
        target.mUserEditText = Utils.findRequiredViewAsType(source, R.id.acet_username, "field 'mUserEditText'", AppCompatEditText.class);
        target.mNicknameTextInput = Utils.findRequiredViewAsType(source, R.id.til_nickname, "field 'mNicknameTextInput'", TextInputLayout.class);
        target.mNicknameEditText = Utils.findRequiredViewAsType(source, R.id.acet_nickname, "field 'mNicknameEditText'", AppCompatEditText.class);
        target.mPasswordTextInput = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'mPasswordTextInput'", TextInputLayout.class);
        target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.acet_password, "field 'mPasswordEditText'", AppCompatEditText.class);
        target.mRePasswordTextInput = Utils.findRequiredViewAsType(source, R.id.til_repassword, "field 'mRePasswordTextInput'", TextInputLayout.class);
        target.mRePasswordEditText = Utils.findRequiredViewAsType(source, R.id.acet_repassword, "field 'mRePasswordEditText'", AppCompatEditText.class);
        // The button is looked up once and then cast, because the same view is stored as a field
        // and also receives the click listener.
        view = Utils.findRequiredView(source, R.id.btn_register_ok, "field 'mBtnRegisterOk' and method 'onRegisterOk'");
        target.mBtnRegisterOk = Utils.castView(view, R.id.btn_register_ok, "field 'mBtnRegisterOk'", Button.class);
        viewRegisterOk = view;
        // The debouncing listener collapses rapid repeat clicks, so onRegisterOk is not fired
        // twice for one double tap; the cancel button is wired the same way.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View p0) {
                target.onRegisterOk(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_register_cancel, "field 'mBtnRegisterCancel' and method 'onRegisterCancel'");
        target.mBtnRegisterCancel = Utils.castView(view, R.id.btn_register_cancel, "field 'mBtnRegisterCancel'", Button.class);
        viewRegisterCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View p0) {
                target.onRegisterCancel(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second call fails at the check above.
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mUserTextInput = null;
        target.mUserEditText = null;
        target.mNicknameTextInput = null;
        target.mNicknameEditText = null;
        target.mPasswordTextInput = null;
        target.mPasswordEditText = null;
        target.mRePasswordTextInput = null;
        target.mRePasswordEditText = null;
        target.mBtnRegisterOk = null;
        target.mBtnRegisterCancel = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // classes.
        viewRegisterOk.setOnClickListener(null);
        viewRegisterOk = null;
        viewRegisterCancel.setOnClickListener(null);
        viewRegisterCancel = null;
    }
}
