/*
 * Binds two container views of RecordingVoiceView by id and clears them again on unbind, following
 * ButterKnife's Unbinder contract.
 */
package cn.jalnerex.qqtels.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jalnerex.qqtels.R;

public class RecordingVoiceView_ViewBinding implements Unbinder {
  private RecordingVoiceView target;

  @UiThread
  public RecordingVoiceView_ViewBinding(RecordingVoiceView target) {
    // Uses the view itself as the root for the id lookup.
    this(target, target);
  }

  @UiThread
  public RecordingVoiceView_ViewBinding(RecordingVoiceView target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent from source, naming the field in its message.
    target.mRecordingContainer = Utils.findRequiredView(source, R.id.recording_voice_container, "field 'mRecordingContainer'");
    target.mCancelRecordingContainer = Utils.findRequiredView(source, R.id.cancel_recording_voice_container, "field 'mCancelRecordingContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordingVoiceView target = this.target;
    // The first unbind nulls the target, so a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecordingContainer = null;
    target.mCancelRecordingContainer = null;
  }
}
