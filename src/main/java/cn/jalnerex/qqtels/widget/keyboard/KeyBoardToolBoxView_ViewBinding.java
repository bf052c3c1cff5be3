/*
 * Fills the KeyBoardToolBoxView's input controls by looking them up by id in a source view: three
 * CheckBox toggles for emotion, more functions and voice, the send and record-voice Buttons, and
 * the text EditText. unbind drops all six references and rejects a second unbind with
 * IllegalStateException.
 */
package cn.jalnerex.qqtels.widget.keyboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jalnerex.qqtels.R;

public class KeyBoardToolBoxView_ViewBinding implements Unbinder {
  private KeyBoardToolBoxView target;

  @UiThread
  public KeyBoardToolBoxView_ViewBinding(KeyBoardToolBoxView target) {
    // Without a separate source the toolbox view itself is searched, so its layout must be in
    // place before binding.
    this(target, target);
  }

  @UiThread
  public KeyBoardToolBoxView_ViewBinding(KeyBoardToolBoxView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is missing or the view has a different
    // type, naming the field in the message, so a layout mismatch shows up at bind time.
    target.mButtonEmotion = Utils.findRequiredViewAsType(source, R.id.keyboard_emotion_button, "field 'mButtonEmotion'", CheckBox.class);
    target.mButtonMoreFun = Utils.findRequiredViewAsType(source, R.id.keyboard_moreFun_button, "field 'mButtonMoreFun'", CheckBox.class);
    target.mButtonVoice = Utils.findRequiredViewAsType(source, R.id.keyboard_voice_button, "field 'mButtonVoice'", CheckBox.class);
    target.mButtonSendText = Utils.findRequiredViewAsType(source, R.id.keyboard_sendText_button, "field 'mButtonSendText'", Button.class);
    target.mInputEditText = Utils.findRequiredViewAsType(source, R.id.keyboard_input_editText, "field 'mInputEditText'", EditText.class);
    target.mButtonRecordVoice = Utils.findRequiredViewAsType(source, R.id.keyboard_record_voice_button, "field 'mButtonRecordVoice'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeyBoardToolBoxView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonEmotion = null;
    target.mButtonMoreFun = null;
    target.mButtonVoice = null;
    target.mButtonSendText = null;
    target.mInputEditText = null;
    target.mButtonRecordVoice = null;
  }
}
