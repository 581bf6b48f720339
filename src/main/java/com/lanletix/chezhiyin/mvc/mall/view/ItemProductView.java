/*
 * Shows a product tile with a current price, an older price and a title on a white vertical layout
 * with 8dp side padding. Each constructor reaches initialize, which inflates the layout into this
 * view and caches the three text views that bindRecreationGoods fills.
 */
package com.lanletix.chezhiyin.mvc.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.entity.RecreationGoods;
import com.lanletix.common.tool.DimensionTool;

public class ItemProductView extends LinearLayout {

    private TextView mPriceTextView;
    private TextView mOldPriceTextView;
    private TextView mTitleTextView;

    public ItemProductView(Context context) {
        this(context, null);
    }

    public ItemProductView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemProductView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        setupParams();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_item_product, this, true);
        mPriceTextView = (TextView) view.findViewById(R.id.text_item_recreation_list_fragment_price);
        mOldPriceTextView = (TextView) view.findViewById(R.id.text_item_recreation_list_fragment_old_price);
        mTitleTextView = (TextView) view.findViewById(R.id.text_item_recreation_list_fragment_title);

    }

    private void setupParams() {
        setOrientation(LinearLayout.VERTICAL);
        int padding = DimensionTool.dp2px(getContext(), 8);
        // Only left and right get padding; top and bottom stay 0.
        setPadding(padding, 0, padding, 0);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Both prices get a "¥" prefix and are otherwise shown as the entity holds them, e.g. "59"
     * shows "¥59". A null goods blanks all three texts, so a reused tile shows nothing from its
     * previous goods.
     */
    public void bindRecreationGoods(RecreationGoods goods) {
        if (goods != null) {
            mPriceTextView.setText("¥" + goods.getYouhuijiage());
            mOldPriceTextView.setText("¥" + goods.getOrder_price());
            mTitleTextView.setText(goods.getTitle());
        } else {
            mPriceTextView.setText("");
            mOldPriceTextView.setText("");
            mTitleTextView.setText("");
        }
    }

}
