/*
 * Builds a two-type list adapter on MultiItemTypeAdapter. Each row object's runtime type picks its
 * layout, and both delegates hand binding back to the one abstract convert along with the type
 * code. Because the list mixes Strings and RechargeRecords, T must be a type both fit into.
 */
package com.lanletix.chezhiyin.mvc.freeWash.container;

import android.content.Context;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.entity.RechargeRecord;
import com.lanletix.common.adapter.MultiItemTypeAdapter;
import com.lanletix.common.adapter.base.ItemViewDelegate;
import com.lanletix.common.adapter.base.ViewHolder;

import java.util.List;

/**
 * 充值记录: a String row is the "year年month月" header (type 1), a RechargeRecord row is a record
 * (type 2, drawn with the layoutId passed in).
 */
public abstract class RechargeRecordAdapter<T> extends MultiItemTypeAdapter<T> {

    public static final int ITEM_VIEW_TYPE_TITLE = 1;
    public static final int ITEM_VIEW_TYPE_CONTENT = 2;

    /**
     * layoutId is final so the anonymous content delegate can capture it. Subclasses choose the
     * record layout, while the header layout is fixed.
     */
    public RechargeRecordAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);

        // Registered under key 1 with an instanceof test, so each row's type is checked rather
        // than its position. For example, a list of a header String, then two records gives one
        // header row followed by two record rows.
        addItemViewDelegate(ITEM_VIEW_TYPE_TITLE, new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_recharge_record_title;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // instanceof is false for null, so a null row matches neither delegate, and
                // neither does a row of any other type.
                return item instanceof String;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                // Both delegates route to the same abstract convert and differ only in the type
                // code, so a subclass switches on viewType to bind each row.
                RechargeRecordAdapter.this.convert(ITEM_VIEW_TYPE_TITLE, holder, t, position);
            }
        });

        addItemViewDelegate(ITEM_VIEW_TYPE_CONTENT, new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return item instanceof RechargeRecord;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                RechargeRecordAdapter.this.convert(ITEM_VIEW_TYPE_CONTENT, holder, t, position);
            }
        });
    }

    /**
     * Subclasses bind each kind of row; viewType is ITEM_VIEW_TYPE_TITLE or ITEM_VIEW_TYPE_CONTENT.
     */
    protected abstract void convert(int viewType, ViewHolder holder, T item, int position);
}
