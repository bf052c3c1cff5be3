/*
 * Shows InteriorRelation2Bean contacts with a name, an account label and a checkbox, and keeps the
 * checked contacts in a HashMap keyed by contact id. Each bind stores the row position in the root
 * view's tag and the contact id in the holder. It then attaches a checkbox listener that adds or
 * removes the map entry, and finally sets the checkbox from the map. This way the checked state
 * follows the id, not the recycled view. Row clicks and long clicks go through the adapter to the
 * registered listener with the tagged position, and getMap exposes the same map the checkboxes
 * change.
 */
package cn.jalnerex.qqtels.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.bean.InteriorRelation2Bean;

import java.util.HashMap;
import java.util.List;

/**
 * 联系人选择列表，勾选的联系人按id保存在map中
 */

public class ContactChoseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {



    //定义数据源
    private List<InteriorRelation2Bean> list;
    private Context context;

    private RecyclerViewOnItemClickListener onItemClickListener;

    private boolean isshowBox = true;

    /**
     * 选中的框
     */
    private HashMap<String, InteriorRelation2Bean> map = new HashMap<>();


    public ContactChoseAdapter(List<InteriorRelation2Bean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * 更新数据
     *
     * @param list
     * @param selected
     */
    public void refreshList(List<InteriorRelation2Bean> list, HashMap<String, InteriorRelation2Bean> selected) {
        // A null selection keeps the current checks, so only a non-null map replaces them, and the
        // given map is used directly.
        if (selected != null) {
            map = selected;
        }
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewholder = (ViewHolder) holder;
        // onClick and onLongClick use this tag to recover the row position.
        viewholder.root.setTag(holder.getLayoutPosition());


        viewholder.setID(list.get(holder.getLayoutPosition()).getId());
        // The label is the main account and the sub-account joined by an underscore; for example,
        // accounts 100 and 2 show as "100_2".
        viewholder.number.setText(list.get(holder.getAdapterPosition()).getElsAccount() + "_" + list.get(holder.getAdapterPosition()).getElsSubAccount());
        viewholder.title.setText(list.get(holder.getLayoutPosition()).getName());


        // The listener is replaced before setChecked below, so a state change fired by that call
        // updates the map under this row's id. Because setChecked follows the map, that put or
        // remove leaves the same keys in the map.
        viewholder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    map.put(viewholder.getID(), list.get(viewholder.getLayoutPosition()));
                } else {
                    map.remove(viewholder.getID());
                }
            }
        });

        // The checked state is read from the map on every bind, so a recycled view never keeps the
        // previous contact's check.
        viewholder.checkBox.setChecked(map.get(viewholder.getID()) != null);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh = null;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_chose, parent, false);
        vh = new ViewHolder(view);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return vh;
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            int position = (int) view.getTag();
            onItemClickListener.onItemClickListener(view, position);
        }

    }

    @Override
    public boolean onLongClick(View view) {

        if (onItemClickListener != null) {
            int position = (int) view.getTag();
            return onItemClickListener.onItemLongClickListener(view, position);
        }
        return false;

    }

    public void setRecyclerViewOnItemClickListener(RecyclerViewOnItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

    public interface RecyclerViewOnItemClickListener {
        void onItemClickListener(View view, int posizion);

        boolean onItemLongClickListener(View view, int posizion);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private View root;

        private TextView title;
        private CheckBox checkBox;
        private TextView number;

        private String id;

        public void setID(String id) {
            this.id = id;
        }

        public String getID() {
            return id;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            title = (TextView) itemView.findViewById(R.id.tv_item_contact_chose_name);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_item_contact_chose_check);
            number = (TextView) itemView.findViewById(R.id.tv_item_contact_chose_number);
        }
    }


    public void setShowBox() {
        isshowBox = !isshowBox;
    }

    /**
     * Rebinds only the given row, which rereads its checked state from the map.
     */
    public void setSelectItem(int position) {
        notifyItemChanged(position);
    }

    /**
     * Returns the live map, so changes made by the caller and later checkbox toggles are seen on
     * both sides.
     */
    public HashMap<String, InteriorRelation2Bean> getMap() {
        return map;
    }
}
