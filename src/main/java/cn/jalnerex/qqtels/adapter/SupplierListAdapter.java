/*
 * Lists suppliers from HKSupplierBean in a RecyclerView using the contact-chooser row layout with
 * its checkbox hidden, and forwards taps to an optional OnItemClickLitener. The type string given
 * at construction chooses how the account number is shown; setSupplierList replaces the data and
 * redraws every row.
 */
package cn.jalnerex.qqtels.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.bean.HKSupplierBean;

import java.util.List;

public class SupplierListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private OnItemClickLitener mOnItemClickLitener;
	private List<HKSupplierBean> supplierList;
	private LayoutInflater inflater;
	private String type;
	private Context context;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_chose, parent, false);
		return new ViewHolder(root);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		ViewHolder viewholder = (ViewHolder) holder;
		viewholder.name.setText(supplierList.get(position).getFriendCompanyName());
		// An empty or null type shows the target account and sub-account joined by an underscore,
		// e.g. account A and sub-account B give "A_B"; any non-empty type shows only the target
		// account.
		if(TextUtils.isEmpty(type)){
			viewholder.number.setText(supplierList.get(position).getToElsAccount() + "_" + supplierList.get(position).getElsSubAccount());
		}else{
			viewholder.number.setText(supplierList.get(position).getToElsAccount());
		}
		// The shared row layout carries a checkbox for selection screens; this list always hides
		// it.
		viewholder.check.setVisibility(View.GONE);
		// Applies the pressed-state background on every bind.
		viewholder.rl.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_click));

		// Rows bound before setOnItemClickLitener is called get no click handler until they are
		// bound again.
		if (mOnItemClickLitener != null) {
			viewholder.rl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClickLitener.onItemClick(position);
				}
			});

		}
	}

	@Override
	public int getItemCount() {
		// Throws if the list passed in is null, since size is read directly.
		return supplierList.size();
	}

	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		View root; //整个条目
		TextView name; //名称
		RelativeLayout rl; //所属条目
		TextView number; //号码
		CheckBox check; //复选框

		public ViewHolder(View root) {
			super(root);
			this.root = root;
			name = (TextView) root.findViewById(R.id.tv_item_contact_chose_name);
			rl = (RelativeLayout) root.findViewById(R.id.rv_item_bill_chose);
			number = (TextView) root.findViewById(R.id.tv_item_contact_chose_number);
			check = (CheckBox) root.findViewById(R.id.cb_item_contact_chose_check);
		}
	}

	public SupplierListAdapter(Context context, List<HKSupplierBean> supplierList, String type) {
		this.context = context;
		this.supplierList = supplierList;
		this.inflater = LayoutInflater.from(context);
		this.type = type;
	}

	/**
	 * 赋值
	 */
	public void setSupplierList(List<HKSupplierBean> supplierList) {
		this.supplierList = supplierList;
		notifyDataSetChanged();
	}

	public interface OnItemClickLitener {
		void onItemClick(int position);
	}


}
