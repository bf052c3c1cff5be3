package cn.jalnerex.qqtels.widget.RecyclerViewSX;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * 单一布局的通用 Adapter：每行用同一个 ItemViewDelegate，由子类的 convert 填充
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    private ItemViewDelegate<T> mDelegate;

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        mContext = context;
        mDatas = datas;
        mDelegate = new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        };
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    /**
     * 创建每行后调用，子类可在此给行设置监听
     */
    protected void setListener(ViewGroup parent, ViewHolder viewHolder, int viewType) {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(mDelegate.getItemViewLayoutId(), parent, false));
        setListener(parent, holder, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        mDelegate.convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * 换成新的数据并刷新
     */
    public void updata(List<T> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }
}
