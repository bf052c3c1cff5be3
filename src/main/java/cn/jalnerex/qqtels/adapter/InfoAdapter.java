/*
 * Shows a list of messages (RowsBean) in a RecyclerView, one item_info_list row per element, and
 * reports taps to a CallBackItem supplied at construction. Each bind fills sender, title, content,
 * business id, send time and a read label; refreshList swaps the list and redraws all rows.
 */
package cn.jalnerex.qqtels.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.bean.RowsBean;
import cn.jalnerex.qqtels.widget.recyclerview.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.MyViewHolder> {
	private List<RowsBean> mDatas;
	private Context mContext;
	private LayoutInflater inflater;
	private CallBackItem mCallback;

	/**
	 * The callback is stored without a null check and called on every tap, so it must be non-null.
	 */
	public InfoAdapter(List<RowsBean> mDatas, Context mContext, CallBackItem callBackItem) {
		this.mDatas = mDatas;
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		this.mCallback = callBackItem;
	}

	/**
	 * 创建ViewHolder
	 */
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_info_list, parent, false);
		return new MyViewHolder(view);
	}

	/**
	 * 设置值
	 */
	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {

		// A null sender name hides the whole title bar instead of showing an empty title.
		if (mDatas.get(position).getFromName() == null) {
			holder.rl_title.setVisibility(View.GONE);
		} else {
			holder.rl_title.setVisibility(View.VISIBLE);
			holder.title.setText(mDatas.get(position).getFromName());
		}
		// fbk4 only decides what is shown: when it is non-null the message title goes into that
		// view, otherwise the view is cleared so a recycled row shows no earlier text.
		if (mDatas.get(position).getFbk4() != null) {
			holder.fbk4.setText(mDatas.get(position).getMsgTitle());
		} else {
			holder.fbk4.setText("");
		}
		holder.content.setText(mDatas.get(position).getMsgContent());
		holder.number.setText(mDatas.get(position).getBusinessID());
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Long zhuangh = mDatas.get(position).getSendTime() / 1000;
		String times = sdr.format(zhuangh);
		// DateFormat.format accepts a Number as epoch milliseconds, so the raw send time is
		// formatted directly as year-month-day hour:minute.
		holder.time.setText(sdr.format(mDatas.get(position).getSendTime()));
		// A handle flag of 0 shows unread; any other value shows read.
		if (mDatas.get(position).getHandleFlag() == 0) {
			holder.state.setText("未读");
		} else {
			holder.state.setText("已读");
		}
		holder.item.setOnClickListener(new ItemListener(position));
	}

	/**
	 * Each bind creates a listener holding its own copy of the position, which is passed to the
	 * callback on click.
	 */
	private class ItemListener implements View.OnClickListener {
		private int positions;

		public ItemListener(int position) {
			this.positions = position;
		}

		@Override
		public void onClick(View v) {
			mCallback.onComboName(positions);
		}
	}

	public interface CallBackItem {
		void onComboName(int position);
	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}

	/**
	 * 自定义的ViewHolder，持有每个Item的的所有界面元素
	 *
	 */
	class MyViewHolder extends ViewHolder {
		TextView title;
		TextView number;
		TextView fbk4;
		TextView content;
		TextView time;
		TextView state;
		LinearLayout item;
		RelativeLayout rl_title;//标题布局

		public MyViewHolder(View view) {
			super(view);
			this.title = (TextView) view.findViewById(R.id.tv_item_info_list_title);
			this.fbk4 = (TextView) view.findViewById(R.id.tv_item_info_list_fbk4);
			this.content = (TextView) view.findViewById(R.id.tv_item_info_list_content);
			this.number = (TextView) view.findViewById(R.id.tv_item_info_number);
			this.time = (TextView) view.findViewById(R.id.tv_item_info_list_data);
			this.state = (TextView) view.findViewById(R.id.tv_item_info_list_state);
			this.item = (LinearLayout) view.findViewById(R.id.ll_item_info);
			this.rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
		}
	}

	/**
	 * 刷新数据
	 */
	public void refreshList(List<RowsBean> data) {
		this.mDatas = data;
		notifyDataSetChanged();
	}

}
