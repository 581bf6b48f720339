/*
 * Shows one goods line of an order confirmation: a white, vertical card with 8dp padding, inflated
 * from its layout, whose image, title, price, color, model, count and return badge are filled by
 * bindGoods. Every constructor leads to the three-argument one, so the layout is inflated and the
 * child views are looked up once, before any bind call uses them.
 */
package com.lanletix.chezhiyin.mvc.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.entity.Goods;
import com.lanletix.common.tool.DimensionTool;

import java.util.List;

public class ItemConfirmOrderView extends LinearLayout {

    private ImageView mImageView;

    private TextView mTitleTextView;
    private TextView mPriceTextView;
    private TextView mColorTextView;
    private TextView mModelTextView;
    private TextView mNumTextView;//数量
    private TextView mSalesReturnTextView;//七天退换货

    public ItemConfirmOrderView(Context context) {
        this(context, null);
    }

    public ItemConfirmOrderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemConfirmOrderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Card parameters are applied before inflating. The layout is inflated with attachToRoot true,
     * so the returned view is this layout itself and the lookups search its new children.
     */
    private void initialize() {
        setupParams();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_item_confirm_order, this, true);
        mPriceTextView = (TextView) view.findViewById(R.id.text_view_item_confirm_order_price);
        mColorTextView = (TextView) view.findViewById(R.id.text_view_item_confirm_order_color);
        mTitleTextView = (TextView) view.findViewById(R.id.text_view_item_confirm_order_title);
        mModelTextView = (TextView) view.findViewById(R.id.text_view_item_confirm_order_model);
        mNumTextView = (TextView) view.findViewById(R.id.text_view_item_confirm_order_num);
        mImageView = (ImageView) view.findViewById(R.id.img_view_item_confirm_order);
        mSalesReturnTextView = (TextView) view.findViewById(R.id.text_7_day);


    }

    /**
     * Padding is 8dp on all four sides, converted to pixels for the current density.
     */
    private void setupParams() {
        setOrientation(LinearLayout.VERTICAL);
        int padding = DimensionTool.dp2px(getContext(), 8);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * A null goods leaves every child as it was. Otherwise every field is overwritten, so a reused
     * card shows only the latest goods.
     */
    public void bindGoods(Goods goods) {
        if (goods != null) {
            List<String> images = goods.getThumb();
            String url;
            // The thumbnail URL is the image endpoint plus the first thumb path. With no thumbs
            // the bare endpoint is used, so Glide is given a URL in both cases.
            if (images != null && images.size() > 0) {
                url = "http://api.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=" + images.get(0);
            } else {
                url = "http://api.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=";
            }
            String color = goods.getColor();
            String model = goods.getXh();
            Log.d("TAG", "color=" + color + "   model=" + model
                    + "   count=" + goods.getCount());
            String price;
            // The discounted price wins when present. For example, youhuijiage empty and
            // order_price "99" gives "¥99", while youhuijiage "79" gives "¥79".
            if (TextUtils.isEmpty(goods.getYouhuijiage())) {
                price = goods.getOrder_price();
            } else {
                price = goods.getYouhuijiage();
            }
            Glide.with(getContext()).load(url).into(mImageView);
            mTitleTextView.setText(goods.getTitle());
            mPriceTextView.setText("¥" + price);
            // An empty color or model hides its row with INVISIBLE, which keeps the row's space so
            // the card does not shift.
            if (TextUtils.isEmpty(color)) {
                mColorTextView.setVisibility(View.INVISIBLE);
            } else {
                mColorTextView.setText("颜色:" + color);
                mColorTextView.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(model)) {
                mModelTextView.setVisibility(View.INVISIBLE);
            } else {
                mModelTextView.setText("型号:" + model);
                mModelTextView.setVisibility(View.VISIBLE);
            }

            // The count is shown as given, e.g. 2 becomes "×2".
            mNumTextView.setText("×" + goods.getCount());

            //七天退货
            String zlbz = goods.getZlbz();
            // Only the exact string "1" shows the seven-day-return badge. Null or any other value
            // removes it with GONE, freeing its space.
            if ("1".equals(zlbz)) {
                mSalesReturnTextView.setVisibility(View.VISIBLE);
            } else {
                mSalesReturnTextView.setVisibility(View.GONE);
            }
        }
    }
}
