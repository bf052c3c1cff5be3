/*
 * Inflates the more-functions panel layout into itself and binds its grid list; ChatKeyboard shows
 * and hides the panel. Nothing here fills the list.
 */
package cn.jalnerex.qqtels.widget.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.widget.recyclerview.CommonRecyclerView;

/**
 * 键盘的"更多功能"面板
 */
public class KeyBoardMoreFunView extends FrameLayout {

    @BindView(R.id.moreFunGridView)
    CommonRecyclerView mRecyclerView;

    public KeyBoardMoreFunView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.keyboard_more_fun_view, this);
        // Binding after inflate is required, since the field's view comes from the inflated
        // layout.
        ButterKnife.bind(this);
    }
}
