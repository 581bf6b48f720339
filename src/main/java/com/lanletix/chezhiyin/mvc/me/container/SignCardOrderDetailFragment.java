/*
 * Shows one order's details and a status label, taking its data from an OrderDetail passed in
 * through the fragment arguments. newInstance parcels the detail under a bundle key, and initView
 * reads it back after finding the five text views. bindData then copies values from the detail's
 * Order into those views. initView also registers the fragment on the default EventBus. When a
 * refund event names the oid of this order's goods, updateOrderStatus rewrites the order's two
 * status fields in place and runs bindData again. onDestroy unregisters the fragment from the bus.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseFragment;
import com.lanletix.chezhiyin.entity.Order;
import com.lanletix.chezhiyin.entity.OrderDetail;
import com.lanletix.chezhiyin.entity.OrderGoods;
import com.lanletix.chezhiyin.eventBus.BaseEvent;
import com.lanletix.chezhiyin.tools.OrderStatusTools;
import com.lanletix.common.tool.DateTimeTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignCardOrderDetailFragment extends BaseFragment {
    public static final String TAG = "SignCardOrderDetailFragment";
    private TextView mStatusTextView;
    private TextView mOrderNoTextView;
    private TextView mOrderTimeTextView;
    private TextView mPayTimeTextView;
    private TextView mPayTypeTextView;

    /**
     * Set only from the fragment arguments in initView; bindData and updateOrderStatus read it,
     * and updateOrderStatus changes its Order in place before re-binding.
     */
    private OrderDetail mOrderDetail;
    /**
     * Holds the code that OrderStatusTools.getOrderStatus returns for the order's current two
     * status fields; each bindData call recomputes it.
     */
    private int mOrderStatus;


    /**
     * The bundle key must match the one initView reads, or the detail is never found and the views
     * keep their layout text.
     */
    public static SignCardOrderDetailFragment newInstance(OrderDetail orderdetail) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_key_order_detail", orderdetail);
        SignCardOrderDetailFragment fragment = new SignCardOrderDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {

        // Registered here and unregistered in onDestroy; between the two calls, updateOrderStatus
        // receives BaseEvent posts on the main thread.
        EventBus.getDefault().register(this);

        mStatusTextView = (TextView) view.findViewById(R.id.text_goods_order_status);
        mOrderNoTextView = (TextView) view.findViewById(R.id.text_goods_order_order_no);
        mOrderTimeTextView = (TextView) view.findViewById(R.id.text_goods_order_order_time);
        mPayTimeTextView = (TextView) view.findViewById(R.id.text_goods_order_pay_time);
        mPayTypeTextView = (TextView) view.findViewById(R.id.text_goods_order_pay_type);

        // With no arguments or a null parcel, mOrderDetail stays null, so nothing is bound and
        // updateOrderStatus returns early.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mOrderDetail = arguments.getParcelable("bundle_key_order_detail");

            if (mOrderDetail != null) {
                bindData();
            }
        }
    }

    /**
     * Requires mOrderDetail to be non-null; both callers check this first. A null Order leaves
     * every view untouched, while goods is read only by the status branch and may be null.
     */
    private void bindData() {
        OrderGoods goods = mOrderDetail.getShangpinxinxi();

        Order order = mOrderDetail.getDingdanxinxi();

        if (order != null) {

            // An empty value or "0" clears the view. Any other value must parse as a decimal long,
            // because Long.parseLong throws otherwise, and DateTimeTool then formats it.
            if (!TextUtils.isEmpty(order.getXiadanshijian()) && !order.getXiadanshijian().equals("0"))
                mOrderTimeTextView.setText(DateTimeTool.getYYYYMMDDHHMMSS(Long.parseLong(order.getXiadanshijian())));
            else
                mOrderTimeTextView.setText("");

            if (!TextUtils.isEmpty(order.getZhifushijian()) && !order.getZhifushijian().equals("0"))
                mPayTimeTextView.setText(DateTimeTool.getYYYYMMDDHHMMSS(Long.parseLong(order.getZhifushijian())));
            else
                mPayTimeTextView.setText("");

            mPayTypeTextView.setText(order.getZhifufangshi());

            mOrderNoTextView.setText(order.getBianhao());

            // getOrderStatus folds the two status strings into one code; a code that matches none
            // of the branches below leaves the previous status text in place.
            mOrderStatus = OrderStatusTools.getOrderStatus(order.getZhifuzhuangtai(),order.getZhuangtai());

            if (mOrderStatus == OrderStatusTools.ORDER_STATUS_NOT_POST) {
                if (goods != null && "oil".equals(goods.getMid())) {
                    mStatusTextView.setText("已支付");
                } else {
                    mStatusTextView.setText("已支付");
                }
            } else if (mOrderStatus == OrderStatusTools.ORDER_STATUS_NOT_PAY) {
                mStatusTextView.setText("待支付");
            } else if (mOrderStatus == OrderStatusTools.ORDER_STATUS_FINISH) {
                mStatusTextView.setText("已支付");
            } else if (mOrderStatus == OrderStatusTools.ORDER_STATUS_NOT_GET) {
                mStatusTextView.setText("已支付");
            } else if (mOrderStatus == OrderStatusTools.ORDER_STATUS_NOT_COMMENT) {
                mStatusTextView.setText("已支付");
            } else if (mOrderStatus == OrderStatusTools.ORDER_STATUS_REFUNDING) {
                mStatusTextView.setText("已支付");
            } else if (mOrderStatus == OrderStatusTools.ORDER_STATUS_REFUND_SUCCESS) {
                mStatusTextView.setText("已支付");
            }
        }
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_sign_card_order_detail;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateOrderStatus(BaseEvent event) {
        // Other event codes are ignored, so the fragment can share the default bus with unrelated
        // posts.
        if (event.code == BaseEvent.CODE_UPDATE_ORDER_STATUS_REFUND) {
            String oid = (String) event.obj;

            if (mOrderDetail == null || TextUtils.isEmpty(oid))
                return;

            OrderGoods goods = mOrderDetail.getShangpinxinxi();
            // Matches the event's oid against the goods oid, so only a fragment showing that item
            // reacts.
            if (goods != null && oid.equals(goods.getOid())) {
                Order order = mOrderDetail.getDingdanxinxi();
                // changeOrderStatus turns the refunding code into the two raw fields. Index 0 goes
                // to setZhifuzhuangtai and index 1 to setZhuangtai, the same pair that bindData
                // passes to getOrderStatus, so the next bindData recomputes the status from the
                // new values.
                String[] arrays = OrderStatusTools.changeOrderStatus(OrderStatusTools.ORDER_STATUS_REFUNDING);
                if (order != null && arrays != null) {
                    order.setZhifuzhuangtai(arrays[0]);
                    order.setZhuangtai(arrays[1]);

                    bindData();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus stops delivering events to this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
