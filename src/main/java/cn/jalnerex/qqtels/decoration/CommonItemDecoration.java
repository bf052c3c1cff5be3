/*
 * Draws a one-pixel light gray line under each visible list row, within the list's horizontal
 * padding.
 */
package cn.jalnerex.qqtels.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：每行下方一条 1px 的灰线
 */
public class CommonItemDecoration extends RecyclerView.ItemDecoration {

    private Paint mPaint = new Paint();

    public CommonItemDecoration() {
        mPaint.setColor(Color.LTGRAY);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Reserves one pixel below each item, so the line drawn in onDraw does not cover the next
        // row.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The line runs from the left padding to the width minus the right padding. It fills
            // the reserved pixel from child bottom to bottom plus one.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, mPaint);
        }
    }
}
