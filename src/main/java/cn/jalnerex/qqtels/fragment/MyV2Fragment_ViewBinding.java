/*
 * Connects MyV2Fragment's @BindView fields and @OnClick methods to views in its inflated layout,
 * and later undoes that. The constructor looks up each id, casts it and assigns it to the
 * fragment. It attaches debouncing click listeners for the five click handlers and keeps those
 * views in fields. unbind nulls the fragment's fields, detaches those listeners and clears its own
 * references. A second unbind call throws.
 */
package cn.jalnerex.qqtels.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jalnerex.qqtels.R;

public class MyV2Fragment_ViewBinding implements Unbinder {
  private MyV2Fragment target;

  /**
   * These hold the clickable views so unbind can remove their listeners. viewUpdate is the only
   * reference to my_update_layout, because the fragment has no field for it.
   */
  private View viewCall;
  private View viewAbout;
  private View viewExit;
  private View viewHelp;
  private View viewUpdate;

  /**
   * Must run on the UI thread. A required id missing from the layout makes the lookup throw. The
   * quoted string names the field or method for that error message.
   */
  @UiThread
  public MyV2Fragment_ViewBinding(final MyV2Fragment target, View source) {
    this.target = target;

    View view;
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.tv_my_user_name, "field 'mUserNameTv'", TextView.class);
    target.mCompanyNameTv = Utils.findRequiredViewAsType(source, R.id.tv_my_company_name, "field 'mCompanyNameTv'", TextView.class);
    target.mRoleNameTv = Utils.findRequiredViewAsType(source, R.id.tv_my_role_name, "field 'mRoleNameTv'", TextView.class);
    target.ivMyAvatar = Utils.findRequiredViewAsType(source, R.id.iv_my_avatar, "field 'ivMyAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_call, "field 'rlMyCall' and method 'onCallClick'");
    target.rlMyCall = Utils.castView(view, R.id.rl_my_call, "field 'rlMyCall'", RelativeLayout.class);
    viewCall = view;
    // A debouncing listener ignores repeat clicks that arrive in quick succession, so one burst of
    // taps runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_about, "field 'rlMyAbout' and method 'onAboutClick'");
    target.rlMyAbout = Utils.castView(view, R.id.rl_my_about, "field 'rlMyAbout'", RelativeLayout.class);
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_exit, "field 'tvMyExit' and method 'onExitClick'");
    target.tvMyExit = Utils.castView(view, R.id.tv_my_exit, "field 'tvMyExit'", TextView.class);
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.help, "field 'help' and method 'onHelpClick'");
    target.help = Utils.castView(view, R.id.help, "field 'help'", TextView.class);
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick();
      }
    });
    target.newIcon = Utils.findRequiredViewAsType(source, R.id.my_new_icon, "field 'newIcon'", ImageView.class);
    target.updateTv = Utils.findRequiredViewAsType(source, R.id.my_update_tv, "field 'updateTv'", TextView.class);
    target.updateArrow = Utils.findRequiredViewAsType(source, R.id.my_update_arrow, "field 'updateArrow'", ImageView.class);
    // This view only carries a click handler; no fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.my_update_layout, "method 'onCheckUpdate'");
    viewUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckUpdate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyV2Fragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call fails on the check above.
    this.target = null;

    target.mUserNameTv = null;
    target.mCompanyNameTv = null;
    target.mRoleNameTv = null;
    target.ivMyAvatar = null;
    target.rlMyCall = null;
    target.rlMyAbout = null;
    target.tvMyExit = null;
    target.help = null;
    target.newIcon = null;
    target.updateTv = null;
    target.updateArrow = null;

    // Each listener captures the fragment, so removing them stops the views from keeping it
    // reachable.
    viewCall.setOnClickListener(null);
    viewCall = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
  }
}
