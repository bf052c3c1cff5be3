/*
 * Creates a group chat tied to a bill. Tapping the bill row opens BillChoseV2Activity, and the
 * Bill it posts back through EventBus puts its number in mBillChoseNoTv. Tapping the contact row
 * opens BillMultiContactActivity with the current selection, and the InteriorRelation2Bean array
 * it posts back fills the contact list. The finish item checks the theme, the bill number and the
 * contacts. It then asks SmackManager to create the room, opens the chat and closes this screen.
 * mBillChoseNoTv's text is the only record of the chosen bill.
 */
package cn.jalnerex.qqtels.activity.billmulti;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.activity.base.IMBaseActivity;
import cn.jalnerex.qqtels.adapter.ContactListAdapter;
import cn.jalnerex.qqtels.bean.Bill;
import cn.jalnerex.qqtels.bean.InteriorRelation2Bean;
import cn.jalnerex.qqtels.decoration.CommonItemDecoration;
import cn.jalnerex.qqtels.smack.SmackManager;
import cn.jalnerex.qqtels.utils.IMUtil;
import cn.jalnerex.qqtels.utils.LoginHelper;
import cn.jalnerex.qqtels.utils.StringUtils;
import cn.calvafen.util.ActivityUtil;
import cn.calvafen.util.UIUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * 单据会话
 */
public class CreateBillMultiChatActivity extends IMBaseActivity implements Toolbar.OnMenuItemClickListener{

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbarTitle)
    TextView mToolbarTitle;

    @BindView(R.id.ll_im_createbill_multichat_billchose)
    LinearLayout mBillChoseLinearLayout;

    @BindView(R.id.tv_im_createbill_multichat_billchose_no)
    TextView mBillChoseNoTv;

    @BindView(R.id.rv_im_createbill_multichat_contact)
    RecyclerView mContactRv;

    @BindView(R.id.et_im_createbill_multichat_theme)
    EditText mThemeTv;

    @BindView(R.id.tv_im_createbill_multichat_contact_show)
    TextView mContactShowTv;//参会人员标题栏（未显示时）

    @BindView(R.id.tv_im_createbill_multichat_contact_title)
    TextView mContactTitleTv;//参会人员标题栏（显示时）

    private ContactListAdapter mAdapter;

    protected LinearLayoutManager mLayoutManager;

    private MenuItem mMenuItem;

    /**
     * Latest contact array received from the picker; null until the first event, and replaced
     * whole by each later one.
     */
    private InteriorRelation2Bean[] mContact;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_bill_multi_chat);
        ButterKnife.bind(this);
        // Registered to receive the chosen Bill and the chosen contact array from the picker
        // screens; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initToolBar();
        mLayoutManager = new LinearLayoutManager(this);
        mContactRv.setLayoutManager(mLayoutManager);
        mContactRv.addItemDecoration(new CommonItemDecoration());
    }

    private void initToolBar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbarTitle.setText(R.string.text_create_multi_chat);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreateBillMultiChatActivity.this.onBackPressed();
            }
        });
        mToolbar.setOnMenuItemClickListener(this);
    }

    @OnClick(R.id.ll_im_createbill_multichat_billchose)
    public void onBillChoseClick(View view){
        ActivityUtil.startActivity(this,BillChoseV2Activity.class);
    }

    @OnClick(R.id.ll_im_createbill_multichat_contact)
    public void onCotactChoseClick(View view){
        Bundle bundle = new Bundle();
        // With three contacts already chosen, the picker gets them as "Contacts_Selected" so it
        // can show them preselected; with none, the bundle is empty.
        if(mContact != null && mContact.length > 0){
            ArrayList<InteriorRelation2Bean> list = new ArrayList<>();
            list.addAll(Arrays.asList(mContact));
            bundle.putParcelableArrayList("Contacts_Selected",list);
        }
        ActivityUtil.startActivity(this, BillMultiContactActivity.class,bundle);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bill bill){
        mBillChoseNoTv.setText(bill.getNo());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InteriorRelation2Bean[] contact) {
        mContact = contact;
        // The first contact event creates the adapter; later events reuse it with the new array.
        if(mAdapter == null){
            mAdapter = new ContactListAdapter(mContact, this);
            mContactRv.setAdapter(mAdapter);
        } else {
            mAdapter.refreshData(mContact);
        }
        // Once contacts exist, the shown title replaces the placeholder one.
        mContactTitleTv.setVisibility(View.VISIBLE);
        mContactShowTv.setVisibility(View.INVISIBLE);
        refreshData();
    }


    @Override
    public void refreshData() {
        startRefresh();
        refreshSuccess();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.create_multi_chat_toolbar_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        mMenuItem = menu.findItem(R.id.toolbar_create_multi_chat_finish);
        // Always enabled; createMultiChat does the input checks and reports the first missing
        // field.
        mMenuItem.setEnabled(true);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.toolbar_create_multi_chat_finish:
                createMultiChat();
                break;
            default:
                break;
        }
        return true;
    }

    private void createMultiChat(){
        if(StringUtils.isEmpty(mThemeTv.getText().toString().trim())){
            UIUtil.showToast("会话主题不能为空");
            return;
        }

        // The bill number is checked untrimmed, unlike the theme.
        if(StringUtils.isEmpty(mBillChoseNoTv.getText().toString())){
            UIUtil.showToast("会话单据不能为空");
            return;
        }
        if(mContact == null || mContact.length <= 0){
            UIUtil.showToast("参与人员不能为空");
            return;
        }

        // The logged-in user's username becomes the creator's nickname in the room.
        String meNickName = LoginHelper.getUser().getUsername();//聊天室内使用的昵称
        // The theme is trimmed here, as in the emptiness check above.
        String chatRoomName = mThemeTv.getText().toString().trim();//群聊名称，即会话主题
        try {
            ArrayList<InteriorRelation2Bean> contactsList = new ArrayList<>(Arrays.asList(mContact));//群成员
            // The room name is the trimmed theme; the bill number is taken from the text view's
            // current text.
            MultiUserChat multiUserChat = SmackManager.getInstance().createChatRoom(chatRoomName, meNickName, null, contactsList,mBillChoseNoTv.getText().toString());
            // Reached only if createChatRoom returned without throwing, so the chat opens only for
            // a created room.
            IMUtil.startMultiChatActivity(this, multiUserChat);
            ActivityUtil.finishActivity(this);

        } catch (Exception e) {
            e.printStackTrace();
            UIUtil.showToast(mActivity, R.string.text_create_multi_chat_failure);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
