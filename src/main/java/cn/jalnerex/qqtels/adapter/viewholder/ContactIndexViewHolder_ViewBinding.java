/*
 * Connects a ContactIndexViewHolder to its single TextView, found by contact_index_name in the row
 * view, and drops that reference again on unbind.
 */
package cn.jalnerex.qqtels.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jalnerex.qqtels.R;

public class ContactIndexViewHolder_ViewBinding implements Unbinder {
  private ContactIndexViewHolder target;

  @UiThread
  public ContactIndexViewHolder_ViewBinding(ContactIndexViewHolder target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.contact_index_name, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactIndexViewHolder target = this.target;
    // Guards against a second unbind, which throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
