// Stand-in for com.mrw.wzmrecyclerview (WZMRecyclerView, not served by any registry): the pull to refresh callback.
package com.mrw.wzmrecyclerview.PullToRefresh;

public interface OnRefreshListener {
    /** 列表顶部下拉松手后调用; 结束时调用 completeRefresh() */
    void onStartRefreshing();
}
