/*
 * Lets the user pick contacts for a multi-bill chat from one list that shows internal contacts
 * first and external suppliers after them, then hands the picks back over EventBus. initData seeds
 * mSelectedMap from the launching intent and starts a chain of requests. GetSupplierListTask fills
 * mOuterData with supplier friends and, once it has parsed them, starts PosInteriorListTask. That
 * task fetches the internal contacts, appends the mOuterData entries after them and binds the
 * adapter with section headers and the earlier selection. The toolbar's finish item merges the
 * adapter's selection into mSelectedMap, posts it as an array and closes the activity.
 */
package cn.jalnerex.qqtels.activity.billmulti;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.activity.base.IMBaseActivity;
import cn.jalnerex.qqtels.adapter.ContactChoseAdapter;
import cn.jalnerex.qqtels.app.App;
import cn.jalnerex.qqtels.bean.CommandContacts;
import cn.jalnerex.qqtels.bean.Contact;
import cn.jalnerex.qqtels.bean.ContactsRowsBean;
import cn.jalnerex.qqtels.bean.HKSupplierBean;
import cn.jalnerex.qqtels.bean.InteriorRelation2Bean;
import cn.jalnerex.qqtels.bean.InteriorRelationBean;
import cn.jalnerex.qqtels.bean.SupplierBean;
import cn.jalnerex.qqtels.constant.APIPath;
import cn.jalnerex.qqtels.utils.HttpUtils;
import cn.jalnerex.qqtels.utils.PrintUtils;
import cn.jalnerex.qqtels.utils.StringUtils;
import cn.jalnerex.qqtels.utils.WeakAsyncTask;
import cn.jalnerex.qqtels.widget.FloatingItemDecoration;
import cn.calvafen.util.ActivityUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择多账单聊天的联系人
 */

