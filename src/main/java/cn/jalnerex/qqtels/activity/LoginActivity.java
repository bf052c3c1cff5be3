/*
 * Drives the sign-in screen, which fills the fields from saved credentials and can start a login
 * by itself when the "autologin" preference is set. A login runs as a chain of background
 * requests: login() checks the inputs and calls doGetToken, then GetTokenTask calls doLogin, then
 * LoginTask calls doCheckUser, then CheckTask calls startMain. Each task fills static fields on
 * App or Constant that a later step reads, so the steps must run in this order. Any failed step
 * calls returnLoginButtonStatus, which shows a message and re-enables the button; success saves
 * the user and opens MainV2Activity.
 */
package cn.jalnerex.qqtels.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.activity.base.IMBaseActivity;
import cn.jalnerex.qqtels.app.App;
import cn.jalnerex.qqtels.bean.ElsUserBean;
import cn.jalnerex.qqtels.bean.JsonResult;
import cn.jalnerex.qqtels.bean.TokenJsonResult;
import cn.jalnerex.qqtels.bean.User;
import cn.jalnerex.qqtels.bean.iTEMArrayBean;
import cn.jalnerex.qqtels.constant.APIPath;
import cn.jalnerex.qqtels.constant.Constant;
import cn.jalnerex.qqtels.utils.HttpUtils;
import cn.jalnerex.qqtels.utils.LoginHelper;
import cn.jalnerex.qqtels.utils.MD5Util;
import cn.jalnerex.qqtels.utils.PrintUtils;
import cn.jalnerex.qqtels.utils.StringUtils;
import cn.jalnerex.qqtels.utils.WeakAsyncTask;
import cn.jalnerex.qqtels.widget.ClearEditText;
import cn.calvafen.util.ActivityUtil;
import cn.calvafen.util.AppUtil;
import cn.calvafen.util.UIUtil;
import cn.calvafen.util.ValueUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

public class LoginActivity extends IMBaseActivity {


	/**
	 * The token response and the login response are both compared with this code, and any other
	 * statusCode counts as a failure.
	 */
	private String LOGIN_STATUS_OK = "200";
	@BindView(R.id.btn_login)
	Button mBtnLogin;

	@BindView(R.id.et_login_els_sub)
	ClearEditText mEditElsSubText;


	@BindView(R.id.et_login_els)
	ClearEditText mEditTextUser;

	@BindView(R.id.et_login_password)
	ClearEditText mEditTextPwd;

	@BindView(R.id.tv_release_number)
	TextView tvReleaseNumber;

	@BindView(R.id.tv_login_register)
	TextView tvLoginRegister;

	@BindView(R.id.ip)
	ClearEditText ip;

