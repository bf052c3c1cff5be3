/*
 * Shows the signed-in user's name, company and role, a version row with a new-version badge, and
 * actions for a support call, the about and help pages, a manual update check and logout.
 * refreshData starts AppVersionTask, which posts the platform to the version endpoint and stores
 * the returned code under "latestVersionCode" in shared preferences. showVersion compares the
 * installed versionCode with that stored code to choose the badge and its text. It runs once
 * straight away with the cached code and again when the task finishes. refreshData also builds the
 * call dialog, so onCallClick depends on refreshData having run at least once.
 */
package cn.jalnerex.qqtels.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.activity.AboutWebActivity;
import cn.jalnerex.qqtels.activity.HomeActivity;
import cn.jalnerex.qqtels.activity.LoginActivity;
import cn.jalnerex.qqtels.activity.QQTHtmlActivity;
import cn.jalnerex.qqtels.app.App;
import cn.jalnerex.qqtels.constant.APIPath;
import cn.jalnerex.qqtels.smack.SmackListenerManager;
import cn.jalnerex.qqtels.smack.SmackManager;
import cn.jalnerex.qqtels.upgrade.AnyVersion;
import cn.jalnerex.qqtels.upgrade.NotifyStyle;
import cn.jalnerex.qqtels.upgrade.SharedPrefUtils;
import cn.jalnerex.qqtels.upgrade.Version;
import cn.jalnerex.qqtels.utils.HttpUtils;
import cn.jalnerex.qqtels.utils.NetUtils;
import cn.jalnerex.qqtels.utils.PrintUtils;
import cn.jalnerex.qqtels.utils.StringUtils;
import cn.jalnerex.qqtels.utils.WeakAsyncTask;
import cn.jalnerex.qqtels.utils.dialog.DialogDelegate;
import cn.jalnerex.qqtels.utils.dialog.MagicDialog;
import cn.calvafen.base.BaseFragment;
import cn.calvafen.util.ActivityUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

public class MyV2Fragment extends BaseFragment {

    /**
     * Used both as the dialog's displayed text and in the tel: URI, so one edit changes both.
     */
    private String PHONE_NUMBER = "4000000000";
    private String versionName = null;
    private int versionCode = 0;
    private int remoteVersion = 0;
    @BindView(R.id.tv_my_user_name)
    TextView mUserNameTv;
    @BindView(R.id.tv_my_company_name)
    TextView mCompanyNameTv;
    @BindView(R.id.tv_my_role_name)
    TextView mRoleNameTv;
    @BindView(R.id.iv_my_avatar)
    ImageView ivMyAvatar;
    @BindView(R.id.rl_my_call)
    RelativeLayout rlMyCall;
    @BindView(R.id.rl_my_about)
    RelativeLayout rlMyAbout;
    @BindView(R.id.tv_my_exit)
    TextView tvMyExit;
    @BindView(R.id.help)
    TextView help;
    @BindView(R.id.my_new_icon)
    ImageView newIcon;
    @BindView(R.id.my_update_tv)
    TextView updateTv;
    @BindView(R.id.my_update_arrow)
    ImageView updateArrow;

    /**
     * Order matters: the version request is asynchronous, so showVersion first paints from the
     * cached code. The task repaints when the server answers. User fields are only overwritten
     * with non-empty values, so earlier text survives blanks.
     */
    @Override
    public void refreshData() {
        getAppVersion();
        showVersion();
        startRefresh();
        if (App.elsUserBean != null) {
            if (!TextUtils.isEmpty(App.elsUserBean.getName())) {
                mUserNameTv.setText(App.elsUserBean.getName());
            }
            if (!TextUtils.isEmpty(App.elsUserBean.getCompanyShortName())) {
                mCompanyNameTv.setText(App.elsUserBean.getCompanyShortName());
            }
            if (!TextUtils.isEmpty(App.elsUserBean.getRoleName())) {
                mRoleNameTv.setText(App.elsUserBean.getRoleName());
            }
        }

        // Rebuilds the call dialog on every refresh, replacing the previous instance held in
        // magicDialog.
        showCallDialog();
        refreshSuccess();
    }

    private SharedPreferences sp;

