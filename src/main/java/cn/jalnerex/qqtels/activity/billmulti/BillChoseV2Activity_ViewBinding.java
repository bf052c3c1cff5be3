/*
 * ButterKnife binding for BillChoseV2Activity that binds only the toolbar and its title text. It
 * fills them on construction and nulls them in unbind, which succeeds only once.
 */
package cn.jalnerex.qqtels.activity.billmulti;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jalnerex.qqtels.R;

public class BillChoseV2Activity_ViewBinding implements Unbinder {
  private BillChoseV2Activity target;

  @UiThread
  public BillChoseV2Activity_ViewBinding(BillChoseV2Activity target, View source) {
    this.target = target;

    // Throws if either id is missing from the source view or names a view of another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillChoseV2Activity target = this.target;
    // A repeated unbind fails here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
  }
}
