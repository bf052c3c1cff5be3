/*
 * A dialog fragment that shows update notes with upgrade, ignore and close controls, laid out
 * according to a mode flag. getInstance stores the text and the flag in the arguments bundle,
 * onCreate reads them back, and onCreateView inflates the layout, binds the views, then wires the
 * clicks and sets which controls are visible. Upgrade and ignore taps are passed to the listener
 * given through setOnClicklisteners, so that listener must be set before the user taps.
 */
package cn.jalnerex.qqtels.upgrade;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalnerex.qqtels.R;

/**
 * Describe: 版本更新提示框
 */
public class UpdateDialog extends DialogFragment {

    TextView content;
    TextView ignorBtn;
    TextView upgradeBtn;
    ImageView closeIcon;

    String text;
    int flag;//0正常更新，1手动提示，2强制更新

    public static UpdateDialog getInstance(String text, int flag){
        UpdateDialog dialog = new UpdateDialog();
        Bundle bundle = new Bundle();
        bundle.putString("note",text);
        bundle.putInt("flag",flag);
        // Arguments survive when the system re-creates the fragment, which constructor parameters
        // would not, so the note and flag travel in the bundle.
        dialog.setArguments(bundle);
        return dialog;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
        text = getArguments().getString("note");
        flag = getArguments().getInt("flag");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.view_dialog_update, container);
        // A transparent window background lets the layout's own shape show instead of the theme's
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        content = (TextView) root.findViewById(R.id.contentView);
        ignorBtn = (TextView) root.findViewById(R.id.ignorBtn);
        upgradeBtn = (TextView) root.findViewById(R.id.upgradeBtn);
        closeIcon = (ImageView) root.findViewById(R.id.closeIcon);

        // Literal backslash-r-backslash-n sequences in the note become real line breaks, so
        // escaped text such as "a\r\nb" shows on two lines.
        content.setText(text.replace("\\r\\n", "\r\n"));
        setClick();
        switchType();
        return root;
    }

    private void switchType() {
        // A flag outside 0 to 2 matches no case, so every view keeps the visibility set in the
        // layout.
        switch (flag){
            //正常更新
            case 0:
                ignorBtn.setVisibility(View.VISIBLE);
                upgradeBtn.setVisibility(View.VISIBLE);
                closeIcon.setVisibility(View.VISIBLE);
                break;
            //手动更新
            case 1:
                upgradeBtn.setVisibility(View.VISIBLE);
                ignorBtn.setVisibility(View.GONE);
                closeIcon.setVisibility(View.VISIBLE);
                break;
            //强制更新
            case 2:
                ignorBtn.setVisibility(View.GONE);
                upgradeBtn.setVisibility(View.VISIBLE);
                closeIcon.setVisibility(View.GONE);
                // With this off, touching outside the dialog does not close it either, and the
                // close icon is hidden, so only upgrade remains.
                setCancelable(false);//取消back事件
                break;
        }
    }

    private void setClick() {
        ignorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, tapping ignore does nothing and the dialog stays open, because
                // dismiss runs only inside this check.
                if (onClicklisteners!=null){
                    onClicklisteners.ignore();
                dismiss();
                }
            }
        });
        upgradeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClicklisteners!=null){
                    onClicklisteners.upgrade();
                    dismiss();
                }
            }
        });
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon dismisses without calling the listener, so no ignore choice is
                // recorded.
                dismiss();
            }
        });
    }


    /**
     * 监听
     */
    public interface OnClicklisteners{
        public void upgrade();
        public void ignore();
    }

    /**
     * Null until setOnClicklisteners is called; the click handlers read it at tap time, not when
     * they are wired.
     */
    OnClicklisteners onClicklisteners;

    public void setOnClicklisteners(OnClicklisteners onClicklisteners) {
        this.onClicklisteners = onClicklisteners;
    }
}
