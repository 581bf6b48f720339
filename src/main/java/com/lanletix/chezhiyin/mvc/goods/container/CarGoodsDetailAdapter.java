/*
 * Lays out a list as one header row, a run of item rows and one footer row by registering three
 * item view delegates with MultiItemTypeAdapter. Each delegate picks its rows by comparing
 * position with getItemCount(). It forwards binding to the single abstract convert, passing the
 * matching ITEM_VIEW_TYPE constant so a subclass can branch on it.
 */
package com.lanletix.chezhiyin.mvc.goods.container;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;

import com.lanletix.common.adapter.MultiItemTypeAdapter;
import com.lanletix.common.adapter.base.ItemViewDelegate;
import com.lanletix.common.adapter.base.ViewHolder;

import java.util.List;

public abstract class CarGoodsDetailAdapter<T> extends MultiItemTypeAdapter<T> {

    public static final int ITEM_VIEW_TYPE_HEADER = 1;
    public static final int ITEM_VIEW_TYPE_ITEM = 2;
    public static final int ITEM_VIEW_TYPE_FOOTER = 3;

    protected int mLayoutId;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;

    /**
     * The three layout ids are captured by the delegates; only the item layout is also kept in
     * mLayoutId.
     */
    public CarGoodsDetailAdapter(Context context, final int headerLayoutId, final int itemLayoutId, final int footerLayoutId, List<T> datas) {
        super(context, datas);

        this.mLayoutId = itemLayoutId;

        // With 5 rows, position 0 is the header, positions 1 to 3 are items and position 4 is the
        // footer.
        addItemViewDelegate(ITEM_VIEW_TYPE_HEADER, new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return headerLayoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                Log.d("TAG", "isForViewType header position=" + position);
                return position == 0;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CarGoodsDetailAdapter.this.convert(ITEM_VIEW_TYPE_HEADER, holder, t, position);
            }
        });

        addItemViewDelegate(ITEM_VIEW_TYPE_ITEM, new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return itemLayoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                Log.d("TAG", "isForViewType item position=" + position);
                // Matches rows strictly between the first and the last, so with 2 rows or fewer no
                // position matches.
                return position > 0 && position < getItemCount() - 1;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CarGoodsDetailAdapter.this.convert(ITEM_VIEW_TYPE_ITEM, holder, t, position);
            }
        });

        addItemViewDelegate(ITEM_VIEW_TYPE_FOOTER, new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return footerLayoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                Log.d("TAG", "isForViewType footer position=" + position);
                // With a single row, position 0 passes both this test and the header test.
                return position == getItemCount() - 1;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CarGoodsDetailAdapter.this.convert(ITEM_VIEW_TYPE_FOOTER, holder, t, position);
            }
        });
    }

    /**
     * Subclasses bind every row type here, switching on itemViewType.
     */
    protected abstract void convert(int itemViewType, ViewHolder holder, T item, int position);


}
