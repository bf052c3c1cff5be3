/*
 * Base RecyclerView adapter for lists where every row uses one layout. It inflates rows, calls
 * setListener once per created holder, and has subclasses bind each item in convert. The adapter
 * keeps the caller's list itself, not a copy.
 */
package cn.jalnerex.qqtels.widget.RecyclerViewSX;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * 单一布局的通用 Adapter：每行用同一个布局，由子类的 convert 填充
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    private int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    /**
     * Called on every bind, including when a recycled holder is reused. It must reset every view
     * it changes, so old row state does not show through.
     */
    protected abstract void convert(ViewHolder holder, T t, int position);

    /**
     * 创建每行后调用，子类可在此给行设置监听
     */
    protected void setListener(ViewGroup parent, ViewHolder viewHolder, int viewType) {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
        // This hook runs only when a holder is created, not on each bind. Listeners set here must
        // look up the current position at click time, not capture it.
        setListener(parent, holder, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * 换成新的数据并刷新
     */
    public void updata(List<T> datas) {
        // The list reference is replaced and the whole list is redrawn. Later changes made
        // straight to the caller's list still need a notify call.
        mDatas = datas;
        notifyDataSetChanged();
    }
}
