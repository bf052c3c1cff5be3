/*
 * Looks up the NoScrollViewPager viewpager_main and the CommonTabLayout commontab_main in source
 * and stores them in MainV2Activity's fields; unbind clears both, along with the target.
 */
package cn.jalnerex.qqtels.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.widget.NoScrollViewPager;

import com.flyco.tablayout.CommonTabLayout;

public class MainV2Activity_ViewBinding implements Unbinder {
  private MainV2Activity target;

  @UiThread
  public MainV2Activity_ViewBinding(MainV2Activity target, View source) {
    this.target = target;

    // Both views are required, so an absent id or a mismatched class fails while this binding is
    // constructed.
    target.viewpagerMain = Utils.findRequiredViewAsType(source, R.id.viewpager_main, "field 'viewpagerMain'", NoScrollViewPager.class);
    target.commontabMain = Utils.findRequiredViewAsType(source, R.id.commontab_main, "field 'commontabMain'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainV2Activity target = this.target;
    // The target reference is the only guard; once it is null, further unbind calls throw
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpagerMain = null;
    target.commontabMain = null;
  }
}
