/*
 * Shows one tab of the user's order list: it pages orders from the server for the status given to
 * newInstance, draws each row's status label and action buttons from the pay status, order status,
 * mid and dtitle, and opens the detail, payment, comment or refund screens on taps. Actions that
 * change an order (paying, confirming receipt, confirming a wash, and comment or refund events)
 * travel through the default EventBus as BaseEvent objects carrying a rebuilt OrderEntity or an
 * oid. Each instance registers in initView and unregisters in onDestroy, so every open tab
 * receives the same event and decides from its own mOrderStatus whether to insert, move, remove or
 * update the matching row. The logged-in User is read from shared preferences and is needed for
 * loading and for the wash confirmation.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseEntity;
import com.lanletix.chezhiyin.base.BaseListFragment;
import com.lanletix.chezhiyin.entity.OrderEntity;
import com.lanletix.chezhiyin.entity.OrderEntityGoods;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.eventBus.BaseEvent;
import com.lanletix.chezhiyin.mvc.account.container.LoginActivity;
import com.lanletix.chezhiyin.mvc.mall.container.PayTypeChooseActivity;
import com.lanletix.chezhiyin.mvc.me.view.OrderGoodsView;
import com.lanletix.chezhiyin.tools.OrderStatusTools;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.common.adapter.base.ViewHolder;
import com.lanletix.common.tool.DimensionTool;
import com.lanletix.common.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单列表内容页
 */
public class OrderListFragment extends BaseListFragment<OrderEntity> {


    public static final String TAG = "OrderListFragment";

    /**
     * Request code for the payment chooser opened by a row's pay button; onActivityResult acts
     * only when this code comes back together with RESULT_OK.
     */
    public static final int REQUEST_CODE_PAY = 1;

    /**
     * Tab filter read from the arguments in initView; it is sent to fetchOrderList and compared
     * with the OrderListActivity constants in updateOrderStatus to choose how this tab reacts to
     * an event. It stays 0 when no arguments were set.
     */
    private int mOrderStatus;

    /**
     * Logged-in user, or null when none is stored; a null value makes onRequest return an empty
     * page and makes submitWashFinash open the login screen instead of calling the server.
     */
    private User mUser;

    /**
     * Order whose pay button was tapped last. It is kept across the trip to the payment screen
     * because onActivityResult gets no order back and rebuilds the paid row from this field; each
     * new pay tap overwrites it.
     */
    private OrderEntity mPayOrderEntity;

