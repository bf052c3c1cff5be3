/*
 * Describes one list item type: its layout id, a test for which items and positions it handles,
 * and how it binds an item into a ViewHolder.
 */
package cn.jalnerex.qqtels.widget.RecyclerViewSX;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
