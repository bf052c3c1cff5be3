/*
 * ButterKnife binding for SupplierListDetailsActivity. On construction it finds the supplier
 * ListView, the toolbar and the toolbar title under the source view and writes them into the
 * activity. On unbind it nulls those fields and drops its reference to the activity.
 */
package cn.jalnerex.qqtels.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jalnerex.qqtels.R;

public class SupplierListDetailsActivity_ViewBinding implements Unbinder {
  private SupplierListDetailsActivity target;

  @UiThread
  public SupplierListDetailsActivity_ViewBinding(SupplierListDetailsActivity target, View source) {
    this.target = target;

    // Each required lookup throws if its id is absent or the view is not of the expected type.
    target.lvSupplierTree = Utils.findRequiredViewAsType(source, R.id.lv_supplier_tree, "field 'lvSupplierTree'", ListView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplierListDetailsActivity target = this.target;
    // The first unbind clears this.target before it touches the fields, so any repeat call stops
    // with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvSupplierTree = null;
    target.toolbar = null;
    target.toolbarTitle = null;
  }
}
