/*
 * Row holder that sets text and click listeners on views of its row, finding each view by id on
 * every call.
 */
package cn.jalnerex.qqtels.widget.RecyclerViewSX;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * CommonAdapter 的 ViewHolder：按 id 设置行内控件
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public ViewHolder setText(int viewId, String text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
        // Each setter returns this, so calls chain, as in holder.setText(a,
        // s).setOnClickListener(b, l).
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        itemView.findViewById(viewId).setOnClickListener(listener);
        return this;
    }
}
