/*
 * Decides on launch whether to sign the user in automatically, and if so runs three network steps
 * in a fixed order before opening the main screen. If the "autologin" flag in the "userInfo"
 * preferences is unset, it goes straight to LoginActivity. Otherwise GetTokenTask fetches an
 * access token, LoginTask posts the stored credentials, and CheckTask posts a vendor check; each
 * task starts the next one only from its own successful onPostExecute. The steps pass data through
 * static fields on App, so a later step relies on fields filled by the earlier one. Every failure
 * goes through returnLoginButtonStatus, which shows a message and replaces this screen with
 * LoginActivity.
 */
package cn.jalnerex.qqtels.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.app.App;
import cn.jalnerex.qqtels.bean.ElsUserBean;
import cn.jalnerex.qqtels.bean.TokenJsonResult;
import cn.jalnerex.qqtels.bean.User;
import cn.jalnerex.qqtels.bean.iTEMArrayBean;
import cn.jalnerex.qqtels.constant.APIPath;
import cn.jalnerex.qqtels.constant.Constant;
import cn.jalnerex.qqtels.utils.HttpUtils;
import cn.jalnerex.qqtels.utils.LoginHelper;
import cn.jalnerex.qqtels.utils.PrintUtils;
import cn.jalnerex.qqtels.utils.StringUtils;
import cn.jalnerex.qqtels.utils.WeakAsyncTask;
import cn.calvafen.util.UIUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

public class QQTSplashActivity extends Activity {
    /**
     * Set in onCreate; startMain uses it again to turn the auto-login flag on after a successful
     * chain.
     */
    private SharedPreferences sp;
    /**
     * Status code that LoginTask treats as a successful login; GetTokenTask compares against the
     * same literal "200".
     */
    private String LOGIN_STATUS_OK = "200";

    /**
     * User-facing messages for each way the chain can fail; returnLoginButtonStatus toasts the
     * text of the constant it receives.
     */
    private enum LoginErrorStatus {
        USERNAME_PASSWORD_ERROR("登陆失败,账号密码错误"),
        NET_ERROR("网络跑丢啦...请检查网络设置"),
        SERVER_ERROR("服务器跑丢啦..请重新登陆"),
        UNKOWN_ERROR("很遗憾..未知错误,请重新登陆");

        private String value;

        LoginErrorStatus(String type) {
            value = type;
        }

        public String getValue() {
            return value;
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qqtsplash);
        sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Defaults to false, so a fresh install always shows LoginActivity; only startMain writes
        // true.
        boolean choseAutoLogin = sp.getBoolean("autologin", false);
        if (choseAutoLogin) {
            doGetToken();
        } else {
            Intent intent = new Intent(QQTSplashActivity.this, LoginActivity.class);
            startActivity(intent);
            // Finishing here keeps the splash screen off the back stack.
            finish();
        }
    }

    private void doGetToken( ) {
        // The global account is set before the URL is built from it; the token path gets three
        // segments after GET_ACCESS_TOKEN: the account, "els" and a fixed value.
        Constant.ELS_ACCOUNT = "250000";
        String url = APIPath.SERVER_IP + APIPath.GET_ACCESS_TOKEN + "/" + Constant.ELS_ACCOUNT + "/" +
                     "els" + "/" + "YOUR_APP_SECRET";
        Log.e("zhuang", "url=" + APIPath.SERVER_IP + APIPath.GET_ACCESS_TOKEN);
        new GetTokenTask(this).execute(url);
    }

    /**
     * Runs only after GetTokenTask has stored the token; the body carries the account, sub-account
     * and password that LoginHelper currently holds.
     */
    private void doLogin( ) {
        JSONObject json = new JSONObject();

        json.put("elsAccount", LoginHelper.getAccount());
        json.put("elsSubAccountPassword", LoginHelper.getPassword());
        json.put("elsSubAccount", LoginHelper.getSubAccount());

        String url = APIPath.SERVER_IP + APIPath.USER_LOGIN;

        new LoginTask(this).execute(url, json.toJSONString());
    }

