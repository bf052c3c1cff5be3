/*
 * Backs the home screen list: position 0 is bound as a header holding a banner pager and a
 * four-column shortcut grid, and every later position is bound as an enquiry row from the
 * PurchaseV2Bean list. Both layouts live in one inflated item, and onBindViewHolder chooses
 * between them by showing ll_home_one or ll_home_two. Row text, grid tiles and click targets all
 * read the global login state in App (station, identity, sub-account) on each bind, so they follow
 * whatever that state holds at bind time. refresh swaps the list and redraws everything, and
 * tapping a row opens QQTHtmlActivity on a detail page.
 */
package cn.jalnerex.qqtels.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.activity.QQTHtmlActivity;
import cn.jalnerex.qqtels.app.App;
import cn.jalnerex.qqtels.bean.GridBean;
import cn.jalnerex.qqtels.bean.PurchaseV2Bean;
import cn.jalnerex.qqtels.constant.APIPath;
import cn.jalnerex.qqtels.widget.looper.LooperViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<PurchaseV2Bean> list;
    private int position;
    private OnRecyclerViewListener onRecyclerViewListener;
    private PersonViewHolder personViewHolder;
    private static final String TAG = HomeAdapter.class.getSimpleName();
    private int count = 0;

    /**
     * Keeps the caller's list reference as is; because position 0 is drawn as the header, the
     * list's first element is never rendered as an enquiry row.
     */
    public HomeAdapter(List<PurchaseV2Bean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Contract for a caller's item click and long-click handling; setOnRecyclerViewListener stores
     * the instance in a field.
     */
    public interface OnRecyclerViewListener {
        void onItemClick(int position);
        boolean onItemLongClick(int position);
    }

    //点击具体条目的监听
    public void setOnRecyclerViewListener( OnRecyclerViewListener onRecyclerViewListener){
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    //刷新界面
    public void refresh(List<PurchaseV2Bean> list) {
        // Replaces the list reference and redraws every position, including the header, so the
        // grid is rebuilt from App's current login state.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every position inflates the same combined layout; the bind step hides whichever half
        // does not apply to that position.
        View view=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_receipts,null,false);
        return new PersonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final PersonViewHolder holder = (PersonViewHolder) viewHolder;
        // Position 0 is always the header whatever the list holds, but getItemCount is the list
        // size, so an empty list shows neither header nor rows.
        if(position == 0){
            holder.ll_home_one.setVisibility(View.VISIBLE);
            holder.ll_home_two.setVisibility(View.GONE);
            LinearLayout.LayoutParams vpParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The context given to the constructor must be an Activity, or the cast on the next
            // line throws ClassCastException.
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            vpParams.width = dm.widthPixels;
            // The banner takes the full screen width and 11/34 of the screen height in integer
            // math; for a 1920-pixel-tall screen, 1920*11 = 21120, and 21120/34 = 621 pixels.
            vpParams.height = dm.heightPixels*11/34;
            holder.lvp.setLayoutParams(vpParams);
            // The banner gets a single local image; the other arguments are passed to
            // LooperViewPager as they stand.
            List imgList = new ArrayList<>();
            imgList.add(R.mipmap.lunbo);
            holder.lvp.initPageView(imgList, null, false, R.mipmap.place_holder_image,"1");

            // A new GridAdapter and GridLayoutManager are created on every header bind, so tiles
            // match App's login state as of the latest bind of position 0.
            GridAdapter gridAdapter = new GridAdapter(getDataList(), context);
            holder.gridView.setLayoutManager(new GridLayoutManager(context,4 ));
            holder.gridView.setAdapter(gridAdapter);
        }else{
            holder.ll_home_one.setVisibility(View.GONE);
            holder.ll_home_two.setVisibility(View.VISIBLE);
            // A new formatter is built per bind; both dates show as year/month/day separated by
            // slashes.
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy/MM/dd");
            holder.tv_item_principal.setText("负责人："+list.get(position).getResponsible());
            holder.tv_item_numbers.setText("询价单号："+list.get(position).getEnquiryNumber());
            holder.tv_item_enquiry_data.setText("询价日期："+sdr.format(new Date(list.get(position).getBeginDate())));
            holder.tv_item_upto_data.setText("截至日期："+sdr.format(new Date(list.get(position).getQuoteEndTime())));
            // Purchase-station users see counts of items, invited suppliers and answers; every
            // other station sees the customer name plus a colored status label.
            if("purchase".equals(App.elsUserBean.getStation())){
                holder.tv_item_name.setText("物价条目："+list.get(position).getItemCount()
                        +" 供应商："+list.get(position).getInviteCount()
                        +" 已报价："+list.get(position).getAnswerCount());
            }else{
                holder.tv_item_name.setText("客户名称："+list.get(position).getCompanyShortName());
                holder.tv_item_type.setVisibility(View.VISIBLE);
                //1：未报价，2：已报价，3：重报价，4：接受，5：拒绝，6：作废
                if("2".equals(list.get(position).getEnquiryStatus()) || "4".equals(list.get(position).getEnquiryStatus()) || "6".equals(list.get(position).getEnquiryStatus())){
                    holder.tv_item_type.setTextColor(context.getResources().getColor(R.color.colorGreen));
                    switch (list.get(position).getEnquiryStatus()){
                        case "2":
                            holder.tv_item_type.setText("已报价");
                            break;
                        case "4":
                            holder.tv_item_type.setText("接受");
                            break;
                        case "6":
                            holder.tv_item_type.setText("作废");
                            break;
                    }
                }else{
                    holder.tv_item_type.setTextColor(context.getResources().getColor(R.color.colorOrange));
                    switch (list.get(position).getEnquiryStatus()){
                        case "1":
                            holder.tv_item_type.setText("未报价");
                            break;
                        case "3":
                            holder.tv_item_type.setText("重报价");
                            break;
                        case "5":
                            holder.tv_item_type.setText("拒绝");
                            break;
                    }
                }
            }
            // The listener captures the bound position and reads list.get(position) when tapped,
            // so it uses whatever list the adapter holds at click time.
            holder.ll_item_home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, QQTHtmlActivity.class);
                    Bundle b = new Bundle();
                    // Purchase users open the enquiry detail page keyed by enquiry number and
                    // their own account; others open the price detail page with the row's own
                    // account.
                    if ("purchase".equals(App.elsUserBean.getStation())) {
                        b.putString("url", APIPath.HTML_IP + "/index.html#/goodsEnquiryDetail?id=" + list.get(position).getEnquiryNumber() + "&elsAccount=" + App.elsUserBean.getElsAccount());
                    } else {
                        b.putString("url", APIPath.HTML_IP + "/index.html#/goodsPriceDetail?id=" + list.get(position).getEnquiryNumber() + "&elsAccount=" + list.get(position).getElsAccount());
                    }
                    i.putExtras(b);
                    // NEW_TASK lets startActivity run from a context that is not an Activity, and
                    // EXCLUDE_FROM_RECENTS keeps the detail screen out of the recent-tasks list.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    context.startActivity(i);
                }
            });
        }
    }

    /**
     * GridView通过阅览权限赋值
     */
    private List<GridBean> getDataList() {
        // Tiles come in two groups: two enquiry shortcuts unless the sub-account is "1006",
        // labelled by station, then storage shortcuts chosen by identity; a purchase user with
        // identity "VC" gets 2 + 6 = 8 tiles, two full rows of the four-column grid.
        List<GridBean> gridList = new ArrayList<>();
        if(!"1006".equals(App.USER_ELS_SUB)){
            if("purchase".equals(App.elsUserBean.getStation())){
                gridList.add(new GridBean("采购询价", R.mipmap.wuliao, APIPath.HTML_IP+"/index.html#/goods?enquiryType=1"));
                gridList.add(new GridBean("运费询价", R.mipmap.yunfei, APIPath.HTML_IP+"/index.html#/goods?enquiryType=2"));
            }else{
                gridList.add(new GridBean("采购报价", R.mipmap.wuliao, APIPath.HTML_IP+"/index.html#/goods?enquiryType=1"));
                gridList.add(new GridBean("运费报价", R.mipmap.yunfei, APIPath.HTML_IP+"/index.html#/goods?enquiryType=2"));
            }
        }

        // Identity checks are exclusive and tried in order: "C" links only assist pages, "VC"
        // links supplier and assist pages, an empty or null identity links only supplier pages,
        // and any other value adds no storage tiles.
        if ("C".equals(App.USER_IDENTITY)) {//协作
            gridList.add(new GridBean("入库", R.drawable.assist_in_box, APIPath.MOA_HTML_IP + "assist/enterStore"));
            gridList.add(new GridBean("出库", R.drawable.assist_out_box, APIPath.MOA_HTML_IP + "assist/outStore"));
            gridList.add(new GridBean("总收发", R.drawable.assist_search, APIPath.MOA_HTML_IP + "assist/totalQuery"));
        } else if ("VC".equals(App.USER_IDENTITY)) {
            gridList.add(new GridBean("供应商入库", R.drawable.in_box, APIPath.MOA_HTML_IP + "supplier/enterStore"));
            gridList.add(new GridBean("供应商出库", R.drawable.out_box, APIPath.MOA_HTML_IP + "supplier/outStore"));
            gridList.add(new GridBean("外协入库", R.drawable.assist_in_box, APIPath.MOA_HTML_IP + "assist/enterStore"));
            gridList.add(new GridBean("外协出库", R.drawable.assist_out_box, APIPath.MOA_HTML_IP + "assist/outStore"));
            gridList.add(new GridBean("供应商总收发", R.drawable.search, APIPath.MOA_HTML_IP + "supplier/totalQuery"));
            gridList.add(new GridBean("外协总收发", R.drawable.assist_search, APIPath.MOA_HTML_IP + "assist/totalQuery"));
        } else if (TextUtils.isEmpty(App.USER_IDENTITY)) {//供应商
            gridList.add(new GridBean("入库", R.drawable.in_box, APIPath.MOA_HTML_IP + "supplier/enterStore"));
            gridList.add(new GridBean("出库", R.drawable.out_box, APIPath.MOA_HTML_IP + "supplier/outStore"));
            gridList.add(new GridBean("总收发", R.drawable.search, APIPath.MOA_HTML_IP + "supplier/totalQuery"));
        }

        return gridList;
    }

    @Override
    public int getItemCount() {
        // The count includes index 0, so a list of n elements shows the header plus n-1 enquiry
        // rows.
        return list.size();
    }


    /**
     * Looks up every view of both halves once per inflated item, so binding reuses these
     * references instead of searching the tree.
     */
    class PersonViewHolder extends RecyclerView.ViewHolder {
        public LooperViewPager lvp;
        public LinearLayout rl_enquiry_material;
        public LinearLayout rl_enquiry_freight;
        public TextView tv_wu_liao;
        public TextView tv_yun_fei;
        public TextView tv_out_box;
        public TextView tv_in_box;
        public TextView tv_search;
        public LinearLayout rl_enquiry_out_box;
        public LinearLayout rl_enquiry_in_box;
        public LinearLayout rl_enquiry_search;
        public TextView tv_item_principal;
        public TextView tv_item_numbers;
        public TextView tv_item_enquiry_data;
        public TextView tv_item_upto_data;
        public TextView tv_item_name;
        public TextView tv_item_type;
        public LinearLayout ll_item_home;
        public LinearLayout ll_home_one;
        public LinearLayout ll_home_two;
        public RecyclerView gridView;

        public PersonViewHolder(View itemView) {
            super(itemView);
            lvp = (LooperViewPager) itemView.findViewById(R.id.lvp);
            rl_enquiry_material = (LinearLayout) itemView.findViewById(R.id.rl_enquiry_material);
            rl_enquiry_freight = (LinearLayout) itemView.findViewById(R.id.rl_enquiry_freight);
            rl_enquiry_out_box = (LinearLayout) itemView.findViewById(R.id.rl_enquiry_out_box);
            rl_enquiry_in_box = (LinearLayout) itemView.findViewById(R.id.rl_enquiry_in_box);
            rl_enquiry_search = (LinearLayout) itemView.findViewById(R.id.rl_enquiry_search);
            tv_wu_liao = (TextView) itemView.findViewById(R.id.tv_wu_liao);
            tv_yun_fei = (TextView) itemView.findViewById(R.id.tv_yun_fei);
            tv_out_box = (TextView) itemView.findViewById(R.id.tv_out_box);
            tv_in_box = (TextView) itemView.findViewById(R.id.tv_in_box);
            tv_search = (TextView) itemView.findViewById(R.id.tv_search);
            tv_item_principal = (TextView) itemView.findViewById(R.id.tv_item_principal);
            tv_item_numbers = (TextView) itemView.findViewById(R.id.tv_item_numbers);
            tv_item_enquiry_data = (TextView) itemView.findViewById(R.id.tv_item_enquiry_data);
            tv_item_upto_data = (TextView) itemView.findViewById(R.id.tv_item_upto_data);
            tv_item_name = (TextView) itemView.findViewById(R.id.tv_item_name);
            tv_item_type = (TextView) itemView.findViewById(R.id.tv_item_type);
            ll_item_home = (LinearLayout) itemView.findViewById(R.id.ll_item_home);
            ll_home_one = (LinearLayout) itemView.findViewById(R.id.ll_home_one);
            ll_home_two = (LinearLayout) itemView.findViewById(R.id.ll_home_two);
            gridView = (RecyclerView) itemView.findViewById(R.id.main_grid_layout);
        }
    }

}
