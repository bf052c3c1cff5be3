/*
 * Renames the group chat whose JID arrives as the "jid" extra. The toolbar's finish item starts
 * disabled, and a TextWatcher enables it only while the trimmed input is non-empty. On tap, the
 * name is sent through SmackManager. A RoomName event is then posted for the details screen, and
 * this screen finishes. If the rename throws, the event is not posted, a toast is shown and the
 * screen stays open.
 */
package cn.jalnerex.qqtels.activity.billmulti;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.bean.RoomName;
import cn.jalnerex.qqtels.smack.SmackManager;
import cn.calvafen.base.BaseActivity;
import cn.calvafen.util.UIUtil;

import org.greenrobot.eventbus.EventBus;

public class BillMultiUpdataRoomNameActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener{


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbarTitle)
    TextView mToolbarTitle;
    @BindView(R.id.et_bill_multi_updata_roomname)
    EditText mUpdataRoomnameEt;

    /**
     * Set in onPrepareOptionsMenu; the text watcher uses it, so the menu must be prepared before
     * the user types.
     */
    private MenuItem mMenuItem;
    private String jid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_multi_updata_roomname);
        // Throws if the activity is started without extras.
        jid = getIntent().getExtras().getString("jid");
        ButterKnife.bind(this);

        initToolBar();


        mUpdataRoomnameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Input "  " trims to "" and disables the item; " a " trims to "a" and enables it.
                if (mUpdataRoomnameEt != null && !"".equals(mUpdataRoomnameEt.getText().toString().trim())){
                    mMenuItem.setEnabled(true);
                } else{
                    mMenuItem.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void initToolBar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbarTitle.setText("修改群聊名称");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mToolbar.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()){
            // The text is sent and posted exactly as typed, without the trim used for the enable
            // check.
            case R.id.toolbar_create_bill_multi_chat_finish:
                try {
                    SmackManager.getInstance().updataRoomName(jid,mUpdataRoomnameEt.getText().toString());
                    // Posted only after updataRoomName returns without throwing, so listeners see
                    // only names the call accepted.
                    EventBus.getDefault().post(new RoomName(mUpdataRoomnameEt.getText().toString()));
                    finish();
                }catch (Exception e){
                    UIUtil.showToast("修改群聊名称失败");
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
        // Every menu item counts as handled, whether or not it matched a case.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.create_bill_multi_chat_toolbar_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        mMenuItem = menu.findItem(R.id.toolbar_create_bill_multi_chat_finish);
        // The item starts disabled each time the menu is prepared; only the text watcher enables
        // it.
        mMenuItem.setEnabled(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean isLceActivity() {
        return true;
    }

    @Override
    public void refreshData() {
        startRefresh();
        refreshSuccess();
    }
}
