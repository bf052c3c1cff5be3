/*
 * Shows the logged-in user's contacts as one scrolling list split into named groups, and opens a
 * details screen for the tapped contact. onCreate turns on the refresh indicator, sets up the
 * toolbar and starts GetSupplierListTask with a URL built from the user's account and sub-account.
 * The task fetches a JSON array of groups in the background. onPostExecute flattens every group's
 * suppliers into HKSupplierBeanV2List and records each group's name in keys at the row where that
 * group starts. It then posts message 1 to handler, which builds the adapter, the floating group
 * headers and the click handling from those two shared fields.
 */
package cn.jalnerex.qqtels.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.adapter.SupplierListAdapter;
import cn.jalnerex.qqtels.app.App;
import cn.jalnerex.qqtels.bean.Bean;
import cn.jalnerex.qqtels.bean.ContactEntity;
import cn.jalnerex.qqtels.bean.FileBean;
import cn.jalnerex.qqtels.bean.HKSupplierBean;
import cn.jalnerex.qqtels.bean.QueryBypegeBean;
import cn.jalnerex.qqtels.bean.SupplierBean;
import cn.jalnerex.qqtels.bean.SupplierV2Bean;
import cn.jalnerex.qqtels.constant.APIPath;
import cn.jalnerex.qqtels.smack.SmackManager;
import cn.jalnerex.qqtels.utils.HttpUtils;
import cn.jalnerex.qqtels.utils.PrintUtils;
import cn.jalnerex.qqtels.utils.WeakAsyncTask;
import cn.jalnerex.qqtels.widget.ChatPromptDialog;
import cn.jalnerex.qqtels.widget.FloatingItemDecoration;
import cn.calvafen.base.BaseActivity;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SupplierListActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbarTitle)
    TextView mToolbarTitle;
    @BindView(R.id.lv_supplier_tree)
    RecyclerView mTree;
    private SupplierListAdapter supplierListAdapter;
    private List<QueryBypegeBean> queryBypegeBeanList = new ArrayList<QueryBypegeBean>();
    List<SupplierBean> data = new ArrayList<>();
    private List<Bean> mDatas = new ArrayList<Bean>();
    private List<FileBean> mDatas2 = new ArrayList<FileBean>();
    private List<HKSupplierBean> HKSupplierBeanList = new ArrayList<>();
    /**
     * Flat list of the contacts from every group, in response order; the indexes in keys and the
     * click positions both refer to this list.
     */
    private List<HKSupplierBean> HKSupplierBeanV2List = new ArrayList<>();
    // Group titles keyed by the list index of the first item in each group
    private Map<Integer, String> keys = new HashMap<>();
    Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_list);
        mContext = this;
        ButterKnife.bind(this);
        // Shows the refresh indicator before the request starts; either refreshSuccess in the
        // handler or refreshFailed in the task ends it.
        startRefresh();
        initView();
        doGetSupplierList();
    }


    private void initView() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbarTitle.setText("联系人");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void refreshData() {
        // Only toggles the indicator and does not call doGetSupplierList again, so the list itself
        // is not reloaded here.
        startRefresh();
        refreshSuccess();
    }

    private void doGetSupplierList() {
        // The URL is SERVER_IP + CONTACTS_QUERYALL + account + "/" + sub-account + "/null", so the
        // last path segment is the literal text null.
        String url = APIPath.SERVER_IP + APIPath.CONTACTS_QUERYALL + App.USER_ELS + "/" + App.USER_ELS_SUB + "/null";
        new GetSupplierListTask(this).execute(url);
    }

    public class GetSupplierListTask extends WeakAsyncTask<Object, Integer, String, Context> {

        public GetSupplierListTask(Context context) {
            super(context);
        }

        @Override
        protected String doInBackground(Context context, Object... params) {
            Object url = params[0];
            // Stays empty when the request throws, and new JSONArray("") in onPostExecute then
            // throws, so the catch there runs as well.
            String result = "";
            try {
                result = HttpUtils.get(SupplierListActivity.this, url.toString());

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
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject temp = (JSONObject) jsonArray.get(i);
                    SupplierV2Bean jsonResult = JSON.parseObject(temp.toString(), SupplierV2Bean.class);
                    // The key is the list size before this group's rows are added, which is the
                    // index of the group's first row. For example, groups A with 3 suppliers and B
                    // with 2 give keys {0: A, 3: B} and 5 rows. A group with no suppliers shares
                    // its index with the next group, whose name then overwrites it.
                    keys.put(HKSupplierBeanV2List.size(), jsonResult.getGroupIdAName());
                    // Serializes the suppliers back to JSON and parses them as HKSupplierBean; the
                    // field is replaced for each group.
                    HKSupplierBeanList = JSON.parseArray(JSON.toJSONString(jsonResult.getSuppliers()), HKSupplierBean.class);
                    for (int j = 0; j < HKSupplierBeanList.size(); j++) {
                        // Only these five fields are copied into the new bean, so any other field
                        // stays at its default value.
                        HKSupplierBean hkSupplierBean = new HKSupplierBean();
                        hkSupplierBean.setElsAccount(HKSupplierBeanList.get(j).getElsAccount());
                        hkSupplierBean.setToElsAccount(HKSupplierBeanList.get(j).getToElsAccount());
                        hkSupplierBean.setFriendElsAccount(HKSupplierBeanList.get(j).getFriendElsAccount());
                        hkSupplierBean.setFriendCompanyName(HKSupplierBeanList.get(j).getFriendCompanyName());
                        hkSupplierBean.setGroupIdAName(HKSupplierBeanList.get(j).getGroupIdAName());
                        HKSupplierBeanV2List.add(hkSupplierBean);
                    }


                }
                // The list is built only after every group has been parsed; the UI work is done in
                // case 1 of handler.
                Message message = Message.obtain();
                message.what = 1;
                handler.sendMessage(message);

            } catch (Exception e) {
                refreshFailed();
                e.printStackTrace();
            }
        }
    }


    /**
     * A Handler made with no Looper uses the looper of the thread that creates the activity, so
     * handleMessage runs on the main thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    supplierListAdapter = new SupplierListAdapter(mActivity, HKSupplierBeanV2List, "1");
                    FloatingItemDecoration floatingItemDecoration = new FloatingItemDecoration(mActivity, getResources().getColor(R.color.colorTheme), 0, 0);
                    // Tells the decoration which row indexes start a group, and the title to draw
                    // for each.
                    floatingItemDecoration.setKeys(keys);
                    // Converts 20dp to pixels for the header height; at a density of 2.0 this
                    // gives 40px.
                    floatingItemDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));
                    // Each case-1 message adds another decoration, and one task run posts one
                    // message.
                    mTree.addItemDecoration(floatingItemDecoration);

                    LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    mTree.setLayoutManager(layoutManager);
                    mTree.setHasFixedSize(true);
                    mTree.setAdapter(supplierListAdapter);

                    supplierListAdapter.setOnItemClickLitener(new SupplierListAdapter.OnItemClickLitener() {
                        @Override
                        public void onItemClick(int position) {
                             Intent intent = new Intent(SupplierListActivity.this, SupplierListDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            // The position indexes HKSupplierBeanV2List; these three extra keys
                            // are the ones SupplierListDetailsActivity.initView reads.
                            bundle.putString("elsAccountNumber", HKSupplierBeanV2List.get(position).getElsAccount());
                            bundle.putString("friendElsAccount", HKSupplierBeanV2List.get(position).getFriendElsAccount());
                            bundle.putString("name", HKSupplierBeanV2List.get(position).getFriendCompanyName());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });

                    refreshSuccess();
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Opens a chat prompt for the contact at position; the third argument is "mId_subaccount", for
     * example "100_1001".
     */
    private void startChatActivity(int position, List<SupplierBean> mData) {
        ChatPromptDialog mDialog = new ChatPromptDialog(mContext);
        ContactEntity contactEntity = new ContactEntity(SmackManager.getInstance().getFriend(String.valueOf(mData.get(position).getmId())));
        mDialog.show(contactEntity, mData.get(position).getName(), String.valueOf(mData.get(position).getmId()) + "_" + String.valueOf(mData.get(position).getElsSubacCount()));
    }


}
