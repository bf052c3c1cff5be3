/*
 * Adapter for a list of bills built on CommonAdapter with the item_bill_chose layout. convert
 * writes each bill's order number after a label and wires a click on the row container to the
 * listener. The screen supplies that listener through setOnItemClickLitener.
 */
package cn.jalnerex.qqtels.adapter;

import android.content.Context;
import android.view.View;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.bean.MyIndentBean;
import cn.jalnerex.qqtels.widget.RecyclerViewSX.CommonAdapter;
import cn.jalnerex.qqtels.widget.RecyclerViewSX.ViewHolder;

import java.util.List;

/**
 * 单据选择（单号列表）
 */
public class BillChoseAdapter extends CommonAdapter<MyIndentBean> {

    private OnItemClickLitener mOnItemClickLitener;

    public BillChoseAdapter(Context context, List<MyIndentBean> datas) {
        super(context, R.layout.item_bill_chose, datas);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    protected void convert(final ViewHolder holder, MyIndentBean myIndentBean, final int position) {
        // For example, an order id of 12345 shows as 单号：12345.
        holder.setText(R.id.tv_item_bill_chose, "单号：" + myIndentBean.getOrderId());
        holder.setOnClickListener(R.id.rv_item_bill_chose, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before any row is tapped, because it is called without
                // a null check. The position passed is the one captured when the row was bound.
                mOnItemClickLitener.onItemClick(holder.itemView, position);
            }
        });
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
