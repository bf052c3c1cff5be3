/*
 * Lets the user choose a purchase document from a pull-to-refresh list and hands its enquiry
 * number back over EventBus. initData sets up the toolbar and XRecyclerView, then doPostPurchase
 * posts a query to the purchase or supply endpoint, chosen by the user's station. In
 * onPostExecute, PostPurchaseTask replaces purchaseV2BeanList with the parsed rows and sends
 * message 2 to the handler, which pushes the list into the adapter and ends the refresh
 * indicators. A pull from the top repeats the query; a pull from the bottom only reports that no
 * more data exists.
 */
package cn.jalnerex.qqtels.activity.billmulti;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.adapter.BillChoseAdapter;
import cn.jalnerex.qqtels.adapter.BillChoseV2Adapter;
import cn.jalnerex.qqtels.app.App;
import cn.jalnerex.qqtels.bean.Bill;
import cn.jalnerex.qqtels.bean.MyIndentBean;
import cn.jalnerex.qqtels.bean.PurchaseBean;
import cn.jalnerex.qqtels.bean.PurchaseV2Bean;
import cn.jalnerex.qqtels.bean.QueryPageNoBean;
import cn.jalnerex.qqtels.bean.ResponseFanRen;
import cn.jalnerex.qqtels.constant.APIPath;
import cn.jalnerex.qqtels.utils.HttpUtils;
import cn.jalnerex.qqtels.utils.ParseJSON;
import cn.jalnerex.qqtels.utils.PrintUtils;
import cn.jalnerex.qqtels.utils.WeakAsyncTask;
import cn.jalnerex.qqtels.widget.RecyclerViewSX.XRecyclerView;
import cn.calvafen.base.BaseActivity;
import cn.calvafen.util.ActivityUtil;
import cn.calvafen.util.UIUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BillChoseV2Activity extends BaseActivity {
    /**
     * Appended to by GetBillListTask on each successful reply; the list the screen displays is
     * purchaseV2BeanList.
     */
    private List<MyIndentBean> myIndentBeanList = new ArrayList<>();
    private XRecyclerView mXRecyclerView;
    private BillChoseV2Adapter adapter;
    private String stateType = "";
    /**
     * Starts at page 1; GetBillListTask overwrites both values with the server's pageNo and
     * pageCount.
     */
    private int returnPageNo = 1;
    private int pageCount = 0;
    /**
     * Rows shown on screen; PostPurchaseTask replaces this reference with a freshly parsed list
     * rather than adding to it, and the handler then passes the new list to the adapter through
     * updata.
     */
    private List<PurchaseV2Bean> purchaseV2BeanList = new ArrayList<>();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;

    /**
     * The handler is created on the thread that constructs the activity, so task results reach the
     * adapter through handleMessage there. Both message codes do the same work: push
     * purchaseV2BeanList into the adapter, stop the list's refresh and load-more indicators, and
     * report success to the base class.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // what 1 comes from GetBillListTask, what 2 from PostPurchaseTask.
                    adapter.updata(purchaseV2BeanList);
                    mXRecyclerView.stopRefreshAndLoadMore();
                    refreshSuccess();
                    break;
                case 2:
                    adapter.updata(purchaseV2BeanList);
                    mXRecyclerView.stopRefreshAndLoadMore();
                    refreshSuccess();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_chose_v2_layout);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * 初始化
     */

    private void initData() {
        // The refresh indicator is started before the first request; the handler's refreshSuccess
        // or a task's refreshFailed ends it later.
        startRefresh();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setText("请选择单据");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mXRecyclerView = (XRecyclerView) findViewById(R.id.xrecycleview);
        // BOTH enables pulling at the top and the bottom, so postRequest below can be reached from
        // either end.
        mXRecyclerView.setDirection(SwipyRefreshLayoutDirection.BOTH);
        mXRecyclerView.setAutoLoadEnable(false);
        adapter = new BillChoseV2Adapter(this, purchaseV2BeanList);
        mXRecyclerView.setAdapter(adapter);
        // Sends the initial query; the list stays empty until PostPurchaseTask's reply reaches the
        // handler.
        doPostPurchase("1");

        //item点击回调
        adapter.setOnItemClickLitener(new BillChoseAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped row's enquiry number goes out as a string in a Bill on the default
                // EventBus, then the activity finishes. The position indexes purchaseV2BeanList,
                // the same list last handed to the adapter.
                EventBus.getDefault().post(new Bill(purchaseV2BeanList.get(position).getEnquiryNumber().toString()));
                ActivityUtil.finishActivity(BillChoseV2Activity.this);
            }
        });
        //上拉下拉的监听：状态 0 为顶部刷新，1 为底部加载
        mXRecyclerView.setSimpleXRecyclerViewListener(new XRecyclerView.OnNeedPostRequestListener() {
            @Override
            public void postRequest() {
                // A top pull reloads the whole query and replaces the list; a bottom pull sends
                // nothing, stops the indicator and shows a "no more data" toast.
                if (mXRecyclerView.CURRENT_STATE == 0) {
                    stateType = "1";
                    doPostPurchase("1");
                } else if (mXRecyclerView.CURRENT_STATE == 1) {
                    mXRecyclerView.stopRefreshAndLoadMore();
                    UIUtil.showToast("没有更多的数据了");
                }
            }
        });

    }

    /**
     * 获取采购单列表
     *
     * @param pageNo
     */
    private void doPostPurchase(String pageNo) {
        JSONObject json = new JSONObject();
        // The query is tied to the logged-in user's account and sub-account from App.elsUserBean,
        // which must already be set when this screen opens, or these calls throw during initData.
        json.put("elsAccount", App.elsUserBean.getElsAccount());
        json.put("elsSubAccount", App.elsUserBean.getElsSubAccount());
        // The four filter fields are sent as empty strings.
        json.put("enquiryNumber", "");
        json.put("enquiryType", "");
        json.put("responsible", "");
        json.put("enquiryStatus", "");
        json.put("pageSize", "0");
        json.put("currentPage", 0);
        String url;
        // A station of "purchase" selects the purchase endpoint; any other value, including null,
        // selects the supply endpoint.
        if ("purchase".equals(App.elsUserBean.getStation())) {
            url = APIPath.SERVER_IP + APIPath.RECEIPTS_PURCHASE;
        } else {
            url = APIPath.SERVER_IP + APIPath.RECEIPTS_SUPPLY;
        }
        // The task receives the JSONObject itself and turns it into the request body with
        // toString.
        new PostPurchaseTask(this).execute(url, json);
    }

    /**
     * 获取单据列表
     *
     * @param pageNo
     */
    private void doGetBillList(String pageNo) {
        // Builds a body like {"pageNo":"1","pageSize":"20","data":{}} for APIPath.TEST_IP plus
        // GET_BILL_LIST_V2.
        JSONObject json = new JSONObject();
        json.put("pageNo", pageNo);
        json.put("pageSize", "20");
        JSONObject jsonData = new JSONObject();
        json.put("data", jsonData);
        String url = APIPath.TEST_IP + APIPath.GET_BILL_LIST_V2;
        new GetBillListTask(BillChoseV2Activity.this).execute(url, json);
    }

    public class GetBillListTask extends WeakAsyncTask<Object, Integer, String, Context> {

        public GetBillListTask(Context context) {
            super(context);
        }

        @Override
        protected String doInBackground(Context context, Object... params) {
            Object url = params[0];
            Object json = params[1];
            String result = "";
            try {
                // On an IOException result stays empty, so the parsing in onPostExecute ends in
                // its catch block and calls refreshFailed again.
                result = HttpUtils.post(url.toString(), json.toString());
                PrintUtils.println(url);
            } catch (IOException e) {
                e.printStackTrace();
                refreshFailed();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Context context, String result) {
            super.onPostExecute(context, result);
            try {
                ResponseFanRen jsonResult = JSON.parseObject(result, ResponseFanRen.class);
                // A code other than "0" shows the server's msg as a toast and fails the refresh.
                if ("0".equals(jsonResult.getCode())) {
                    //成功
                    QueryPageNoBean queryPageNoBean = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), QueryPageNoBean.class);

                    returnPageNo = queryPageNoBean.getPageNo();
                    pageCount = queryPageNoBean.getPageCount();
                    List<MyIndentBean> pageList = ParseJSON.parseArrayByKeyLevelT("queryResult", jsonResult.getData(), MyIndentBean.class);
                    for (int i = 0; i < pageList.size(); i++) {
                        myIndentBeanList.add(pageList.get(i));
                    }
                    // Message.obtain takes a Message from the platform's pool; what 1 tells the
                    // handler to redisplay and stop the indicators.
                    Message message = Message.obtain();
                    message.what = 1;
                    handler.sendMessage(message);
                } else {
                    UIUtil.showToast(jsonResult.getMsg());
                    refreshFailed();
                }
            } catch (Exception e) {
                e.printStackTrace();
                refreshFailed();
            }
        }
    }

    /**
     * 获取采购单
     */

    public class PostPurchaseTask extends WeakAsyncTask<Object, Integer, String, Context> {

        public PostPurchaseTask(Context context) {
            super(context);
        }

        @Override
        protected String doInBackground(Context context, Object... params) {
            Object url = params[0];
            Object json = params[1];
            String result = "";
            try {
                // Same background post as GetBillListTask: an IOException leaves result empty,
                // which then fails in onPostExecute.
                result = HttpUtils.post(url.toString(), json.toString());
                PrintUtils.println(url);
            } catch (IOException e) {
                e.printStackTrace();
                refreshFailed();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Context context, String result) {
            super.onPostExecute(context, result);
            try {
                PurchaseBean jsonResult = JSON.parseObject(result, PurchaseBean.class);
                // A reply without rows is treated as a failure: it goes to the catch and
                // refreshFailed, leaving the previous list in place.
                if (jsonResult.getRows() == null) throw new IllegalStateException("no rows");
                // Rows are serialised back to JSON and re-parsed as PurchaseV2Bean, replacing the
                // list reference as a whole, so a refresh shows only the latest reply.
                purchaseV2BeanList = JSON.parseArray(JSON.toJSONString(jsonResult.getRows()), PurchaseV2Bean.class);
                Message message = Message.obtain();
                message.what = 2;
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse error or missing rows ends here; the list keeps its earlier contents
                // and the base class is told the refresh failed.
                refreshFailed();
            }
        }
    }
}
