/*
 * Builds the fragment's view from the subclass's getContentView, then calls refreshData once the
 * view exists, so subclasses load data only after their widgets are in place. startRefresh and
 * stopRefresh go through the host activity's runOnUiThread and share one LoadingDialog, created on
 * first use. onDestroyView hides that dialog and drops it, so a later view gets a fresh one.
 */
package cn.calvafen.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jalnerex.qqtels.widget.loading.LoadingDialog;

/**
 * Fragment基类: 视图由getContentView提供, 视图创建后执行refreshData.
 * startRefresh显示加载框, refreshSuccess/refreshFailed关闭; 可在任意线程调用, 界面操作在主线程执行.
 */
public abstract class BaseFragment extends Fragment {

    private LoadingDialog mLoadingDialog;

    public abstract View getContentView(LayoutInflater inflater, @Nullable Bundle savedInstanceState);

    public abstract String getTitle();

    /**
     * 加载页面数据, 视图创建后执行
     */
    public void refreshData() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getContentView(inflater, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshData();
    }

    public void startRefresh() {
        // The activity is read once, on the calling thread; a detached fragment has a null
        // activity and silently skips the request.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again on the UI thread because the fragment may have been removed, or
                // the activity closed, between posting and running.
                if (activity.isFinishing() || !isAdded()) {
                    return;
                }
                if (mLoadingDialog == null) {
                    mLoadingDialog = new LoadingDialog(activity, "加载中...");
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
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null && mLoadingDialog.isShow()) {
                    mLoadingDialog.stopLoading();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (mLoadingDialog != null && mLoadingDialog.isShow()) {
            mLoadingDialog.stopLoading();
        }
        // Once the reference is dropped, a stopRefresh still queued afterwards finds null and does
        // nothing, and the next startRefresh builds a dialog for the new view.
        mLoadingDialog = null;
        super.onDestroyView();
    }
}
