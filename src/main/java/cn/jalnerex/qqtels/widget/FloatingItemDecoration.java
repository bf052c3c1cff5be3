/*
 * Draws group header bars in a RecyclerView. Each key maps the adapter position of a group's first
 * row to the group's title. getItemOffsets leaves a gap above those rows, onDraw paints the titles
 * into the gaps, and onDrawOver pins the current group's title to the top. The title height is 0
 * until setmTitleHeight is called, so no headers appear before that.
 */
package cn.jalnerex.qqtels.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import java.util.Map;
import java.util.TreeMap;

/**
 * 分组标题：keys 为每组第一行的位置和组名，组名画在该行上方，当前组的组名悬浮在列表顶部，
 * 下一组的组名到顶时把它推上去。
 */
public class FloatingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * A TreeMap, so floorEntry can find the group that contains any position.
     */
    private TreeMap<Integer, String> mKeys = new TreeMap<>();
    private int mTitleHeight;
    private int mDividerHeight;
    private int mTextPadding;
    private Paint mBgPaint = new Paint();
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param color           标题栏背景色
     * @param dividerHeightDp 行间距（dp）
     * @param textSizeSp      标题字号（sp），不大于 0 时为 14sp
     */
    public FloatingItemDecoration(Context context, int color, float dividerHeightDp, float textSizeSp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mDividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerHeightDp, dm);
        // The horizontal text inset is fixed at 10dp.
        mTextPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, dm);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp > 0 ? textSizeSp : 14, dm));
        mTextPaint.setColor(Color.WHITE);
        mBgPaint.setColor(color);
    }

    public void setKeys(Map<Integer, String> keys) {
        mKeys = new TreeMap<>(keys);
    }

    public void setmTitleHeight(int titleHeight) {
        mTitleHeight = titleHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Group-start rows get a gap as tall as the title, and every other row gets the divider
        // gap. The header is then painted into that gap.
        outRect.set(0, mKeys.containsKey(position) ? mTitleHeight : mDividerHeight, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            String title = mKeys.get(parent.getChildAdapterPosition(child));
            if (title != null) {
                // The header is drawn directly above its row, in the offset space made by
                // getItemOffsets.
                drawTitle(c, parent, child.getTop() - mTitleHeight, title);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        // The nearest key at or below the first visible position is its group. For example, with
        // keys {0:"A", 5:"B"}, position 3 gives "A". A position before every key, including -1 for
        // a detached view, draws nothing.
        Map.Entry<Integer, String> group = mKeys.floorEntry(position);
        if (group == null) {
            return;
        }
        int top = 0;
        // 下一行是新的一组：它的标题顶上来时，悬浮的标题随之上移
        if (mKeys.containsKey(position + 1) && first.getBottom() < mTitleHeight) {
            top = first.getBottom() - mTitleHeight;
        }
        drawTitle(c, parent, top, group.getValue());
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String title) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mTitleHeight, mBgPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Centers the text vertically, since ascent is negative. For example, with height 60,
        // ascent -28 and descent 7, the baseline is top + (60 + 28 - 7) / 2 = top + 40.5.
        c.drawText(title, parent.getPaddingLeft() + mTextPadding, top + (mTitleHeight - fm.ascent - fm.descent) / 2, mTextPaint);
    }
}
