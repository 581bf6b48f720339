package com.lanletix.chezhiyin.base;

import android.os.Bundle;

import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.entity.PayInfo;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.stub.billing.PayClient;

/**
 * Base of the screens that pay. Each start* call places (or re-pays) the order on the server for
 * the stored user, keeps the order's oid, mid and cid from the reply, then hands the order to
 * Alipay or WeChat Pay (pay "wx" picks WeChat, anything else Alipay) and reports the outcome through
 * payCallback. A failed server call reports its message the same way.
 */
public abstract class BasePayActivity extends BaseActivity {

    /**
     * 支付方式：1 微信，2 支付宝
     */
    public static final int PAY_TYPE_WX = 1;
    public static final int PAY_TYPE_ALIPAY = 2;

    /**
     * 订单id、模块id、商品id，来自服务器下单结果
     */
    protected String mOid;
    protected String mMid;
    protected String mCid;

    /**
     * 当前登录用户，在 onCreateViewAfter 中读取
     */
    protected User mUser;

    /**
     * The outcome of a payment: event is the pay type (PAY_TYPE_WX or PAY_TYPE_ALIPAY), msg the
     * message to show on failure.
     */
    protected abstract void payCallback(int event, boolean success, String msg);

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        mUser = SharedPreferencesTool.getUser(getApplicationContext());
    }

    /**
     * 下单并支付（洗车、商品）
     */
    public void startPay(String goodsId, String xcyid, double lat, double lng, int num, String model, String pay,
                         String spec, String carUser, String carCell, String carImgId, String plateNumber,
                         String comeTime, String leaveTime, String carType, String carSequence, String carPosition,
                         String consigneeName, String consigneePhone, String consigneeAddress, String jifen) {
        User user = getPayUser(pay);
        if (user == null) return;
        showProgress();
        Api.getInstance().submitPayToGetOrder(String.valueOf(user.getUid()), goodsId, xcyid, lat, lng, num, model,
                pay, spec, carUser, carCell, carImgId, plateNumber, comeTime, leaveTime, carType, carSequence,
                carPosition, consigneeName, consigneePhone, consigneeAddress, jifen, new PayOrderCallback(pay));
    }

    /**
     * 未支付订单重新支付
     */
    public void startAgainPay(String plid, String pay, String jifen) {
        User user = getPayUser(pay);
        if (user == null) return;
        showProgress();
        Api.getInstance().submitAgainPay(String.valueOf(user.getUid()), plid, pay, jifen, new PayOrderCallback(pay));
    }

    /**
     * 购买补签卡
     */
    public void startBuySignCard(String pay, String cardId, String jifen) {
        User user = getPayUser(pay);
        if (user == null) return;
        showProgress();
        Api.getInstance().submitBuySignCard(user.getUid(), "patchcard", pay, cardId, jifen, new PayOrderCallback(pay));
    }

    /**
     * 加油卡充值
     */
    public void startOilRecharge(String model, String pay, String cid, String cardType, String cardNumber,
                                 String cardImage, String jifen) {
        User user = getPayUser(pay);
        if (user == null) return;
        showProgress();
        Api.getInstance().submitOilRechargeGetOrder(user.getUid(), model, pay, cid, cardType, cardNumber, cardImage,
                jifen, new PayOrderCallback(pay));
    }

    /**
     * 办理加油卡
     */
    public void startGetOilCard(int uid, String pay, String cid, String cardType, String name, String phone,
                                String address, String idCardFront, String idCardBack, String jifen) {
        showProgress();
        Api.getInstance().submitGetOilCardGetOrder(uid, pay, cid, cardType, name, phone, address, idCardFront,
                idCardBack, jifen, new PayOrderCallback(pay));
    }

    /**
     * 钻石积分充值
     */
    public void startRecharge(String price, String pay) {
        User user = getPayUser(pay);
        if (user == null) return;
        showProgress();
        Api.getInstance().submitRecharge(user.getUid(), price, pay, new PayOrderCallback(pay));
    }

    private User getPayUser(String pay) {
        if (mUser == null) {
            mUser = SharedPreferencesTool.getUser(getApplicationContext());
        }
        if (mUser == null) {
            payCallback(getPayType(pay), false, "请先登录");
        }
        return mUser;
    }

    private static int getPayType(String pay) {
        return "wx".equals(pay) ? PAY_TYPE_WX : PAY_TYPE_ALIPAY;
    }

    /**
     * Takes the server's reply to an order call and goes on to the payment step.
     */
    private class PayOrderCallback implements Callback<PayInfo> {

        private final int mPayType;

        PayOrderCallback(String pay) {
            mPayType = getPayType(pay);
        }

        @Override
        public void onComplete(boolean success, String message, DataResponse<PayInfo> response) {
            dismissProgress();
            if (!success || response == null || response.data == null) {
                payCallback(mPayType, false, message);
                return;
            }
            PayInfo payInfo = response.data;
            mOid = payInfo.getOid();
            mMid = payInfo.getMid();
            mCid = payInfo.getCid();
            String channel = mPayType == PAY_TYPE_WX ? PayClient.WXPAY : PayClient.ALIPAY;
            PayClient.pay(BasePayActivity.this, channel, payInfo.getOrderInfo(), new PayClient.Result() {
                @Override
                public void onPayResult(boolean paid, String msg) {
                    payCallback(mPayType, paid, msg);
                }
            });
        }
    }
}
