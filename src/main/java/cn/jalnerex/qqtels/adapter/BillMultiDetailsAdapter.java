/*
 * Lists CommandContacts names in a RecyclerView and, when constructed, appends a "+" placeholder
 * entry to the end of the given list. Every created row uses this adapter as its click and
 * long-click handler. onBindViewHolder stores the row's position in the root view's tag, and the
 * handlers read that tag back to look up the entry. They then pass the view, the position and the
 * entry to the registered RecyclerViewOnItemClickListener. refreshData swaps in a new list without
 * adding the placeholder.
 */
package cn.jalnerex.qqtels.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.bean.CommandContacts;
import cn.jalnerex.qqtels.widget.recyclerview.ViewHolder;

import java.util.List;

public class BillMultiDetailsAdapter extends RecyclerView.Adapter<BillMultiDetailsAdapter.MyViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    private List<CommandContacts> mDatas;
    private Context mContext;
    private LayoutInflater inflater;
    private RecyclerViewOnItemClickListener onItemClickListener;


    /**
     * 构造方法
     *
     * @param datas   数据源
     * @param context 上下文
     */
    public BillMultiDetailsAdapter(List<CommandContacts> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        // Works on the caller's own list object, so the "+" entry also appears in that list.
        addLastOne();
    }

    /**
     * Appends the placeholder only when the list is empty or its last name is not "+". For names
     * [A, B] the list becomes [A, B, +], while [A, +] is left as it is, so repeated calls add at
     * most one.
     */
    private void addLastOne() {
        if (mDatas.isEmpty() || !"+".equals(mDatas.get(mDatas.size() - 1).getName())) {
            CommandContacts user = new CommandContacts();
            user.setName("+");
            user.setCompanyName("+");
            user.setId("");

            mDatas.add(user);
        }
    }


    /**
     * 创建ViewHolder
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        View view = inflater.inflate(R.layout.item_bill_multi_details_user, parent, false);
        holder = new MyViewHolder(view);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return holder;
    }

    /**
     * 设置值
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // onClick and onLongClick cast this tag back to int. Rows are tagged again on every bind,
        // so a recycled view carries its current position.
        holder.root.setTag(position);
        holder.tv.setText(mDatas.get(position).getName());
    }

    class MyViewHolder extends ViewHolder {

        private View root;
        TextView tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            root = itemView;

            tv = (TextView) itemView.findViewById(R.id.tv_item_bill_multi_details_user_text);
        }
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    //*********************点击事件****************************

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {

            // Relies on the Integer tag set in onBindViewHolder.
            int position = (int) v.getTag();
            onItemClickListener.onItemClickListener(v, position, mDatas.get(position));
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false when no listener is set leaves the long press unconsumed.
        int position = (int) v.getTag();
        if (onItemClickListener != null) {
            return onItemClickListener.onItemLongClickListener(v, position, mDatas.get(position));
        }
        return false;
    }

    /**
     * 更新数据源
     */
    public void refreshData(List<CommandContacts> datas) {
        // The new list gets no "+" entry unless it already ends with one.
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public void setRecyclerViewOnItemClickListener(RecyclerViewOnItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }


    /**
     * 返回item点击事件
     */
    public interface RecyclerViewOnItemClickListener {
        void onItemClickListener(View view, int position, CommandContacts data);

        boolean onItemLongClickListener(View view, int position, CommandContacts data);
    }


}
