/*
 * Holder for an index row in the contact list. ButterKnife fills mTextView during the constructor,
 * so the field is ready as soon as construction returns.
 */
package cn.jalnerex.qqtels.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.widget.recyclerview.ViewHolder;

/**
 * 联系人列表的索引行（字母或分组名），布局 item_contact_index
 */
public class ContactIndexViewHolder extends ViewHolder {

    @BindView(R.id.contact_index_name)
    public TextView mTextView;

    public ContactIndexViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
