/*
 * ButterKnife binding for BillMultiContactActivity. On construction it looks up the toolbar, its
 * title and the RecyclerView of chosen contacts under the source view and writes them into the
 * activity. unbind nulls all three fields and can run only once.
 */
package cn.jalnerex.qqtels.activity.billmulti;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jalnerex.qqtels.R;

public class BillMultiContactActivity_ViewBinding implements Unbinder {
  private BillMultiContactActivity target;

  @UiThread
  public BillMultiContactActivity_ViewBinding(BillMultiContactActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    // The RecyclerView is required as well, so a layout without rv_contact_chose_list_inside
    // throws here with the field name in the message.
    target.rvContactChoseListInside = Utils.findRequiredViewAsType(source, R.id.rv_contact_chose_list_inside, "field 'rvContactChoseListInside'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillMultiContactActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws here and leaves the fields
    // untouched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.rvContactChoseListInside = null;
  }
}
