/*
 * Registers a new account. onRegisterOk validates the four fields on the main thread, then runs
 * SmackManager.createAccount on an io thread through an RxJava chain and maps the outcome to a
 * string resource id. That id is handled back on the main thread. Success shows a toast and closes
 * the page; any other outcome shows a toast and re-enables the button that was disabled for the
 * request.
 */
package cn.jalnerex.qqtels.activity;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calvafen.base.BaseActivity;
import cn.calvafen.util.UIUtil;
import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.smack.SmackManager;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.XMPPError;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 注册即时通讯账号: 用户名、昵称、密码必填, 两次密码须一致
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbarTitle)
    TextView mToolbarTitle;
    @BindView(R.id.til_username)
    TextInputLayout mUserTextInput;
    @BindView(R.id.acet_username)
    AppCompatEditText mUserEditText;
    @BindView(R.id.til_nickname)
    TextInputLayout mNicknameTextInput;
    @BindView(R.id.acet_nickname)
    AppCompatEditText mNicknameEditText;
    @BindView(R.id.til_password)
    TextInputLayout mPasswordTextInput;
    @BindView(R.id.acet_password)
    AppCompatEditText mPasswordEditText;
    @BindView(R.id.til_repassword)
    TextInputLayout mRePasswordTextInput;
    @BindView(R.id.acet_repassword)
    AppCompatEditText mRePasswordEditText;
    @BindView(R.id.btn_register_ok)
    Button mBtnRegisterOk;
    @BindView(R.id.btn_register_cancel)
    Button mBtnRegisterCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // ButterKnife.bind must follow setContentView so the @BindView fields find their views;
        // the next line relies on mToolbarTitle being set.
        ButterKnife.bind(this);
        mToolbarTitle.setText(R.string.register_title);
    }

    @OnClick(R.id.btn_register_ok)
    public void onRegisterOk(View v) {
        // Username and nickname are trimmed, so input of only spaces fails validation; the
        // password is taken exactly as typed.
        final String username = mUserEditText.getText().toString().trim();
        final String nickname = mNicknameEditText.getText().toString().trim();
        final String password = mPasswordEditText.getText().toString();
        // Every field's error is set or cleared before the check below, so all problems show at
        // once and fixed fields lose their old errors.
        mUserTextInput.setError(TextUtils.isEmpty(username) ? getString(R.string.register_error_username) : null);
        mNicknameTextInput.setError(TextUtils.isEmpty(nickname) ? getString(R.string.register_error_nickname) : null);
        mPasswordTextInput.setError(TextUtils.isEmpty(password) ? getString(R.string.register_error_password) : null);
        // Example: password abc with confirmation abd flags only the repeat field, while both left
        // empty flags the password field instead, since two empty strings are equal.
        mRePasswordTextInput.setError(password.equals(mRePasswordEditText.getText().toString())
                ? null : getString(R.string.register_error_repassword));
        if (mUserTextInput.getError() != null || mNicknameTextInput.getError() != null
                || mPasswordTextInput.getError() != null || mRePasswordTextInput.getError() != null) {
            return;
        }

        // Stays disabled for the whole request, so a second tap cannot submit the same account
        // twice.
        mBtnRegisterOk.setEnabled(false);
        // The emitted username only starts the chain; map uses the captured final locals, and
        // subscribeOn moves that work off the main thread.
        Observable.just(username)
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String s) {
                        try {
                            SmackManager.getInstance().createAccount(username, nickname, password);
                            return R.string.register_success;
                        } catch (XMPPException.XMPPErrorException e) {
                            // A conflict condition from the server means the username is taken and
                            // gets its own message; other XMPP errors and any other exception
                            // count as a plain failure.
                            return e.getXMPPError().getCondition() == XMPPError.Condition.conflict
                                    ? R.string.register_error_exists : R.string.register_failure;
                        } catch (Exception e) {
                            return R.string.register_failure;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer result) {
                        UIUtil.showToast(RegisterActivity.this, result);
                        // Only the success id finishes the page; the Integer is unboxed and
                        // compared with the resource id to choose the branch.
                        if (result == R.string.register_success) {
                            finish();
                        } else {
                            mBtnRegisterOk.setEnabled(true);
                        }
                    }
                });
    }

    @OnClick(R.id.btn_register_cancel)
    public void onRegisterCancel(View v) {
        finish();
    }
}
