/*
 * Binds MyFragment's three TextView fields and its three click handlers to views in the inflated
 * layout, and releases them again in unbind. The constructor looks up each required view by id and
 * assigns it to the fragment. For clickable views, it attaches a DebouncingOnClickListener that
 * calls the matching fragment method and keeps the view so unbind can detach it. unbind may run
 * only once.
 */
package cn.jalnerex.qqtels.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jalnerex.qqtels.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * A null value marks the bindings as released, and unbind checks it.
   */
  private MyFragment target;

  /**
   * These clickable views are held only so unbind can remove their listeners.
   */
  private View viewExit;
  private View viewAbout;
  private View viewCall;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is missing or has the
    // wrong type.
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.tv_my_user_name, "field 'mUserNameTv'", TextView.class);
    target.mCompanyNameTv = Utils.findRequiredViewAsType(source, R.id.tv_my_company_name, "field 'mCompanyNameTv'", TextView.class);
    target.mRoleNameTv = Utils.findRequiredViewAsType(source, R.id.tv_my_role_name, "field 'mRoleNameTv'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_my_exit, "method 'onExitClick'");
    viewExit = view;
    // The debouncing listener drops rapid repeat taps, so a double tap cannot start logout twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_about, "method 'onAboutClick'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_call, "method 'onCallClick'");
    viewCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second call fails here with a clear message instead of a NullPointerException further
    // down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserNameTv = null;
    target.mCompanyNameTv = null;
    target.mRoleNameTv = null;

    // Each listener captures target, so detaching them stops the views from keeping the fragment
    // reachable.
    viewExit.setOnClickListener(null);
    viewExit = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewCall.setOnClickListener(null);
    viewCall = null;
  }
}
