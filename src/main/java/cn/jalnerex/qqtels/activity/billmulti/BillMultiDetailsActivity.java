/*
 * Shows the details of one group chat room. initData reads the room's "jid" and "roomname" from
 * the intent extras and asks SmackManager for the room's owners and members. It turns them into
 * CommandContacts entries for a five-column grid, with owners first. initTool puts the room name
 * in its text view. Tapping the room-name row opens BillMultiUpdataRoomNameActivity, and that
 * screen's RoomName event comes back through EventBus to refresh the shown name. initData must run
 * before initTool and initUserListRv, because they use roomname and mDatas.
 */
package cn.jalnerex.qqtels.activity.billmulti;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.adapter.BillMultiDetailsAdapter;
import cn.jalnerex.qqtels.bean.CommandContacts;
import cn.jalnerex.qqtels.bean.RoomName;
import cn.jalnerex.qqtels.smack.SmackManager;
import cn.calvafen.base.BaseActivity;
import cn.calvafen.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jivesoftware.smackx.muc.Affiliate;

public class BillMultiDetailsActivity extends BaseActivity{

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbarTitle)
    TextView mToolbarTitle;
    @BindView(R.id.rv_bill_multi_details_user_list)
    RecyclerView mUserListRv;
    @BindView(R.id.tv_bill_multi_details_roomname)
    TextView mRoomnameTv;

    /**
     * Adapter over mDatas; both are built once in onCreate and not refilled by later events.
     */
    private BillMultiDetailsAdapter mAdapter;
    /**
     * Grid entries in order: every owner, then every member, one entry per Affiliate.
     */
    private List<CommandContacts> mDatas;
    protected StaggeredGridLayoutManager mLayoutManager;

    private List<Affiliate> members;
    private List<Affiliate> owners;

    private String jid;
    private String roomname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_multi_details);
        ButterKnife.bind(this);
        // Registered so a RoomName event posted by the rename screen updates the title while this
        // screen stays open; unregistered in onDestroy.
        EventBus.getDefault().register(this);

        initData();
        initTool();
        initUserListRv();

    }

    private void initUserListRv() {
        // Five columns, scrolling vertically.
        mLayoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        mUserListRv.setLayoutManager(mLayoutManager);
        mUserListRv.setAdapter(mAdapter = new BillMultiDetailsAdapter(mDatas, this));
        mAdapter.setRecyclerViewOnItemClickListener(new BillMultiDetailsAdapter.RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position, final CommandContacts contacts) {
                // The entry is read from mDatas by position, which assumes the adapter shows
                // mDatas in the same order.
                CommandContacts contacts1 = mDatas.get(position);
                // An entry named "+" opens the contact picker instead of acting as a person.
                if (contacts1.getName().equals("+")){
                    ActivityUtil.startActivity(BillMultiDetailsActivity.this,BillMultiContactActivity.class);
                }else{
                    String id = contacts1.getId();
                    //click a friend
                }
            }


            // Both branches return false, so a long press is never consumed.
            @Override
            public boolean onItemLongClickListener(View view, int position, CommandContacts contacts) {
                CommandContacts contacts1 = mDatas.get(position);
                if (!contacts1.equals("+")){
                    return false;
                }
                return false;
            }
        });
    }

    private void initData() {
        // The activity must be started with extras holding "jid"; without any extras, getExtras
        // returns null and this line throws.
        Bundle bundle = getIntent().getExtras();
        jid = bundle.getString("jid");
        roomname = bundle.getString("roomname");

        // Both lists are used below through size(), so they must not be null.
        members = SmackManager.getInstance().getAllMember(jid);
        owners = SmackManager.getInstance().getOwners(jid);
        mDatas = new ArrayList<>();
        // Owners are shown by their full JID as both id and name.
        for (int i=0;i<owners.size();i++){
            CommandContacts cont = new CommandContacts();
            cont.setId(owners.get(i).getJid());
            cont.setName(owners.get(i).getJid());
            mDatas.add(cont);
        }
        for (int i=0;i<members.size();i++){
            CommandContacts cont = new CommandContacts();
            cont.setId(members.get(i).getJid());
            // Members show only the part before "@", e.g. "alice@host" becomes "alice"; a JID with
            // no "@" is shown whole.
            String nkName = members.get(i).getJid().split("@")[0];
           cont.setName(nkName);
            mDatas.add(cont);
        }
    }


    private void initTool() {
        mRoomnameTv.setText(roomname);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbarTitle.setText("群聊详情");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Starts and at once reports a successful refresh, with no loading in between.
     */
    @Override
    public void refreshData() {
        startRefresh();
        refreshSuccess();
    }

    /**
     * The rename screen receives only the jid; the new name comes back through onEventMainThread.
     */
    @OnClick(R.id.rv_bill_multi_details_roomname_layout)
    public void onUpdataRoomnameClick(View view){
        Bundle bundle = new Bundle();
        bundle.putString("jid",jid);
        ActivityUtil.startActivity(this,BillMultiUpdataRoomNameActivity.class,bundle);
    }

    /**
     * Delivered on the main thread because it writes to a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RoomName roomname){
        mRoomnameTv.setText(roomname.getRoomnName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
