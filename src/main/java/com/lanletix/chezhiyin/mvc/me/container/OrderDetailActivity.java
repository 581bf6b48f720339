/*
 * Shows the details of one order. The order id and page type come from the launching intent's
 * extras, getOrderDetail fetches the OrderDetail, and loadFragment places the fragment for the
 * page type in the container. loadFragment also sets the shared bottom bar (total and action
 * button) from the order's pay status and order status. The action button leads to payment,
 * review, refund detail or a confirm call; after a successful confirm, the detail is fetched again
 * and an updated OrderEntity is posted on EventBus. A commented-order event for this order marks
 * the held detail finished and reruns loadFragment, and the activity stays registered with
 * EventBus from onCreateViewAfter until onDestroy.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseEntity;
import com.lanletix.chezhiyin.entity.Order;
import com.lanletix.chezhiyin.entity.OrderDetail;
import com.lanletix.chezhiyin.entity.OrderEntity;
import com.lanletix.chezhiyin.entity.OrderEntityGoods;
import com.lanletix.chezhiyin.entity.OrderGoods;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.entity.WashOrderInfo;
import com.lanletix.chezhiyin.eventBus.BaseEvent;
import com.lanletix.chezhiyin.mvc.account.container.LoginActivity;
import com.lanletix.chezhiyin.mvc.mall.container.PayTypeChooseActivity;
import com.lanletix.chezhiyin.tools.CommonTool;
import com.lanletix.chezhiyin.tools.OrderStatusTools;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情
 */

public class OrderDetailActivity extends BaseActivity {

    /**
     * Order id read from BUNDLE_KEY_ORDER_ID. It drives the detail request, is compared with the
     * order id of incoming events, and is passed to the confirm calls and to the review and refund
     * pages.
     */
    private String mOid;

    /**
     * Extra keys that a caller puts in the launching intent; onCreateViewAfter reads them from the
     * intent's Bundle.
     */
    public static final String BUNDLE_KEY_ORDER_ID = "bundle_key_order_id";

    public static final String BUNDLE_KEY_PAGE_TYPE = "bundle_key_page_type";

    public static final String BUNDLE_KEY_MID = "bundle_key_mid";

    public static final String BUNDLE_KEY_CID = "bundle_key_cid";

    public static final String BUNDLE_KEY_ORDER_DETAIL = "bundle_key_order_detail";
    public static final String BUNDLE_KEY_ORDER_ORDERENTITY = "bundle_key_order_orderentity";

    /**
     * 页面类型 服务
     */
    public static final int PAGE_TYPE_SERVICE = 1;

    /**
     * 页面类型 商品
     */
    public static final int PAGE_TYPE_GOODS = 2;
    /**
     * 洗车
     **/
    public static final int PAGE_TYPE_WASH = 3;
    /**
     * 油卡
     **/
    public static final int PAGE_TYPE_FUEL_CARD = 4;
    /**
     * 油卡充值订单
     **/
    public static final int PAGE_TYPE_FUEL_CARD_RECHARGE = 5;

    /**
     * 签卡
     **/
    public static final int PAGE_TYPE_SIGN_CARD = 6;


    /**
     * 根据类型加载不同的页面
     */
    private int mPageType;

    /**
     * Read from BUNDLE_KEY_MID and passed on only by the service-order payment button.
     */
    private String mMid;

    /**
     * Read from BUNDLE_KEY_CID and, like mMid, passed on only by the service-order payment button.
     */
    private String mCid;

    /**
     * Set only when a detail request succeeds with non-null data. loadFragment reads it, and
     * updateOrderStatus edits its status fields in place.
     */
    private OrderDetail mOrderDetail;

    @Bind(R.id.lin_order_detail_bottom)
    LinearLayout mBottomBar;

    @Bind(R.id.button_order_detail_action)
    Button mActionButton;

    @Bind(R.id.lin_order_detail_sum_price)
    LinearLayout mSumPriceLinearLayout;

    @Bind(R.id.text_order_detail_sum_price)
    TextView mSumPriceTextView;

    /**
     * Order summary passed as a Parcelable extra. The confirm handlers copy it into a new
     * OrderEntity with updated statuses, and they post nothing when it is null.
     */
    private OrderEntity mOrderEntity;

