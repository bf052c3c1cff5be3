/*
 * Fills the check image, avatar and name fields of a CreateMultiChatViewHolder from the row view
 * and clears all three on unbind. Unbind may be called once per binding.
 */
package cn.jalnerex.qqtels.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jalnerex.qqtels.R;

public class CreateMultiChatViewHolder_ViewBinding implements Unbinder {
  private CreateMultiChatViewHolder target;

  @UiThread
  public CreateMultiChatViewHolder_ViewBinding(CreateMultiChatViewHolder target, View source) {
    this.target = target;

    // Each lookup names its field in the error text it throws when the id is missing or the view
    // is not of the given class.
    target.checkImageView = Utils.findRequiredViewAsType(source, R.id.contact_check, "field 'checkImageView'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.contact_avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateMultiChatViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the null check above.
    this.target = null;

    target.checkImageView = null;
    target.avatar = null;
    target.name = null;
  }
}
