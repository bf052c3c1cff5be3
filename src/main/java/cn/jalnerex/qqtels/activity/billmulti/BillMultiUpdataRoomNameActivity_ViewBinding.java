/*
 * ButterKnife binding for BillMultiUpdataRoomNameActivity. The constructor, which must run on the
 * main thread, finds the toolbar, its title and the room name EditText and stores them in the
 * activity. unbind nulls them once.
 */
package cn.jalnerex.qqtels.activity.billmulti;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jalnerex.qqtels.R;

public class BillMultiUpdataRoomNameActivity_ViewBinding implements Unbinder {
  private BillMultiUpdataRoomNameActivity target;

  @UiThread
  public BillMultiUpdataRoomNameActivity_ViewBinding(BillMultiUpdataRoomNameActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'mToolbarTitle'", TextView.class);
    // The EditText lookup fails with an exception naming mUpdataRoomnameEt if the id is absent or
    // the view is not an EditText.
    target.mUpdataRoomnameEt = Utils.findRequiredViewAsType(source, R.id.et_bill_multi_updata_roomname, "field 'mUpdataRoomnameEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillMultiUpdataRoomNameActivity target = this.target;
    // A second unbind fails here, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mUpdataRoomnameEt = null;
  }
}
