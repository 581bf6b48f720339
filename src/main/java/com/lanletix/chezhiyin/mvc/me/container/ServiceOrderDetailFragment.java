/*
 * Shows one service order's details from an OrderDetail that newInstance places in the fragment
 * arguments. initView looks up every view and, when that argument is present, calls bindData.
 * bindData fills three sections from the shop, order and goods parts of the detail, skipping any
 * part that is null. The shop image is loaded with Glide, the phone button dials the shop number,
 * and a row for the goods is built in code. The used-status label depends on isUse, which
 * changeUseStatus must set before initView runs to have any effect.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseFragment;
import com.lanletix.chezhiyin.entity.Order;
import com.lanletix.chezhiyin.entity.OrderDetail;
import com.lanletix.chezhiyin.entity.OrderGoods;
import com.lanletix.chezhiyin.entity.OrderShop;
import com.lanletix.chezhiyin.tools.CommonTool;
import com.lanletix.common.tool.DateTimeTool;
import com.lanletix.common.tool.DimensionTool;

/**
 * 服务订单详情界面
 */
public class ServiceOrderDetailFragment extends BaseFragment {
    public static final String TAG = "ServiceOrderDetailFragment";
    private TextView mShopNameTextView;
    private TextView mDescriptionTextView;
    private ImageButton mPhoneImageButton;
    private TextView mAddressTextView;
    private ImageView mImageView;
    private TextView mCDKeyTextView;
    private TextView mOrderNoTextView;
    private TextView mOrderTimeTextView;
    private TextView mPayTimeTextView;
    private TextView mPayTypeTextView;
    private TextView mPhoneTextView;
    private TextView mSumPriceTextView;
    private LinearLayoutCompat mItemContainer;
    private OrderDetail mOrderDetail;
    private TextView mCDKeyStatusTextView;
    /**
     * Read only in bindData and set only by changeUseStatus.
     */
    private boolean isUse;

    /**
     * The argument key must match the one read back in initView.
     */
    public static ServiceOrderDetailFragment newInstance(OrderDetail orderDetail) {
        Bundle args = new Bundle();
        args.putParcelable("bundle_key_order_detail", orderDetail);
        ServiceOrderDetailFragment fragment = new ServiceOrderDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.activity_service_order;
    }

    @Override
    protected void initView(View rootView) {
        mImageView = (ImageView) rootView.findViewById(R.id.image_service_order_picture);
        mShopNameTextView = (TextView) rootView.findViewById(R.id.text_service_order_name);
        mDescriptionTextView = (TextView) rootView.findViewById(R.id.text_service_order_desc);
        mCDKeyTextView = (TextView) rootView.findViewById(R.id.text_service_order_cd_key);
        mCDKeyStatusTextView = (TextView) rootView.findViewById(R.id.text_service_order_status);
        mAddressTextView = (TextView) rootView.findViewById(R.id.text_service_order_address);
        mPhoneImageButton = (ImageButton) rootView.findViewById(R.id.img_service_order_phone);

        mOrderNoTextView = (TextView) rootView.findViewById(R.id.text_service_order_order_no);
        mOrderTimeTextView = (TextView) rootView.findViewById(R.id.text_service_order_order_time);
        mPayTimeTextView = (TextView) rootView.findViewById(R.id.text_service_order_pay_time);
        mPayTypeTextView = (TextView) rootView.findViewById(R.id.text_service_order_pay_type);
        mPhoneTextView = (TextView) rootView.findViewById(R.id.text_service_order_phone);
        mSumPriceTextView = (TextView) rootView.findViewById(R.id.text_service_order_sum_price);
        mItemContainer = (LinearLayoutCompat) rootView.findViewById(R.id.lin_service_order_item_container);
        // bindData runs here, right after the views are found. With no arguments or no parcelable,
        // the views keep their layout defaults.
        Bundle args = getArguments();
        if (args != null) {
            mOrderDetail = args.getParcelable("bundle_key_order_detail");
            if (mOrderDetail != null) {
                bindData();
            }
        }

    }

    @Override
    protected void initData() {

    }

