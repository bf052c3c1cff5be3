/*
 * Holder for a contact row that can be checked while creating a group chat. ButterKnife binds the
 * check image, avatar and name views in the constructor, so all three fields are set before an
 * adapter uses the holder.
 */
package cn.jalnerex.qqtels.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.widget.recyclerview.ViewHolder;

/**
 * 创建群聊时可勾选的联系人行，布局 item_create_multi_chat
 */
public class CreateMultiChatViewHolder extends ViewHolder {

    @BindView(R.id.contact_check)
    public ImageView checkImageView;
    @BindView(R.id.contact_avatar)
    public ImageView avatar;
    @BindView(R.id.contact_name)
    public TextView name;

    public CreateMultiChatViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
