/*
 * A pull layout that adds a RecyclerView filling itself, with a vertical linear layout manager.
 * Both pull directions go to one listener callback; CURRENT_STATE tells the callback which
 * direction fired. The caller hides the spinner with stopRefreshAndLoadMore once its request ends.
 */
package cn.jalnerex.qqtels.widget.RecyclerViewSX;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

/**
 * 可上拉、下拉的列表：SwipyRefreshLayout 包着一个 RecyclerView。
 * 拉动时 CURRENT_STATE 为 0（顶部刷新）或 1（底部加载），再回调 postRequest。
 */
public class XRecyclerView extends SwipyRefreshLayout {

    /**
     * Holds 0 after a pull from the top and 1 after any other pull; it starts at 0.
     */
    public int CURRENT_STATE = 0;

    private RecyclerView mRecyclerView;
    private OnNeedPostRequestListener mListener;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Set before postRequest runs, so the listener reads the direction of this pull.
                // For example, a bottom pull gives 1.
                CURRENT_STATE = direction == SwipyRefreshLayoutDirection.TOP ? 0 : 1;
                // No null check here, so setSimpleXRecyclerViewListener must run before the user
                // can pull.
                mListener.postRequest();
            }
        });
    }

    /**
     * 滚到底部自动加载; 只以 false 调用, 底部加载总要上拉
     */
    public void setAutoLoadEnable(boolean autoLoadEnable) {
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setSimpleXRecyclerViewListener(OnNeedPostRequestListener listener) {
        mListener = listener;
    }

    public void stopRefreshAndLoadMore() {
        // One call clears the refreshing state, whichever direction started it.
        setRefreshing(false);
    }

    public interface OnNeedPostRequestListener {
        void postRequest();
    }
}
