/*
 * Shows one goods order's details from an OrderDetail passed in the arguments bundle: recipient
 * and shipping fields, order number and times, a status label, a goods row, and the shop name with
 * a call action. newInstance stores the OrderDetail under a bundle key. initView looks up every
 * view, registers with EventBus, reads the detail back and calls bindData, which fills the text
 * views and appends a newly built goods row to mGoodsContainer. When a refund event for the same
 * order id arrives, updateOrderStatus rewrites the order's two status strings to the refunding
 * state, clears the container and runs bindData again.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseFragment;
import com.lanletix.chezhiyin.entity.LogisticsInfo;
import com.lanletix.chezhiyin.entity.Order;
import com.lanletix.chezhiyin.entity.OrderDetail;
import com.lanletix.chezhiyin.entity.OrderEntityGoods;
import com.lanletix.chezhiyin.entity.OrderGoods;
import com.lanletix.chezhiyin.entity.OrderShop;
import com.lanletix.chezhiyin.eventBus.BaseEvent;
import com.lanletix.chezhiyin.mvc.me.view.OrderGoodsView;
import com.lanletix.chezhiyin.tools.CommonTool;
import com.lanletix.chezhiyin.tools.OrderStatusTools;
import com.lanletix.common.tool.DateTimeTool;
import com.lanletix.common.tool.DimensionTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsOrderDetailFragment extends BaseFragment {

    public static final String TAG = "GoodsOrderDetailFragment";

    private TextView mAddressTextView;  //收件人信息

    private TextView mNameTextView;
    private TextView mStatusTextView; //商品订单的状态

    /**
     * Read from the arguments in initView. updateOrderStatus changes its order object in place, so
     * later bindData calls see the new status.
     */
    private OrderDetail mOrderDetail;

    private TextView mPhoneTextView;
    private TextView mShippingTextView; //物流信息

    private LinearLayout mShippingLinearLayout; //物流信息容器

    private TextView mShopTextView; // 商家信息

    private LinearLayoutCompat mGoodsContainer;  //商品容器

    private LinearLayout mSendMessageLinearLayout;
    private LinearLayout mCallPhoneLinearLayout;

    private TextView mOrderNoTextView;
    private TextView mOrderTimeTextView;
    private TextView mPayTimeTextView;
    private TextView mPayTypeTextView;
    private TextView mShippingTimeTextView;
    private TextView mShippingNameTextView;
    private TextView mShippingNoTextView;

    /**
     * Set by bindData from the order's two status strings before the goods row is built. That row
     * reads it to decide whether to add the refund button, so the status step must run first.
     */
    private int mOrderStatus;


    /**
     * The key written here must match the one initView reads back. OrderDetail must be Parcelable
     * for putParcelable to accept it.
     */
    public static GoodsOrderDetailFragment newInstance(OrderDetail orderDetail) {
        Bundle args = new Bundle();
        args.putParcelable("bundle_key_order_detail", orderDetail);
        GoodsOrderDetailFragment fragment = new GoodsOrderDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs on the main thread because it touches views. It acts only on refund events whose obj
     * equals the oid of this detail's goods. Other events, a missing detail or an empty id return
     * with nothing changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateOrderStatus(BaseEvent event) {
        if (event.code == BaseEvent.CODE_UPDATE_ORDER_STATUS_REFUND) {
            // obj is cast to String, so a refund event carrying any other type would throw
            // ClassCastException here.
            String o_id = (String) event.obj;
            if (mOrderDetail == null || TextUtils.isEmpty(o_id)) {
                return;
            }
            OrderGoods goods = mOrderDetail.getShangpinxinxi();
            if (goods == null || !o_id.equals(goods.getOid())) {
                return;
            }
            Order order = mOrderDetail.getDingdanxinxi();
            // changeOrderStatus returns a pair of strings. Index 0 goes into Zhifuzhuangtai and
            // index 1 into Zhuangtai, the same two fields bindData later passes to getOrderStatus.
            String[] status = OrderStatusTools.changeOrderStatus(OrderStatusTools.ORDER_STATUS_REFUNDING); //退款中
            if (order != null && status != null) {
                order.setZhifuzhuangtai(status[0]);
                order.setZhuangtai(status[1]);
                // Clearing first matters because bindData appends a new row rather than replacing
                // the old one; without it the goods would show twice.
                mGoodsContainer.removeAllViews();
                bindData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView, so the bus stops delivering events to this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View view) {
        // Registration lasts from view setup until onDestroy, so refund events are received during
        // that whole span, not only while the fragment is visible.
        EventBus.getDefault().register(this);
        mStatusTextView = (TextView) view
                .findViewById(R.id.text_goods_order_status);

        mNameTextView = (TextView) view
                .findViewById(R.id.text_goods_order_name);

        mAddressTextView = (TextView) view
                .findViewById(R.id.text_goods_order_address);

        mPhoneTextView = (TextView) view
                .findViewById(R.id.text_goods_order_phone);

        mShippingTextView = (TextView) view
                .findViewById(R.id.text_goods_order_logistics_info);

        mShippingLinearLayout = (LinearLayout) view
                .findViewById(R.id.lin_goods_order_logistics_info);

        mShopTextView = (TextView) view
                .findViewById(R.id.text_goods_order_shop_name);

        mGoodsContainer = (LinearLayoutCompat) view
                .findViewById(R.id.lin_goods_order_goods_container);

        mSendMessageLinearLayout = (LinearLayout) view
                .findViewById(R.id.lin_goods_order_send_message);

        mCallPhoneLinearLayout = (LinearLayout) view
                .findViewById(R.id.lin_goods_order_call_phone);

        mOrderNoTextView = (TextView) view
                .findViewById(R.id.text_goods_order_order_no);

        mOrderTimeTextView = (TextView) view
                .findViewById(R.id.text_goods_order_order_time);

        mPayTimeTextView = (TextView) view
                .findViewById(R.id.text_goods_order_pay_time);

        mPayTypeTextView = (TextView) view
                .findViewById(R.id.text_goods_order_pay_type);

        mShippingTimeTextView = (TextView) view
                .findViewById(R.id.text_goods_order_shipping_time);

        mShippingNameTextView = (TextView) view
                .findViewById(R.id.text_goods_order_shipping_name);

        mShippingNoTextView = (TextView) view
                .findViewById(R.id.text_goods_order_shipping_no);

        // If the arguments or the detail are missing, no view is filled and the layout keeps its
        // defaults.
        Bundle args = getArguments();
        if (args != null) {
            mOrderDetail = args.getParcelable("bundle_key_order_detail");
            if (mOrderDetail != null) {
                bindData();
            }
        }

    }

    /**
     * Returns without touching any view unless the logistics, goods and order info are all
     * present. Otherwise it writes the text fields, derives mOrderStatus, and appends one goods
     * row to mGoodsContainer. The shop section comes last and is filled only when shop info
     * exists.
     */
    private void bindData() {
        final LogisticsInfo logisticsInfo = mOrderDetail.getWuliuxinxi();
        final OrderGoods orderGoods = mOrderDetail.getShangpinxinxi();
        Order order = mOrderDetail.getDingdanxinxi();
        if (logisticsInfo == null || orderGoods == null || order == null) {
            return;
        }
        if (logisticsInfo != null) {
            mNameTextView.setText("收件人:" + logisticsInfo.getShouhuoren());
            mPhoneTextView.setText("电话:" + logisticsInfo.getDianhua());
            mAddressTextView.setText("收货地址:" + logisticsInfo.getShouhuodizhi());
            mShippingNameTextView.setText(logisticsInfo.getWuliugongsi());
            mShippingNoTextView.setText(logisticsInfo.getYundanhao());
        }
        if (order != null) {

            // Times are numeric strings. An empty string or "0" shows blank; any other value is
            // parsed as a long and formatted by DateTimeTool.
            if (!TextUtils.isEmpty(order.getXiadanshijian()) &&
                    !order.getXiadanshijian().equals("0")) {
                mOrderTimeTextView.setText(DateTimeTool
                        .getYYYYMMDDHHMMSS(Long.parseLong(order
                                .getXiadanshijian())));
            } else {
                mOrderTimeTextView.setText("");

            }

            // Same empty-or-"0" rule as the order time.
            if (!TextUtils.isEmpty(order.getZhifushijian()) &&
                    !order.getZhifushijian().equals("0")) {
                mPayTimeTextView.setText(DateTimeTool
                        .getYYYYMMDDHHMMSS(Long.parseLong(order
                                .getZhifushijian())));
            } else {
                mPayTimeTextView.setText("");
            }

            mPayTypeTextView.setText(order.getZhifufangshi());

            // Same empty-or-"0" rule for the shipping time.
            if (!TextUtils.isEmpty(order.getFahuoshijian()) &&
                    !order.getFahuoshijian().equals("0")) {

                mShippingTimeTextView
                        .setText(DateTimeTool.getYYYYMMDDHHMMSS(Long
                                .parseLong(order.getFahuoshijian())));

            } else {
                mShippingTimeTextView.setText("");

            }

            mOrderNoTextView.setText(order.getBianhao());

            //订单状态
            mOrderStatus = OrderStatusTools.getOrderStatus(order.getZhifuzhuangtai(),
                    order.getZhuangtai());
            // getOrderStatus combines the two status strings into one code. For the not-posted
            // code the label depends on the goods mid, so "oil" goods get a different label from
            // other goods. The finished and not-commented codes share a label. A code that matches
            // no branch leaves the status text unchanged.
            if (mOrderStatus == OrderStatusTools.ORDER_STATUS_NOT_POST) {
                if (!"oil".equals(orderGoods.getMid())) {
                    mStatusTextView.setText("待发货");
                } else {
                    mStatusTextView.setText("办理中");
                }
            } else if (mOrderStatus == OrderStatusTools.ORDER_STATUS_NOT_PAY) {
                mStatusTextView.setText("待支付");
            } else if (mOrderStatus == OrderStatusTools.ORDER_STATUS_FINISH) {
                mStatusTextView.setText("已收货");
            } else if (mOrderStatus == OrderStatusTools.ORDER_STATUS_NOT_GET) {
                mStatusTextView.setText("待收货");
            } else if (mOrderStatus == OrderStatusTools.ORDER_STATUS_NOT_COMMENT) {
                mStatusTextView.setText("已收货");
            } else if (mOrderStatus == OrderStatusTools.ORDER_STATUS_REFUNDING) {
                mStatusTextView.setText("退款中");
            } else if (mOrderStatus == OrderStatusTools.ORDER_STATUS_REFUND_SUCCESS) {
                mStatusTextView.setText("已退款");
            }
        }
        if (orderGoods != null) {
            // Each call builds a fresh wrapper with 8dp of top and bottom padding. It holds the
            // goods view and, when the status allows, a row with a refund button.
            LinearLayout linearLayout = new LinearLayout(this.getContext());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            linearLayout.setPadding(0, DimensionTool.dp2px(this.getContext(), 8), 0, DimensionTool.dp2px(this.getContext(), 8));
            OrderGoodsView orderGoodsView = new OrderGoodsView(this.getContext());
            orderGoodsView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // OrderGoodsView takes an OrderEntityGoods, so the OrderGoods fields are copied
            // across. The same price fills both the order price and the unit price.
            OrderEntityGoods goods = new OrderEntityGoods();
            goods.setMid(orderGoods.getMid());
            goods.setOrder_price(orderGoods.getPrice());
            goods.setPrice(orderGoods.getPrice());
            goods.setQuantity(orderGoods.getNum());
            goods.setTitle(orderGoods.getTitle());
            goods.setZlbz(orderGoods.getZlbz());
            goods.setThumb(orderGoods.getThumb());
            String color = orderGoods.getColor();
            String xh = orderGoods.getXh();
            // With both color and xh non-empty, the specification is xh then color on two lines.
            // With only one present, only that one is set; with both empty, no specification is
            // set. For example, color "red" and an empty xh give the single line for the color.
            if (TextUtils.isEmpty(color) || TextUtils.isEmpty(xh)) {
                if (!TextUtils.isEmpty(color)) {
                    goods.setSpecification("颜色:" + color);
                }
                if (!TextUtils.isEmpty(xh)) {
                    goods.setSpecification("型号:" + xh);
                }
            } else {
                goods.setSpecification("型号:" + xh + "\n" + "颜色:" + color);
            }

            orderGoodsView.setOrderEntityGoods(goods);
            linearLayout.addView(orderGoodsView);

            // The refund button is added only for the finished, not-received, not-posted and
            // not-commented codes, so refunding or refunded orders get none. This relies on
            // mOrderStatus having been set earlier in this same call.
            if (mOrderStatus == OrderStatusTools.ORDER_STATUS_FINISH || mOrderStatus == OrderStatusTools.ORDER_STATUS_NOT_GET
                    || mOrderStatus == OrderStatusTools.ORDER_STATUS_NOT_POST || mOrderStatus == OrderStatusTools.ORDER_STATUS_NOT_COMMENT) { //在这几种情况下添加退款
                LinearLayout linearLayout1 = new LinearLayout(this.getContext());
                linearLayout1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                linearLayout1.setGravity(Gravity.RIGHT);
                final TextView textView = new TextView(this.getContext());
                textView.setText("申请退款");
                textView.setTextSize(14);
                textView.setTextColor(getResources().getColor(R.color.colorBlackText));
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                textView.setPadding(DimensionTool.dp2px(this.getContext(), 8), DimensionTool.dp2px(this.getContext(), 4), DimensionTool.dp2px(this.getContext(), 8), DimensionTool.dp2px(this.getContext(), 4));
                textView.setBackgroundColor(getResources().getColor(R.color.colorPageBg));
                linearLayout1.addView(textView);
                linearLayout.addView(linearLayout1);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the goods oid to ApplyRefundActivity. The cast needs the hosting
                        // context to be a BaseActivity, otherwise it throws ClassCastException.
                        Bundle bundle = new Bundle();
                        if (orderGoods != null) {
                            bundle.putString("bundle_key_oid", orderGoods.getOid());
                            ApplyRefundActivity.openActivity((BaseActivity) GoodsOrderDetailFragment.this.getContext(), ApplyRefundActivity.class, bundle);
                        }
                    }
                });
            }

            mGoodsContainer.addView(linearLayout);
        }
        // Without shop info, the shop name and the call listener are left unset. The phone number
        // is read at click time, and an empty one shows a toast instead of dialing.
        final OrderShop orderShop = mOrderDetail.getDianpuxinxi();
        if (orderShop != null) {
            mShopTextView.setText(orderShop.getDtitle());
            mCallPhoneLinearLayout
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (!TextUtils.isEmpty(orderShop.getDianhua())) {
                                CommonTool.CallPhone(getContext(), orderShop.getDianhua());
                            } else {
                                showToast("商家暂未提供电话号码");
                            }
                        }
                    });
        }
    }


    @Override
    protected int getRootViewLayout() {
        return R.layout.activity_shopping_order_detail;
    }

    @Override
    protected void initData() {
    }
}
