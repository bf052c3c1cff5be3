/*
 * Bottom menu window offering take-photo, choose-from-album and cancel entries, built from the
 * window_me_info layout. The constructor shows each option only when its label is non-empty and
 * registers this window as the click listener for the shown options and for cancel. onClick
 * forwards the choice to the PopWindowCallback and then dismisses the window, while cancel only
 * dismisses.
 */
package cn.jalnerex.qqtels.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jalnerex.qqtels.R;

public class SelectPicPopWindow extends PopupWindow implements View.OnClickListener {

    private PopWindowCallback popWindowCallback;
    private View mMenuView;
    private TextView tvFromAlbum;

    public SelectPicPopWindow(final Activity context, final PopWindowCallback popWindowCallback, String takePhotoText, String selectText) {
        super();
        this.popWindowCallback = popWindowCallback;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.window_me_info, null);
        TextView tvPhotograph = (TextView) mMenuView.findViewById(R.id.tv_photograph);
        View viewPhotograph = mMenuView.findViewById(R.id.view_photograph);
        tvFromAlbum = (TextView) mMenuView.findViewById(R.id.tv_from_album);
        TextView tvCancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);


        // The shared divider view_photograph is hidden when either label is empty, so it appears
        // only when both options are shown.
        if (TextUtils.isEmpty(takePhotoText)) {
            tvPhotograph.setVisibility(View.GONE);
            viewPhotograph.setVisibility(View.GONE);
        } else {
            tvPhotograph.setText(takePhotoText);
            tvPhotograph.setOnClickListener(this);
        }
        if (TextUtils.isEmpty(selectText)) {
            tvFromAlbum.setVisibility(View.GONE);
            viewPhotograph.setVisibility(View.GONE);
        } else {
            tvFromAlbum.setText(selectText);
            tvFromAlbum.setOnClickListener(this);
        }
        // Cancel is always wired, so the window can be dismissed even when both options are
        // hidden.
        tvCancel.setOnClickListener(this);

        // 设置SelectPicPopWindow的View
        this.setContentView(mMenuView);
        // 设置SelectPicPopWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置SelectPicPopWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置SelectPicPopWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.PopupBottomIn);
        // 设置SelectPicPopWindow弹出窗体的背景
        this.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.colorWhite));
        // 获取屏幕尺寸
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 设置SelectPicPopWindow弹出窗体的宽
        this.setWidth(wm.getDefaultDisplay().getWidth() - 80);
        // 设置SelectPicPopWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // The final width is the display width minus 80 px (for example, 1000 on a 1080 px
        // display), and the height wraps the content. update applies these settings to the window.
        this.update();
    }

    @Override
    public void onClick(View v) {
        // Only views that had this listener attached can arrive here, so a hidden option never
        // triggers its callback.
        switch (v.getId()) {
            case R.id.tv_photograph:
                popWindowCallback.takePhoto();
                dismiss();
                break;
            case R.id.tv_from_album:
                popWindowCallback.selectFromAlbum();
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Changes only the label. An entry hidden at construction stays hidden and has no listener.
     */
    public void setTvFromAlbum(String text) {
        tvFromAlbum.setText(text);
    }
}
