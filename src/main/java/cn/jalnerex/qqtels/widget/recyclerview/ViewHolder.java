/*
 * RecyclerView holder that only keeps the item view and adds no behavior.
 */
package cn.jalnerex.qqtels.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecycleView的通用ViewHolder
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }
}
