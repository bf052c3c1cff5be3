/*
 * Binds and releases the six view fields of a ChatRecordViewHolder. The constructor looks up each
 * id in the row view and stores the typed view in the holder, and unbind clears those fields
 * again. The binding keeps the holder as its target until unbind, and unbind can succeed only
 * once.
 */
package cn.jalnerex.qqtels.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jalnerex.qqtels.R;

public class ChatRecordViewHolder_ViewBinding implements Unbinder {
  private ChatRecordViewHolder target;

  @UiThread
  public ChatRecordViewHolder_ViewBinding(ChatRecordViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error that names the quoted field when the id is absent
    // or the view has another type, so a layout change shows up here at bind time.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.chat_friend_avatar, "field 'avatar'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.chat_friend_nickname, "field 'nickName'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.chat_message, "field 'message'", TextView.class);
    target.chatTime = Utils.findRequiredViewAsType(source, R.id.chat_time, "field 'chatTime'", TextView.class);
    target.messageCount = Utils.findRequiredViewAsType(source, R.id.chat_message_count, "field 'messageCount'", TextView.class);
    target.mChatFriendRed = Utils.findRequiredViewAsType(source, R.id.chat_friend_red, "field 'mChatFriendRed'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRecordViewHolder target = this.target;
    // A second unbind throws because target is already null. Clearing target first and then each
    // field drops every reference to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.nickName = null;
    target.message = null;
    target.chatTime = null;
    target.messageCount = null;
    target.mChatFriendRed = null;
  }
}
