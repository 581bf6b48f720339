// Stand-in for the lanletix common library (adapter part): one row type of a MultiItemTypeAdapter,
// written from the app's calls.
package com.lanletix.common.adapter.base;

public interface ItemViewDelegate<T> {

    /** Layout the row of this type is inflated from. */
    int getItemViewLayoutId();

    /** True when the item at this position is shown with this row type. */
    boolean isForViewType(T item, int position);

    /** Binds the item to the row. */
    void convert(ViewHolder holder, T t, int position);
}
