/*
 * Shows a paged list of enquiry rows in a pull-to-refresh, pull-to-load list and fetches each page
 * from the server. Every fetch goes through doPostPurchase, which records the request type in
 * refreshType, builds the JSON body and runs PostPurchaseTask. When the task finishes, doShowData
 * either replaces the list (first page or return to start) or appends the new rows. doShowData and
 * the network error path both report through handler, which hands the list to the adapter and
 * finishes the spinner that refreshType names. PAGE_NUBER, ALL_ITEM_NUBER, END_OF_THE_LOAD and
 * returnStartType are shared between the list listeners, the task and the handler.
 */
package cn.jalnerex.qqtels.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.activity.base.BaseWebFragment;
import cn.jalnerex.qqtels.adapter.HomeAdapter;
import cn.jalnerex.qqtels.app.App;
import cn.jalnerex.qqtels.bean.PurchaseBean;
import cn.jalnerex.qqtels.bean.PurchaseV2Bean;
import cn.jalnerex.qqtels.constant.APIPath;
import cn.jalnerex.qqtels.utils.HttpUtils;
import cn.jalnerex.qqtels.utils.NetUtils;
import cn.jalnerex.qqtels.utils.PrintUtils;
import cn.jalnerex.qqtels.utils.WeakAsyncTask;
import cn.calvafen.util.UIUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mrw.wzmrecyclerview.PullToLoad.OnLoadListener;
import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.mrw.wzmrecyclerview.PullToRefresh.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseWebFragment {
    /**
     * unbinder holds the ButterKnife binding made in getContentView and is released in
     * onDestroyView.
     */
    Unbinder unbinder, unbinder1, unbinder2;
    @BindView(R.id.rv_home)
    PullToLoadRecyclerView rvHome;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    /**
     * Rows shown by the adapter; after a load, index 0 holds an empty PurchaseV2Bean added by
     * doShowData, so the list is one longer than the rows received.
     */
    private List<PurchaseV2Bean> purchaseV2BeanList = new ArrayList<>();
    /**
     * Total row count reported by the server; set only when the list is replaced, and compared
     * against pages of 20 in onStartLoading.
     */
    private int ALL_ITEM_NUBER = 0;
    /**
     * 1-based number of the last page requested; returnStart keeps it, so the next load more
     * continues after the pages already shown.
     */
    private int PAGE_NUBER = 1;
    /**
     * Set when the last page is requested; the handler then turns loading off, and refresh or
     * returnStart turn it back on.
     */
    private Boolean END_OF_THE_LOAD = false;
    /**
     * Makes doShowData replace the list even though PAGE_NUBER is above 1; it is cleared once that
     * has happened.
     */
    private Boolean returnStartType = false;
    private String refreshType;
    /**
     * Holds only the latest request, which onDestroyView cancels; earlier tasks are not tracked.
     */
    public PostPurchaseTask activityTask = null;
    private Handler handlerTime;
    private HomeAdapter commonAdapter;
    private Intent intent;
    private Bundle bundle;
    /**
     * Parsed rows of the latest load-more page, copied one by one into purchaseV2BeanList.
     */
    private List<PurchaseV2Bean> loadMoreBeanList = new ArrayList<>();

    /**
     * Returns a new fragment on each call; no instance is kept.
     */
    public static HomeActivity getInstance() {
        return new HomeActivity();
    }

    @Override
    public View getContentView(LayoutInflater inflater, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_home, null);
        unbinder = ButterKnife.bind(this, view);
        // initView uses the bound views, so it must run after bind; it also starts the first
        // request.
        initView();
        return view;
    }

    @Override
    public String getTitle() {
        return getString(R.string.text_work);
    }

    private void initView() {
        //模拟banner的图片
        List imgList = new ArrayList();
        imgList.add(R.mipmap.lunbo);
        handlerTime = new Handler();
        //设置layoutManger 这里用线性显示 类似于listview
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvHome.setLayoutManager(layoutManager);
        // The adapter gets the list object that exists now; doShowData later assigns new lists to
        // the field, and the adapter only sees them through refresh in the handler.
        commonAdapter = new HomeAdapter(purchaseV2BeanList, getActivity());
        // First page with type "1"; the request runs asynchronously and its rows reach the adapter
        // through the handler.
        doPostPurchase("1", "20", PAGE_NUBER);
        toolbarTitle.setText("首页");
        rvHome.setAdapter(commonAdapter);
        rvHome.setRefreshEnable(true);
        rvHome.setLoadEnable(true);
        rvHome.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // Back to page 1 so doShowData replaces the list and rereads the total; loading is
                // re-enabled in case a last page turned it off.
                PAGE_NUBER = 1;
                END_OF_THE_LOAD = false;
                rvHome.setLoadEnable(true);
                doPostPurchase("2", "20", PAGE_NUBER);
            }
        });
        rvHome.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int skip) {
                PAGE_NUBER += 1;
                // The page counter is advanced before the check, so PAGE_NUBER is the page being
                // requested. With a total of 45: page 2 gives 45 > 40, so a full 20 rows are
                // requested; page 3 gives 45 < 60, so this is the last page. Only when no rows
                // remain past the pages loaded is there no more data.
                if (ALL_ITEM_NUBER > PAGE_NUBER * 20) {
                    doPostPurchase("3", "20", PAGE_NUBER);
                } else if (ALL_ITEM_NUBER <= (PAGE_NUBER - 1) * 20) {
                    // With a total of 15, page 2 gives 15 <= 20, so nothing is requested and only
                    // the toast is shown.
                    Toast.makeText(getActivity(), "没有更多的数据了", Toast.LENGTH_SHORT).show();
                } else {
                    END_OF_THE_LOAD = true;
                    // The last page asks for a page of 20 like the others and gets what remains,
                    // for example rows 41 to 45. END_OF_THE_LOAD makes the handler turn off
                    // loading once those rows arrive.
                    doPostPurchase("3", "20", PAGE_NUBER);
                }
            }
        });
    }

    private static int NO_NETWORK = 8;
    /**
     * Receives what the task reports: 8 (NO_NETWORK) finishes the pending spinner after a network
     * error, and 2 passes the new list to the adapter and finishes the spinner that refreshType
     * names.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 8:
                    UIUtil.showToast(getContext(), "加载失败，网络错误！");
                    // Type "1" has no spinner to finish here.
                    if ("2".equals(refreshType)) {
                        rvHome.completeRefresh();
                    } else if ("3".equals(refreshType)) {
                        rvHome.completeLoad(0);
                    }
                    break;
                case 2:
                    commonAdapter.refresh(purchaseV2BeanList);
                    switch (refreshType) {
                        case "1":
                            refreshSuccess();
                            break;
                        case "2":
                            rvHome.completeRefresh();
                            break;
                        case "3":
                            // completeLoad gets the size of the whole list, the empty row at index
                            // 0 included.
                            rvHome.completeLoad(purchaseV2BeanList.size());
                            break;
                        default:
                            break;
                    }
                    // Checked after completeLoad, so the last page is handed over before loading
                    // is turned off.
                    if (END_OF_THE_LOAD) {
                        rvHome.setLoadEnable(false);
                    }
                    break;
            }
        }
    };

    /**
     * type is kept in refreshType so the handler knows which spinner to finish: "1" is the first
     * load or a return to start, "2" is pull to refresh and "3" is load more. Only the latest
     * call's type is kept.
     */
    private void doPostPurchase(String type, String pageSize, int currentPage) {
        refreshType = type;
        JSONObject json = new JSONObject();
        // Without a signed-in user the account fields are sent empty rather than left out.
        if (App.elsUserBean == null) {
            json.put("elsAccount", "");
            json.put("elsSubAccount", "");
        } else {
            json.put("elsAccount", App.elsUserBean.getElsAccount());
            json.put("elsSubAccount", App.elsUserBean.getElsSubAccount());
        }
        // The filters are always sent empty, so only the paging fields vary between requests.
        json.put("enquiryNumber", "");
        json.put("enquiryType", "");
        json.put("responsible", "");
        json.put("enquiryStatus", "");
        json.put("pageSize", pageSize);
        json.put("currentPage", currentPage);
        String url;
        // Only the station "purchase" uses the purchase endpoint; any other station, or no user at
        // all, goes to the supply endpoint.
        if (App.elsUserBean != null && "purchase".equals(App.elsUserBean.getStation())) {
            url = APIPath.SERVER_IP + APIPath.RECEIPTS_PURCHASE;
        } else {
            url = APIPath.SERVER_IP + APIPath.RECEIPTS_SUPPLY;
        }
        Log.e("zhuang", "url=" + url);
        activityTask = new PostPurchaseTask(getActivity());
        activityTask.execute(url, json);
    }

    @Override
    public void onDestroyView() {
        // A pending request or message must not reach the views once they are gone.
        if (activityTask != null) {
            activityTask.cancel(true);
        }
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void returnStart() {
        END_OF_THE_LOAD = false;
        rvHome.setLoadEnable(true);
        returnStartType = true;
        // Reloads every page loaded so far in one request: with PAGE_NUBER 3 it asks for page 1
        // with a pageSize of 60. returnStartType makes doShowData replace the list, and PAGE_NUBER
        // stays 3, so the next load more asks for page 4.
        doPostPurchase("1", (Integer.parseInt("20") * PAGE_NUBER) + "", 1);
    }

    /**
     * Runs one POST per execute call; params must be the URL and then the JSON body, in the order
     * doPostPurchase passes them, and both are sent as their toString text.
     */
    public class PostPurchaseTask extends WeakAsyncTask<Object, Integer, String, Context> {
        public PostPurchaseTask(Context target) {
            super(target);
        }

        @Override
        protected String doInBackground(Context target, Object... params) {
            Object url = params[0];
            Object json = params[1];
            // Stays empty when the post fails, and onPostExecute then gets the empty string.
            String result = "";
            try {
                result = HttpUtils.post(url.toString(), json.toString());
                PrintUtils.println(url);
            } catch (IOException e) {
                // The no-network message is sent only when the device reports no connection; other
                // I/O errors reach the handler only through onPostExecute.
                if (!NetUtils.isConnected(target)) {
                    Message msg = Message.obtain();
                    msg.what = NO_NETWORK;
                    handler.sendMessage(msg);
                }
                e.printStackTrace();
                refreshFailed();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Context target, String result) {
            super.onPostExecute(target, result);
            // An empty or unparseable result leaves the list as it is and the handler still
            // completes the spinner. Only a reply without rows, which has already dropped the
            // list, is shown as an empty row list.
            try {
                PurchaseBean jsonResult = JSON.parseObject(result, PurchaseBean.class);
                doShowData(jsonResult);
            } catch (Exception e) {
                if (purchaseV2BeanList == null) {
                    PurchaseBean jsonResult = new PurchaseBean();
                    jsonResult.setRows(new ArrayList<PurchaseV2Bean>());
                    doShowData(jsonResult);
                } else {
                    handler.sendEmptyMessage(2);
                }
                // A failed load more takes its page back, so the next load asks for it again.
                if ("3".equals(refreshType)) {
                    PAGE_NUBER -= 1;
                    END_OF_THE_LOAD = false;
                }
            }
        }

        /**
         * Page 1 or a return to start replaces the list and the total; any other page appends
         * copies of its rows. In both cases message 2 then hands the list to the handler.
         */
        void doShowData(PurchaseBean jsonResult) {
            if (PAGE_NUBER == 1 || returnStartType) {
                ALL_ITEM_NUBER = jsonResult.getTotal();
                // Rows are turned into PurchaseV2Bean by a round trip through JSON text, whatever
                // type getRows holds.
                purchaseV2BeanList = JSON.parseArray(
                        JSON.toJSONString(jsonResult.getRows()),
                        PurchaseV2Bean.class);
                // The empty bean goes first, ahead of the first row.
                purchaseV2BeanList.add(0, new PurchaseV2Bean());
                returnStartType = false;
            } else {
                loadMoreBeanList = JSON.parseArray(
                        JSON.toJSONString(jsonResult.getRows()),
                        PurchaseV2Bean.class);
                for (int i = 0; loadMoreBeanList.size() > i; i++) {
                    // Each row is copied field by field into a new bean; a field checked for null
                    // keeps the new bean's default when the row has no value for it.
                    PurchaseV2Bean pvb = new PurchaseV2Bean();
                    if (loadMoreBeanList.get(i).getResponsible() != null) {
                        pvb.setResponsible(loadMoreBeanList.get(i).getResponsible());
                    }
                    if (loadMoreBeanList.get(i).getEnquiryNumber() != null) {
                        // ElsAccount comes only from the row's own ElsAccount below, as on page 1.
                        pvb.setEnquiryNumber(loadMoreBeanList.get(i)
                                .getEnquiryNumber());
                    }
                    pvb.setBeginDate(loadMoreBeanList.get(i)
                            .getBeginDate());
                    pvb.setQuoteEndTime(loadMoreBeanList.get(i)
                            .getQuoteEndTime());
                    if (loadMoreBeanList.get(i).getEnquiryType() != null) {
                        pvb.setEnquiryType(loadMoreBeanList.get(i).getEnquiryType());
                    }
                    pvb.setItemCount(loadMoreBeanList.get(i)
                            .getItemCount());
                    pvb.setInviteCount(loadMoreBeanList.get(i)
                            .getInviteCount());
                    pvb.setAnswerCount(loadMoreBeanList.get(i)
                            .getAnswerCount());
                    if (loadMoreBeanList.get(i)
                            .getEnquiryStatus() != null) {
                        pvb.setEnquiryStatus(loadMoreBeanList.get(i)
                                .getEnquiryStatus());
                    }
                    if (loadMoreBeanList.get(i)
                            .getEnquiryNumber() != null) {
                        pvb.setEnquiryNumber(loadMoreBeanList.get(i)
                                .getEnquiryNumber());
                    }
                    if (loadMoreBeanList.get(i)
                            .getElsAccount() != null) {
                        pvb.setElsAccount(loadMoreBeanList.get(i)
                                .getElsAccount());
                    }
                    pvb.setCompanyShortName(loadMoreBeanList.get(i)
                            .getCompanyShortName());
                    // Appended after the rows already shown; earlier pages are kept.
                    purchaseV2BeanList.add(pvb);
                }
            }
            Message msg = Message.obtain();
            msg.what = 2;
            handler.sendMessage(msg);
        }
    }
}
