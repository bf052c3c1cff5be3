/*
 * Read-only RecyclerView adapter over a plain array of contacts. Each row inflates
 * item_contact_chose, shows the contact's name and account pair, and hides that layout's checkbox.
 * refreshData replaces the array and redraws every row.
 */
package cn.jalnerex.qqtels.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.bean.InteriorRelation2Bean;

/**
 * 已选的参会人员（只显示，不可勾选）
 */
public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ViewHolder> {

    private InteriorRelation2Bean[] mContacts;
    private Context mContext;

    public ContactListAdapter(InteriorRelation2Bean[] contacts, Context context) {
        mContacts = contacts;
        mContext = context;
    }

    public void refreshData(InteriorRelation2Bean[] contacts) {
        mContacts = contacts;
        // Every row is rebound, because the new array may differ in length and order from the old
        // one.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_contact_chose, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(mContacts[position].getName());
        // Shows the account pair joined by an underscore; for example, account 1001 with
        // sub-account 2 shows as 1001_2.
        holder.number.setText(mContacts[position].getElsAccount() + "_" + mContacts[position].getElsSubAccount());
    }

    @Override
    public int getItemCount() {
        // The array must not be null; an empty array gives an empty list.
        return mContacts.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView number;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_item_contact_chose_name);
            number = (TextView) itemView.findViewById(R.id.tv_item_contact_chose_number);
            // The shared row layout contains a checkbox, which is hidden here so these rows cannot
            // be ticked.
            itemView.findViewById(R.id.cb_item_contact_chose_check).setVisibility(View.GONE);
        }
    }
}
