/*
 * Holds the views of one chat row: avatar, nickname, message, time, message count and a second
 * image. The constructor fills the six public fields from the row view, so an adapter can write
 * into them directly.
 */
package cn.jalnerex.qqtels.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.widget.recyclerview.ViewHolder;

public class ChatRecordViewHolder extends ViewHolder {

    @BindView(R.id.chat_friend_avatar)
    public ImageView avatar;
    @BindView(R.id.chat_friend_nickname)
    public TextView nickName;
    @BindView(R.id.chat_message)
    public TextView message;
    @BindView(R.id.chat_time)
    public TextView chatTime;
    @BindView(R.id.chat_message_count)
    public TextView messageCount;
    @BindView(R.id.chat_friend_red)
    public ImageView mChatFriendRed;

    public ChatRecordViewHolder(View itemView) {
        super(itemView);
        // Fills the @BindView fields through ChatRecordViewHolder_ViewBinding, which fails if any
        // of the ids is missing from itemView.
        ButterKnife.bind(this, itemView);
    }
}
