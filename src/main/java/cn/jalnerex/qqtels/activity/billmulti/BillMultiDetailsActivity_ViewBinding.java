/*
 * Binds BillMultiDetailsActivity's toolbar, title, user list and room-name views to its fields by
 * id, and sends clicks on the room-name row to onUpdataRoomnameClick. unbind undoes both steps and
 * can run only once.
 */
package cn.jalnerex.qqtels.activity.billmulti;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jalnerex.qqtels.R;

public class BillMultiDetailsActivity_ViewBinding implements Unbinder{

    private BillMultiDetailsActivity target;

    private View roomnameLayoutView;

    @UiThread
    public BillMultiDetailsActivity_ViewBinding(BillMultiDetailsActivity target) {
        // Uses the window's decor view as the root for every id lookup.
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public BillMultiDetailsActivity_ViewBinding(final BillMultiDetailsActivity target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source,R.id.toolbar,"field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source,R.id.toolbarTitle,"field 'mToolbarTitle'", TextView.class);
        target.mUserListRv = Utils.findRequiredViewAsType(source, R.id.rv_bill_multi_details_user_list, "field 'mUserListRv'", RecyclerView.class);
        target.mRoomnameTv = Utils.findRequiredViewAsType(source,R.id.tv_bill_multi_details_roomname,"field 'mRoomnameTv'",TextView.class);
        // The row gets a click handler but no field, so it is kept here, where unbind can detach
        // the listener.
        View view = Utils.findRequiredView(source,R.id.rv_bill_multi_details_roomname_layout,"method 'onUpdataRoomnameClick'");
        roomnameLayoutView = view;
        // A DebouncingOnClickListener ignores clicks that arrive in quick succession, so one tap
        // opens the rename screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onUpdataRoomnameClick(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        BillMultiDetailsActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mUserListRv = null;
        target.mRoomnameTv = null;

        // Clearing the listener drops its reference to the activity.
        roomnameLayoutView.setOnClickListener(null);
        roomnameLayoutView = null;
    }
}
