/*
 * Shows a list of bills fetched from the server and lets the user pick one. initData sets up the
 * toolbar and list, then doGetBillList posts a page-1 request through GetBillListTask. The task's
 * background step does the HTTP post, and onPostExecute parses the reply, appends its rows to
 * myIndentBeanList and refreshes the adapter. Picking a row posts a Bill carrying that row's order
 * id on the default EventBus and closes the activity.
 */
package cn.jalnerex.qqtels.activity.billmulti;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.adapter.BillChoseAdapter;
import cn.jalnerex.qqtels.bean.Bill;
import cn.jalnerex.qqtels.bean.MyIndentBean;
import cn.jalnerex.qqtels.bean.QueryPageNoBean;
import cn.jalnerex.qqtels.bean.ResponseFanRen;
import cn.jalnerex.qqtels.constant.APIPath;
import cn.jalnerex.qqtels.utils.HttpUtils;
import cn.jalnerex.qqtels.utils.ParseJSON;
import cn.jalnerex.qqtels.utils.PrintUtils;
import cn.jalnerex.qqtels.utils.WeakAsyncTask;
import cn.calvafen.base.BaseActivity;
import cn.calvafen.util.ActivityUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BillChoseActivity extends BaseActivity {

    @BindView(R.id.activity_main)
    LinearLayout activityMain;

    private String stateType = "";
    /**
     * Page number and page count as last reported by the server, set on each successful reply;
     * both stay at 0 until then.
     */
    private int returnPageNo = 0;
    private int pageCount = 0;
    /**
     * Rows shown in the list; the adapter is built over this list, and every successful reply
     * appends to it, so it grows across requests.
     */
    private List<MyIndentBean> myIndentBeanList = new ArrayList<>();
    protected LinearLayoutManager mLayoutManager;
    private BillChoseAdapter mBillChoseAdapter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_chose_layout);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * 初始化
     */
    private void initData() {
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
        mLayoutManager = new LinearLayoutManager(this);
        mBillChoseAdapter = new BillChoseAdapter(this, myIndentBeanList);
        ((android.support.v7.widget.RecyclerView) findViewById(R.id.rv_bill_chose)).setAdapter(mBillChoseAdapter);
        mBillChoseAdapter.setOnItemClickLitener(new BillChoseAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped row's order id is sent as a string inside a Bill to any EventBus
                // subscriber, and the activity finishes right after, so the choice is handed off
                // before this screen closes.
                EventBus.getDefault().post(new Bill(myIndentBeanList.get(position).getOrderId().toString()));
                ActivityUtil.finishActivity(BillChoseActivity.this);
            }
        });
        // The first page is requested as the string "1".
        doGetBillList("1");
    }

    @Override
    public void refreshData() {
        // Runs the base class's refresh start and success steps back to back without sending a new
        // request.
        startRefresh();
        refreshSuccess();
    }

    /**
     * 获取单据列表
     *
     * @param pageNo
     */
    private void doGetBillList(String pageNo) {
        // Builds a body such as {"pageNo":"1","pageSize":"20","data":{}}; both paging values are
        // sent as strings and the data object is always empty.
        JSONObject json = new JSONObject();
        json.put("pageNo", pageNo);
        json.put("pageSize", "20");
        JSONObject jsonData = new JSONObject();
        json.put("data", jsonData);
        String url = APIPath.TEST_IP + APIPath.GET_BILL_LIST_V2;
        new GetBillListTask(BillChoseActivity.this).execute(url, json);
    }

    private void judgesUpType(String stateType) {
        if ("1".equals(stateType)) {
        }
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
                // On an IOException the trace is printed and result stays empty, so the parsing in
                // onPostExecute ends in its catch block and the list is left as it was.
                result = HttpUtils.post(url.toString(), json.toString());
                PrintUtils.println(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Context context, String result) {
            super.onPostExecute(context, result);
            try {
                ResponseFanRen jsonResult = JSON.parseObject(result, ResponseFanRen.class);
                judgesUpType(stateType);
                // Only code "0" updates the list; any other code is ignored without a message.
                if ("0".equals(jsonResult.getCode())) {
                    //成功
                    QueryPageNoBean queryPageNoBean = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), QueryPageNoBean.class);

                    returnPageNo = queryPageNoBean.getPageNo();
                    pageCount = queryPageNoBean.getPageCount();
                    // Pulls the "queryResult" array out of the same data object as MyIndentBean
                    // rows.
                    List<MyIndentBean> pageList = ParseJSON.parseArrayByKeyLevelT("queryResult", jsonResult.getData(), MyIndentBean.class);
                    // Rows are appended, not replaced, so receiving the same page twice shows its
                    // rows twice.
                    for (int i = 0; i < pageList.size(); i++) {
                        myIndentBeanList.add(pageList.get(i));
                    }
                    // Called once after all rows are added, so the list redraws with the new items
                    // in one pass.
                    mBillChoseAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                judgesUpType(stateType);
                e.printStackTrace();
            }
        }
    }
}
