// Stand-in for com.mrw.wzmrecyclerview (WZMRecyclerView, not served by any registry): a RecyclerView
// that reports pull to refresh (a pull down at the top) and load more (a scroll that reaches the end).
package com.mrw.wzmrecyclerview.PullToLoad;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.mrw.wzmrecyclerview.PullToRefresh.OnRefreshListener;

public class PullToLoadRecyclerView extends RecyclerView {

    private boolean refreshEnable, loadEnable, refreshing, loading;
    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;
    /** 下拉起点; -1 表示列表不在顶部 */
    private float downY = -1;
    /** 松手时下拉至少这么远才刷新 (60dp) */
    private final float pullDistance;

    public PullToLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = 60 * getResources().getDisplayMetrics().density;
    }

    public void setRefreshEnable(boolean refreshEnable) {
        this.refreshEnable = refreshEnable;
    }

    public void setLoadEnable(boolean loadEnable) {
        this.loadEnable = loadEnable;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /** 刷新结束 */
    public void completeRefresh() {
        refreshing = false;
    }

    /** 加载结束; count 为列表现有条目数, 列表本身由适配器刷新 */
    public void completeLoad(int count) {
        loading = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = -1;
        }
        // The pull starts where the finger is once the list is at its top (also when it gets there mid-drag).
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)
                && downY < 0 && !canScrollVertically(-1)) {
            downY = e.getY();
        } else if (action == MotionEvent.ACTION_UP && downY >= 0 && e.getY() - downY >= pullDistance
                && refreshEnable && !refreshing && !loading && onRefreshListener != null) {
            refreshing = true;
            onRefreshListener.onStartRefreshing();
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            downY = -1;
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0 && !canScrollVertically(1) && loadEnable && !loading && !refreshing && onLoadListener != null) {
            loading = true;
            onLoadListener.onStartLoading(getAdapter() == null ? 0 : getAdapter().getItemCount());
        }
    }
}
