/*
 * Wraps Dialog so that the layout and behavior come from a DialogDelegate. The delegate supplies
 * the layout id, and its onCreate and onStart hooks run on the Dialog lifecycle. Helpers set text
 * and click listeners on views by id. Instances are made only through Builder, and a delegate must
 * be set before show, or onCreate fails on a null delegate.
 */
package cn.jalnerex.qqtels.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * 显示DialogDelegate提供的布局的对话框. 第一次show时创建布局并调用delegate的onCreate, 每次显示时调用onStart.
 */
public class MagicDialog extends Dialog {

    private final DialogDelegate mDelegate;

    private MagicDialog(Context context, DialogDelegate delegate) {
        super(context);
        mDelegate = delegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(mDelegate.getDialogViewLayoutId());
        // The delegate runs after the content view is set, so it can already find views and use
        // setText and setOnClickListener.
        mDelegate.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every show, so the delegate can refresh the content that changes each time.
        mDelegate.onStart(this);
    }

    /**
     * The view must be a TextView or subclass. The helpers work only after onCreate has set the
     * content view, because findViewById returns null before that.
     */
    public void setText(int viewId, CharSequence text) {
        ((TextView) findViewById(viewId)).setText(text);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        findViewById(viewId).setOnClickListener(listener);
    }

    public static class Builder {
        private final Context mContext;
        private DialogDelegate mDelegate;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setDialogDelegate(DialogDelegate delegate) {
            mDelegate = delegate;
            return this;
        }

        public MagicDialog build() {
            return new MagicDialog(mContext, mDelegate);
        }
    }
}