public class BillMultiContactActivity extends IMBaseActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * PosInteriorListTask sets its own LinearLayoutManager on the list, not this one.
     */
    protected LinearLayoutManager mLayoutManager;
    protected LinearLayoutManager mLayoutManager2;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    /**
     * The single list that shows internal and external contacts together. It gets its adapter,
     * layout manager and header decoration only when PosInteriorListTask succeeds.
     */
    @BindView(R.id.rv_contact_chose_list_inside)
    RecyclerView rvContactChoseListInside;

    /**
     * Filled only by GetContactsTask when it runs with the inner type.
     */
    private List<CommandContacts> mInnerData = new ArrayList<>();
    /**
     * Outer contacts collected by GetSupplierListTask or parseJSON. PosInteriorListTask reads this
     * list after the internal rows arrive and appends each entry to the shown list, so it must be
     * filled before that task's callback runs.
     */
    private List<CommandContacts> mOuterData = new ArrayList<>();
    private ContactChoseAdapter mOuterRvAdapter;

    /**
     * Maps an adapter position to the section title that FloatingItemDecoration draws above it.
     * Filled in PosInteriorListTask.
     */
    private Map<Integer, String> keys = new HashMap<>();
    /**
     * Cleared in initData and filled by QueryAllContactsTask with every entry from the "105",
     * "106", "107" and "114" arrays of its response.
     */
    private List<HKSupplierBean> hKSupplierBeanList = new ArrayList<>();
    /**
     * Rows shown in the list: the server's internal contacts followed by the converted outer
     * contacts. Each successful PosInteriorListTask replaces the whole list.
     */
    private List<InteriorRelation2Bean> interiorRelation2BeanList = new ArrayList<>();

    /**
     * Type tags for GetContactsTask. It compares them with ==, so callers must pass these
     * constants themselves.
     */
    public static final String INNER_CONTACTS = "inner_contacts";
    public static final String OUTER_CONTACTS = "outer_contacts";
    /**
     * Selected contacts keyed by InteriorRelation2Bean id. They are seeded from the intent, passed
     * to the adapter to mark rows and posted on finish. A later bean with the same id replaces an
     * earlier one.
     */
    HashMap<String,InteriorRelation2Bean> mSelectedMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_bill_multi_chat_contact);
        // Binding must come before initToolbar and before any task callback touches toolbar or
        // rvContactChoseListInside.
        ButterKnife.bind(this);
        initData();
        initToolbar();
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        // The built-in title is hidden so that the custom toolbarTitle TextView is the only title
        // shown.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setOnMenuItemClickListener(this);
        toolbarTitle.setText("请选择联系人");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow behaves exactly like the system back button.
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the finish item handled in onMenuItemClick.
        getMenuInflater().inflate(R.menu.create_bill_multi_chat_toolbar_menu, menu);
        return true;
    }

    /**
     * Reassigned each time the menu is prepared, and holds the finish item.
     */
    private MenuItem mMenuItem;

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        mMenuItem = menu.findItem(R.id.toolbar_create_bill_multi_chat_finish);
        // Enabled on every prepare, so finish can be pressed before any list has loaded. In that
        // case only the contacts passed in at launch are posted.
        mMenuItem.setEnabled(true);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.toolbar_create_bill_multi_chat_finish:
                // Selections from the adapter are merged over the ones passed in at launch. When
                // both hold the same key, the adapter's entry wins. mOuterRvAdapter exists only
                // after PosInteriorListTask has succeeded; until then the ones passed in are kept.
                if (mOuterRvAdapter != null) mSelectedMap.putAll(mOuterRvAdapter.getMap());
                // The array's order follows HashMap iteration, not the order of rows in the list.
                // Passing a zero-length array makes toArray allocate one of the right size.
                InteriorRelation2Bean[] interiorRelation2Been = mSelectedMap.values().toArray(new InteriorRelation2Bean[0]);
                //发送选中的联系人并关闭界面
                EventBus.getDefault().post(interiorRelation2Been);
                ActivityUtil.finishActivity(BillMultiContactActivity.this);
                break;
        }
        return true;
    }


    /**
     * Runs once from onCreate. It marks the refresh as started, restores the preselected contacts
     * and starts the supplier request. The list itself is filled later, by task callbacks on the
     * main thread.
     */
    protected void initData() {
        startRefresh();
        mLayoutManager = new LinearLayoutManager(this);
        // The map is created only when absent, so calling this again keeps the current selections.
        if (mSelectedMap == null) {
            mSelectedMap = new HashMap<String, InteriorRelation2Bean>();
        }
        if (getIntent().getExtras() != null) {
            // The list is read from the "Contacts_Selected" extra. Null beans are skipped, and
            // beans sharing an id collapse to the last one.
            ArrayList<InteriorRelation2Bean> commandContactses = getIntent().getExtras().getParcelableArrayList("Contacts_Selected");
            if (commandContactses != null && commandContactses.size() > 0) {
                for (InteriorRelation2Bean commandContacts : commandContactses) {
                    if (commandContacts != null) {
                        mSelectedMap.put(commandContacts.getId(), commandContacts);
                    }
                }
            }
        }
        // Cleared before the request chain starts. Only QueryAllContactsTask adds to this list.
        hKSupplierBeanList.clear();
        // Starts the chain: supplier list first, then internal contacts from its callback.
        doQuerySupplierGroups();
    }

    @Override
    public boolean isLceActivity() {
        return true;
    }

    private int returnPageNo = 0;
    private int pageCount = 0;

    @Override
    public void refreshData() {
        startRefresh();
        refreshSuccess();
    }


    /**
     * 解析返回的json
     *
     * @param result
     */
    private void parseJSON(String result) {
        // Expects a JSON array of top-level groups. Only objects whose groupId and groupName match
        // one of the three pairs below are read; others are ignored. For each subgroup in
        // friendsGroupBs, every entry in its friends array becomes one CommandContacts appended to
        // mOuterData.
        JSONArray jsonArray = JSON.parseArray(result);
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // Both the id and the name must match. An object without groupId throws
            // NullPointerException here.
            if (jsonObject.getString("groupId").equals("1") && jsonObject.getString("groupName").equals("供应商")) {
                JSONArray groups = JSON.parseArray(jsonObject.getString("friendsGroupBs"));
                for (int j = 0; j < groups.size(); j++) {
                    SupplierBean supplierBean = new SupplierBean();
                    JSONObject group = (JSONObject) groups.get(j);
                    supplierBean.setmId(Integer.parseInt(group.getString("groupId")));
                    supplierBean.setpId(0);
                    supplierBean.setName(group.getString("groupName"));
                    JSONArray jsonArrayFriend = JSON.parseArray(group.getString("friends"));
                    for (int k = 0; k < jsonArrayFriend.size(); k++) {
                        JSONObject jsonObjectFriend = (JSONObject) jsonArrayFriend.get(k);
                        SupplierBean supplierBeanFriend = new SupplierBean();
                        // A friend account that is not numeric, or beyond int range, throws
                        // NumberFormatException. Nothing in parseJSON or
                        // GetContactsTask.onPostExecute catches it. Example: "12345" becomes 12345
                        // and later "12345" again, but "0012" comes back as "12".
                        supplierBeanFriend.setmId(Integer.parseInt(jsonObjectFriend.getString("friendElsAccount")));
                        supplierBeanFriend.setpId(Integer.parseInt(jsonObjectFriend.getString("groupIdB")));
                        supplierBeanFriend.setName(jsonObjectFriend.getString("friendCompanyName"));
                        mOuterData.add(makeCommandContacts(supplierBeanFriend));
                    }
                }
            } else if (jsonObject.getString("groupId").equals("2") && jsonObject.getString("groupName").equals("潜在供应商")) {
                JSONArray groups = JSON.parseArray(jsonObject.getString("friendsGroupBs"));
                for (int j = 0; j < groups.size(); j++) {
                    SupplierBean supplierBean = new SupplierBean();
                    JSONObject group = (JSONObject) groups.get(j);
                    supplierBean.setmId(Integer.parseInt(group.getString("groupId")));
                    supplierBean.setpId(0);
                    supplierBean.setName(group.getString("groupName"));
                    JSONArray jsonArrayFriend = JSON.parseArray(group.getString("friends"));
                    for (int k = 0; k < jsonArrayFriend.size(); k++) {
                        JSONObject jsonObjectFriend = (JSONObject) jsonArrayFriend.get(k);
                        SupplierBean supplierBeanFriend = new SupplierBean();
                        supplierBeanFriend.setmId(Integer.parseInt(jsonObjectFriend.getString("friendElsAccount")));
                        supplierBeanFriend.setpId(Integer.parseInt(jsonObjectFriend.getString("groupIdB")));
                        supplierBeanFriend.setName(jsonObjectFriend.getString("friendCompanyName"));
                        mOuterData.add(makeCommandContacts(supplierBeanFriend));
                    }
                }
            } else if (jsonObject.getString("groupId").equals("3") && jsonObject.getString("groupName").equals("陌生供应商")) {
                JSONArray groups = JSON.parseArray(jsonObject.getString("friendsGroupBs"));
                for (int j = 0; j < groups.size(); j++) {
                    SupplierBean supplierBean = new SupplierBean();
                    JSONObject group = (JSONObject) groups.get(j);
                    supplierBean.setmId(Integer.parseInt(group.getString("groupId")));
                    supplierBean.setpId(0);
                    supplierBean.setName(group.getString("groupName"));
                    JSONArray jsonArrayFriend = JSON.parseArray(group.getString("friends"));
                    for (int k = 0; k < jsonArrayFriend.size(); k++) {
                        JSONObject jsonObjectFriend = (JSONObject) jsonArrayFriend.get(k);
                        SupplierBean supplierBeanFriend = new SupplierBean();
                        supplierBeanFriend.setmId(Integer.parseInt(jsonObjectFriend.getString("friendElsAccount")));
                        supplierBeanFriend.setpId(Integer.parseInt(jsonObjectFriend.getString("groupIdB")));
                        supplierBeanFriend.setName(jsonObjectFriend.getString("friendCompanyName"));
                        mOuterData.add(makeCommandContacts(supplierBeanFriend));
                    }
                }
            }
        }

    }

    /**
     * Copies only the id and name into a new CommandContacts. The name serves as both company name
     * and display name. The sub-account is left empty; PosInteriorListTask replaces it with "1001"
     * if it runs afterwards.
     */
    private CommandContacts makeCommandContacts(SupplierBean supplierBeanFriend) {
        CommandContacts commandContact = new CommandContacts();
        // Concatenating with "" turns the int back into text: 12345 gives "12345".
        commandContact.setElsAccount(supplierBeanFriend.getmId() + "");
        commandContact.setElsSubAccount("");
        commandContact.setCompanyName(supplierBeanFriend.getName());
        commandContact.setName(supplierBeanFriend.getName());
        return commandContact;
    }


    private void doQuerySupplierGroups() {
        // The URL path is GET_SUPPLIER_LIST followed by the user's account and sub-account,
        // separated by "/".
        String url = APIPath.SERVER_IP + APIPath.GET_SUPPLIER_LIST + App.USER_ELS + "/" + App.USER_ELS_SUB;

        // The activity is passed as the task's context; the URL is its only parameter.
        new GetSupplierListTask(this).execute(url);
    }

    private void doQueryAllContacts() {
        // Concatenating null appends the four characters "null" as the last path segment.
        String url = APIPath.SERVER_IP + APIPath.CONTACTS_QUERYALL + App.USER_ELS + "/" + App.USER_ELS_SUB + "/" +null;

        new QueryAllContactsTask(this).execute(url);
    }

    /**
     * Fetches the supplier groups with a GET on a background thread and parses them on the main
     * thread into mOuterData. When parsing finishes without error, it starts the internal-contacts
     * request.
     */
    public class GetSupplierListTask extends WeakAsyncTask<Object, Integer, String, Context> {

        public GetSupplierListTask(Context activity) {
            super(activity);
        }

        @Override
        protected String doInBackground(Context activity, Object... params) {
            Object url = params[0];
            // If the request throws IOException, this empty string is what onPostExecute receives.
            String result = "";
            try {
                result = HttpUtils.get(BillMultiContactActivity.this, url.toString());
                PrintUtils.println(url);
            } catch (IOException e) {
                e.printStackTrace();
                refreshFailed();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Context activity, String result) {
            super.onPostExecute(activity, result);
            try {
                // The response is an array of categories. Each category has friendsGroupBs
                // subgroups, and each subgroup has a friends array. The friend's friendElsAccount
                // goes into the sub-account and elsAccount into the account, which differs from
                // the mapping in parseJSON.
                JSONArray jsonArray = JSON.parseArray(result);
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    JSONArray friendsGroupBs = JSON.parseArray(jsonObject.getString("friendsGroupBs"));
                    for (int j = 0; j < friendsGroupBs.size(); j++) {
                        JSONObject jsonObjectFriend = friendsGroupBs.getJSONObject(j);
                        JSONArray friends = JSON.parseArray(jsonObjectFriend.getString("friends"));
                        for (int e = 0; e < friends.size(); e++) {
                            JSONObject jse = friends.getJSONObject(e);
                            CommandContacts commandContacts = new CommandContacts();
                            commandContacts.setElsSubAccount(jse.getString("friendElsAccount"));
                            commandContacts.setElsAccount(jse.getString("elsAccount"));
                            commandContacts.setCompanyName(jse.getString("friendCompanyName"));
                            mOuterData.add(commandContacts);
                        }
                    }
                }
                // The internal request starts only after mOuterData is filled, because
                // PosInteriorListTask appends it. Any exception while parsing skips this call, so
                // the list is never bound and refreshFailed runs instead.
                doInteriorByPage();
                // Success is reported before the internal request finishes; PosInteriorListTask
                // reports its own result later.
                refreshSuccess();
            } catch (Exception e) {
                e.printStackTrace();
                refreshFailed();
            }
        }
    }

    /**
     * Fetches all contacts with a GET and collects the four named arrays of the response object
     * into hKSupplierBeanList, then starts the internal-contacts request.
     */
    public class QueryAllContactsTask extends WeakAsyncTask<Object, Integer, String, Context> {

        public QueryAllContactsTask(Context activity) {
            super(activity);
        }

        @Override
        protected String doInBackground(Context activity, Object... params) {
            Object url = params[0];
            String result = "";
            try {
                result = HttpUtils.get(BillMultiContactActivity.this, url.toString());
                PrintUtils.println(url);
            } catch (IOException e) {
                e.printStackTrace();
                refreshFailed();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Context activity, String result) {
            super.onPostExecute(activity, result);
            try {
                List<HKSupplierBean> hkSupplier105BeanList = new ArrayList<>();
                // The response text is parsed again for each key. If "105" or a later key is
                // missing or not an array, org.json throws and refreshFailed runs. Entries from
                // the arrays already read stay in hKSupplierBeanList.
                org.json.JSONArray jsonArray105 = new org.json.JSONObject(result).getJSONArray("105");
                for (int i = 0; i < jsonArray105.length(); i++) {
                    org.json.JSONObject jsonObject = (org.json.JSONObject) jsonArray105.get(i);
                    HKSupplierBean hkSupplierBean = new HKSupplierBean();
                    hkSupplierBean.setElsAccount(jsonObject.getString("elsAccount"));
                    hkSupplierBean.setElsSubAccount(jsonObject.getString("elsSubAccount"));
                    hkSupplierBean.setFriendCompanyName(jsonObject.getString("friendCompanyName"));
                    hkSupplier105BeanList.add(hkSupplierBean);
                    hKSupplierBeanList.add(hkSupplierBean);
                }

                List<HKSupplierBean> hkSupplier106BeanList = new ArrayList<>();
                org.json.JSONArray jsonArray106 = new org.json.JSONObject(result).getJSONArray("106");
                for (int i = 0; i < jsonArray106.length(); i++) {
                    org.json.JSONObject jsonObject = (org.json.JSONObject) jsonArray106.get(i);
                    HKSupplierBean hkSupplierBean = new HKSupplierBean();
                    hkSupplierBean.setElsAccount(jsonObject.getString("elsAccount"));
                    hkSupplierBean.setElsSubAccount(jsonObject.getString("elsSubAccount"));
                    hkSupplierBean.setFriendCompanyName(jsonObject.getString("friendCompanyName"));
                    hkSupplier106BeanList.add(hkSupplierBean);
                    hKSupplierBeanList.add(hkSupplierBean);//添加所有供应商信息
                }

                List<HKSupplierBean> hkSupplier107BeanList = new ArrayList<>();
                org.json.JSONArray jsonArray107 = new org.json.JSONObject(result).getJSONArray("107");
                for (int i = 0; i < jsonArray107.length(); i++) {
                    org.json.JSONObject jsonObject = (org.json.JSONObject) jsonArray107.get(i);
                    HKSupplierBean hkSupplierBean = new HKSupplierBean();
                    hkSupplierBean.setElsAccount(jsonObject.getString("elsAccount"));
                    hkSupplierBean.setElsSubAccount(jsonObject.getString("elsSubAccount"));
                    hkSupplierBean.setFriendCompanyName(jsonObject.getString("friendCompanyName"));
                    hkSupplier107BeanList.add(hkSupplierBean);
                    hKSupplierBeanList.add(hkSupplierBean);//添加所有供应商信息
                }

                List<HKSupplierBean> hkSupplier114BeanList = new ArrayList<>();
                org.json.JSONArray jsonArray114 = new org.json.JSONObject(result).getJSONArray("114");
                for (int i = 0; i < jsonArray114.length(); i++) {
                    org.json.JSONObject jsonObject = (org.json.JSONObject) jsonArray114.get(i);
                    HKSupplierBean hkSupplierBean = new HKSupplierBean();
                    hkSupplierBean.setElsAccount(jsonObject.getString("elsAccount"));
                    hkSupplierBean.setElsSubAccount(jsonObject.getString("elsSubAccount"));
                    hkSupplierBean.setFriendCompanyName(jsonObject.getString("friendCompanyName"));
                    hkSupplier114BeanList.add(hkSupplierBean);
                    hKSupplierBeanList.add(hkSupplierBean);//添加所有供应商信息
                }
                //获取供应商列表完成后查询内部联系人列表
                doInteriorByPage();
                refreshSuccess();
            } catch (Exception e) {
                e.printStackTrace();
                refreshFailed();
            }
        }
    }


    /**
     * Sends a POST for the internal contacts. Its JSON body holds only the user's account; no
     * paging fields are sent.
     */
    private void doInteriorByPage() {
        String url = APIPath.SERVER_IP + APIPath.GET_INNER_CONTACTS_LIST;
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("elsAccount", App.USER_ELS);

        // The URL and the body object travel as the task's first and second parameters.
        new PosInteriorListTask(this).execute(url, json);
    }

    public class PosInteriorListTask extends WeakAsyncTask<Object, Integer, String, Context> {

        public PosInteriorListTask(Context activity) {
            super(activity);
        }

        @Override
        protected String doInBackground(Context activity, Object... params) {
            Object url = params[0];
            String result = "";
            try {
                // The body is the fastjson object rendered as JSON text.
                result = HttpUtils.post(params[0].toString(), params[1].toString());

                PrintUtils.println(url);
            } catch (IOException e) {
                e.printStackTrace();
                refreshFailed();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Context activity, String result) {
            super.onPostExecute(activity, result);
            try {
                // An empty result, as after a failed request, skips everything here. The list then
                // stays unbound and no outcome is reported from this callback.
                if (!TextUtils.isEmpty(result)) {
                    InteriorRelationBean jsonResult = com.alibaba.fastjson.JSON.parseObject(result, InteriorRelationBean.class);
                    // The rows are written back to JSON and parsed again, which converts them into
                    // InteriorRelation2Bean objects. This new list replaces the field.
                    interiorRelation2BeanList = JSON.parseArray(JSON.toJSONString(jsonResult.getRows()), InteriorRelation2Bean.class);
                    // Header positions: internal rows fill 0..n-1 and outer rows start at n. For
                    // example, with 3 internal rows the keys are {0, 3}. With none, both puts use
                    // key 0, so only the "外部供应商" header remains.
                    keys.put(0, "内部供应商");
                    keys.put(interiorRelation2BeanList.size(), "外部供应商");

                    //将外部供应商添加到联系人的list中
                    for (int i = 0; i < mOuterData.size(); i++) {
                        InteriorRelation2Bean interiorRelation2Bean = new InteriorRelation2Bean();
                        interiorRelation2Bean.setElsAccount(mOuterData.get(i).getElsAccount());
                        interiorRelation2Bean.setName(mOuterData.get(i).getCompanyName());
                        // An empty sub-account is set to "1001" on the mOuterData entry itself, so
                        // later reads of mOuterData also see "1001".
                        if(TextUtils.isEmpty(mOuterData.get(i).getElsSubAccount())){
                            mOuterData.get(i).setElsSubAccount("1001");
                        }
                        interiorRelation2Bean.setElsSubAccount(mOuterData.get(i).getElsSubAccount());
                        interiorRelation2BeanList.add(interiorRelation2Bean);
                    }


                    // The adapter is built over the same list object that was just filled.
                    mOuterRvAdapter = new ContactChoseAdapter(interiorRelation2BeanList, BillMultiContactActivity.this);
                    FloatingItemDecoration floatingItemDecoration = new FloatingItemDecoration(BillMultiContactActivity.this, getResources().getColor(R.color.colorTheme), 0, 0);
                    floatingItemDecoration.setKeys(keys);
                    // 20 dp converted to pixels: at density 2.0 this gives 40 px. The int cast
                    // drops any fraction.
                    floatingItemDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));
                    rvContactChoseListInside.addItemDecoration(floatingItemDecoration);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(BillMultiContactActivity.this);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    rvContactChoseListInside.setLayoutManager(layoutManager);
                    rvContactChoseListInside.setHasFixedSize(true);
                    rvContactChoseListInside.setAdapter(mOuterRvAdapter);
                    // Passing mSelectedMap lets the adapter mark rows chosen earlier.
                    // onMenuItemClick later merges the adapter's own map back into mSelectedMap.
                    mOuterRvAdapter.refreshList(interiorRelation2BeanList,mSelectedMap);
                    // Reported only when parsing and binding all succeed; any exception above
                    // leads to refreshFailed instead.
                    refreshSuccess();
                }
            } catch (Exception e) {
                e.printStackTrace();
                refreshFailed();
            }
        }
    }


    /**
     * Loads either inner or outer contacts, chosen by the second execute argument. Inner contacts
     * come from a POST and are parsed into mInnerData. Outer contacts come from a GET and go
     * through parseJSON into mOuterData.
     */
    private class GetContactsTask extends AsyncTask<String, Void, String> {
        /**
         * Default type. doInBackground overwrites it when a second argument is given, and
         * onPostExecute reads the value set there.
         */
        private String CONTACT_TYPE = INNER_CONTACTS;

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // An empty response, including the default after a caught exception, skips parsing
            // entirely.
            if (!StringUtils.isEmpty(s)) {
                if (CONTACT_TYPE == INNER_CONTACTS) {
                    Contact contact = JSON.parseObject(s, Contact.class);
                    for (ContactsRowsBean rowsBean : contact.getRows()) {
                        CommandContacts commandContacts = new CommandContacts();
                        commandContacts.setElsAccount(rowsBean.getElsAccount());
                        commandContacts.setElsSubAccount(rowsBean.getElsSubAccount());
                        commandContacts.setName(rowsBean.getName());
                        commandContacts.setLogo(rowsBean.getLogo());
                        mInnerData.add(commandContacts);
                    }

                } else if (CONTACT_TYPE == OUTER_CONTACTS) {
                    // parseJSON appends to mOuterData; its NumberFormatException is not caught
                    // here.
                    parseJSON(s);
                }
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            // execute must be given at least two strings: a single one throws
            // ArrayIndexOutOfBoundsException. A null second string keeps the inner default.
            if (strings[1] != null) {
                CONTACT_TYPE = strings[1];
            }
            String result = "";
            String url = strings[0];
            try {
                // A reference comparison: a string equal to INNER_CONTACTS but built at runtime
                // takes the GET branch below.
                if (CONTACT_TYPE == INNER_CONTACTS) {
                    com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
                    json.put("elsAccount", App.USER_ELS);
                    json.put("elsSubAccount", App.USER_ELS_SUB);
                    // Inner contacts are requested with a POST carrying the account and
                    // sub-account as JSON.
                    result = HttpUtils.post(url, json.toJSONString());
                } else {
                    // Outer contacts are requested with a plain GET on the given URL.
                    result = HttpUtils.get(BillMultiContactActivity.this, url);
                    Log.e("", "");
                }
            } catch (JSONException | IOException e) {
                // On either exception the result stays an empty string, which onPostExecute then
                // skips.
                e.printStackTrace();
            }
            return result;
        }
    }
}
