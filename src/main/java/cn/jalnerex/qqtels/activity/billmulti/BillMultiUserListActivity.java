/*
 * Holds view bindings for a toolbar, a title and a recycler view, plus a linear layout manager, a
 * ContactChoseAdapter and a string list for it, and declares no methods of its own.
 */
package cn.jalnerex.qqtels.activity.billmulti;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.adapter.ContactChoseAdapter;
import cn.calvafen.base.BaseActivity;

import java.util.List;

public class BillMultiUserListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbarTitle)
    TextView mToolbarTitle;
    @BindView(R.id.rv_contact_chose_list_inside)
    RecyclerView mInsideRv;


    protected LinearLayoutManager mLayoutManager1;
    private ContactChoseAdapter mAdapter1;
    private List<String> mDatas1;
}
