/*
 * Wraps a Dialog that shows a progress wheel and a message and is not closed by touches outside
 * it. Both constructors build the dialog through createLoadingDialog, which also keeps the message
 * view so that setLoadingText and startLoading(msg) can change the text later. The show and
 * dismiss methods then act on that one stored dialog. Calling createLoadingDialog again replaces
 * the stored dialog and views.
 */
package cn.jalnerex.qqtels.widget.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.jalnerex.qqtels.R;

public class LoadingDialog {
    private Dialog loadingDialog;
    private TextView msgTV;
    private ProgressWheel progressWheel;

    /**
     * 不带文字的加载提示框
     */
    public LoadingDialog(Context context) {
        loadingDialog = createLoadingDialog(context, "");
    }

    public LoadingDialog(Context context,String msg){
    	loadingDialog=createLoadingDialog(context, msg);
    }
    /**
     * 得到自定义的progressDialog
     */
    public Dialog createLoadingDialog(Context context, String msg) {
        // Inflated without a parent; the dialog takes the view through setContentView below.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading_rotate, null);// 得到加载view
        loadingDialog = new Dialog(context, R.style.LoadingDialog);
        // The cast needs the layout's progress_wheel view to be a ProgressWheel.
        progressWheel = (ProgressWheel) view.findViewById(R.id.progress_wheel);
        
        // 提示文字
        msgTV = (TextView) view.findViewById(R.id.msg_tv);
        msgTV.setText(msg);
        loadingDialog.setCanceledOnTouchOutside(false); // 点击外部不可取消
        loadingDialog.setContentView(view); // 设置布局
        return loadingDialog;
    }

    // 设置加载文字
    public void setLoadingText(String text) {
        if (loadingDialog != null) {
            msgTV.setText(text);
        }
    }
    
    public Dialog getLoadingDialog(){
    	return loadingDialog;
    }
    
    public  void showDialog(){
    	loadingDialog.show();
    }
    /**
     * 开始显示加载框
     */
    public void startLoading() {
        if (loadingDialog != null) {
            showDialog();
        }
    }
    /**
     * 开始显示加载框
     * @param msg 显示要加载的文字
     */
    public void startLoading(String msg) {
        if (loadingDialog != null) {
            // The text is set before showing, so the dialog never appears with the previous
            // message.
            setLoadingText(msg);
            showDialog();
        }

    }

    /**
     * 停止加载框
     */
    public void stopLoading() {
    	loadingDialog.dismiss();
    }

    /**
     * 让dialog消失
     */
    public void dismissDialog() {
            loadingDialog.dismiss();
    }

    /**
     * 查询加载窗是否正在显示
     */
    public boolean isShow() {
        // True from a show call until the dialog is dismissed.
        return loadingDialog.isShowing();
    }

}
