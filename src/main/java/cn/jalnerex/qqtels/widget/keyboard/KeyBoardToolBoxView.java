/*
 * A toolbar row for the chat keyboard. It inflates its layout and binds the voice, emotion and
 * more checkboxes, the send and record buttons, and the input field. The fields are
 * package-private so ChatKeyboard can attach its own listeners. The only behaviour set here is the
 * voice toggle.
 */
package cn.jalnerex.qqtels.widget.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jalnerex.qqtels.R;

/**
 * 键盘工具栏：语音、输入框（或按住说话）、表情、更多、发送
 */
public class KeyBoardToolBoxView extends LinearLayout {

    @BindView(R.id.keyboard_emotion_button)
    CheckBox mButtonEmotion;
    @BindView(R.id.keyboard_moreFun_button)
    CheckBox mButtonMoreFun;
    @BindView(R.id.keyboard_voice_button)
    CheckBox mButtonVoice;
    @BindView(R.id.keyboard_sendText_button)
    Button mButtonSendText;
    @BindView(R.id.keyboard_input_editText)
    EditText mInputEditText;
    @BindView(R.id.keyboard_record_voice_button)
    Button mButtonRecordVoice;

    public KeyBoardToolBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.keyboard_toolbox_view, this);
        // Bind before adding listeners, as the fields are null until then.
        ButterKnife.bind(this);
        // 语音按钮：选中时用"按住说话"替换输入框
        mButtonVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The field and the record button swap places. Checked gives field GONE and record
                // VISIBLE; unchecked restores the field. The input text is kept while the field is
                // hidden.
                mInputEditText.setVisibility(isChecked ? GONE : VISIBLE);
                mButtonRecordVoice.setVisibility(isChecked ? VISIBLE : GONE);
            }
        });
    }
}
