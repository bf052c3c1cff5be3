/*
 * A chat keyboard that inflates a toolbar above a panel area. The area holds an emotion panel and
 * a more-functions panel. The constructor wires the toolbar's send button and its two panel
 * checkboxes; it reads the toolbar's views directly. The checkboxes act as a pair: checking one
 * unchecks the other. The panel area stays visible while either checkbox is checked.
 */
package cn.jalnerex.qqtels.widget.keyboard;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.widget.keyboard.emotion.KeyBoardEmotionView;

/**
 * 聊天键盘：工具栏在上，表情或更多功能的面板在下。
 * 发送按钮把输入的文字交给 OnSendTextListener 并清空输入框。
 */
public class ChatKeyboard extends LinearLayout {

    @BindView(R.id.keyboardContentContainer)
    View mKeyboardContentContainer;
    @BindView(R.id.keyboard_toolbox_view)
    KeyBoardToolBoxView mToolBoxView;
    @BindView(R.id.keyboard_more_fun_view)
    KeyBoardMoreFunView mKeyBoardMoreView;
    @BindView(R.id.keyboard_emotion_view)
    KeyBoardEmotionView mEmotionView;

    private OnSendTextListener mOnSendTextListener;

    public ChatKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.keyboard_chat, this);
        // Binding must follow inflate, because the bound views are looked up among the freshly
        // inflated children.
        ButterKnife.bind(this);
        mToolBoxView.mButtonSendText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mToolBoxView.mInputEditText.getText().toString();
                // Whitespace-only input such as "  " is not sent and stays in the box. Other text
                // is passed on untrimmed, and the box is cleared only after a send.
                if (mOnSendTextListener != null && !TextUtils.isEmpty(text.trim())) {
                    mOnSendTextListener.onSendText(text);
                    mToolBoxView.mInputEditText.setText("");
                }
            }
        });
        // Each checkbox gets its own panel and the other checkbox, so the two listeners call into
        // each other through setChecked.
        mToolBoxView.mButtonEmotion.setOnCheckedChangeListener(panelSwitch(mEmotionView, mToolBoxView.mButtonMoreFun));
        mToolBoxView.mButtonMoreFun.setOnCheckedChangeListener(panelSwitch(mKeyBoardMoreView, mToolBoxView.mButtonEmotion));
    }

    /**
     * 选中时显示自己的面板并取消另一个按钮；两个都未选中时收起面板区
     */
    private CompoundButton.OnCheckedChangeListener panelSwitch(final View panel, final CompoundButton other) {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Unchecking the other button runs its listener at once, which hides its
                    // panel. By then this button already reads as checked, so the container stays
                    // visible. setChecked fires nothing if the other was already unchecked.
                    other.setChecked(false);
                }
                panel.setVisibility(isChecked ? VISIBLE : GONE);
                // For example, if the user unchecks emotion while more is unchecked, the result is
                // false || false, so the container is hidden. If emotion is checked, the result is
                // true, so it is shown.
                mKeyboardContentContainer.setVisibility(isChecked || other.isChecked() ? VISIBLE : GONE);
            }
        };
    }

    public void setOnSendTextListener(OnSendTextListener listener) {
        mOnSendTextListener = listener;
    }

    public interface OnSendTextListener {
        void onSendText(String text);
    }
}
