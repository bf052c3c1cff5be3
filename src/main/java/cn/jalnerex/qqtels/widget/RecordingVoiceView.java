/*
 * Inflates the recording-prompt layout into this frame and binds its two state containers with
 * ButterKnife.
 */
package cn.jalnerex.qqtels.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jalnerex.qqtels.R;

/**
 * 录音提示：录音中与松开取消两种状态
 */
public class RecordingVoiceView extends FrameLayout {

    @BindView(R.id.recording_voice_container)
    View mRecordingContainer;
    @BindView(R.id.cancel_recording_voice_container)
    View mCancelRecordingContainer;

    public RecordingVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.recording_voice_view, this);
        // Binding must follow inflate, because ButterKnife looks the ids up in the views already
        // attached to this layout.
        ButterKnife.bind(this);
    }
}
