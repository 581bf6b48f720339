/*
 * Shows the details of one oil card recharge order that arrives as a Parcelable argument.
 * newInstance stores the OrderDetail in the argument bundle. initView looks up every view, hides
 * the recipient and shipping rows, reads the detail back under the same key and calls bindData.
 * bindData fills each section only when its part of the detail is non-null: recipient and shipping
 * info, order times, order number and status, one goods row built in code, and the shop name with
 * a call handler. initData does nothing, so all shown data comes from the arguments.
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
import com.lanletix.chezhiyin.base.BaseFragment;
import com.lanletix.chezhiyin.entity.LogisticsInfo;
import com.lanletix.chezhiyin.entity.Order;
import com.lanletix.chezhiyin.entity.OrderDetail;
import com.lanletix.chezhiyin.entity.OrderEntityGoods;
import com.lanletix.chezhiyin.entity.OrderGoods;
import com.lanletix.chezhiyin.entity.OrderShop;
import com.lanletix.chezhiyin.mvc.me.view.OrderGoodsView;
import com.lanletix.chezhiyin.tools.CommonTool;
import com.lanletix.chezhiyin.tools.OrderStatusTools;
import com.lanletix.common.tool.DateTimeTool;
import com.lanletix.common.tool.DimensionTool;

public class OilCardRechargeOrderDetailFragment extends BaseFragment {
    public static final String TAG=OilCardRechargeOrderDetailFragment.class.getSimpleName();

    private TextView mStatusTextView;
    private TextView mNameTextView;
    private TextView mAddressTextView;
    private TextView mPhoneTextView;
    private TextView mShippingTextView;
    private LinearLayout mShippingLinearLayout;
    private TextView mShopTextView;
    private LinearLayoutCompat mGoodsContainer;
    private LinearLayout mSendMessageLinearLayout;
    private LinearLayout mCallPhoneLinearLayout;
    private TextView mOrderNoTextView;
    private TextView mPayTimeTextView;
    private TextView mShippingTimeTextView;
    private TextView mShippingNameTextView;
    private TextView mShippingNoTextView;
    private TextView mOrderTimeTextView;
    private TextView mPayTypeTextView;
    private LinearLayout mAddressContainer;
    private LinearLayout mPostTimeContainer;
    private LinearLayout mShippingNameContainer;
    private LinearLayout mShippingNoContainer;

    /**
     * Set once from the arguments in initView; bindData reads it and only runs when it is
     * non-null.
     */
    private OrderDetail mOrderDetail;

    @Override
    protected int getRootViewLayout() {
        // Reuses the shopping order detail layout, so every view id looked up in initView must
        // exist in that layout.
        return R.layout.activity_shopping_order_detail;
    }

    /**
     * 通过类控件的id获取对应的控件
     */
    @Override
    protected void initView(View rootView) {
        mStatusTextView= (TextView) rootView.findViewById(R.id.text_goods_order_status);
        mNameTextView= (TextView) rootView.findViewById(R.id.text_goods_order_name);
        mAddressTextView= (TextView) rootView.findViewById(R.id.text_goods_order_address);
        mPhoneTextView= (TextView) rootView.findViewById(R.id.text_goods_order_phone);
        mShippingTextView= (TextView) rootView.findViewById(R.id.text_goods_order_logistics_info);
        mShippingLinearLayout= (LinearLayout) rootView.findViewById(R.id.lin_goods_order_logistics_info);
        mShopTextView= (TextView) rootView.findViewById(R.id.text_goods_order_shop_name);
        mGoodsContainer= (LinearLayoutCompat) rootView.findViewById(R.id.lin_goods_order_goods_container);
        mSendMessageLinearLayout= (LinearLayout) rootView.findViewById(R.id.lin_goods_order_send_message);
        mCallPhoneLinearLayout= (LinearLayout) rootView.findViewById(R.id.lin_goods_order_call_phone);
        mOrderNoTextView= (TextView) rootView.findViewById(R.id.text_goods_order_order_no);
        mOrderTimeTextView= (TextView) rootView.findViewById(R.id.text_goods_order_order_time);
        mPayTimeTextView= (TextView) rootView.findViewById(R.id.text_goods_order_pay_time);
        mPayTypeTextView= (TextView) rootView.findViewById(R.id.text_goods_order_pay_type);
        mShippingTimeTextView= (TextView) rootView.findViewById(R.id.text_goods_order_shipping_time);
        mShippingNameTextView= (TextView) rootView.findViewById(R.id.text_goods_order_shipping_name);
        mShippingNoTextView= (TextView) rootView.findViewById(R.id.text_goods_order_shipping_no);
        mAddressContainer= (LinearLayout) rootView.findViewById(R.id.lin_goods_order_address_container);
        mPostTimeContainer= (LinearLayout) rootView.findViewById(R.id.lin_goods_order_shipping_time);
        mShippingNameContainer= (LinearLayout) rootView.findViewById(R.id.lin_goods_order_shipping_name);
        mShippingNoContainer= (LinearLayout) rootView.findViewById(R.id.lin_goods_order_shipping_no);

        //一般是不显示物流信息收件人等的，所以先隐藏。
        mAddressContainer.setVisibility(View.GONE);
        mShippingLinearLayout.setVisibility(View.GONE);
        mPostTimeContainer.setVisibility(View.GONE);
        mShippingNameContainer.setVisibility(View.GONE);
        mShippingNoContainer.setVisibility(View.GONE);

        Bundle bundle=getArguments();
        if(bundle!=null){
            // The key must match the one newInstance writes; a missing bundle or a null value
            // skips bindData and leaves the layout's default text.
            mOrderDetail=bundle.getParcelable("bundle_key_order_detail");
            if(mOrderDetail!=null){
                bindData();
            }
        }
    }


    /**
     * 向控件中填加数据
     */
    private void bindData() {
        //物流信息
        final LogisticsInfo loginfo=mOrderDetail.getWuliuxinxi();
        // Each recipient field is appended after a fixed label, so a null field shows as the text
        // null through string concatenation.
        if(loginfo!=null){
            mNameTextView.setText("\u6536\u4ef6\u4eba:"+loginfo.getShouhuoren());
            mPhoneTextView.setText("\u7535\u8bdd:"+loginfo.getDianhua());
            mAddressTextView.setText("\u6536\u8d27\u5730\u5740:"+loginfo.getShouhuodizhi());

            mShippingNameTextView.setText(loginfo.getWuliugongsi());
            mShippingNoTextView.setText(loginfo.getYundanhao());
        }
        //订单信息
        final Order order=mOrderDetail.getDingdanxinxi();
        if(order!=null){
            // Times arrive as numeric strings; an empty value or "0" clears the view, and anything
            // else goes through Long.parseLong, which throws NumberFormatException on non-numeric
            // text.
            if(!TextUtils.isEmpty(order.getXiadanshijian())&&!order.getXiadanshijian().equals("0")) {
                String orderTimeString = DateTimeTool.getYYYYMMDDHHMMSS(Long.parseLong(order.getXiadanshijian()));
                mOrderTimeTextView.setText(orderTimeString);
            }else{
                mOrderTimeTextView.setText("");
            }
            // Same empty-or-"0" rule as the order time.
            if(!TextUtils.isEmpty(order.getZhifushijian())&&!order.getZhifushijian().equals("0")){
                String payTimeString=DateTimeTool.getYYYYMMDDHHMMSS(Long.parseLong(order.getZhifushijian()));
                mPayTimeTextView.setText(payTimeString);
            }else{
                mPayTimeTextView.setText("");
            }

            mPayTypeTextView.setText(order.getZhifufangshi());

            // Same empty-or-"0" rule again, for the shipping time.
            if(!TextUtils.isEmpty(order.getFahuoshijian())&&!order.getFahuoshijian().equals("0")){
                String shippingTimeString=DateTimeTool.getYYYYMMDDHHMMSS(Long.parseLong(order.getFahuoshijian()));
                mShippingTimeTextView.setText(shippingTimeString);
            }else{
                mShippingTimeTextView.setText("");
            }

            mOrderNoTextView.setText(order.getBianhao());
            // Payment state and order state combine into one status code; only three codes get a
            // label, and any other code leaves the status text as the layout set it.
            int statusResult = OrderStatusTools.getOrderStatus(order.getZhifuzhuangtai(), order.getZhuangtai());
            if(statusResult==OrderStatusTools.ORDER_STATUS_NOT_POST){
                mStatusTextView.setText("充值中");
            }else if(statusResult==OrderStatusTools.ORDER_STATUS_NOT_PAY){
                mStatusTextView.setText("待支付");
            }else if(statusResult==OrderStatusTools.ORDER_STATUS_FINISH){
                mStatusTextView.setText("充值成功");
            }
        }
        //商品信息
        final OrderGoods ordergoods=mOrderDetail.getShangpinxinxi();
        if(ordergoods!=null){
            // Wraps the goods view and the after-sale label in one vertical column padded 8dp top
            // and bottom, and that single column is what goes into the goods container.
            LinearLayout linearLayout=new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
            linearLayout.setPadding(0, DimensionTool.dp2px(getContext(),8),0,DimensionTool.dp2px(getContext(),8));

            OrderGoodsView orderGoodsView=new OrderGoodsView(getContext());
            orderGoodsView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
            // Converts the order goods into the entity OrderGoodsView displays; the single goods
            // price fills both the order price and the price.
            OrderEntityGoods orderEntityGoods=new OrderEntityGoods();
            orderEntityGoods.setMid(ordergoods.getMid());
            orderEntityGoods.setOrder_price(ordergoods.getPrice());
            orderEntityGoods.setPrice(ordergoods.getPrice());
            orderEntityGoods.setQuantity(ordergoods.getNum());
            orderEntityGoods.setTitle(ordergoods.getTitle());
            orderEntityGoods.setZlbz(ordergoods.getZlbz());
            orderEntityGoods.setThumb(ordergoods.getThumb());
            String color=ordergoods.getColor();
            String xinghao=ordergoods.getXh();
            // Builds the specification from model and colour: both give two lines with the model
            // first, only one gives a single line, and neither leaves the specification unset.
            if(!TextUtils.isEmpty(color)&&!TextUtils.isEmpty(xinghao)){
                orderEntityGoods.setSpecification("型号:"+xinghao+"\n"+"颜色:"+color);
            }else if(!TextUtils.isEmpty(color)){
                orderEntityGoods.setSpecification("颜色:"+color);
            }else if(!TextUtils.isEmpty(xinghao)){
                orderEntityGoods.setSpecification("型号:"+xinghao);
            }
            orderGoodsView.setOrderEntityGoods(orderEntityGoods);

            LinearLayout saleLayout=new LinearLayout(getContext());
            saleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
            // Right gravity puts the after-sale label at the end of its row.
            saleLayout.setGravity(Gravity.RIGHT);

            TextView textView=new TextView(getContext());
            textView.setText("申请售后");
            textView.setTextSize(14);
            textView.setTextColor(getResources().getColor(R.color.colorBlackText));
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setPadding(DimensionTool.dp2px(getContext(),8),DimensionTool.dp2px(getContext(),4),DimensionTool.dp2px(getContext(),8),DimensionTool.dp2px(getContext(),4));
            textView.setBackgroundColor(getResources().getColor(R.color.colorPageBg));
            saleLayout.addView(textView);

            linearLayout.addView(orderGoodsView);
            linearLayout.addView(saleLayout);
            //加入到父view中
            mGoodsContainer.addView(linearLayout);
        }
        //店铺信息
        final OrderShop orderShop=mOrderDetail.getDianpuxinxi();
        if(orderShop!=null){
            // The call handler is attached only when shop info exists; without it, taps on the
            // call row do nothing.
            mShopTextView.setText(orderShop.getDtitle());

            //实现拨打电话
            mCallPhoneLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number is checked when tapped, not when bound; an empty number shows a
                    // toast instead of dialing.
                    if(!TextUtils.isEmpty(orderShop.getDianhua())){
                        CommonTool.CallPhone(getContext(),orderShop.getDianhua());
                    }else{
                        showToast("商家暂未提供电话号码");
                    }
                }
            });
        }

    }

    @Override
    protected void initData() {

    }

    /**
     * Use this instead of the constructor so the detail travels in the arguments, which Android
     * keeps when it recreates the fragment.
     */
    public static OilCardRechargeOrderDetailFragment newInstance(OrderDetail orderDetail){
        Bundle bundle=new Bundle();
        bundle.putParcelable("bundle_key_order_detail",orderDetail);
        OilCardRechargeOrderDetailFragment oilCardRechargeOrderDetailFragment=new OilCardRechargeOrderDetailFragment();
        oilCardRechargeOrderDetailFragment.setArguments(bundle);
        return oilCardRechargeOrderDetailFragment;
    }

}
