// Stand-in for com.mrw.wzmrecyclerview (WZMRecyclerView, not served by any registry): the load more callback.
package com.mrw.wzmrecyclerview.PullToLoad;

public interface OnLoadListener {
    /** 滑到列表底部时调用; skip 为已有条目数. 结束时调用 completeLoad(count) */
    void onStartLoading(int skip);
}
