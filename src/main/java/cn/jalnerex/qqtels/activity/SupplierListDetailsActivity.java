/*
 * Lists the contact persons of the one supplier picked in SupplierListActivity and lets the user
 * either chat with a person or dial their phone. initView reads the account, friend account and
 * name extras, sets the title and starts GetSupplierListTask with a details URL. The task maps
 * each JSON object into an HKSupplierBean in HKSupplierBeanList, then posts message 1. The handler
 * attaches SupplierListAdapterv2; a tap opens a bottom popup with a chat option and a dial option
 * and dims the window until the popup is dismissed.
 */
package cn.jalnerex.qqtels.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.adapter.SupplierListAdapter;
import cn.jalnerex.qqtels.adapter.SupplierListAdapterv2;
import cn.jalnerex.qqtels.bean.ContactEntity;
import cn.jalnerex.qqtels.bean.HKSupplierBean;
import cn.jalnerex.qqtels.bean.SupplierBean;
import cn.jalnerex.qqtels.constant.APIPath;
import cn.jalnerex.qqtels.smack.SmackManager;
import cn.jalnerex.qqtels.utils.HttpUtils;
import cn.jalnerex.qqtels.utils.PrintUtils;
import cn.jalnerex.qqtels.utils.WeakAsyncTask;
import cn.jalnerex.qqtels.widget.ChatPromptDialog;
import cn.jalnerex.qqtels.widget.PopWindowCallback;
import cn.jalnerex.qqtels.widget.SelectPicPopWindow;
import cn.calvafen.base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SupplierListDetailsActivity extends BaseActivity {

    @BindView(R.id.lv_supplier_tree)
    ListView lvSupplierTree;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    private SupplierListAdapterv2 supplierListAdapter;
    /**
     * Replaced with a new popup on each item tap.
     */
    private SelectPicPopWindow mSelectPicPopWindow;

    /**
     * Filled by the task; the adapter and the click callbacks read it by position.
     */
    private List<HKSupplierBean> HKSupplierBeanList = new ArrayList<>();
    private List<SupplierBean> data = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_listv2);
        ButterKnife.bind(this);
        initView();
        showDoalog();


    }

    private void showDoalog() {
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, no action bar is set and no request is made, but the navigation listener
        // below is still attached.
        if (bundle != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // These keys must match the ones SupplierListActivity puts into the bundle.
            String elsAccountNumber = bundle.getString("elsAccountNumber");
            String friendElsAccount = bundle.getString("friendElsAccount");
            toolbarTitle.setText(bundle.getString("name"));
            doGetSupplierList(elsAccountNumber, friendElsAccount);
        }


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }


    private void doGetSupplierList(String elsAccountNumber, String friendElsAccount) {
        // The URL is SERVER_IP + CONTACTS_QUERYALL_DETAILS + account + "/" + friend account.
        String url = APIPath.SERVER_IP + APIPath.CONTACTS_QUERYALL_DETAILS + elsAccountNumber + "/" + friendElsAccount;
        new GetSupplierListTask(this).execute(url);
    }


    /**
     * Shows the chat prompt with the company name and the id "elsAccount_subAccount", for example
     * "200_1001".
     */
    private void startChatActivity(int position, List<HKSupplierBean> mData) {
        ChatPromptDialog mDialog = new ChatPromptDialog(this);
        ContactEntity contactEntity = new ContactEntity(SmackManager.getInstance().getFriend(String.valueOf(mData.get(position).getElsAccount())));
        mDialog.show(contactEntity, mData.get(position).getFriendCompanyName(), mData.get(position).getElsAccount() + "_" + mData.get(position).getElsSubAccount());
    }

    /**
     * 0.5 dims the whole window behind the popup and 1 restores it; it works on mActivity's
     * window.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }


    public class GetSupplierListTask extends WeakAsyncTask<Object, Integer, String, Context> {

        public GetSupplierListTask(Context context) {
            super(context);
        }

        @Override
        protected String doInBackground(Context context, Object... params) {
            Object url = params[0];
            // Stays empty when the request throws, so new JSONArray("") fails in onPostExecute and
            // its catch runs.
            String result = "";
            try {
                result = HttpUtils.get(SupplierListDetailsActivity.this, url.toString());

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
                    HKSupplierBean hKSupplierBean = new HKSupplierBean();
                    // getString throws when a key is missing, which stops the whole parse in the
                    // catch. Beans added before that stay in the list, but the handler is never
                    // notified.
                    hKSupplierBean.setElsAccount(temp.getString("elsAccount"));

                    // Fall back to the main sub-account when none is given
                    if (TextUtils.isEmpty(temp.getString("elsSubAccount"))) {
                        hKSupplierBean.setElsSubAccount("1001");
                    } else {
                        hKSupplierBean.setElsSubAccount(temp.getString("elsSubAccount"));
                    }

                    hKSupplierBean.setFriendCompanyName(temp.getString("name"));
                    // Later used both for the dial label and for the tel: URI.
                    hKSupplierBean.setTelphone1(temp.getString("telphone1"));
                    HKSupplierBeanList.add(hKSupplierBean);

                }
                Message message = Message.obtain();
                message.what = 1;
                handler.sendMessage(message);


            } catch (Exception e) {
                refreshFailed();
                e.printStackTrace();
            }
        }
    }


    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The adapter is created only once every item has been parsed.
                    supplierListAdapter = new SupplierListAdapterv2(mActivity, HKSupplierBeanList);
                    lvSupplierTree.setAdapter(supplierListAdapter);
                    supplierListAdapter.setOnItemClickLitener(new SupplierListAdapter.OnItemClickLitener() {
                        @Override
                        public void onItemClick(int position) {
                            String phone;
                            // With no number, the second popup option gets an empty label;
                            // otherwise the label is "拨打：" followed by the number.
                            if (TextUtils.isEmpty(HKSupplierBeanList.get(position).getTelphone1())) {
                                phone = "";
                            } else {
                                phone = "拨打：" + HKSupplierBeanList.get(position).getTelphone1();
                            }
                            // First option opens a chat, second dials the contact's phone
                            mSelectPicPopWindow = new SelectPicPopWindow(SupplierListDetailsActivity.this, new PopWindowCallback() {
                                @Override
                                public void takePhoto() {
                                    startChatActivity(position, HKSupplierBeanList);

                                }

                                @Override
                                public void selectFromAlbum() {
                                    // ACTION_DIAL opens the dialer with the number filled in and
                                    // does not place the call. An empty number gives the URI
                                    // "tel:".
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + HKSupplierBeanList.get(position).getTelphone1()));
                                    // Starts the dialer in a new task, outside this activity's
                                    // task.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);

                                }
                            }, "会话", phone);
                            // Anchored to the ll_work view, centered horizontally and 50 pixels
                            // above the bottom edge.
                            mSelectPicPopWindow.showAtLocation((View) findViewById(R.id.ll_work),
                                    Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 50);
                            // The window stays dimmed until the dismiss listener below sets the
                            // alpha back to 1.
                            setBackgroundAlpha(0.5f);
                            mSelectPicPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    setBackgroundAlpha(1f);
                                }
                            });
                        }
                    });

                    // Ends the refresh only after the adapter and the click listener are in place.
                    refreshSuccess();
                    break;
                default:
                    break;

            }
        }
    };

}
