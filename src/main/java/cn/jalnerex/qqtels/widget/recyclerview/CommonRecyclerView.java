package cn.jalnerex.qqtels.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 通用的 RecyclerView，布局里没有指定 layoutManager 时按纵向列表排列
 */
public class CommonRecyclerView extends RecyclerView {

    public CommonRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }
}
