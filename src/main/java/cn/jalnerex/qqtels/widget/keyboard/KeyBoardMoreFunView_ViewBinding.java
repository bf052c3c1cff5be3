/*
 * Looks up the moreFunGridView child in a source view, casts it to CommonRecyclerView and stores
 * it in mRecyclerView of the KeyBoardMoreFunView; unbind nulls that field and may run only once.
 */
package cn.jalnerex.qqtels.widget.keyboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.widget.recyclerview.CommonRecyclerView;

public class KeyBoardMoreFunView_ViewBinding implements Unbinder {
  private KeyBoardMoreFunView target;

  @UiThread
  public KeyBoardMoreFunView_ViewBinding(KeyBoardMoreFunView target) {
    this(target, target);
  }

  @UiThread
  public KeyBoardMoreFunView_ViewBinding(KeyBoardMoreFunView target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is absent or the view is not a CommonRecyclerView;
    // the quoted field name appears in that message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.moreFunGridView, "field 'mRecyclerView'", CommonRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeyBoardMoreFunView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
