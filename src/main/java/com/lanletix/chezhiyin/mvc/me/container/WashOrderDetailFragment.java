/*
 * Shows one wash order's details. newInstance packs an OrderDetail into the fragment arguments,
 * and initView looks up the views and unpacks it. bindData then copies the service and goods
 * sections into those views and loads the goods thumbnail with Glide. The washer phone view
 * doubles as a dial button, using whatever text bindData put into it.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseFragment;
import com.lanletix.chezhiyin.entity.OrderDetail;
import com.lanletix.chezhiyin.entity.OrderGoods;
import com.lanletix.chezhiyin.entity.WashOrderInfo;

public class WashOrderDetailFragment extends BaseFragment {
    public static final String TAG = "WashOrderDetailFragment";

    private TextView mTitleTextView;
    private TextView mDesTextView;
    private TextView mNameTextView;
    private TextView mPhoneTextView;
    private TextView mCarNoTextView;
    private TextView mUseTimeTextView;
    private TextView mCarTypeTextView;
    private TextView mParkingNoTextView;
    private TextView mParkingAddressTextView;
    private TextView mPriceTextView;
    private TextView mGetOrderTimeTextView;
    private TextView mWasherPhoneTextView;
    private ImageView mImageView;

    private OrderDetail mOrderDetail;
    private WashOrderInfo washOrderInfo;

    /**
     * Build through this factory rather than the constructor, so the order travels in the
     * arguments, which the framework restores when it re-creates the fragment.
     */
    public static WashOrderDetailFragment newInstance(OrderDetail orderDetail) {

        Bundle args = new Bundle();
        args.putParcelable("bundle_key_order_detail", orderDetail);
        WashOrderDetailFragment fragment = new WashOrderDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_wash_order_detail;
    }

    @Override
    protected void initView(View view) {
        mTitleTextView = (TextView) view.findViewById(R.id.text_wash_order_title);
        mDesTextView = (TextView) view.findViewById(R.id.text_wash_order_desc);
        mNameTextView = (TextView) view.findViewById(R.id.text_wash_order_name);
        mPhoneTextView = (TextView) view.findViewById(R.id.text_wash_order_phone);
        mCarNoTextView = (TextView) view.findViewById(R.id.text_wash_order_car_no);
        mUseTimeTextView = (TextView) view.findViewById(R.id.text_wash_order_use_time);
        mCarTypeTextView = (TextView) view.findViewById(R.id.text_wash_order_car_type);
        mParkingNoTextView = (TextView) view.findViewById(R.id.text_wash_order_parking_no);
        mParkingAddressTextView = (TextView) view.findViewById(R.id.text_wash_order_car_address);
        mPriceTextView = (TextView) view.findViewById(R.id.text_wash_order_price);
        mImageView = (ImageView) view.findViewById(R.id.image_wash_order_picture);
        mGetOrderTimeTextView = (TextView) view.findViewById(R.id.text_wash_order_get_order_time);
        mWasherPhoneTextView = (TextView) view.findViewById(R.id.text_wash_order_washer_phone);

        //拨打洗车员电话
        mWasherPhoneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read from the view at tap time, so it shows whatever bindData set,
                // or the layout's own text if no order was bound.
                String phone = mWasherPhoneTextView.getText().toString();
                if (phone != null) {
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    startActivity(dialIntent);
                }
            }
        });

        // Binding must come after every view lookup above, because bindData writes into those
        // views. With no arguments, the views keep their layout text.
        Bundle data = getArguments();
        if (data != null) {
            mOrderDetail = data.getParcelable("bundle_key_order_detail");
            bindData();
        }
    }

    @Override
    protected void initData() {

    }


    /**
     * Each section is optional: a null order returns at once, and a missing service or goods
     * section leaves its views untouched.
     */
    private void bindData() {
        if (mOrderDetail == null) {
            return;
        }

        washOrderInfo = mOrderDetail.getFuwuxinxi();
        if (washOrderInfo != null) {
            mNameTextView.setText(washOrderInfo.getCzxm());
            mPhoneTextView.setText(washOrderInfo.getShoujihaoma());
            mCarNoTextView.setText(washOrderInfo.getTitle());
            mUseTimeTextView.setText(washOrderInfo.getYcsj());
            mCarTypeTextView.setText(washOrderInfo.getCllx());
            mParkingNoTextView.setText(washOrderInfo.getTcwh());
            mParkingAddressTextView.setText(washOrderInfo.getClwz());
            // The price is shown after a yuan sign, so a price of 25 reads as "¥25".
            mPriceTextView.setText("¥" + washOrderInfo.getPrice());
            mWasherPhoneTextView.setText(washOrderInfo.getPhone());
            mGetOrderTimeTextView.setText(washOrderInfo.getJdsj());
        }
        OrderGoods orderGoods = mOrderDetail.getShangpinxinxi();
        if (orderGoods != null) {
            mTitleTextView.setText(orderGoods.getTitle());
            mDesTextView.setText(orderGoods.getXiangxidizhi());

            // With no thumb value the bare address prefix is loaded. Otherwise the thumb value is
            // appended as the p parameter, so a thumb of "a.jpg" ends the address with "p=a.jpg".
            String thumbId = TextUtils.isEmpty(orderGoods.getThumb())
                    ? "http://app.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p="
                    : "http://app.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p="+orderGoods.getThumb();
            // Glide fetches the image asynchronously and sets it on mImageView once it arrives.
            Glide.with(getContext()).load(thumbId).into(mImageView);

        }
    }
}
