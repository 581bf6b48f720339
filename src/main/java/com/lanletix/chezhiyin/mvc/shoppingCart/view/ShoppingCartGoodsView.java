/*
 * Shows one cart goods entry in a RelativeLayout, with a picture, title, price, quantity, colour,
 * model, a conditional badge and a selectable check image. The constructors inflate the row layout
 * into the view itself and cache the child views. setGoods fills those views from a Goods. The
 * checked state is kept only in the check image's selected flag. That flag flips on tap only after
 * setShoppingCartGoodsCheckedChangeListener has installed the click handler, which then reports
 * the new state. setGoodsChecked changes the flag silently.
 */
package com.lanletix.chezhiyin.mvc.shoppingCart.view;

import android.content.Context;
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
import com.lanletix.chezhiyin.entity.Goods;
import com.lanletix.common.tool.DimensionTool;

import java.util.List;

public class ShoppingCartGoodsView extends RelativeLayout {

    private ImageView mGoodsPicture;
    private TextView mGoodsNum;
    private TextView mGoodsPrice;
    private TextView mGoodsName;
    private ImageView mCheckBox;
    private TextView mGoodsOldPrice;
    private TextView mColorText;
    private TextView mModelText;
    private TextView dayTextView;

    /**
     * The item last passed to setGoods, which may be null; it is handed back to the listener on
     * every toggle.
     */
    private Goods goods;

    private ShoppingCartGoodsCheckedChangeListener mShoppingCartGoodsCheckedChangeListener;

    public void setShoppingCartGoodsCheckedChangeListener(ShoppingCartGoodsCheckedChangeListener shoppingCartGoodsCheckedChangeListener) {
        this.mShoppingCartGoodsCheckedChangeListener = shoppingCartGoodsCheckedChangeListener;
        // No click handler exists until this runs, so taps on the check image do nothing before a
        // listener is set. Each call replaces the handler, and a null listener makes taps do
        // nothing.
        this.mCheckBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShoppingCartGoodsCheckedChangeListener != null) {
                    // The flag is flipped before the callback, so the listener gets the new state;
                    // for example, an unselected box reports true.
                    mCheckBox.setSelected(!mCheckBox.isSelected());
                    mShoppingCartGoodsCheckedChangeListener.shoppingCartGoodsCheckedChange(
                            ShoppingCartGoodsView.this, goods, mCheckBox.isSelected());
                }
            }
        });
    }


    /**
     * Sets the state without calling the listener, so a parent can sync rows in code without
     * re-entering its own callback.
     */
    public void setGoodsChecked(boolean isChecke){
        mCheckBox.setSelected(isChecke);
        Log.d("TAG","---------setGoodsChecked--------"+isChecke);
    }

    public void setGoods(Goods goods) {

        // The item is stored before the null check. A null therefore clears the item reported by
        // later toggles but leaves the previous text and picture on screen.
        this.goods = goods;

        if (goods == null) {
            return;
        }

        List<String> pictures = goods.getThumb();
        String url = "";
        // Only the first thumbnail is appended. With a null or empty list, the base address is
        // loaded with an empty p parameter.
        if (pictures == null || pictures.size() <= 0) {
            url = "http://images.example/index.php?auth=YOUR_AUTH_TOKEN&c=image&m=thumb&p=";
        } else {
            url = "http://images.example/index.php?auth=YOUR_AUTH_TOKEN&c=image&m=thumb&p=" + pictures.get(0);
        }

        Glide.with(getContext()).load(url).into(mGoodsPicture);
        // 商品名
        mGoodsName.setText(goods.getTitle());
        // 商品价格
        String priceT = goods.getYouhuijiage();

        // Youhuijiage wins when it is non-empty; otherwise the order price is shown. For example,
        // Youhuijiage "" with an order price of "99" shows "¥99".
        if (TextUtils.isEmpty(goods.getYouhuijiage())) {
            priceT = goods.getOrder_price();
        }

        mGoodsPrice.setText("¥" + priceT);
        // 商品数量
        mGoodsNum.setText("×" + goods.getNum());
        // An empty colour or model sets the text to "" rather than hiding the view, so a reused
        // row does not keep the previous item's label.
        if (TextUtils.isEmpty(goods.getColor())) {
            mColorText.setText("");
        } else {
            mColorText.setText("颜色:" + goods.getColor());
        }

        if (TextUtils.isEmpty(goods.getXh())) {
            mModelText.setText("");
        } else {
            mModelText.setText("型号:" + goods.getXh());
        }

        // Only the exact string "1" shows the badge; null or any other value hides it with GONE,
        // so it takes no space.
        if ("1".equals(goods.getZlbz())) {
            dayTextView.setVisibility(VISIBLE);
        } else {
            dayTextView.setVisibility(GONE);
        }

    }


    public ShoppingCartGoodsView(Context context) {
        this(context, null);
    }

    public ShoppingCartGoodsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain here, so initialize runs exactly once whichever
     * constructor is used.
     */
    public ShoppingCartGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        setupParams();
        // Inflating with attachToRoot true returns this layout itself, so the lookups below search
        // its new children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_order_item, this, true);
        mGoodsPicture = (ImageView) view.findViewById(R.id.image_order_goods_picture);
        mGoodsName = (TextView) view.findViewById(R.id.text_order_goods_name);
        mGoodsPrice = (TextView) view.findViewById(R.id.text_order_goods_price);
        mGoodsNum = (TextView) view.findViewById(R.id.text_order_goods_num);
        mCheckBox = (ImageView) view.findViewById(R.id.checkbox_view_order_item);
        mColorText = (TextView) view.findViewById(R.id.text_order_goods_color);
        mModelText = (TextView) view.findViewById(R.id.text_order_goods_model);
        dayTextView = (TextView) view.findViewById(R.id.text_7_day);
    }

    private void setupParams() {
        // Adds 8dp of right padding only, converted to pixels for the current density.
        setPadding(0, 0, DimensionTool.dp2px(getContext(), 8), 0);
    }


    /**
     * Receives the row view, its Goods (possibly null) and the checked state after the toggle.
     */
    public interface ShoppingCartGoodsCheckedChangeListener {
        void shoppingCartGoodsCheckedChange(View itemView, Goods goods, boolean checked);
    }
}
