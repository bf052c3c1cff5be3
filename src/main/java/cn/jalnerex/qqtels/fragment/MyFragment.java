/*
 * Shows the logged-in user's name, company short name and role from the shared App.elsUserBean,
 * and handles three taps bound through ButterKnife: logging out, opening the about page and
 * offering to dial a service number. getContentView binds the views, and it must run before
 * refreshData writes to the text views and builds the call dialog. onCallClick only shows the
 * dialog built by refreshData, so refreshData must have run first or magicDialog is still null.
 * Logout goes ahead only when the device is connected and listener teardown reports success.
 */
package cn.jalnerex.qqtels.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.activity.AboutWebActivity;
import cn.jalnerex.qqtels.activity.LoginActivity;
import cn.jalnerex.qqtels.app.App;
import cn.jalnerex.qqtels.smack.SmackListenerManager;
import cn.jalnerex.qqtels.smack.SmackManager;
import cn.jalnerex.qqtels.utils.NetUtils;
import cn.jalnerex.qqtels.utils.dialog.DialogDelegate;
import cn.jalnerex.qqtels.utils.dialog.MagicDialog;
import cn.calvafen.base.BaseFragment;
import cn.calvafen.util.ActivityUtil;
import cn.calvafen.util.UIUtil;

public class MyFragment extends BaseFragment {

    /**
     * Each call returns a new fragment with no arguments set.
     */
    public static MyFragment getInstance() {
        return new MyFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * 显示当前登录用户的信息，并准备拨打电话对话框
     */
    @Override
    public void refreshData() {
        startRefresh();
        // All three values come from the same static App.elsUserBean, so it must hold a user
        // before a refresh.
        mUserNameTv.setText(App.elsUserBean.getName());
        mCompanyNameTv.setText(App.elsUserBean.getCompanyShortName());
        mRoleNameTv.setText(App.elsUserBean.getRoleName());
        // Each refresh builds a new dialog and replaces the previous magicDialog, so onCallClick
        // shows the latest one.
        showCallDialog();
        refreshSuccess();
    }

    View viewContainer;

    @Override
    public View getContentView(LayoutInflater inflater, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_ attributes are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.fragment_my, null);
        // This creates MyFragment_ViewBinding, which fills the three @BindView fields and attaches
        // the @OnClick handlers.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public String getTitle() {
        return getString(R.string.text_my);
    }


    /**
     * These fields are not private because MyFragment_ViewBinding assigns them and clears them
     * directly.
     */
    @BindView(R.id.tv_my_user_name)
    TextView mUserNameTv;

    @BindView(R.id.tv_my_company_name)
    TextView mCompanyNameTv;

    @BindView(R.id.tv_my_role_name)
    TextView mRoleNameTv;

    /**
     * Stays null until showCallDialog runs from refreshData.
     */
    private MagicDialog magicDialog;


    /**
     * 退出登录; 切换到登录页面
     */
    @OnClick(R.id.tv_my_exit)
    public void onExitClick() {
        try {
                // When offline, the method does nothing and shows no toast.
                if (NetUtils.isConnected(getActivity())) {
                    // Logout, disconnect and navigation run only if listener teardown returns
                    // true; otherwise only a failure toast appears.
                    boolean destroy = SmackListenerManager.getInstance().destroy();
                    if (destroy) {
                        SmackManager.getInstance().logout();
                        SmackManager.getInstance().disconnect();
                        // The current activity is finished before the connection and user are
                        // cleared, and the same activity reference then starts LoginActivity.
                        ActivityUtil.finishActivity(getActivity());
                        SmackManager.getInstance().mConnection = null;
                        //将登录用户设置为null
                        App.setUserNull();
                        ActivityUtil.skipActivity(getActivity(), LoginActivity.class);
                    } else {
                        UIUtil.showToast("退出登陆失败");
                    }
                }

        } catch (Exception e) {
            // An exception anywhere in teardown, logout or navigation shows the same toast as a
            // failed destroy.
            UIUtil.showToast("退出登陆失败");
        }

    }


    /**
     * This one value is both shown in the dialog and used to build the tel: URI.
     */
    private String PHONE_NUMBER = "4000000000";

    /**
     * 询问是否拨打电话对话框
     */
    private void showCallDialog() {
        // build() creates the dialog without showing it, and onCallClick shows it later.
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
                        //用intent打开拨号界面
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + PHONE_NUMBER));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        // The dialog closes right after the dialer is launched.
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

            // Showing the dialog needs no extra setup.
            @Override
            public void onStart(MagicDialog magicDialog) {
            }
        }).build();
    }

    /**
     * 跳转到关于页面
     */
    @OnClick(R.id.rl_my_about)
    public void onAboutClick() {
        ActivityUtil.startActivity(getActivity(), AboutWebActivity.class);
    }

    /**
     * 呼叫客服电话
     */
    @OnClick(R.id.rl_my_call)
    public void onCallClick() {
        // This depends on refreshData having built magicDialog.
        magicDialog.show();
    }
}
