/*
 * Binds each PurchaseV2Bean to an item_bill_chose row through the shared CommonAdapter, which
 * calls convert once for each bound row. convert fills four labels with the bill number, the begin
 * date, the quote-end date and the responsible person. It then sends a click on the row container
 * to the listener given through setOnItemClickLitener, so that setter has to be called before the
 * first click arrives.
 */
package cn.jalnerex.qqtels.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.bean.PurchaseV2Bean;
import cn.jalnerex.qqtels.widget.RecyclerViewSX.CommonAdapter;
import cn.jalnerex.qqtels.widget.RecyclerViewSX.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 单据选择
 */

public class BillChoseV2Adapter extends CommonAdapter<PurchaseV2Bean>{


    private BillChoseAdapter.OnItemClickLitener mOnItemClickLitener;

    public BillChoseV2Adapter(Context context, List<PurchaseV2Bean> datas){
        super(context, R.layout.item_bill_chose, datas);
    }

    public void setOnItemClickLitener(BillChoseAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    protected void convert(final ViewHolder holder, PurchaseV2Bean purchaseV2Bean, final int position) {
        // The pattern gives a four-digit year, then a two-digit month and day, joined by slashes,
        // in the device's default time zone.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy/MM/dd");

        //设置文本内容
        holder.setText(R.id.tv_item_bill_chose, "单号：" + purchaseV2Bean.getEnquiryNumber());
        // The begin date is read as milliseconds since the epoch and wrapped in a Date before it
        // is formatted.
        holder.setText(R.id.tv_item_enquiry_date, "询价日期：" + sdr.format(new Date(purchaseV2Bean.getBeginDate())));
        holder.setText(R.id.tv_item_upto_date, "截止日期：" + sdr.format(new Date(purchaseV2Bean.getQuoteEndTime())));
        holder.setText(R.id.tv_item_principal, "负责人："+purchaseV2Bean.getResponsible());

        //设置点击事件
        holder.setOnClickListener(R.id.rv_item_bill_chose, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the whole row view and the position captured when this row was bound,
                // not the child view that was clicked.
                mOnItemClickLitener.onItemClick(holder.itemView, position);
            }
        });
    }

    @Override
    protected void setListener(ViewGroup parent, ViewHolder viewHolder, int viewType) {
        super.setListener(parent, viewHolder, viewType);
    }


    public interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
    }

}
