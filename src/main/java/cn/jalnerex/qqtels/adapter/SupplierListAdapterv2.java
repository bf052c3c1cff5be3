/*
 * ListView counterpart of SupplierListAdapter: a BaseAdapter showing the same supplier rows with
 * the checkbox hidden and taps forwarded to an optional listener. Rows are recycled through
 * convertView, with a ViewHold stored in the view tag so lookups run once per inflated row;
 * setSupplierList swaps the data and redraws.
 */
package cn.jalnerex.qqtels.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.bean.HKSupplierBean;

import java.util.List;

public class SupplierListAdapterv2 extends BaseAdapter {
	private SupplierListAdapter.OnItemClickLitener mOnItemClickLitener;
	private LayoutInflater inflater;
	private List<HKSupplierBean> supplierList;
	private Context context;

	/**
	 * Takes the listener type declared in SupplierListAdapter, so one implementation can serve
	 * both adapters.
	 */
	public void setOnItemClickLitener(SupplierListAdapter.OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	public SupplierListAdapterv2(Context context, List<HKSupplierBean> supplierList) {
		this.context=context;
		this.supplierList = supplierList;
		this.inflater= LayoutInflater.from(context);
	}

	/**
	 * 赋值
	 */
	public void setSupplierList(List<HKSupplierBean> supplierList) {
		this.supplierList = supplierList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return supplierList.size();
	}

	@Override
	public Object getItem(int position) {
		return supplierList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so an id follows the slot, not the supplier, when the list
		// changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHold holder;
		// A null convertView means no recycled row is available, so one is inflated and its holder
		// saved in the tag; otherwise the saved holder is reused.
		if(convertView == null){
			holder=new ViewHold();

			convertView=inflater.inflate(R.layout.item_contact_chose, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_item_contact_chose_name);
			holder.rl = (RelativeLayout) convertView.findViewById(R.id.rv_item_bill_chose);
			holder.number = (TextView) convertView.findViewById(R.id.tv_item_contact_chose_number);
			holder.check = (CheckBox) convertView.findViewById(R.id.cb_item_contact_chose_check);
			convertView.setTag(holder);
		}else{

			holder = (ViewHold) convertView.getTag();
		}

		holder.name.setText(supplierList.get(position).getFriendCompanyName());
		// Unlike SupplierListAdapter, the number is always the bean's own account joined with its
		// sub-account by an underscore, with no type switch.
		holder.number.setText(supplierList.get(position).getElsAccount() + "_" + supplierList.get(position).getElsSubAccount());
		holder.check.setVisibility(View.GONE);
		holder.rl.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_click));

		// Rows bound while no listener is set get no click handler; a recycled row keeps whatever
		// handler it had from its earlier bind.
		if (mOnItemClickLitener != null) {
			holder.rl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClickLitener.onItemClick(position);
				}
			});

		}

		return convertView;
	}


	/**
	 * Declares its own click contract; the setter above takes
	 * SupplierListAdapter.OnItemClickLitener instead.
	 */
	public interface OnItemClickLitener {
		void onItemClick(int position);
	}

	class ViewHold {
		TextView name; //名称
		RelativeLayout rl; //所属条目
		TextView number; //号码
		CheckBox check; //复选框
	}
}
