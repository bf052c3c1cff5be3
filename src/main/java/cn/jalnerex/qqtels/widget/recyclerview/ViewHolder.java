package cn.jalnerex.qqtels.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecycleView的通用ViewHolder
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Adds nothing to the base holder; the item view is kept as given.
     */
    public ViewHolder(View itemView) {
        super(itemView);
    }
}
