/*
 * Displays one product row for food, recreation or wash goods: a padded white RelativeLayout that
 * inflates its own layout and is filled by one of three bind methods. Each bind method shows the
 * discount price when present, or else the order price. It also sets the title and button text,
 * hides the extra text views, attaches the given listener to the button and loads the first
 * thumbnail with Glide. Wash goods differ in their button text and in showing a red
 * free-first-wash label when their flag equals "1".
 */
package com.lanletix.chezhiyin.mvc.goods.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.entity.FoodGoods;
import com.lanletix.chezhiyin.entity.RecreationGoods;
import com.lanletix.chezhiyin.entity.WashGoods;
import com.lanletix.common.tool.DimensionTool;

import java.util.List;

/**
 * @description 商品组件
 */

public class OtherGoodsItemView extends RelativeLayout {
    /**
     * Child views found in initialize; the bind methods use them without null checks.
     */
    TextView mButtonTextView;
    TextView mDescribeTextView;
    TextView mPriceTextView;
    ImageView mImageView;
    TextView mTitleTextView;
    TextView mPraiseTextView;
    TextView mCountTextView;

    public OtherGoodsItemView(Context context) {
        this(context, null);
        Log.d("TAG", "-------OtherGoodsItemView 1-------");
    }

    public OtherGoodsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Log.d("TAG", "-------OtherGoodsItemView 2-------");
    }

    /**
     * All constructors end here, so a one-argument construction logs 3, then initialize, then 2,
     * then 1.
     */
    public OtherGoodsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Log.d("TAG", "-------OtherGoodsItemView 3-------");
        initialize();
    }


    /**
     * Applies padding and background, then inflates with this view as the attached parent, so the
     * returned view is the root holding the children looked up below.
     */
    private void initialize() {
        Log.d("TAG", "-------initialize-------");
        setupParams();

        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_other_goods_item, this, true);

        mButtonTextView = (TextView) view.findViewById(R.id.text_item_food_goods_detail_shopping_cart_1);
        mDescribeTextView = (TextView) view.findViewById(R.id.text_item_food_goods_detail_describe_1);
        mPriceTextView = (TextView) view.findViewById(R.id.text_item_food_goods_detail_price_1);
        mPraiseTextView = (TextView) view.findViewById(R.id.text_item_food_goods_detail_praise_1);
        mCountTextView = (TextView) view.findViewById(R.id.text_item_food_goods_detail_order_count_1);
        mTitleTextView = (TextView) view.findViewById(R.id.text_item_food_goods_detail_name_1);
        mImageView = (ImageView) view.findViewById(R.id.img_item_food_goods_detail_1);
        Log.d("TAG", "mButtonTextView==null?" + (mButtonTextView == null));

    }


    /**
     * A null goods still sets the button text but leaves the other views as they were. A null
     * listener leaves any earlier listener on the button in place.
     */
    public void bindFoodGoods(FoodGoods foodGoods, OnClickListener onCLickListener) {
        mButtonTextView.setText("加入购物车");
        if (foodGoods != null) {
            String price = "";
            // An empty or null discount price falls back to the order price; for example, discount
            // "" with order "20" shows ¥20.
            if (TextUtils.isEmpty(foodGoods.getYouhuijiage())) {
                price = foodGoods.getOrder_price();
            } else {
                price = foodGoods.getYouhuijiage();
            }
            mDescribeTextView.setVisibility(GONE);
            mPriceTextView.setText("¥" + price);
            mTitleTextView.setText(foodGoods.getTitle());
            mCountTextView.setVisibility(GONE);
            mPraiseTextView.setVisibility(GONE);

            if (onCLickListener != null) {
                mButtonTextView.setOnClickListener(onCLickListener);
            }

            StringBuilder image = new StringBuilder();
            List<String> images = foodGoods.getThumb();
            // Only the list's presence is checked, and the first entry is appended as is.
            if (images != null && images.size() > 0) {
                image.append("http://img.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=").append(images.get(0));
            } else {
                image.append("http://img.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=");
            }
            Glide.with(getContext()).load(image.toString()).into(mImageView);
        }
    }


    /**
     * Same steps as bindFoodGoods, applied to recreation goods.
     */
    public void bindEntertainmentGoods(RecreationGoods entertainmentGoods, OnClickListener onCLickListener) {
        mButtonTextView.setText("加入购物车");
        if (entertainmentGoods != null) {
            String price = "";
            if (TextUtils.isEmpty(entertainmentGoods.getYouhuijiage())) {
                price = entertainmentGoods.getOrder_price();
            } else {
                price = entertainmentGoods.getYouhuijiage();
            }
            mDescribeTextView.setVisibility(GONE);
            mPriceTextView.setText("¥" + price);
            mTitleTextView.setText(entertainmentGoods.getTitle());
            mCountTextView.setVisibility(GONE);
            mPraiseTextView.setVisibility(GONE);

            if (onCLickListener != null) {
                mButtonTextView.setOnClickListener(onCLickListener);
            }

            StringBuilder image = new StringBuilder();
            List<String> images = entertainmentGoods.getThumb();
            if (images != null && images.size() > 0) {
                image.append("http://img.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=").append(images.get(0));
            } else {
                image.append("http://img.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=");
            }
            Glide.with(getContext()).load(image.toString()).into(mImageView);
        }
    }


    /**
     * Wash goods use an order-now button text and may reuse the count view as a free-first-wash
     * label.
     */
    public void bindWashGoods(WashGoods washGoods, OnClickListener onCLickListener) {
        Log.d("TAG", "-------bindWashGoods-------");
        mButtonTextView.setText("立即下单");

        if (washGoods != null) {
            String price = "";
            if (TextUtils.isEmpty(washGoods.getYouhuijiage())) {
                price = washGoods.getOrder_price();
            } else {
                price = washGoods.getYouhuijiage();
            }
            mDescribeTextView.setVisibility(GONE);
            mPriceTextView.setText("¥" + price);
            mTitleTextView.setText(washGoods.getTitle());
            mPraiseTextView.setVisibility(GONE);

            // Both branches set the visibility, so a view bound earlier still ends up in the right
            // state.
            if ("1".equals(washGoods.getSdmfxc())) {
                mCountTextView.setVisibility(VISIBLE);
                mCountTextView.setText("首次洗车免费");
                mCountTextView.setTextColor(getResources().getColor(R.color.colorRedText));
            } else {
                mCountTextView.setVisibility(GONE);
            }

            if (onCLickListener != null) {
                mButtonTextView.setOnClickListener(onCLickListener);
            }

            StringBuilder image = new StringBuilder();
            List<String> images = washGoods.getThumb();
            if (images != null && images.size() > 0) {
                image.append("http://img.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=").append(images.get(0));
            } else {
                image.append("http://img.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=");
            }
            Glide.with(getContext()).load(image.toString()).into(mImageView);
        }
    }

    /**
     * Gives the row 8dp padding on every side and a white background, applied before inflation.
     */
    private void setupParams() {
        int padding = DimensionTool.dp2px(getContext(), 8);
        this.setPadding(padding, padding, padding, padding);
        this.setBackgroundColor(Color.WHITE);
    }
}