	/**
	 * Holds the "userInfo" preferences; this activity reads and writes only the "autologin" flag
	 * through it.
	 */
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_layout);
		ButterKnife.bind(this);
		initViews();
		initUserInfo();
		// This must be assigned before login() runs on the next lines, because startMain writes
		// through sp at the end of the request chain.
		sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		boolean choseAutoLogin = sp.getBoolean("autologin", false);

		// startMain sets the flag after a successful login, so later launches run the same chain
		// without a tap, using the fields that initUserInfo filled.
		if (choseAutoLogin){
			login();
		}
	}


	private void initViews() {
		tvReleaseNumber.setText(AppUtil.getVersion(getApplicationContext()));

		mEditTextUser.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any change to the account field clears the password, including a programmatic
				// setText.
				mEditTextPwd.setText("");
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * init user
	 */
	private void initUserInfo() {
		boolean isRemember = LoginHelper.isRememberPassword();
		if (isRemember) {
			LoginHelper.getUser();
			LoginHelper.getElsUser();
			// The account is set before the password because setting it fires the watcher that
			// clears the password field; in the other order the password would end up empty.
			mEditTextUser.setText(LoginHelper.getAccount());
			mEditElsSubText.setText(LoginHelper.getSubAccount());
			mEditTextPwd.setText(LoginHelper.getPassword());
			ip.setText(LoginHelper.getH5Ip());
		}
	}


	@OnClick(R.id.btn_login)
	public void onLoginClick(View v) {
		login();//登陆及自动登陆用同一个入口
	}

	boolean[] okToActivity = { false, false };

	private void loginSuccesce(int index, boolean ok) {

		okToActivity[index] = ok;

		for (boolean stepOk : okToActivity) {
			if (!stepOk) {
                return;
            }
		}
		ActivityUtil.skipActivity(this,MainV2Activity.class);
	}

	@OnClick(R.id.tv_login_register)
	public void onRegisterClick(View v) {
		ActivityUtil.startActivity(this, RegisterActivity.class);
	}


	/**
	 * Maps each kind of failure to the toast text that returnLoginButtonStatus shows.
	 */
	private enum LoginErrorStatus {
		USERNAME_PASSWORD_ERROR("登陆失败,账号密码错误"), NET_ERROR("网络跑丢啦...请检查网络设置"), SERVER_ERROR(
				"服务器跑丢啦..请重新登陆"), UNKOWN_ERROR("很遗憾..未知错误,请重新登陆");

		LoginErrorStatus(String type) {
			this.value = type;
		};

		private String value;

		public String getValue() {
			return value;
		}
	}

	private void doLogin() {

		// The body takes the three fields as typed, with the password in plain text.
		JSONObject json = new JSONObject();
		json.put("elsAccount", mEditTextUser.getText().toString());
		json.put("elsSubAccountPassword", mEditTextPwd.getText().toString());
		json.put("elsSubAccount", mEditElsSubText.getText().toString());
		String url = APIPath.SERVER_IP + APIPath.USER_LOGIN;
		new LoginTask(LoginActivity.this).execute(url, json.toJSONString());
	}

	/**
	 * 登陆返回结果
	 *
	 */
	public class LoginTask extends WeakAsyncTask<Object, Integer, String, Context> {

		public LoginTask(Context mContext) {
			super(mContext);
		}

		@Override
		protected String doInBackground(Context context, Object... params) {
			String httpUrl = params[0].toString();
			String json = params[1].toString();

			String result = "";
			try {
				result = HttpUtils.post(httpUrl, json);
				PrintUtils.println(httpUrl);
			} catch (IOException e) {
				// returnLoginButtonStatus posts its work to the UI thread, which is why it can be
				// called from this background method.
				returnLoginButtonStatus(LoginErrorStatus.NET_ERROR);
				e.printStackTrace();
				return null;//已提示网络错误
			}
			return result;
		}

		@Override
		protected void onPostExecute(Context context, String result) {
			Log.e("zhaung", "login result= "+ result);
			if (result == null) {
				return;
			}
			if (StringUtils.isEmpty(result)) {
				returnLoginButtonStatus(LoginErrorStatus.SERVER_ERROR);
				return;
			}
			super.onPostExecute(context, result);

			try {
				ElsUserBean elsUserBean = JSON.parseObject(result, ElsUserBean.class);
				// Any status other than "200" is shown as a wrong account or password.
				if(!LOGIN_STATUS_OK.equals(elsUserBean.getStatusCode())){
					returnLoginButtonStatus(LoginErrorStatus.USERNAME_PASSWORD_ERROR);
					return;
				}
				// Both account fields must be non-empty; if either is null the call throws and the
				// catch below reports UNKOWN_ERROR.
				if(elsUserBean.getElsAccount().isEmpty() || elsUserBean.getElsSubAccount().isEmpty()){
					returnLoginButtonStatus(LoginErrorStatus.SERVER_ERROR);
					return;
				}
				// doCheckUser reads App.elsUserBean and startMain reads App.USER_COMPANY_NAME, so
				// these must be set before doCheckUser is called.
				App.USER_ELS = elsUserBean.getElsAccount();//修改本地els号
				App.USER_ELS_SUB = elsUserBean.getElsSubAccount();
				App.USER_COMPANY_NAME = elsUserBean.getCompanyShortName();//公司名称
				App.elsUserBean = elsUserBean;
				doCheckUser();

			} catch (Exception e) {
				returnLoginButtonStatus(LoginErrorStatus.UNKOWN_ERROR);
				e.printStackTrace();
			}
		}

	}

	private void doCheckUser() {

		// For a vender value of "V01" the body becomes
		// {"IR_LIFNR":[{"SIGN":"I","OPTION":"EQ","LOW":"V01","HIGH":""}]}, a single equality
		// condition. It needs App.elsUserBean, which LoginTask sets.
		JSONObject jsonItem = new JSONObject();
		jsonItem.put("SIGN", "I");
		jsonItem.put("OPTION", "EQ");
		jsonItem.put("LOW", App.elsUserBean.getVender());
		jsonItem.put("HIGH", "");

		JSONArray array = new JSONArray();
		array.add(jsonItem);

		JSONObject json = new JSONObject();
		json.put("IR_LIFNR", array);

		String url = APIPath.SERVER_IP + APIPath.CHECK_USER;
		new CheckTask(LoginActivity.this).execute(url, json.toJSONString());

	}

	/**
	 * 校验用户身份
	 *
	 */
	public class CheckTask extends WeakAsyncTask<Object, Integer, String, Context> {

		public CheckTask(Context mContext) {
			super(mContext);
		}

		@Override
		protected String doInBackground(Context context, Object... params) {
			String httpUrl = params[0].toString();
			String json = params[1].toString();

			String result = "";
			try {
				result = HttpUtils.post(httpUrl, json);
				PrintUtils.println(httpUrl);
			} catch (IOException e) {
				returnLoginButtonStatus(LoginErrorStatus.NET_ERROR);
				e.printStackTrace();
				return null;//已提示网络错误
			}
			return result;
		}

		@Override
		protected void onPostExecute(Context context, String result) {
			Log.i("LT", "tboxContraOut result: " + result);
			if (result == null) {
				return;
			}
			if (StringUtils.isEmpty(result)) {
				returnLoginButtonStatus(LoginErrorStatus.SERVER_ERROR);
				return;
			}
			super.onPostExecute(context, result);

			try {
				iTEMArrayBean iTEMBean = JSON.parseObject(result, iTEMArrayBean.class);
				// Only the first item's ZFLAG is used, and an empty list gives "". A null list
				// throws, which is reported as UNKOWN_ERROR.
				if(iTEMBean.getITEM().size()>0)
				{
					App.USER_IDENTITY = iTEMBean.getITEM().get(0).getZFLAG();
				}
				else
				{
					App.USER_IDENTITY = "";
				}

				startMain();
			} catch (Exception e) {
				returnLoginButtonStatus(LoginErrorStatus.UNKOWN_ERROR);
				e.printStackTrace();
			}

		}
	}

	/**
	 * The username is built as account_subaccount, so "1001" and "02" give "1001_02". The three
	 * values go out as the extras "number", "numberSub" and "numberPwd", which
	 * MainV2Activity.loginIM reads by these keys.
	 */
	private void startMain() {

		LoginHelper.saveUserLogin(mEditTextUser.getText().toString(), mEditElsSubText.getText().toString(),
				mEditTextPwd.getText().toString());
		User user = new User();
		user.setUsername(mEditTextUser.getText().toString() + "_" + mEditElsSubText.getText().toString());
		user.setNickname(App.USER_COMPANY_NAME);
		user.setPassword(mEditTextPwd.getText().toString());
		LoginHelper.saveUser(user);
		UIUtil.showToast("登陆成功");


		Intent intent = new Intent(LoginActivity.this,MainV2Activity.class);

		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("autologin", true);
		// commit writes at once, so the flag is stored before finish() closes the screen.
		editor.commit();
		Bundle bundle=new Bundle();
		bundle.putString("number",mEditTextUser.getText().toString());
		bundle.putString("numberSub",mEditElsSubText.getText().toString());
		bundle.putString("numberPwd",mEditTextPwd.getText().toString());
		intent.putExtras(bundle);
		startActivity(intent);
		finish();//关闭登陆页面自身
	}

	private void doLogin2() {

		JSONObject json = new JSONObject();
		json.put("elsAccount", mEditTextUser.getText().toString());
		String pwdMD5 = MD5Util.getMd5(mEditTextPwd.getText().toString());
		json.put("elsSubAccountPassword", pwdMD5);
		json.put("elsSubAccount", mEditElsSubText.getText().toString());
		json.put("loginType", "auto");
		String url = APIPath.SERVER_IP + APIPath.USER_LOGIN2;
		new Login2Task(LoginActivity.this).execute(url, json.toJSONString());
	}

	/**
	 * 自动登录返回结果
	 *
	 */
	public class Login2Task extends WeakAsyncTask<Object, Integer, String, Context> {

		public Login2Task(Context mContext) {
			super(mContext);
		}

		@Override
		protected String doInBackground(Context context, Object... params) {
			String httpUrl = params[0].toString();
			String json = params[1].toString();

			String result = "";
			try {
				result = HttpUtils.post(httpUrl, json);
				PrintUtils.println(httpUrl);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Context context, String result) {
			try {
				JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
				if (!"0000".equals(jsonResult.getEvent())) {
					returnLoginButtonStatus(LoginErrorStatus.USERNAME_PASSWORD_ERROR);
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			super.onPostExecute(context, result);
		}

	}

	/**
	 * Every failure path ends here. It restores the button that login() disabled so the user can
	 * try again.
	 */
	private void returnLoginButtonStatus(final LoginErrorStatus status) {

		UIUtil.runOnUIThread(new Runnable() {

			@Override
			public void run() {
				switch (status) {
				case USERNAME_PASSWORD_ERROR:
					UIUtil.showToast(LoginErrorStatus.USERNAME_PASSWORD_ERROR.getValue());
					break;
				case NET_ERROR:
					UIUtil.showToast(LoginErrorStatus.NET_ERROR.getValue());
					break;
				case SERVER_ERROR:
					UIUtil.showToast(LoginErrorStatus.SERVER_ERROR.getValue());
					break;
				case UNKOWN_ERROR:
					UIUtil.showToast(LoginErrorStatus.UNKOWN_ERROR.getValue());
					break;

				default:
					break;
				}
				mBtnLogin.setEnabled(true);
				mBtnLogin.setText(getString(R.string.login_button_unlogin_text));
			}
		});

	}


	private void doGetToken() {
		Constant.ELS_ACCOUNT = "250000";
		String url = APIPath.SERVER_IP + APIPath.GET_ACCESS_TOKEN + "/"+Constant.ELS_ACCOUNT +"/els/YOUR_APP_SECRET";
		// log the endpoint only, the url carries the app secret
		Log.e("zhuang", "url=" + APIPath.SERVER_IP + APIPath.GET_ACCESS_TOKEN);
		// This is the first network step of the chain; GetTokenTask fetches the token with a GET
		// request.
		new GetTokenTask(LoginActivity.this).execute(url);
	}


	public class GetTokenTask extends WeakAsyncTask<Object, Integer, String, Context> {

		public GetTokenTask(Context mContext) {
			super(mContext);
		}

		@Override
		protected String doInBackground(Context context, Object... params) {
			String httpUrl = params[0].toString();

			String result = "";
			try {
				result = HttpUtils.get(LoginActivity.this, httpUrl);
				PrintUtils.println(httpUrl);
			} catch (IOException e) {
				returnLoginButtonStatus(LoginErrorStatus.NET_ERROR);
				e.printStackTrace();
				return null;//已提示网络错误
			}
			return result;
		}

		@Override
		protected void onPostExecute(Context context, String result) {
			if (result == null) {
				return;
			}
			// Any exception while parsing, including a malformed body, is reported as NET_ERROR in
			// the catch below.
			super.onPostExecute(context, result);
			try {
				TokenJsonResult jsonResult = JSON.parseObject(result, TokenJsonResult.class);
				// Both a "200" status and a non-empty token are needed before the login request is
				// sent.
				if (!LOGIN_STATUS_OK.equals(jsonResult.getStatusCode())) {
					returnLoginButtonStatus(LoginErrorStatus.SERVER_ERROR);
					return;
				}
				if (StringUtils.isEmpty(jsonResult.getAccessToken())) {
					returnLoginButtonStatus(LoginErrorStatus.SERVER_ERROR);
					return;
				}
				// The token is stored before doLogin starts the next request.
				App.USER_TOKEN = jsonResult.getAccessToken();
				Constant.ELS_ACCOUNT_HTTP = "250000";
				doLogin();
			} catch (Exception e) {
				returnLoginButtonStatus(LoginErrorStatus.NET_ERROR);
				e.printStackTrace();
			}

		}
	}

	/**
	 * The button and auto-login both start here. It checks only that the account and password are
	 * non-empty; the sub-account is not checked.
	 */
	private void login() {
		String username ="";
		if(mEditTextUser.getText().toString().equals("h001")||mEditTextUser.getText().toString().equals("t2")){
			username = mEditTextUser.getText().toString();
		}else{
			 username = mEditTextUser.getText().toString() + "_" + mEditElsSubText.getText();
		}
		String password = mEditTextPwd.getText().toString();

		if (ValueUtil.isEmpty(mEditTextUser.getText().toString())) {
			UIUtil.showToast(this, getString(R.string.login_error_user));
			return;
		}
		if (ValueUtil.isEmpty(password)) {
			UIUtil.showToast(this, getString(R.string.login_error_password));
			return;
		}

		// The button stays disabled until returnLoginButtonStatus re-enables it or startMain
		// closes the activity, so a second chain cannot start meanwhile.
		mBtnLogin.setEnabled(false);
		mBtnLogin.setText(getString(R.string.login_button_login_loading));
		// 登录
		doGetToken();

	}
}
