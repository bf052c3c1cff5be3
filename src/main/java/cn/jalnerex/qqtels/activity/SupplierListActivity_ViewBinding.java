/*
 * ButterKnife binding for SupplierListActivity. The constructor finds the toolbar, its title text
 * and the supplier tree RecyclerView under the source view and writes them into the activity's
 * fields. unbind nulls those fields and can succeed only once.
 */
package cn.jalnerex.qqtels.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jalnerex.qqtels.R;

public class SupplierListActivity_ViewBinding implements Unbinder {
  private SupplierListActivity target;

  /**
   * The annotation requires the constructor to run on the main thread, where view lookups are
   * allowed.
   */
  @UiThread
  public SupplierListActivity_ViewBinding(SupplierListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'mToolbarTitle'", TextView.class);
    target.mTree = Utils.findRequiredViewAsType(source, R.id.lv_supplier_tree, "field 'mTree'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplierListActivity target = this.target;
    // target is cleared on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mTree = null;
  }
}