    /**
     * Creates a fresh fragment on each call; there is no shared instance.
     */
    public static MyV2Fragment getInstance() {
        return new MyV2Fragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View getContentView(LayoutInflater inflater, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent. ButterKnife.bind then fills every @BindView field
        // and wires the @OnClick methods, so those fields are null until this runs.
        View view = inflater.inflate(R.layout.fragment_my, null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * If the package lookup fails, versionCode stays 0 and versionName stays null. Example:
     * installed 12, stored 15 shows the badge and "有新版本". Stored 12, or the default 0 before any
     * fetch, hides the badge and shows the current version name.
     */
    public void showVersion() {
        String versionName = null;
        int versionCode = 0;
        try {
            PackageInfo pi = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            versionName = pi.versionName;
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        remoteVersion = SharedPrefUtils.getPrefInt(getActivity(), "latestVersionCode", 0);
        if (versionCode >= remoteVersion) {
            newIcon.setVisibility(View.GONE);
            updateTv.setText("当前版本：" + versionName);
        } else {
            newIcon.setVisibility(View.VISIBLE);
            updateTv.setText("有新版本");
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.text_my);
    }

    /**
     * First cancels pending tasks held by HomeActivity and InfoFragment. Every path then sets
     * autologin to false, nulls the SmackManager connection, clears the user and opens
     * LoginActivity. The only extra step is disconnect(), when online and listener teardown
     * succeeds. The catch repeats the same steps, so a failure midway still ends on the login
     * screen.
     */
    @OnClick(R.id.tv_my_exit)
    public void onExitClick() {

        try {
            if (HomeActivity.getInstance().activityTask != null) {
                HomeActivity.getInstance().activityTask.cancel(true);
            }
            if (InfoFragment.getInstance().activityTask != null) {
                InfoFragment.getInstance().activityTask.cancel(true);
            }

            // Offline, listener teardown and disconnect are skipped and only local state is reset.
            if(!NetUtils.isConnected(getActivity())){
                getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putBoolean("autologin", false).commit();
                SmackManager.getInstance().mConnection =null;
                App.setUserNull();
                ActivityUtil.skipActivity(getActivity(), LoginActivity.class);
            } else {
                // The return value decides whether disconnect() is called before the connection
                // reference is dropped.
                boolean destroy = SmackListenerManager.getInstance().destroy();
                if (destroy) {

                    SharedPreferences sharedata = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sharedata.edit();
                    edit.putBoolean("autologin", false);
                    edit.commit();

                    SmackManager.getInstance().disconnect();
                    SmackManager.getInstance().mConnection =null;
                    App.setUserNull();
                    ActivityUtil.skipActivity(getActivity(), LoginActivity.class);
                } else {
                    getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putBoolean("autologin", false).commit();
                    SmackManager.getInstance().mConnection =null;
                    App.setUserNull();
                    ActivityUtil.skipActivity(getActivity(), LoginActivity.class);
                }
            }
        } catch (Exception e) {

            getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putBoolean("autologin", false).commit();
            SmackManager.getInstance().mConnection =null;
            App.setUserNull();
            ActivityUtil.skipActivity(getActivity(), LoginActivity.class);
        }

    }

    /**
     * Null until refreshData first runs showCallDialog.
     */
    private MagicDialog magicDialog;

    /**
     * Only builds the dialog; it is shown from onCallClick. The confirm button dials PHONE_NUMBER
     * and dismisses, and cancel just dismisses.
     */
    private void showCallDialog() {
        magicDialog = new MagicDialog.Builder(getActivity()).setDialogDelegate(new DialogDelegate() {
            @Override
            public int getDialogViewLayoutId() {
                return R.layout.dialog_call_worker;
            }

            @Override
            public void onCreate(final MagicDialog magicDialog) {
                magicDialog.setText(R.id.tv_call_number, PHONE_NUMBER);
                magicDialog.setOnClickListener(R.id.tv_confirm_call, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // ACTION_DIAL opens the dialer with the number filled in and leaves
                        // placing the call to the user.
                        Intent intent =new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+PHONE_NUMBER));

                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        magicDialog.dismiss();
                    }
                });
                magicDialog.setOnClickListener(R.id.tv_cancel_call, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        magicDialog.dismiss();
                    }
                });
            }

            @Override
            public void onStart(MagicDialog magicDialog) {

            }
        }).build();
    }

    /**
     * Sends {"platform":"Android"} as the JSON body to SERVER_IP + GET_APP_VERSION off the main
     * thread.
     */
    private void getAppVersion() {
        JSONObject json = new JSONObject();
        json.put("platform", "Android");
        String url = APIPath.SERVER_IP + APIPath.GET_APP_VERSION;
        // The task receives the activity as its Context, which onPostExecute uses to write shared
        // preferences.
        new AppVersionTask(getActivity()).execute(url, json.toJSONString());
    }

    public class AppVersionTask extends WeakAsyncTask<Object, Integer, String, Context> {
        public AppVersionTask(Context context) {
            super(context);
        }

        /**
         * params[0] is the URL and params[1] the JSON body, both converted with toString. An
         * IOException leaves result as "", which onPostExecute skips. The URL is only printed
         * after a successful post.
         */
        @Override
        protected String doInBackground(Context context, Object... params) {
            Object url = params[0];
            Object json = params[1];
            String result = "";
            try {
                result = HttpUtils.post(url.toString(), json.toString());
                PrintUtils.println(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Context context, String result) {
            super.onPostExecute(context, result);
            // Only a non-empty response is parsed. On failure the cached latestVersionCode is
            // kept, so the badge reflects the last known answer. The code is saved through the
            // task's context and shown only while the fragment is still added to its activity.
            if (!StringUtils.isEmpty(result)) {
                // The response must map onto Version so that getVersionCode yields the server's
                // latest code.
                Version version = JSON.parseObject(result, Version.class);
                SharedPrefUtils.setPrefInt(context, "latestVersionCode", version.getVersionCode());
                if (isAdded()) {
                    showVersion();
                }
            }
        }
    }

    @OnClick(R.id.rl_my_about)
    public void onAboutClick() {
        ActivityUtil.startActivity(getActivity(), AboutWebActivity.class);
    }

    @OnClick(R.id.help)
    public void onHelpClick() {
        // The page address is handed to QQTHtmlActivity under the "url" extra, which that activity
        // reads to load the help manual.
        String url = "https://help.example:92/webapps/turnoverbox/qqt/#/supplier/operationManual";
        Intent i = new Intent(getActivity(), QQTHtmlActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        i.putExtras(bundle);
        startActivity(i);
    }

    @OnClick(R.id.rl_my_call)
    public void onCallClick() {
        // Depends on magicDialog having been built by refreshData.
        magicDialog.show();
    }

    @OnClick(R.id.my_update_layout)
    public void onCheckUpdate() {
        AnyVersion version = AnyVersion.getInstance();
        version.setWindow(getActivity().getWindow(), getActivity());
        version.setHintVersion(true);
        version.check(NotifyStyle.ManualDialog);
    }
}
