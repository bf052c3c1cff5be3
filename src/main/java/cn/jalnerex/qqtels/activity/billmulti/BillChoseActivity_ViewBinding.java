/*
 * ButterKnife binding for BillChoseActivity. The constructor must run on the main thread; it finds
 * the root LinearLayout, the toolbar and the toolbar title and writes them into the activity.
 * unbind clears them exactly once.
 */
package cn.jalnerex.qqtels.activity.billmulti;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jalnerex.qqtels.R;

public class BillChoseActivity_ViewBinding implements Unbinder {
  private BillChoseActivity target;

  @UiThread
  public BillChoseActivity_ViewBinding(BillChoseActivity target, View source) {
    this.target = target;

    // The root layout is required too, so a layout without the activity_main id fails here with an
    // exception that names the field.
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillChoseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above, rather than nulling
    // the fields a second time.
    this.target = null;

    target.activityMain = null;
    target.toolbar = null;
    target.toolbarTitle = null;
  }
}