    /**
     * Stored user from SharedPreferencesTool, or null. submitWashFinash needs its uid and opens
     * LoginActivity instead when it is null.
     */
    private User mUser;


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_order_detail;
    }


    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        // Registration must happen before any event can reach updateOrderStatus, and onDestroy
        // undoes it. EventBus rejects registering a class that has no @Subscribe method.
        EventBus.getDefault().register(this);
        setNavigationLeft("订单详情");

        // The right navigation item shows the message icon and opens the push message center.
        setNavigationRight(R.mipmap.icon_profile_message);
        setNavigationRight(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(OrderDetailActivity.this, PushMessageCenterActivity.class,null);
            }
        });

        Intent intent = getIntent();

        if (intent != null) {
            // -1 is the default when the extra is missing, so the push cleanup below runs only
            // when the page was opened with a message id.
            long msg_id = intent.getLongExtra("intent_action_key_msg_id", -1);
            if (msg_id != -1) {
                // Removes the stored push message and cancels its notification. The tag is the id
                // as text and the notification id is the id narrowed to int, so msg_id 42 gives
                // tag "42" and id 42.
                SharedPreferencesTool.deletePushMessage(msg_id, this.getApplicationContext());
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.cancel(String.valueOf(msg_id), (int) msg_id);
            }

            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mOid = bundle.getString(BUNDLE_KEY_ORDER_ID);
                // getInt returns 0 for a missing extra, and 0 matches no PAGE_TYPE constant, so
                // the check below then skips the request.
                mPageType = bundle.getInt(BUNDLE_KEY_PAGE_TYPE);
                mMid = bundle.getString(BUNDLE_KEY_MID);
                mCid = bundle.getString(BUNDLE_KEY_CID);
                mOrderEntity = bundle.getParcelable(BUNDLE_KEY_ORDER_ORDERENTITY);

                // A detail request needs both an order id and a page type. Without either, the
                // page keeps its bottom bar hidden and loads no fragment.
                if (!TextUtils.isEmpty(mOid) && mPageType != 0) {
                    getOrderDetail();
                }
            }
        }

        // The bar starts hidden. loadFragment shows it only for statuses that have an action or a
        // label, so a status that no branch matches leaves it hidden.
        mActionButton.setVisibility(View.GONE);
        mSumPriceTextView.setVisibility(View.GONE);
        mSumPriceLinearLayout.setVisibility(View.GONE);

        mBottomBar.setVisibility(View.GONE);

        // Read once at creation; onStart reads it again while it is still null.
        mUser = SharedPreferencesTool.getUser(getApplicationContext());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Retries the lookup each time the page starts while no user is held, for example on
        // returning from the LoginActivity opened by submitWashFinash, if a user is stored by
        // then.
        if (mUser == null) {
            mUser = SharedPreferencesTool.getUser(getApplicationContext());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests the detail for mOid. On success with data it stores the data and rebuilds the page;
     * on success with null data it changes nothing; on failure it shows the returned message. It
     * is also called after each successful confirm, so the page reflects the new status.
     */
    private void getOrderDetail() {

        Api.getInstance().fetchOrderDetail(mOid, new Callback<OrderDetail>() {
            @Override
            public void onComplete(boolean success, String msg, DataResponse<OrderDetail> response) {

                if (success) {
                    if (response.data != null) {
                        mOrderDetail = response.data;
                        loadFragment();
                    }
                } else {
                    showToast(msg);
                }
            }
        });

    }

    /**
     * Chooses the fragment and the bottom-bar state from mPageType and the order's status pair, as
     * converted by OrderStatusTools.getOrderStatus. It can run more than once on the same page,
     * after a refetch or an event. Each run replaces the fragment in fl_order_detail_container,
     * while the bar views and the button's text, colour and listener change only in the branches
     * that set them. A page type outside the six constants loads nothing.
     */
    private void loadFragment() {
        if (mPageType == PAGE_TYPE_SERVICE) {

            ServiceOrderDetailFragment fragment = ServiceOrderDetailFragment.newInstance(mOrderDetail);
            // commitAllowingStateLoss lets the replace proceed even after the activity state has
            // been saved, as happens when a response arrives while the page is in the background.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_order_detail_container, fragment, "ServiceOrderDetailFragment").
                    commitAllowingStateLoss();
            if (mOrderDetail != null) {
                if (mOrderDetail.getDingdanxinxi() != null && mOrderDetail.getShangpinxinxi() != null) {
                    final Order order = mOrderDetail.getDingdanxinxi();
                    final OrderGoods goods = mOrderDetail.getShangpinxinxi();
                    // The total is unit price times quantity: price "12.5" with num "2" gives
                    // 25.0, which CommonTool.double2String formats. A price or num that is not
                    // numeric makes the parse throw.
                    double sumPrice = Double.parseDouble(goods.getPrice()) * Integer.parseInt(goods.getNum());
                    mSumPriceTextView.setText(CommonTool.double2String(sumPrice));
                    // The status is derived from the Order's pay status and order status strings
                    // taken together.
                    int status = OrderStatusTools.getOrderStatus(order.getZhifuzhuangtai(), order.getZhuangtai());

                    if (status == OrderStatusTools.ORDER_STATUS_NOT_PAY) {
                        //待付款
                        mSumPriceLinearLayout.setVisibility(View.VISIBLE);
                        mActionButton.setVisibility(View.VISIBLE);
                        mSumPriceTextView.setVisibility(View.VISIBLE);
                        mBottomBar.setVisibility(View.VISIBLE);
                        mActionButton.setText("支付");
                        // changeUseStatus receives false while the order is unpaid or not yet
                        // received, and true once it awaits review or is finished.
                        fragment.changeUseStatus(false);
                        mActionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The service payment passes mid, cid, plid and its price. The
                                // other order types pass plid and their total.
                                Bundle bundle = new Bundle();
                                bundle.putString("bundle_key_mid", mMid);
                                bundle.putString("bundle_key_cid", mCid);
                                bundle.putString("bundle_key_plid", order.getPlid());
                                bundle.putString("bundle_key_sum_price", goods.getPrice());
                                BaseActivity.openActivity(OrderDetailActivity.this, PayTypeChooseActivity.class, bundle);
                            }
                        });
                    } else if (status == OrderStatusTools.ORDER_STATUS_NOT_GET) {
                        // A service order waiting to be received shows no bar and no action.
                        mBottomBar.setVisibility(View.GONE);
                        fragment.changeUseStatus(false);
                    } else if (status == OrderStatusTools.ORDER_STATUS_NOT_COMMENT) {
                        mSumPriceLinearLayout.setVisibility(View.GONE);
                        mActionButton.setVisibility(View.VISIBLE);
                        mSumPriceTextView.setVisibility(View.GONE);
                        mBottomBar.setVisibility(View.VISIBLE);
                        mActionButton.setText("评价");
                        fragment.changeUseStatus(true);
                        mActionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Bundle bundle = new Bundle();

                                // The review page gets this order's id and the goods' getMid(),
                                // not the mMid extra.
                                bundle.putString("bundle_key_oid", mOid);
                                bundle.putString("bundle_key_mid", goods.getMid());

                                openActivity(OrderDetailActivity.this, CreateCommentActivity.class, bundle);
                            }
                        });
                    } else if (status == OrderStatusTools.ORDER_STATUS_FINISH) {
                        mBottomBar.setVisibility(View.GONE);
                        fragment.changeUseStatus(true);
                    }
                }
            }
        } else if (mPageType == PAGE_TYPE_GOODS || mPageType == PAGE_TYPE_FUEL_CARD) {
            // 商品订单、油卡订单
            GoodsOrderDetailFragment fragment = GoodsOrderDetailFragment.newInstance(mOrderDetail);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_order_detail_container, fragment, "GoodsOrderDetailFragment").
                    commitAllowingStateLoss();

            // 获取订单信息
            final Order order = mOrderDetail.getDingdanxinxi();
            // 获取商品信息
            final OrderGoods goods = mOrderDetail.getShangpinxinxi();

            // These returns come after the fragment has been placed, so a missing order or goods
            // part still shows the fragment but leaves the bar as it was.
            if (order == null) return;
            if (goods == null) return;

            double sumPrice = Double.parseDouble(goods.getPrice()) * Integer.parseInt(goods.getNum());
            int status = OrderStatusTools.getOrderStatus(order.getZhifuzhuangtai(), order.getZhuangtai());

            mSumPriceTextView.setText(CommonTool.double2String(sumPrice));
            Log.d("TAG", "汽车商品订单---》status=" + status);
            if (status == OrderStatusTools.ORDER_STATUS_NOT_PAY) {
                Log.d("TAG", "汽车商品订单---》待付款");
                //待付款
                mSumPriceLinearLayout.setVisibility(View.VISIBLE);
                mActionButton.setVisibility(View.VISIBLE);
                mSumPriceTextView.setVisibility(View.VISIBLE);
                mBottomBar.setVisibility(View.VISIBLE);
                mActionButton.setText("支付");
                mActionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_key_plid", order.getPlid());
                        bundle.putString("bundle_key_sum_price", CommonTool.double2String(sumPrice));
                        BaseActivity.openActivity(OrderDetailActivity.this, PayTypeChooseActivity.class, bundle);
                    }
                });
            } else if (status == OrderStatusTools.ORDER_STATUS_NOT_POST) {
                Log.d("TAG", "汽车商品订单---》待发货");
                if (mPageType == PAGE_TYPE_FUEL_CARD) {
                    // For cid "1" and cid "2", the not-shipped state shows the same greyed 办理中
                    // label with no click listener set. Any other cid leaves the bar untouched.
                    if ("1".equals(goods.getCid())) {
                        mActionButton.setBackgroundColor(Color.GRAY);
                        mActionButton.setText("办理中");
                        mBottomBar.setVisibility(View.VISIBLE);
                        mActionButton.setVisibility(View.VISIBLE);
                        mSumPriceLinearLayout.setVisibility(View.VISIBLE);
                        mSumPriceTextView.setVisibility(View.VISIBLE);
                    } else if ("2".equals(goods.getCid())) {
                        mActionButton.setBackgroundColor(Color.GRAY);
                        mActionButton.setText("办理中");
                        mBottomBar.setVisibility(View.VISIBLE);
                        mActionButton.setVisibility(View.VISIBLE);
                        mSumPriceLinearLayout.setVisibility(View.VISIBLE);
                        mSumPriceTextView.setVisibility(View.VISIBLE);
                    }
                } else if (mPageType == PAGE_TYPE_GOODS) {
                    // Goods orders awaiting shipment show a greyed 待发货 label; no click listener is
                    // set here.
                    mActionButton.setBackgroundColor(Color.GRAY);
                    mActionButton.setText("待发货");
                    mBottomBar.setVisibility(View.VISIBLE);
                    mActionButton.setVisibility(View.VISIBLE);
                    mSumPriceLinearLayout.setVisibility(View.VISIBLE);
                    mSumPriceTextView.setVisibility(View.VISIBLE);

                }

            } else if (status == OrderStatusTools.ORDER_STATUS_NOT_GET) {

                Log.d("TAG", "汽车商品订单---》待收货");
                if (mPageType == PAGE_TYPE_FUEL_CARD) {
                    // A cid "1" fuel card order can be confirmed as received from here. A cid "2"
                    // order only shows a greyed 待取货 label.
                    if ("1".equals(goods.getCid())) {
                        mActionButton.setText("确认收货");
                        mBottomBar.setVisibility(View.VISIBLE);
                        mActionButton.setVisibility(View.VISIBLE);
                        mSumPriceLinearLayout.setVisibility(View.VISIBLE);
                        mSumPriceTextView.setVisibility(View.VISIBLE);

                        mActionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // After success, submitGetGoods refetches the detail, and the
                                // resulting rerun of loadFragment shows the new state.
                                submitGetGoods(mOid);
                            }
                        });
                    } else if ("2".equals(goods.getCid())) {
                        mActionButton.setBackgroundColor(Color.GRAY);
                        mActionButton.setText("待取货");
                        mBottomBar.setVisibility(View.VISIBLE);
                        mActionButton.setVisibility(View.VISIBLE);
                        mSumPriceLinearLayout.setVisibility(View.VISIBLE);
                        mSumPriceTextView.setVisibility(View.VISIBLE);
                    }
                } else if (mPageType == PAGE_TYPE_GOODS) {
                    mActionButton.setText("确认收货");
                    mBottomBar.setVisibility(View.VISIBLE);
                    mActionButton.setVisibility(View.VISIBLE);
                    mSumPriceLinearLayout.setVisibility(View.VISIBLE);
                    mSumPriceTextView.setVisibility(View.VISIBLE);
                    mActionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            submitGetGoods(mOid);
                        }
                    });
                }


            } else if (status == OrderStatusTools.ORDER_STATUS_NOT_COMMENT && mPageType == PAGE_TYPE_GOODS) {

                Log.d("TAG", "汽车商品订单---》待评论");
                mBottomBar.setVisibility(View.VISIBLE);
                mActionButton.setVisibility(View.VISIBLE);
                mSumPriceLinearLayout.setVisibility(View.VISIBLE);
                mSumPriceTextView.setVisibility(View.VISIBLE);
                mActionButton.setText("评价");
                mActionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle bundle = new Bundle();

                        bundle.putString("bundle_key_oid", mOid);
                        bundle.putString("bundle_key_mid", goods.getMid());

                        openActivity(OrderDetailActivity.this, CreateCommentActivity.class, bundle);
                    }
                });


            } else if (status == OrderStatusTools.ORDER_STATUS_NOT_COMMENT || status == OrderStatusTools.ORDER_STATUS_FINISH) {

                Log.d("TAG", "汽车商品订单---》已评论");
                mBottomBar.setVisibility(View.GONE);


            } else if (status == OrderStatusTools.ORDER_STATUS_REFUNDING) {
                //申请退款
                mBottomBar.setVisibility(View.VISIBLE);
                mActionButton.setVisibility(View.VISIBLE);
                mSumPriceLinearLayout.setVisibility(View.VISIBLE);
                mSumPriceTextView.setVisibility(View.VISIBLE);
                mActionButton.setText("查看退款详情");
                mActionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_key_oid", mOid);
                        openActivity(OrderDetailActivity.this, ApplyRefundDetailActivity.class, bundle);
                    }
                });
            }

        } else if (mPageType == PAGE_TYPE_WASH) {
            //加载洗车订单
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_order_detail_container, WashOrderDetailFragment.newInstance(mOrderDetail), "WashOrderDetailFragment")
                    .commitAllowingStateLoss();
            //商品总价
            mSumPriceLinearLayout.setVisibility(View.GONE);
            mSumPriceTextView.setVisibility(View.GONE);
            final WashOrderInfo order = mOrderDetail.getFuwuxinxi();
            final OrderGoods goods = mOrderDetail.getShangpinxinxi();
            // Both parts must be present, even though goods is read only by the review button.
            if (order == null) return;
            if (goods == null) return;
            final double sumPrice = Double.parseDouble(order.getPrice());
            mSumPriceTextView.setText(CommonTool.double2String(sumPrice));
            int status = OrderStatusTools.getOrderStatus(order.getPay_status(), order.getOrder_status());
            if (status == OrderStatusTools.ORDER_STATUS_NOT_PAY) {
                //待支付
                mBottomBar.setVisibility(View.VISIBLE);
                mActionButton.setVisibility(View.VISIBLE);
                mSumPriceLinearLayout.setVisibility(View.VISIBLE);
                mSumPriceTextView.setVisibility(View.VISIBLE);
                mActionButton.setText("支付");
                mActionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_key_plid", order.getPlid());
                        // String.valueOf gives the raw double text, so price "25" is sent as
                        // "25.0", unlike the double2String text the other page types send.
                        bundle.putString("bundle_key_sum_price", String.valueOf(sumPrice));
                        // The mid extra is set to "mall" only when getClwz() is non-null;
                        // otherwise no mid is passed.
                        if (order.getClwz() != null) {
                            bundle.putString("bundle_key_mid", "mall");
                        }
                        BaseActivity.openActivity(OrderDetailActivity.this, PayTypeChooseActivity.class, bundle);
                    }
                });
            } else if (status == OrderStatusTools.ORDER_STATUS_NOT_POST) {
                mBottomBar.setVisibility(View.VISIBLE);
                mActionButton.setVisibility(View.VISIBLE);
                mSumPriceLinearLayout.setVisibility(View.VISIBLE);
                mSumPriceTextView.setVisibility(View.VISIBLE);
                // A wash order waiting to be accepted shows a greyed 接单中... label with no action.
                mActionButton.setBackgroundColor(Color.GRAY);
                mActionButton.setText("接单中...");
            } else if (status == OrderStatusTools.ORDER_STATUS_NOT_GET) {
                //确认完成
                mBottomBar.setVisibility(View.VISIBLE);
                mActionButton.setVisibility(View.VISIBLE);
                mSumPriceLinearLayout.setVisibility(View.VISIBLE);
                mSumPriceTextView.setVisibility(View.VISIBLE);
                mActionButton.setText("确认完成");
                mActionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming completion needs a stored user; submitWashFinash opens the
                        // login page when there is none.
                        submitWashFinash(mOid);
                    }
                });
            } else if (status == OrderStatusTools.ORDER_STATUS_NOT_COMMENT) {
                mBottomBar.setVisibility(View.VISIBLE);
                mActionButton.setVisibility(View.VISIBLE);
                mSumPriceLinearLayout.setVisibility(View.VISIBLE);
                mSumPriceTextView.setVisibility(View.VISIBLE);
                mActionButton.setText("评价");
                mActionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_key_oid", mOid);
                        // As with the other types, the review page gets the goods' mid together
                        // with this order's id.
                        bundle.putString("bundle_key_mid", goods.getMid());
                        openActivity(OrderDetailActivity.this, CreateCommentActivity.class, bundle);
                    }
                });
            } else if (status == OrderStatusTools.ORDER_STATUS_FINISH) {
                //已评论，不显示操作栏
                mBottomBar.setVisibility(View.GONE);
            } else if (status == OrderStatusTools.ORDER_STATUS_WASHER_GET_ORDER) {
                // A washer-accepted order shows a greyed 已接单 label with no action.
                mBottomBar.setVisibility(View.VISIBLE);
                mActionButton.setVisibility(View.VISIBLE);
                mSumPriceLinearLayout.setVisibility(View.VISIBLE);
                mSumPriceTextView.setVisibility(View.VISIBLE);
                mActionButton.setText("已接单");
                mActionButton.setBackgroundColor(Color.GRAY);
            } else if (status == OrderStatusTools.ORDER_STATUS_WASHER_GET_ORDER || status == OrderStatusTools.ORDER_STATUS_NOT_GET_ORDER) {

                mBottomBar.setVisibility(View.VISIBLE);

                mActionButton.setVisibility(View.VISIBLE);
                mSumPriceLinearLayout.setVisibility(View.VISIBLE);
                mSumPriceTextView.setVisibility(View.VISIBLE);
                if (status == OrderStatusTools.ORDER_STATUS_WASHER_GET_ORDER) {
                    mActionButton.setText("已接单");

                } else {
                    // The else case covers ORDER_STATUS_NOT_GET_ORDER, which is labelled 已取消 and
                    // greyed like the accepted state.
                    mActionButton.setText("已取消");

                }
                mActionButton.setBackgroundColor(Color.GRAY);

            }

        } else if (mPageType == PAGE_TYPE_FUEL_CARD_RECHARGE) {
            //加载油卡充值订单
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_order_detail_container,
                    OilCardRechargeOrderDetailFragment.newInstance(mOrderDetail), "OilCardRechargeOrderDetailFragment").commitAllowingStateLoss();

            // 获取订单信息
            final Order order = mOrderDetail.getDingdanxinxi();
            // 获取商品信息
            final OrderGoods goods = mOrderDetail.getShangpinxinxi();

            if (order == null) return;
            if (goods == null) return;

            double sumPrice = Double.parseDouble(goods.getPrice());
            mSumPriceTextView.setText(CommonTool.double2String(sumPrice));
            // 获取订单状态
            int status = OrderStatusTools.getOrderStatus(order.getZhifuzhuangtai(), order.getZhuangtai());
            // The bar is made visible before the status check, so the final else has to hide it
            // again.
            mSumPriceLinearLayout.setVisibility(View.GONE);
            mSumPriceTextView.setVisibility(View.GONE);
            mBottomBar.setVisibility(View.VISIBLE);
            mActionButton.setVisibility(View.VISIBLE);
            if (status == OrderStatusTools.ORDER_STATUS_NOT_POST) {
                mActionButton.setBackgroundColor(Color.GRAY);
                mActionButton.setText("接单中...");
            } else if (status == OrderStatusTools.ORDER_STATUS_NOT_PAY) { //待支付
                mBottomBar.setVisibility(View.VISIBLE);
                mActionButton.setText("支付");
                mActionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle bundle = new Bundle();

                        bundle.putString("bundle_key_plid", order.getPlid());
                        bundle.putString("bundle_key_sum_price", CommonTool.double2String(sumPrice));

                        openActivity(OrderDetailActivity.this, PayTypeChooseActivity.class, bundle);
                    }
                });
            } else {
                mBottomBar.setVisibility(View.GONE);
            }


        } else if (mPageType == PAGE_TYPE_SIGN_CARD) {
            //加载签卡订单
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_order_detail_container,
                    SignCardOrderDetailFragment.newInstance(mOrderDetail), "SignCardOrderDetailFragment").commitAllowingStateLoss();

            // 获取订单信息
            final Order order = mOrderDetail.getDingdanxinxi();
            // 获取商品信息
            final OrderGoods goods = mOrderDetail.getShangpinxinxi();

            if (order == null) return;
            if (goods == null) return;

            double sumPrice = Double.parseDouble(goods.getPrice()) * Integer.parseInt(goods.getNum());
            int status = OrderStatusTools.getOrderStatus(order.getZhifuzhuangtai(), order.getZhuangtai());

            mSumPriceTextView.setText(CommonTool.double2String(sumPrice));
            Log.d("TAG", "汽车商品订单---》status=" + status);
            if (status == OrderStatusTools.ORDER_STATUS_NOT_PAY) {
                Log.d("TAG", "汽车商品订单---》待付款");
                //待付款
                mSumPriceLinearLayout.setVisibility(View.VISIBLE);
                mActionButton.setVisibility(View.VISIBLE);
                mSumPriceTextView.setVisibility(View.VISIBLE);
                mBottomBar.setVisibility(View.VISIBLE);
                mActionButton.setText("支付");
                mActionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_key_plid", order.getPlid());
                        bundle.putString("bundle_key_sum_price", CommonTool.double2String(sumPrice));
                        BaseActivity.openActivity(OrderDetailActivity.this, PayTypeChooseActivity.class, bundle);
                    }
                });
            } else {
                mSumPriceLinearLayout.setVisibility(View.GONE);
                mActionButton.setVisibility(View.GONE);
                mSumPriceTextView.setVisibility(View.GONE);
                mBottomBar.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 订单状态变更事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateOrderStatus(BaseEvent event) {
        // Code 14 events carry an order id String in obj. Only an event for the order shown here
        // rewrites the local status fields from changeOrderStatus(OrderStatusTools.ORDER_STATUS_FINISH). The page is then rebuilt
        // from local data with no network call. ThreadMode.MAIN delivers the event on the main
        // thread, so the handler may touch views.
        if (event.code == BaseEvent.CODE_UPDATE_ORDER_STATUS_COMMENTED) {
            // The cast expects obj to be a String for this event code; any other type makes it
            // throw ClassCastException.
            String oid = (String) event.obj;
            if (mOid.equals(oid)) {
                if (mOrderDetail != null) {
                    Order order = mOrderDetail.getDingdanxinxi();
                    if (order != null) {
                        // statuses[0] becomes the pay status and statuses[1] the order status, the
                        // same pair that getOrderStatus reads. Both the Order and the
                        // WashOrderInfo are updated when present, so every page type sees the
                        // change.
                        String[] statuses = OrderStatusTools.changeOrderStatus(OrderStatusTools.ORDER_STATUS_FINISH);
                        order.setZhifuzhuangtai(statuses[0]);
                        order.setZhuangtai(statuses[1]);
                    }

                    WashOrderInfo washOrderInfo = mOrderDetail.getFuwuxinxi();
                    if (washOrderInfo != null) {
                        String[] statuses = OrderStatusTools.changeOrderStatus(OrderStatusTools.ORDER_STATUS_FINISH);
                        washOrderInfo.setPay_status(statuses[0]);
                        washOrderInfo.setOrder_status(statuses[1]);
                    }

                    // The rerun replaces the fragment and sets the bar for the rewritten status,
                    // using the held detail without a new request.
                    loadFragment();
                }
            }
        }
    }

    /**
     * 确认收货
     */
    private void submitGetGoods(String oid) {
        // A null or empty id does nothing: no progress indicator is shown and no request is sent.
        if (!TextUtils.isEmpty(oid)) {
            showProgress();

            Api.getInstance().submitGetGoods(oid, new Callback<BaseEntity>() {
                @Override
                public void onComplete(boolean success, String msg, DataResponse<BaseEntity> response) {
                    // On success the page is refetched and, when a summary entity was passed in,
                    // an updated copy is posted. The progress indicator is dismissed after either
                    // outcome.
                    if (success) {
                        getOrderDetail();
                        if (mOrderEntity != null) {
                            // The copy gets statuses[0] as its pay status and statuses[1] as its
                            // order status, both for the not-yet-reviewed state.
                            String[] statuses = OrderStatusTools.changeOrderStatus(OrderStatusTools.ORDER_STATUS_NOT_COMMENT);
                            // A new OrderEntity and OrderEntityGoods are built field by field from
                            // mOrderEntity, so the entity from the intent keeps its old statuses.
                            OrderEntity entity = new OrderEntity();
                            entity.setDtitle(mOrderEntity.getDtitle());
                            entity.setOid(mOrderEntity.getOid());
                            OrderEntityGoods orderEntityGoods = new OrderEntityGoods();
                            OrderEntityGoods temp = mOrderEntity.getXiagqing();
                            orderEntityGoods.setOrder_price(temp.getOrder_price());
                            orderEntityGoods.setThumb(temp.getThumb());
                            orderEntityGoods.setTitle(temp.getTitle());
                            orderEntityGoods.setQuantity(temp.getQuantity());
                            orderEntityGoods.setPrice(temp.getPrice());
                            orderEntityGoods.setSpecification(temp.getSpecification());
                            orderEntityGoods.setCid(temp.getCid());
                            orderEntityGoods.setId(temp.getId());
                            orderEntityGoods.setMid(temp.getMid());
                            orderEntityGoods.setPlid(temp.getPlid());
                            orderEntityGoods.setZlbz(temp.getZlbz());
                            orderEntityGoods.setPay_status(statuses[0]);
                            orderEntityGoods.setOrder_status(statuses[1]);
                            entity.setXiagqing(orderEntityGoods);
                            // Posted with CODE_UPDATE_ORDER_STATUS_SUMBIT_GET_GOODS.
                            // updateOrderStatus reacts only to the commented code, so this
                            // activity ignores its own post.
                            EventBus.getDefault().post(new BaseEvent(BaseEvent.CODE_UPDATE_ORDER_STATUS_SUMBIT_GET_GOODS, entity));
                            Log.d("TAG", "*********************************************");
                        }
                    } else {
                        showToast(msg);
                    }
                    dismissProgress();
                }
            });
        }
    }

    /**
     * 确认洗车完成
     */
    private void submitWashFinash(String oid) {

        // Without a stored user, the login page opens with a from marker, and no request is sent.
        User user = mUser;
        if (user == null) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_from", "from_type_other_activity");
            openActivity(OrderDetailActivity.this, LoginActivity.class, bundle);
            return;
        }

        showProgress();

        Api.getInstance().submitConfirmWashOrderFinish(user.getUid(), oid, new Callback<BaseEntity>() {
            @Override
            public void onComplete(boolean success, String msg, DataResponse<BaseEntity> dataResponse) {
                // The progress indicator is dismissed before the result is handled, so any toast
                // or refetch follows with the indicator already gone.
                dismissProgress();
                if (success) {
                    getOrderDetail();
                    // When no summary entity was passed in, only the refetch happens.
                    if (mOrderEntity == null) {
                        return;
                    }
                    String[] statuses = OrderStatusTools.changeOrderStatus(OrderStatusTools.ORDER_STATUS_NOT_COMMENT);
                    OrderEntity entity = new OrderEntity();
                    entity.setDtitle(mOrderEntity.getDtitle());
                    entity.setOid(mOrderEntity.getOid());
                    OrderEntityGoods orderEntityGoods = new OrderEntityGoods();
                    OrderEntityGoods temp = mOrderEntity.getXiagqing();
                    orderEntityGoods.setOrder_price(temp.getOrder_price());
                    orderEntityGoods.setThumb(temp.getThumb());
                    orderEntityGoods.setTitle(temp.getTitle());
                    orderEntityGoods.setQuantity(temp.getQuantity());
                    orderEntityGoods.setPrice(temp.getPrice());
                    orderEntityGoods.setSpecification(temp.getSpecification());
                    orderEntityGoods.setCid(temp.getCid());
                    orderEntityGoods.setId(temp.getId());
                    orderEntityGoods.setMid(temp.getMid());
                    orderEntityGoods.setPlid(temp.getPlid());
                    orderEntityGoods.setZlbz(temp.getZlbz());
                    orderEntityGoods.setPay_status(statuses[0]);
                    orderEntityGoods.setOrder_status(statuses[1]);
                    entity.setXiagqing(orderEntityGoods);
                    Log.d("TAG", "*********************************************");
                    // Wash completion posts the same event code as a goods receipt, with the copy
                    // marked as not yet reviewed.
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.CODE_UPDATE_ORDER_STATUS_SUMBIT_GET_GOODS, entity));
                    Log.d("TAG", "*********************************************");
                } else {
                    showToast(msg);
                }
            }
        });

    }


}
