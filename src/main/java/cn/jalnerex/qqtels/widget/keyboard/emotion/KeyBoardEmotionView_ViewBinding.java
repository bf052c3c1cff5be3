/*
 * Wires a KeyBoardEmotionView's view pager and tab list fields to views found by id in a source
 * view, and clears them again on unbind. Construction looks up both views and fails if either is
 * missing or of the wrong type; unbind drops its target reference first, so a second unbind
 * throws.
 */
package cn.jalnerex.qqtels.widget.keyboard.emotion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.widget.recyclerview.CommonRecyclerView;
import cn.calvafen.ui.NoHorizontalScrollViewPager;

/**
 * 表情键盘的Binding
 */

public class KeyBoardEmotionView_ViewBinding implements Unbinder {

    private KeyBoardEmotionView target;

    @UiThread
    public KeyBoardEmotionView_ViewBinding(KeyBoardEmotionView target) {
        // Uses the target itself as the view hierarchy to search.
        this(target, target);
    }

    @UiThread
    public KeyBoardEmotionView_ViewBinding(KeyBoardEmotionView target, View source) {
        this.target = target;

        // Throws if the id is not found or the view is not of the given class, naming the quoted
        // field in the error.
        target.mNoHorizontalScrollViewPager = Utils.findRequiredViewAsType(source, R.id.noHoriScrollViewPager, "field 'mNoHorizontalScrollViewPager'", NoHorizontalScrollViewPager.class);
        target.mEmotionTabView = Utils.findRequiredViewAsType(source, R.id.emotionTabView, "field 'mEmotionTabView'", CommonRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KeyBoardEmotionView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later unbind hits the exception above.
        this.target = null;

        target.mNoHorizontalScrollViewPager = null;
        target.mEmotionTabView = null;
    }

}
