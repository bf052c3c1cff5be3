/*
 * Gives activities an optional loading dialog. When a subclass makes isLceActivity return true,
 * startRefresh creates one LoadingDialog on first use and shows it. refreshSuccess and
 * refreshFailed both go to stopRefresh, which hides it. Both startRefresh and stopRefresh run
 * their dialog work through runOnUiThread, and onDestroy hides a still-showing dialog before the
 * window goes away.
 */
package cn.calvafen.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.jalnerex.qqtels.widget.loading.LoadingDialog;

/**
 * Activity基类. isLceActivity()为true的页面在startRefresh时显示加载框, refreshSuccess/refreshFailed时关闭.
 * 这三个方法可在任意线程调用, 界面操作在主线程执行.
 */
public class BaseActivity extends AppCompatActivity {

    protected Activity mActivity;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses can use mActivity as the Context inside anonymous listeners, where plain this
        // would mean the listener.
        mActivity = this;
    }

    /**
     * 是否为加载-内容-错误(LCE)页面
     */
    public boolean isLceActivity() {
        return false;
    }

    /**
     * 重新加载页面数据, 由子类实现
     */
    public void refreshData() {
    }

    public void startRefresh() {
        if (!isLceActivity()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips showing once the activity is finishing, so no dialog appears over a page
                // that is closing.
                if (isFinishing()) {
                    return;
                }
                if (mLoadingDialog == null) {
                    mLoadingDialog = new LoadingDialog(BaseActivity.this, "加载中...");
                }
                mLoadingDialog.startLoading();
            }
        });
    }

    public void refreshSuccess() {
        stopRefresh();
    }

    public void refreshFailed() {
        stopRefresh();
    }

    private void stopRefresh() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null && mLoadingDialog.isShow()) {
                    mLoadingDialog.stopLoading();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Hides a still-showing dialog before super.onDestroy, so its window does not outlive the
        // activity.
        if (mLoadingDialog != null && mLoadingDialog.isShow()) {
            mLoadingDialog.stopLoading();
        }
        super.onDestroy();
    }
}
