/*
 * Vertical panel that inflates a non-swiping pager above a list of emotion tabs and binds both.
 * Neither gets pages or an adapter here.
 */
package cn.jalnerex.qqtels.widget.keyboard.emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.widget.recyclerview.CommonRecyclerView;
import cn.calvafen.ui.NoHorizontalScrollViewPager;

/**
 * 键盘的表情面板：表情页在上，表情分类栏在下
 */
public class KeyBoardEmotionView extends LinearLayout {

    @BindView(R.id.noHoriScrollViewPager)
    NoHorizontalScrollViewPager mNoHorizontalScrollViewPager;
    @BindView(R.id.emotionTabView)
    CommonRecyclerView mEmotionTabView;

    public KeyBoardEmotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Orientation is set before inflating so the inflated children stack top to bottom.
        setOrientation(VERTICAL);
        inflate(context, R.layout.keyboard_emotion_view, this);
        ButterKnife.bind(this);
    }
}
