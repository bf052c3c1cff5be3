/*
 * A plain RecyclerView subclass with only the inflation constructor, so layouts can declare it; it
 * sets no layout manager or adapter itself.
 */
package cn.jalnerex.qqtels.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 通用的 RecyclerView（键盘面板里的列表）
 */
public class CommonRecyclerView extends RecyclerView {

    public CommonRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
