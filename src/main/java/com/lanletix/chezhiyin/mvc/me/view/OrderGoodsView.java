/*
 * Shows one ordered goods row by inflating view_order_goods into itself and caching its six child
 * views. setOrderEntityGoods then fills those views from an OrderEntityGoods: a Glide-loaded
 * thumbnail, price, title, specification, quantity, and the visibility of an options label. The
 * fields are set only once, during construction, so setOrderEntityGoods relies on that inflation
 * having run.
 */
package com.lanletix.chezhiyin.mvc.me.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.entity.OrderEntityGoods;

public class OrderGoodsView extends RelativeLayout {
    private ImageView mPictureImageView;
    private TextView mPriceTextView;
    private TextView mNameTextView;
    private TextView mDescriptionTextView;
    private TextView mQuantityTextView;
    private TextView mOptionsTextView;

    public OrderGoodsView(Context context) {
        this(context, null);
    }

    public OrderGoodsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Because inflate is called with attachToRoot true, it returns this view. Looking up ids on
     * the returned view or on this searches the same tree.
     */
    private void initialize() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_order_goods, this, true);
        mPictureImageView = (ImageView) view.findViewById(R.id.image_order_goods_picture);
        mPriceTextView = (TextView) view.findViewById(R.id.text_order_goods_price);
        mNameTextView = (TextView) view.findViewById(R.id.text_order_goods_name);
        mDescriptionTextView = (TextView) findViewById(R.id.text_order_goods_description);
        mQuantityTextView = (TextView) findViewById(R.id.text_order_goods_quantity);
        mOptionsTextView = (TextView) findViewById(R.id.text_order_goods_options);
    }

    public void setOrderEntityGoods(OrderEntityGoods goods) {
        // A null entity returns at once and leaves whatever the previous binding displayed.
        if (goods == null) return;

        String picUrl = goods.getThumb();
        // A non-empty thumb is appended as the p parameter. When it is empty, the same base URL is
        // still loaded with an empty p, so Glide always receives a request.
        if (!TextUtils.isEmpty(picUrl)) {
            picUrl = "http://images.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=" + picUrl;
        } else {
            picUrl = "http://images.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=";
        }
        Glide.with(getContext()).load(picUrl).into(mPictureImageView);
        // Prefixes the yen sign, for example an order_price of 25.00 shows as ¥25.00.
        mPriceTextView.setText("¥" + goods.getOrder_price());
        mNameTextView.setText(goods.getTitle());
        //规格为空或为"0"时不显示
        if (!TextUtils.isEmpty(goods.getSpecification()) && !"0".equals(goods.getSpecification())) {
            mDescriptionTextView.setText(goods.getSpecification());
        } else {
            mDescriptionTextView.setText("");
        }
        // For example, a quantity of 3 shows as ×3.
        mQuantityTextView.setText("×" + goods.getQuantity());
        // Only the exact string "1" shows the options label. INVISIBLE, unlike GONE, keeps its
        // space in the row so the layout does not shift.
        if ("1".equals(goods.getZlbz())) {
            mOptionsTextView.setVisibility(View.VISIBLE);
        } else {
            mOptionsTextView.setVisibility(View.INVISIBLE);
        }
    }

}