    /**
     * Puts the status under "bundle_key_order_status" in the arguments Bundle, not in a field, so
     * the value survives the system recreating the fragment; initView reads it back.
     */
    public static OrderListFragment newInstance(int orderStatus) {
        Bundle args = new Bundle();
        args.putInt("bundle_key_order_status", orderStatus);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of initView; without it the default EventBus
        // would keep delivering order events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);

        // Adds 12dp of space above the first row only; with clipToPadding off, rows still scroll
        // through that space instead of being cut at the padding edge.
        int padding = DimensionTool.dp2px(getContext(), 12);
        getRecyclerView().setPadding(0, padding, 0, 0);
        getRecyclerView().setClipToPadding(false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mOrderStatus = bundle.getInt("bundle_key_order_status");
        }

        // Reads the stored user through the application context; null here means nobody is logged
        // in.
        mUser = SharedPreferencesTool.getUser(getContext().getApplicationContext());

        // Registers last, after mOrderStatus and mUser are set, because updateOrderStatus relies
        // on mOrderStatus to choose its branch.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Retries the lookup each time the fragment starts while no user is known, so a login done
        // on another screen is picked up on return. A user that is already known is never re-read
        // here.
        if (mUser == null) {
            mUser = SharedPreferencesTool.getUser(getContext().getApplicationContext());
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position, OrderEntity orderEntity) {
        if (orderEntity == null) {
            return;
        }

        // Maps the goods' mid to the detail screen's page type: entertainment or food gives 1,
        // automobile 2, mall 3, oil 4, patchcard 6, and oil with dtitle "加油卡充值" gives 5. Any other
        // mid, or missing goods, leaves 0.
        int pageType = 0;
        String mid = "";
        String cid = "";
        if (orderEntity != null && orderEntity.getXiagqing() != null) {
            final OrderEntityGoods goods = orderEntity.getXiagqing();
            if (goods != null) {
                if ("entertainment".equals(goods.getMid()) || "food".equals(goods.getMid())) {
                    pageType = 1;
                } else if ("automobile".equals(goods.getMid())) {
                    pageType = 2;
                } else if ("mall".equals(goods.getMid())) {
                    pageType = 3;
                } else if ("oil".equals(goods.getMid())) {
                    // Example: an order with mid "oil" and dtitle "加油卡充值" gets page type 5; the
                    // same mid with any other dtitle, such as "加油卡办理", gets 4.
                    if ("加油卡充值".equals(orderEntity.getDtitle())) {
                        pageType = 5;
                    } else {
                        pageType = 4;
                    }
                } else if ("patchcard".equals(goods.getMid())) {
                    pageType = 6;
                }
                // mid and cid are copied whenever goods exist, even when no page type matched and
                // pageType stays 0.
                mid = goods.getMid();
                cid = goods.getCid();
            }
        }

        // Passes the whole OrderEntity as a Parcelable along with its id, so the detail screen
        // receives both the identifier and the row's current data.
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_key_page_type", pageType);
        bundle.putString("bundle_key_mid", mid);
        bundle.putString("bundle_key_order_id", orderEntity.getOid());
        bundle.putParcelable("bundle_key_order_orderentity", orderEntity);
        bundle.putString("bundle_key_cid", cid);
        // The context is cast to BaseActivity, so this fragment must be hosted by one; the same
        // cast is used for the comment, refund and login screens below.
        OrderDetailActivity.openActivity((BaseActivity) getContext(), OrderDetailActivity.class, bundle);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(getContext(), getResources().getDrawable(R.drawable.shape_order_list_divider), 1, true);
    }

    @Override
    public void onRequest(int page) {
        // With no logged-in user no request is made; the list is given an empty result for this
        // page instead.
        if (mUser == null) {
            dispatchResult(new ArrayList<OrderEntity>());
            return;
        }

        // The page number comes from the base class; the uid is sent as a string, and mOrderStatus
        // limits the orders to this tab.
        Api.getInstance().fetchOrderList(String.valueOf(mUser.getUid()), mOrderStatus, page, new Callback<List<OrderEntity>>() {
            @Override
            public void onComplete(boolean success, String msg, DataResponse<List<OrderEntity>> response) {
                // On failure only the server message is shown as a toast; dispatchResult is not
                // called for that page.
                if (success) {
                    dispatchResult(response.data);
                } else {
                    showToast(msg);
                }
            }
        });
    }

    @Override
    public void onBindView(ViewHolder holder, final OrderEntity orderEntity, int position) {

        if (orderEntity == null) {
            return;
        }

        // Rows are filled only when the order has goods; if getXiagqing returns null, the method
        // returns before setting any view.
        final OrderEntityGoods goods = orderEntity.getXiagqing();
        if (goods == null) {
            return;
        }

        // Shows the goods' order price after a fixed total prefix; the price string is shown as
        // delivered, with no formatting.
        holder.setText(R.id.text_item_order_sum_price, "合计：¥" + goods.getOrder_price());

        // OrderStatusTools folds pay status and order status into one state constant; the chain
        // below picks the label and buttons from that state, then from mid and, for oil orders,
        // from dtitle and cid.
        int orderStatusMapping = OrderStatusTools.getOrderStatus(goods.getPay_status(), goods.getOrder_status());
        TextView leftButton = holder.getView(R.id.text_item_order_left_button);
        TextView rightButton = holder.getView(R.id.text_item_order_right_button);
        View buttonLine = holder.getView(R.id.view_item_order);
        LinearLayout linLayout = holder.getView(R.id.lin_item_order_button_container);
        // Pending payment looks the same for every mid: only the right button is shown, labelled
        // for payment.
        if (orderStatusMapping == OrderStatusTools.ORDER_STATUS_NOT_PAY) {//待付款，显示按钮
            holder.setText(R.id.text_item_order_status, "待付款");

            buttonLine.setVisibility(View.VISIBLE);
            linLayout.setVisibility(View.VISIBLE);

            leftButton.setVisibility(View.GONE);

            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText("支付");
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remembers the tapped order so onActivityResult can rebuild it after payment.
                    // The chooser gets plid, total price and mid in its extras, and because the
                    // fragment's own startActivityForResult is used, the result comes back to this
                    // fragment.
                    mPayOrderEntity = orderEntity;

                    Bundle bun = new Bundle();
                    bun.putString("bundle_key_plid", goods.getPlid());
                    bun.putString("bundle_key_sum_price", goods.getOrder_price());
                    bun.putString("bundle_key_mid", orderEntity.getXiagqing().getMid());
                    Intent intent = new Intent(getContext(), PayTypeChooseActivity.class);
                    intent.putExtras(bun);
                    startActivityForResult(intent, REQUEST_CODE_PAY);
                }
            });

        } else if (orderStatusMapping == OrderStatusTools.ORDER_STATUS_NOT_POST) {
            // In this state no mid shows buttons; only the label depends on mid, and an oil order
            // whose dtitle matches neither fuel-card title gets no label set in this pass.
            buttonLine.setVisibility(View.GONE);
            linLayout.setVisibility(View.GONE);
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);

            if ("automobile".equals(goods.getMid())) {//待发货
                holder.setText(R.id.text_item_order_status, "待发货");
            } else if ("food".equals(goods.getMid()) || "entertainment".equals(goods.getMid())) {//未使用
                holder.setText(R.id.text_item_order_status, "未使用");
            } else if ("mall".equals(goods.getMid())) {//接单中
                holder.setText(R.id.text_item_order_status, "接单中");
            } else if ("oil".equals(goods.getMid())) {
                if ("加油卡充值".equals(orderEntity.getDtitle())) {//充值中
                    holder.setText(R.id.text_item_order_status, "充值中");
                } else if ("加油卡办理".equals(orderEntity.getDtitle())) {//办理中
                    holder.setText(R.id.text_item_order_status, "办理中");
                }
            } else if ("patchcard".equals(goods.getMid())) {//已付款
                holder.setText(R.id.text_item_order_status, "已付款");
            }

        } else if (orderStatusMapping == OrderStatusTools.ORDER_STATUS_NOT_GET) {//待收货、待洗车

            // In the awaiting-receipt state the action depends on mid: automobile orders, and oil
            // orders with dtitle "加油卡办理" and cid "1", get a receipt button plus a logistics button
            // with no click listener set here; mall gets a finish button; the rest get labels
            // only.
            if ("automobile".equals(goods.getMid())) {//待收货

                buttonLine.setVisibility(View.VISIBLE);
                linLayout.setVisibility(View.VISIBLE);
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText("确认收货");
                leftButton.setText("查看物流");
                holder.setText(R.id.text_item_order_status, "待收货");
                // Confirmation goes through submitGetGoods, which on success posts the order moved
                // to the awaiting-comment state.
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //提交确认收货
                        submitGetGoods(orderEntity);
                    }
                });

            } else if ("food".equals(goods.getMid()) || "entertainment".equals(goods.getMid())) {//未使用

                buttonLine.setVisibility(View.GONE);
                linLayout.setVisibility(View.GONE);
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                holder.setText(R.id.text_item_order_status, "未使用");

            } else if ("mall".equals(goods.getMid())) {//洗车完成

                holder.setText(R.id.text_item_order_status, "洗车完成");

                buttonLine.setVisibility(View.VISIBLE);
                linLayout.setVisibility(View.VISIBLE);
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText("确认完成");
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike receipt confirmation, this path needs a logged-in user; see
                        // submitWashFinash.
                        submitWashFinash(orderEntity);
                    }
                });
            } else if ("oil".equals(goods.getMid())) {
                if ("加油卡办理".equals(orderEntity.getDtitle())) {//加油卡办理，待收货

                    // Hides everything first, then shows the buttons again only for cid "1"; cid
                    // "2" sets just the label, and any other cid leaves the label unset with the
                    // buttons hidden.
                    buttonLine.setVisibility(View.GONE);
                    linLayout.setVisibility(View.GONE);
                    leftButton.setVisibility(View.GONE);
                    rightButton.setVisibility(View.GONE);

                    if ("1".equals(goods.getCid())) {
                        buttonLine.setVisibility(View.VISIBLE);
                        linLayout.setVisibility(View.VISIBLE);

                        leftButton.setVisibility(View.VISIBLE);
                        rightButton.setVisibility(View.VISIBLE);
                        rightButton.setText("确认收货");
                        leftButton.setText("查看物流");
                        holder.setText(R.id.text_item_order_status, "待收货");

                        rightButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //提交确认收货
                                submitGetGoods(orderEntity);
                            }
                        });
                    } else if ("2".equals(goods.getCid())) {
                        holder.setText(R.id.text_item_order_status, "待取货");
                    }
                } else {
                    // Oil orders other than "加油卡办理" show an empty label and no buttons in this
                    // state.
                    buttonLine.setVisibility(View.GONE);
                    linLayout.setVisibility(View.GONE);
                    leftButton.setVisibility(View.GONE);
                    rightButton.setVisibility(View.GONE);
                    holder.setText(R.id.text_item_order_status, "");
                }

            } else if ("patchcard".equals(goods.getMid())) {//已付款
                buttonLine.setVisibility(View.GONE);
                linLayout.setVisibility(View.GONE);
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                holder.setText(R.id.text_item_order_status, "已付款");
            }

        } else if (orderStatusMapping == OrderStatusTools.ORDER_STATUS_NOT_COMMENT) {//已收货、已使用

            // The comment button is shown for every mid by default and the patchcard branch hides
            // it again; the click listener is attached afterwards whatever the mid.
            buttonLine.setVisibility(View.VISIBLE);
            linLayout.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText("评价");

            if ("automobile".equals(goods.getMid())) {//已收货
                holder.setText(R.id.text_item_order_status, "已收货");
            } else if ("food".equals(goods.getMid()) || "entertainment".equals(goods.getMid())) {//已使用
                holder.setText(R.id.text_item_order_status, "已使用");
            } else if ("mall".equals(goods.getMid())) {//已确认
                holder.setText(R.id.text_item_order_status, "已确认");
            } else if ("patchcard".equals(goods.getMid())) {//已付款
                holder.setText(R.id.text_item_order_status, "已付款");

                buttonLine.setVisibility(View.GONE);
                linLayout.setVisibility(View.GONE);
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
            }

            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转评价界面
                    Bundle bundle = new Bundle();
                    // The comment screen receives mid and oid; updateOrderStatus handles a
                    // CODE_UPDATE_ORDER_STATUS_COMMENTED event whose object is such an oid string.
                    bundle.putString("bundle_key_mid", goods.getMid());
                    bundle.putString("bundle_key_oid", orderEntity.getOid());
                    CreateCommentActivity.openActivity((BaseActivity) getContext(), CreateCommentActivity.class, bundle);
                }
            });

        } else if (orderStatusMapping == OrderStatusTools.ORDER_STATUS_FINISH) {

            // Finished orders never show buttons; the label depends on mid and, for oil, on dtitle
            // and cid. Example: dtitle "加油卡办理" with cid "2" reads "已取货".
            buttonLine.setVisibility(View.GONE);
            linLayout.setVisibility(View.GONE);
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);

            if ("automobile".equals(goods.getMid())) {//已收货
                holder.setText(R.id.text_item_order_status, "已收货");
            } else if ("food".equals(goods.getMid()) || "entertainment".equals(goods.getMid())) {//已使用
                holder.setText(R.id.text_item_order_status, "已使用");
            } else if ("mall".equals(goods.getMid())) {//已确认
                holder.setText(R.id.text_item_order_status, "已确认");
            } else if ("oil".equals(goods.getMid())) {
                if ("加油卡充值".equals(orderEntity.getDtitle())) {//充值成功
                    holder.setText(R.id.text_item_order_status, "充值成功");
                } else if ("加油卡办理".equals(orderEntity.getDtitle())) {
                    if ("1".equals(goods.getCid())) {
                        holder.setText(R.id.text_item_order_status, "已收货");
                    } else if ("2".equals(goods.getCid())) {
                        holder.setText(R.id.text_item_order_status, "已取货");
                    }
                }
            } else if ("patchcard".equals(goods.getMid())) {//已付款
                holder.setText(R.id.text_item_order_status, "已付款");
            }

        } else if (orderStatusMapping == OrderStatusTools.ORDER_STATUS_WASHER_GET_ORDER) {//已接单

            // In the washer-accepted state only the label changes: mall and patchcard get their
            // own text, every other mid an empty one.
            buttonLine.setVisibility(View.GONE);
            linLayout.setVisibility(View.GONE);
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);

            if ("mall".equals(goods.getMid())) {//已接单
                holder.setText(R.id.text_item_order_status, "已接单");
            } else if ("patchcard".equals(goods.getMid())) {//已付款
                holder.setText(R.id.text_item_order_status, "已付款");
            } else {
                holder.setText(R.id.text_item_order_status, "");
            }

        } else if (orderStatusMapping == OrderStatusTools.ORDER_STATUS_NOT_GET_ORDER && "mall".equals(goods.getMid())) {//已取消
            // This branch is reached only for mall orders; a non-mall order in the same state
            // falls through the later checks to the final else, which clears the label and hides
            // the buttons.
            buttonLine.setVisibility(View.GONE);
            linLayout.setVisibility(View.GONE);
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            holder.setText(R.id.text_item_order_status, "已取消");

        } else if (orderStatusMapping == OrderStatusTools.ORDER_STATUS_REFUNDING) {//退款中
            // Refunding looks the same for every mid, with one button that opens the refund detail
            // screen keyed by oid.
            buttonLine.setVisibility(View.VISIBLE);
            linLayout.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.VISIBLE);
            holder.setText(R.id.text_item_order_status, "退款中");

            rightButton.setText("查看退款详情");
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("TAG", "-----onClick----");
                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_key_oid", orderEntity.getOid());
                    ApplyRefundDetailActivity.openActivity((BaseActivity) getContext(), ApplyRefundDetailActivity.class, bundle);
                    Log.d("TAG", "-----onClick----");
                }
            });

        } else if (orderStatusMapping == OrderStatusTools.ORDER_STATUS_REFUND_SUCCESS) {//已退款

            buttonLine.setVisibility(View.GONE);
            linLayout.setVisibility(View.GONE);

            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);

            holder.setText(R.id.text_item_order_status, "已退款");

        } else {

            // Any state not matched above gets an empty label and no buttons.
            buttonLine.setVisibility(View.GONE);
            linLayout.setVisibility(View.GONE);

            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);

            holder.setText(R.id.text_item_order_status, "");
        }

        // Shop title, item count and the goods block are filled after the state chain for every
        // row that got past the goods null check.
        holder.setText(R.id.text_item_order_shop_name, orderEntity.getDtitle());
        holder.setText(R.id.text_item_order_count, "总共" + goods.getQuantity() + "件商品");

        OrderGoodsView orderGoodsView = holder.getView(R.id.order_goods_view);
        orderGoodsView.setOrderEntityGoods(goods);

    }

    /**
     * Confirms a finished wash for an order. Without a logged-in user it opens LoginActivity with
     * "bundle_key_from" set and sends no request. On success it posts a rebuilt copy of the order
     * in the awaiting-comment state under the same event code as receipt confirmation, so each tab
     * moves it the same way; on failure it shows the server message.
     */
    private void submitWashFinash(final OrderEntity orderEntity) {

        if (mUser == null) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_from", "from_type_other_activity");
            LoginActivity.openActivity((BaseActivity) getContext(), LoginActivity.class, bundle);
            return;
        }

        showProgress();
        Api.getInstance().submitConfirmWashOrderFinish(mUser.getUid(), orderEntity.getOid(), new Callback<BaseEntity>() {
            @Override
            public void onComplete(boolean success, String msg, DataResponse<BaseEntity> response) {
                // Progress is dismissed before the result is handled, so a failure toast appears
                // with the progress already gone.
                dismissProgress();
                if (success) {
                    // changeOrderStatus returns a pair used as [pay_status, order_status] for the
                    // target state.
                    String[] newStatus = OrderStatusTools.changeOrderStatus(OrderStatusTools.ORDER_STATUS_NOT_COMMENT);

                    // Builds a new OrderEntity and OrderEntityGoods instead of changing the row's
                    // own objects; only the fields copied here carry over into the posted copy.
                    OrderEntity oe = new OrderEntity();
                    oe.setDtitle(orderEntity.getDtitle());
                    oe.setOid(orderEntity.getOid());
                    OrderEntityGoods goods = new OrderEntityGoods();
                    OrderEntityGoods oldGoods = orderEntity.getXiagqing();
                    goods.setOrder_price(oldGoods.getOrder_price());
                    goods.setThumb(oldGoods.getThumb());
                    goods.setTitle(oldGoods.getTitle());
                    goods.setQuantity(oldGoods.getQuantity());
                    goods.setPrice(oldGoods.getPrice());
                    goods.setSpecification(oldGoods.getSpecification());
                    goods.setCid(oldGoods.getCid());
                    goods.setId(oldGoods.getId());
                    goods.setMid(oldGoods.getMid());
                    goods.setPlid(oldGoods.getPlid());
                    goods.setZlbz(oldGoods.getZlbz());
                    goods.setPay_status(newStatus[0]);
                    goods.setOrder_status(newStatus[1]);
                    oe.setXiagqing(goods);

                    // This fragment is registered too, so it also receives the post and its own
                    // updateOrderStatus rewrites its list.
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.CODE_UPDATE_ORDER_STATUS_SUMBIT_GET_GOODS, oe));
                } else {
                    showToast(msg);
                }
            }
        });
    }


    /**
     * Confirms receipt of a goods order by oid alone, with no user check. A null order does
     * nothing and shows no progress. The success path matches submitWashFinash: a rebuilt copy in
     * the awaiting-comment state is posted.
     */
    private void submitGetGoods(final OrderEntity orderEntity) {
        if (orderEntity != null) {
            showProgress();
            Api.getInstance().submitGetGoods(orderEntity.getOid(), new Callback<BaseEntity>() {
                @Override
                public void onComplete(boolean success, String msg, DataResponse<BaseEntity> response) {
                    if (success) {
                        String[] newStatus = OrderStatusTools.changeOrderStatus(OrderStatusTools.ORDER_STATUS_NOT_COMMENT);

                        OrderEntity oe = new OrderEntity();
                        oe.setDtitle(orderEntity.getDtitle());
                        oe.setOid(orderEntity.getOid());
                        OrderEntityGoods goods = new OrderEntityGoods();
                        OrderEntityGoods oldGoods = orderEntity.getXiagqing();
                        goods.setOrder_price(oldGoods.getOrder_price());
                        goods.setThumb(oldGoods.getThumb());
                        goods.setTitle(oldGoods.getTitle());
                        goods.setQuantity(oldGoods.getQuantity());
                        goods.setPrice(oldGoods.getPrice());
                        goods.setSpecification(oldGoods.getSpecification());
                        goods.setCid(oldGoods.getCid());
                        goods.setId(oldGoods.getId());
                        goods.setMid(oldGoods.getMid());
                        goods.setPlid(oldGoods.getPlid());
                        goods.setZlbz(oldGoods.getZlbz());
                        goods.setPay_status(newStatus[0]);
                        goods.setOrder_status(newStatus[1]);
                        oe.setXiagqing(goods);

                        EventBus.getDefault().post(new BaseEvent(BaseEvent.CODE_UPDATE_ORDER_STATUS_SUMBIT_GET_GOODS, oe));
                    } else {
                        showToast(msg);
                    }
                    // Progress is dismissed after the result is handled, on both success and
                    // failure.
                    dismissProgress();
                }
            });
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes, and a payment that did not return RESULT_OK, are ignored here after
        // the base class has seen them.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PAY) {
            // Set only by a pay button tap in this instance; without it there is no order to
            // rebuild.
            if (mPayOrderEntity == null) {
                return;
            }

            // The paid order is moved to the awaiting-shipment state and posted with
            // CODE_UPDATE_ORDER_STATUS_HAS_PAY; each tab then decides where it now belongs.
            String[] newStatus = OrderStatusTools.changeOrderStatus(OrderStatusTools.ORDER_STATUS_NOT_POST);

            OrderEntity oe = new OrderEntity();
            oe.setDtitle(mPayOrderEntity.getDtitle());
            oe.setOid(mPayOrderEntity.getOid());
            OrderEntityGoods goods = new OrderEntityGoods();
            OrderEntityGoods oldGoods = mPayOrderEntity.getXiagqing();
            goods.setOrder_price(oldGoods.getOrder_price());
            goods.setThumb(oldGoods.getThumb());
            goods.setTitle(oldGoods.getTitle());
            goods.setQuantity(oldGoods.getQuantity());
            goods.setPrice(oldGoods.getPrice());
            goods.setSpecification(oldGoods.getSpecification());
            goods.setCid(oldGoods.getCid());
            goods.setId(oldGoods.getId());
            goods.setMid(oldGoods.getMid());
            goods.setPlid(oldGoods.getPlid());
            goods.setZlbz(oldGoods.getZlbz());
            goods.setPay_status(newStatus[0]);
            goods.setOrder_status(newStatus[1]);
            oe.setXiagqing(goods);

            EventBus.getDefault().post(new BaseEvent(BaseEvent.CODE_UPDATE_ORDER_STATUS_HAS_PAY, oe));
        }
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_order;
    }

    /**
     * Handles order events on the main thread, where the adapter data may be changed. For payment,
     * confirmation and comment events the branch depends on this tab's mOrderStatus, and tabs not
     * named in a branch ignore the event; refund events act on any tab holding the oid. The list
     * from getDataSource is changed in place, so notifyDataSetChanged suffices once it already had
     * rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateOrderStatus(BaseEvent event) {
        if (event.code == BaseEvent.CODE_UPDATE_ORDER_STATUS_HAS_PAY) {
            // All tab: drops the row with the same oid and puts the updated copy at the top.
            // Example: rows [A, B, C] with B paid become [B', A, C].
            if (mOrderStatus == OrderListActivity.ORDER_STATUS_ALL) {
                OrderEntity oe = (OrderEntity) event.obj;
                List<OrderEntity> list = getDataSource();
                // An empty data source is swapped for a fresh list; a list holding one row after
                // the insert is handed to dispatchResult, and larger ones only need
                // notifyDataSetChanged.
                if (list != null && list.size() == 0) {
                    list = new ArrayList<>();
                }

                for (int i = 0; i < list.size(); i++) {
                    OrderEntity old = list.get(i);
                    if (old != null) {
                        if (oe.getOid().equals(old.getOid())) {
                            list.remove(i);
                        }
                    }
                }

                list.add(0, oe);

                if (list.size() == 1) {
                    dispatchResult(list);
                } else {
                    notifyDataSetChanged();
                }
            } else if (mOrderStatus == OrderListActivity.ORDER_STATUS_NO_PAY) {
                OrderEntity oe = (OrderEntity) event.obj;
                List<OrderEntity> list = getDataSource();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        OrderEntity old = list.get(i);
                        if (old != null) {
                            if (oe.getOid().equals(old.getOid())) {
                                list.remove(i);
                                notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                }
            } else if (mOrderStatus == OrderListActivity.ORDER_STATUS_NO_GET) {
                // Awaiting-receipt tab: after payment only food and entertainment orders are added
                // here, at the top, with no check for a row that already has the same oid.
                OrderEntity oe = (OrderEntity) event.obj;
                OrderEntityGoods oldGoods = oe.getXiagqing();
                if ("food".equals(oldGoods.getMid()) || "entertainment".equals(oldGoods.getMid())) {

                    List<OrderEntity> list = getDataSource();
                    if (list != null && list.size() == 0) {
                        list = new ArrayList<>();
                    }
                    list.add(0, oe);

                    if (list.size() == 1) {
                        dispatchResult(list);
                    } else {
                        notifyDataSetChanged();
                    }
                }
            } else if (mOrderStatus == OrderListActivity.ORDER_STATUS_NO_POST) {
                // Awaiting-shipment tab takes every other mid, the exact opposite of the previous
                // test, so a paid order is added to one of these two tabs and never both.
                OrderEntity oe = (OrderEntity) event.obj;
                OrderEntityGoods oldGoods = oe.getXiagqing();
                if (!"food".equals(oldGoods.getMid()) && !"entertainment".equals(oldGoods.getMid())) {

                    List<OrderEntity> list = getDataSource();
                    if (list != null && list.size() == 0) {
                        list = new ArrayList<>();
                    }
                    list.add(0, oe);

                    if (list.size() == 1) {
                        dispatchResult(list);
                    } else {
                        notifyDataSetChanged();
                    }
                }
            }

        } else if (event.code == BaseEvent.CODE_UPDATE_ORDER_STATUS_SUMBIT_GET_GOODS) {
            // All tab treats a confirmation like a payment: the old row is replaced by the copy
            // placed at the top.
            if (mOrderStatus == OrderListActivity.ORDER_STATUS_ALL) {
                OrderEntity oe = (OrderEntity) event.obj;
                List<OrderEntity> list = getDataSource();
                if (list != null && list.size() == 0) {
                    list = new ArrayList<>();
                }

                for (int i = 0; i < list.size(); i++) {
                    OrderEntity old = list.get(i);
                    if (old != null) {
                        if (oe.getOid().equals(old.getOid())) {
                            list.remove(i);
                        }
                    }
                }

                list.add(0, oe);

                if (list.size() == 1) {
                    dispatchResult(list);
                } else {
                    notifyDataSetChanged();
                }
            } else if (mOrderStatus == OrderListActivity.ORDER_STATUS_NO_GET) {
                // Awaiting-receipt tab removes the confirmed order at the first oid match and
                // stops.
                OrderEntity oe = (OrderEntity) event.obj;
                List<OrderEntity> list = getDataSource();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        OrderEntity old = list.get(i);
                        if (old != null) {
                            if (oe.getOid().equals(old.getOid())) {
                                list.remove(i);
                                notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                }
            } else if (mOrderStatus == OrderListActivity.ORDER_STATUS_NO_COMMENT) {
                // Awaiting-comment tab inserts the confirmed order at the top, with no duplicate
                // check.
                OrderEntity oe = (OrderEntity) event.obj;
                List<OrderEntity> list = getDataSource();
                if (list != null && list.size() == 0) {
                    list = new ArrayList<>();
                }

                list.add(0, oe);

                if (list.size() == 1) {
                    dispatchResult(list);
                } else {
                    notifyDataSetChanged();
                }
            }


        } else if (event.code == BaseEvent.CODE_UPDATE_ORDER_STATUS_COMMENTED) {

            // Here the event object is the oid string, not an OrderEntity; the All tab rebuilds
            // the matching row in the finished state and moves it to the top.
            if (mOrderStatus == OrderListActivity.ORDER_STATUS_ALL) {
                String oid = (String) event.obj;

                List<OrderEntity> list = getDataSource();
                if (list != null) {

                    for (int i = 0; i < list.size(); i++) {
                        OrderEntity old = list.get(i);
                        if (old != null) {
                            if (old.getOid().equals(oid)) {
                                // Built as a new object like the other handlers, copying the same
                                // goods fields and setting the finished pay and order status.
                                String[] newStatus = OrderStatusTools.changeOrderStatus(OrderStatusTools.ORDER_STATUS_FINISH);
                                OrderEntity oe = new OrderEntity();
                                oe.setDtitle(old.getDtitle());
                                oe.setOid(old.getOid());
                                OrderEntityGoods goods = new OrderEntityGoods();
                                OrderEntityGoods oldGoods = old.getXiagqing();
                                goods.setOrder_price(oldGoods.getOrder_price());
                                goods.setThumb(oldGoods.getThumb());
                                goods.setTitle(oldGoods.getTitle());
                                goods.setQuantity(oldGoods.getQuantity());
                                goods.setPrice(oldGoods.getPrice());
                                goods.setSpecification(oldGoods.getSpecification());
                                goods.setCid(oldGoods.getCid());
                                goods.setId(oldGoods.getId());
                                goods.setMid(oldGoods.getMid());
                                goods.setPlid(oldGoods.getPlid());
                                goods.setZlbz(oldGoods.getZlbz());
                                goods.setPay_status(newStatus[0]);
                                goods.setOrder_status(newStatus[1]);
                                oe.setXiagqing(goods);

                                list.remove(i);
                                list.add(0, oe);
                                notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                }

            } else if (mOrderStatus == OrderListActivity.ORDER_STATUS_NO_COMMENT) {//去掉自己
                // Awaiting-comment tab drops the commented order, removing the entry by object
                // rather than by index, then stops.
                String oid = (String) event.obj;
                List<OrderEntity> list = getDataSource();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        OrderEntity old = list.get(i);
                        if (old != null) {
                            if (old.getOid().equals(oid)) {
                                list.remove(old);
                                notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                }

            }
        }else if (event.code == BaseEvent.CODE_UPDATE_ORDER_STATUS_REFUND) {
            // Refund updates apply to whichever tab shows the oid; an empty or null oid is
            // ignored.
            String oid = (String) event.obj;
            if (TextUtils.isEmpty(oid)){
                return;
            }
            List<OrderEntity> list = getDataSource();
            if (list!=null){
                for (int i = 0; i <list.size() ; i++) {
                    OrderEntity old = list.get(i);
                    if (old!=null){
                        if (oid.equals(old.getOid())){
                            // Unlike the other handlers, this one changes the existing goods
                            // object in place, so the same row now reads as refunding; the status
                            // is set only when both goods and the returned pair are non-null, but
                            // the refresh runs either way.
                            String[] newStatus = OrderStatusTools.changeOrderStatus(OrderStatusTools.ORDER_STATUS_REFUNDING);
                            OrderEntityGoods oeg = old.getXiagqing();
                            if (oeg!=null&&newStatus!=null){
                                oeg.setPay_status(newStatus[0]);
                                oeg.setOrder_status(newStatus[1]);
                            }

                            notifyDataSetChanged();
                            // Stops at the first matching row, so a second row with the same oid
                            // keeps its old status.
                            return;
                        }
                    }
                }
            }

        }
    }

}
