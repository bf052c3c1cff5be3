/*
 * Binds the ChatKeyboard's four child views, the content container, toolbox view, more-functions
 * view and emotion view, from a source view into the keyboard's fields by resource id, and clears
 * them again on unbind.
 */
package cn.jalnerex.qqtels.widget.keyboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.widget.keyboard.emotion.KeyBoardEmotionView;

public class ChatKeyboard_ViewBinding implements Unbinder {
  private ChatKeyboard target;

  @UiThread
  public ChatKeyboard_ViewBinding(ChatKeyboard target) {
    // The single-argument form searches the keyboard itself, so its children must already exist
    // when this runs.
    this(target, target);
  }

  @UiThread
  public ChatKeyboard_ViewBinding(ChatKeyboard target, View source) {
    this.target = target;

    target.mKeyboardContentContainer = Utils.findRequiredView(source, R.id.keyboardContentContainer, "field 'mKeyboardContentContainer'");
    target.mToolBoxView = Utils.findRequiredViewAsType(source, R.id.keyboard_toolbox_view, "field 'mToolBoxView'", KeyBoardToolBoxView.class);
    target.mKeyBoardMoreView = Utils.findRequiredViewAsType(source, R.id.keyboard_more_fun_view, "field 'mKeyBoardMoreView'", KeyBoardMoreFunView.class);
    target.mEmotionView = Utils.findRequiredViewAsType(source, R.id.keyboard_emotion_view, "field 'mEmotionView'", KeyBoardEmotionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatKeyboard target = this.target;
    // Binding can be undone once; clearing target first makes a second unbind find null and throw
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKeyboardContentContainer = null;
    target.mToolBoxView = null;
    target.mKeyBoardMoreView = null;
    target.mEmotionView = null;
  }
}