    private void bindData() {
        //标记当前订单位已使用
        if (isUse) {
            // The label is shown only if isUse was true when binding ran. Changing the flag later
            // does not update the view.
            mCDKeyStatusTextView.setVisibility(View.VISIBLE);
        } else {
            mCDKeyStatusTextView.setVisibility(View.GONE);
        }

        // Starts as the thumbnail address with no image path, so Glide still gets a URL when the
        // shop or its thumb is missing.
        String url = "http://images.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=";
        final OrderShop orderShop = mOrderDetail.getDianpuxinxi();
        if (orderShop != null) {
            if (!TextUtils.isEmpty(orderShop.getThumb())) {
                url = "http://images.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=" + orderShop.getThumb();
            }
            mShopNameTextView.setText(orderShop.getDtitle());
            mDescriptionTextView.setText(orderShop.getDescription());
            mAddressTextView.setText(orderShop.getXiangxidizhi());
            // The dial listener is attached only when the shop has a phone number. Otherwise
            // tapping the button does nothing.
            if (!TextUtils.isEmpty(orderShop.getDianhua())) {
                mPhoneImageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonTool.CallPhone(getContext(), orderShop.getDianhua());
                    }
                });
            }
        }

        // Runs even when orderShop is null, in which case the base address is loaded.
        Glide.with(getContext()).load(url).into(mImageView);

        Order order = mOrderDetail.getDingdanxinxi();
        if (order != null) {
            // The code shown after 兑换码 is the order's Bianhao, which also fills the order-number
            // field below.
            mCDKeyTextView.setText("兑换码:" + order.getBianhao());
            // Times arrive as strings. Empty or "0" means not set and shows a blank; any other
            // value is parsed as a long and formatted by DateTimeTool.
            if (!TextUtils.isEmpty(order.getXiadanshijian())&&!order.getXiadanshijian().equals("0")){
                mOrderTimeTextView.setText(DateTimeTool.getYYYYMMDDHHMMSS(Long.parseLong(order.getXiadanshijian())));
            }else {
                mOrderTimeTextView.setText("");
            }
                if (!TextUtils.isEmpty(order.getZhifushijian())&&!order.getZhifushijian().equals("0")) {
                    mPayTimeTextView.setText(DateTimeTool.getYYYYMMDDHHMMSS(Long.parseLong(order.getZhifushijian())));
            }else {
                mPayTimeTextView.setText("");
            }

            mPayTypeTextView.setText(order.getZhifufangshi());
            mPhoneTextView.setText(order.getShoujihao());
            mOrderNoTextView.setText(order.getBianhao());
        }

        OrderGoods goods = mOrderDetail.getShangpinxinxi();
        if (goods != null) {
            //创建商品标题和价格显示控件
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            // The row spans the container's width. The 16dp vertical padding is converted to
            // pixels for the current screen density.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setPadding(0, DimensionTool.dp2px(getContext(), 16), 0, DimensionTool.dp2px(getContext(), 16));
            linearLayout.setLayoutParams(layoutParams);
            TextView textView1 = new TextView(getContext());
            // A weight of 1 lets the title take the leftover width, which pushes the price to the
            // right end.
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            textView1.setTextSize(14);
            textView1.setTextColor(getResources().getColor(R.color.colorBlackText));
            textView1.setLayoutParams(layoutParams1);

            TextView textView2 = new TextView(getContext());
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView2.setTextColor(getResources().getColor(R.color.colorRedText));
            textView2.setTextSize(14);
            textView2.setLayoutParams(layoutParams2);
            linearLayout.addView(textView1);
            linearLayout.addView(textView2);
            // Each bindData call appends a new row to mItemContainer.
            mItemContainer.addView(linearLayout);

            textView1.setText(goods.getTitle());
            textView2.setText("¥" + goods.getPrice());
            // The total shows the single goods price with the same ¥ prefix.
            mSumPriceTextView.setText("¥" + goods.getPrice());
        }

    }

    /**
     * Only stores the flag. It takes effect the next time bindData runs, which happens from
     * initView.
     */
    public void changeUseStatus(boolean isUse) {
        this.isUse = isUse;
    }
}
