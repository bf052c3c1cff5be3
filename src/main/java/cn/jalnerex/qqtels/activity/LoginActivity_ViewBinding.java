/*
 * Binds LoginActivity's login form: it fills the login button, four ClearEditText fields and two
 * TextViews from source. Clicks on btn_login and tv_login_register are routed to onLoginClick and
 * onRegisterClick. unbind clears every field and removes both click listeners, and any later
 * unbind throws.
 */
package cn.jalnerex.qqtels.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.widget.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The two clickable views are kept so that unbind can detach their listeners after the target
   * fields are cleared.
   */
  private View viewLogin;
  private View viewRegister;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onLoginClick'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    viewLogin = view;
    // DebouncingOnClickListener filters rapid repeat clicks before they reach onLoginClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, passed through unchanged to the activity's handler.
        target.onLoginClick(p0);
      }
    });
    target.mEditElsSubText = Utils.findRequiredViewAsType(source, R.id.et_login_els_sub, "field 'mEditElsSubText'", ClearEditText.class);
    target.mEditTextUser = Utils.findRequiredViewAsType(source, R.id.et_login_els, "field 'mEditTextUser'", ClearEditText.class);
    target.mEditTextPwd = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'mEditTextPwd'", ClearEditText.class);
    target.tvReleaseNumber = Utils.findRequiredViewAsType(source, R.id.tv_release_number, "field 'tvReleaseNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_register, "field 'tvLoginRegister' and method 'onRegisterClick'");
    target.tvLoginRegister = Utils.castView(view, R.id.tv_login_register, "field 'tvLoginRegister'", TextView.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick(p0);
      }
    });
    target.ip = Utils.findRequiredViewAsType(source, R.id.ip, "field 'ip'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against a second unbind, which would otherwise touch state that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLogin = null;
    target.mEditElsSubText = null;
    target.mEditTextUser = null;
    target.mEditTextPwd = null;
    target.tvReleaseNumber = null;
    target.tvLoginRegister = null;
    target.ip = null;

    // Removing the listeners stops these views from calling into a LoginActivity whose fields are
    // already null.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
  }
}