    /**
     * Needs App.elsUserBean, which LoginTask fills just before calling this. The body is one
     * filter item under IR_LIFNR:
     * {"IR_LIFNR":[{"SIGN":"I","OPTION":"EQ","LOW":<vendor>,"HIGH":""}]}.
     */
    private void doCheckUser( ) {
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
        new CheckTask(this).execute(url, json.toJSONString());
    }


    /**
     * Last step of the chain. The saved user name joins account and sub-account with "_" (account
     * "A", sub-account "B" gives "A_B"). commit() writes the auto-login flag synchronously before
     * MainV2Activity starts, and the credentials travel as the extras "number", "numberSub" and
     * "numberPwd".
     */
    private void startMain( ) {
        User user = new User();
        user.setUsername(LoginHelper.getAccount() + "_" + LoginHelper.getSubAccount());
        user.setNickname(App.USER_COMPANY_NAME);
        user.setPassword(LoginHelper.getPassword());

        LoginHelper.saveUser(user);

        UIUtil.showToast("登陆成功");
        Intent intent = new Intent(this, MainV2Activity.class);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("autologin", true);
        editor.commit();
        Bundle bundle = new Bundle();
        bundle.putString("number", LoginHelper.getAccount());
        bundle.putString("numberSub", LoginHelper.getSubAccount());
        bundle.putString("numberPwd", LoginHelper.getPassword());
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * The tasks can call this from a background thread because the work is posted to the UI
     * thread. Every status ends by starting LoginActivity and finishing, so any error ends the
     * splash screen.
     */
    private void returnLoginButtonStatus( final LoginErrorStatus status ) {
        UIUtil.runOnUIThread(new Runnable() {
            @Override
            public void run( ) {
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
                }
                Intent intent = new Intent(QQTSplashActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Final step of the chain. A network failure, an empty response or a parse failure shows its
     * message and leaves for LoginActivity, as in the other steps.
     */
    public class CheckTask extends WeakAsyncTask<Object, Integer, String, Context> {
        public CheckTask( Context context ) {
            super(context);
        }

        @Override
        protected String doInBackground( Context context, Object... params ) {

            Object url = params[0];
            Object json = params[1];
            String result = "";
            try {
                // An IOException returns null, which onPostExecute treats as already reported; any
                // other response, even an empty string, is passed on.
                result = HttpUtils.post(url.toString(), json.toString());
                PrintUtils.println(url);
            } catch (IOException e) {
                returnLoginButtonStatus(LoginErrorStatus.NET_ERROR);
                e.printStackTrace();
                return null;
            }
            return result;
        }

        @Override
        protected void onPostExecute( Context context, String result ) {
            Log.e("zhaung", "check result= " + result);
            // null: the network failure is already reported.
            if (result == null) {
                return;
            }
            if (StringUtils.isEmpty(result)) {
                returnLoginButtonStatus(LoginErrorStatus.SERVER_ERROR);
            } else {
                super.onPostExecute(context, result);
                try {
                    // Any exception here, including a null ITEM list, is reported as UNKOWN_ERROR.
                    // A non-empty list sets USER_IDENTITY from the first item's ZFLAG, and an
                    // empty list sets "".
                    iTEMArrayBean iTEMBean = com.alibaba.fastjson.JSON.parseObject(result, iTEMArrayBean.class);
                    if (iTEMBean.getITEM().size() > 0) {
                        App.USER_IDENTITY = iTEMBean.getITEM().get(0).getZFLAG();
                    } else {
                        App.USER_IDENTITY = "";
                    }
                    // startMain is inside the try block, so an exception it throws is also
                    // reported as UNKOWN_ERROR.
                    startMain();
                } catch (Exception e) {
                    returnLoginButtonStatus(LoginErrorStatus.UNKOWN_ERROR);
                    e.printStackTrace();
                }
            }

        }
    }

    public class LoginTask extends WeakAsyncTask<Object, Integer, String, Context> {
        public LoginTask( Context context ) {
            super(context);
        }

        @Override
        protected String doInBackground( Context context, Object... params ) {

            Object url = params[0];
            Object json = params[1];
            String result = "";
            try {
                // Same failure rule as CheckTask: an IOException gives null, and a normal
                // response, even an empty one, is passed to onPostExecute.
                result = HttpUtils.post(url.toString(), json.toString());
                PrintUtils.println(url);
            } catch (IOException e) {
                // Runs on the background thread. null tells onPostExecute that the failure is
                // already reported, so LoginActivity is started once.
                returnLoginButtonStatus(LoginErrorStatus.NET_ERROR);
                e.printStackTrace();
                return null;
            }
            return result;
        }

        @Override
        protected void onPostExecute( Context context, String result ) {
            Log.e("zhaung", "login result= " + result);
            if (result == null) {
                return;
            }
            if (StringUtils.isEmpty(result)) {
                returnLoginButtonStatus(LoginErrorStatus.SERVER_ERROR);
            } else {
                super.onPostExecute(context, result);
                try {
                    ElsUserBean elsUserBean = com.alibaba.fastjson.JSON.parseObject(result, ElsUserBean.class);
                    // Calling equals on the constant means a missing status code also counts as
                    // wrong credentials rather than throwing.
                    if (!LOGIN_STATUS_OK.equals(elsUserBean.getStatusCode())) {
                        returnLoginButtonStatus(LoginErrorStatus.USERNAME_PASSWORD_ERROR);
                    } else {
                        // With an empty account or sub-account the chain stops with SERVER_ERROR.
                        if (elsUserBean.getElsAccount().isEmpty() || elsUserBean.getElsSubAccount().isEmpty()) {
                            returnLoginButtonStatus(LoginErrorStatus.SERVER_ERROR);
                        } else {
                            // doCheckUser reads elsUserBean and startMain reads USER_COMPANY_NAME,
                            // so these must be set before doCheckUser runs.
                            App.USER_ELS = elsUserBean.getElsAccount();
                            App.USER_ELS_SUB = elsUserBean.getElsSubAccount();
                            App.USER_COMPANY_NAME = elsUserBean.getCompanyShortName();
                            App.elsUserBean = elsUserBean;
                            doCheckUser();
                        }
                    }
                } catch (Exception e) {
                    returnLoginButtonStatus(LoginErrorStatus.UNKOWN_ERROR);
                    e.printStackTrace();
                }
            }

        }
    }

    public class GetTokenTask extends WeakAsyncTask<Object, Integer, String, Context> {

        public GetTokenTask( Context context ) {
            super(context);
        }

        @Override
        protected String doInBackground( Context context, Object... params ) {
            Object url = params[0];
            String result = "";
            try {
                // Unlike the POST steps, this GET takes the activity as a context.
                result = HttpUtils.get(QQTSplashActivity.this, url.toString());
                PrintUtils.println(url);
            } catch (IOException e) {
                returnLoginButtonStatus(LoginErrorStatus.NET_ERROR);
                e.printStackTrace();
                return null;
            }

            return result;
        }

        @Override
        protected void onPostExecute( Context context, String result ) {
            // null: the network failure is already reported. Unlike the other tasks, an empty
            // result is not checked before parsing; it lands in the catch block as NET_ERROR.
            if (result == null) {
                return;
            }
            super.onPostExecute(context, result);
            Log.e("zhuang", "result=" + result);
            try {
                TokenJsonResult jsonResult = com.alibaba.fastjson.JSON.parseObject(result,
                        TokenJsonResult.class);
                // Any status other than "200" is treated as a server problem here, not as a
                // credentials problem.
                if (!"200".equals(jsonResult.getStatusCode())) {
                    returnLoginButtonStatus(LoginErrorStatus.SERVER_ERROR);
                    return;
                } else {
                    // A "200" response without a token ends the chain with SERVER_ERROR.
                    if (StringUtils.isEmpty(jsonResult.getAccessToken())) {
                        returnLoginButtonStatus(LoginErrorStatus.SERVER_ERROR);
                        return;
                    }
                    // The token is stored before doLogin starts the next request.
                    App.USER_TOKEN = jsonResult.getAccessToken();
                    Constant.ELS_ACCOUNT_HTTP = "250000";
                    doLogin();
                }
            } catch (Exception e) {
                // Parse failures in this step are reported as NET_ERROR, whereas the other two
                // tasks report them as UNKOWN_ERROR.
                returnLoginButtonStatus(LoginErrorStatus.NET_ERROR);
                e.printStackTrace();
            }
        }
    }
}
