/*
 * Lets the user pick Alipay or WeChat and at most one of three integral balances, then starts
 * payment for whichever order kind the launching intent carried. onCreateViewAfter reads the
 * extras and derives mGetMid, mGetCid and mGoodCount from the order kind. It also works out the
 * half-price integral deduction and fills the balance hints from the stored user, then
 * getPayMoneyInfo may replace the total with the server's figure; a sign-card order fetches the
 * card price instead. click keeps the payment and integral boxes mutually exclusive and, on the
 * pay button, calls one BasePayActivity start method chosen by the first order kind present.
 * payCallback then opens the matching order detail page using mMid, mOid and mCid and closes this
 * screen.
 */
package com.lanletix.chezhiyin.mvc.mall.container;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseEntity;
import com.lanletix.chezhiyin.base.BasePayActivity;
import com.lanletix.chezhiyin.entity.Address;
import com.lanletix.chezhiyin.entity.GetOilCardInfo;
import com.lanletix.chezhiyin.entity.Goods;
import com.lanletix.chezhiyin.entity.OilRechargeInfo;
import com.lanletix.chezhiyin.entity.PayMoneyInfo;
import com.lanletix.chezhiyin.entity.SignCard;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.entity.WashOrder;
import com.lanletix.chezhiyin.eventBus.BaseEvent;
import com.lanletix.chezhiyin.mvc.account.container.LoginActivity;
import com.lanletix.chezhiyin.mvc.me.container.OrderDetailActivity;
import com.lanletix.chezhiyin.service.CountDownService;
import com.lanletix.chezhiyin.tools.CommonTool;
import com.lanletix.chezhiyin.tools.DoubleUtil;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付方式选择页面
 */

public class PayTypeChooseActivity extends BasePayActivity {
    //商家ID
    private String mGetMid;
    /**
     * Sent as the second key to fetchPayMoney; read from the extras, then replaced by the goods id
     * or the wash order's good id when either is present.
     */
    private String mGetCid;
    /**
     * Sent to fetchPayMoney as a string; Bundle.getInt gives 0 when the extra is absent, and
     * sign-card and wash orders force it to 1.
     */
    private int mGoodCount;
    //用户信息
    private User mUser;

    /**
     * Every id bound in PayTypeChooseActivity$$ViewBinder must exist in this layout, or binding
     * fails.
     */
    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_pay_type_choose;
    }

    //洗车订单
    private WashOrder mWashOrder;
    //商城商品
    private Goods mGoods;
    //商品分类
    private String mGoodsType;

    @Bind(R.id.img_check_box_pay_type_choose_alipay)
    ImageView mAlipayCheckBox;
    @Bind(R.id.img_check_box_pay_type_choose_wx)
    ImageView mWxCheckBox;

    @Bind(R.id.img_check_box_pay_type_choose_member_integral)
    ImageView mMmemberIntegralCheckBox;
    @Bind(R.id.img_check_box_pay_type_choose_diamond_integral)
    ImageView mDiamondIntegralCheckBox;
    @Bind(R.id.img_check_box_pay_type_choose_wash_integral)
    ImageView mWashIntegralCheckBox;
    /**
     * Parsed from the stored user's strings in onCreateViewAfter and shown in the hint texts; the
     * sign-card answer writes them into the hints again.
     */
    private double mMemberIntegral, mDiamondIntegral, mWashIntegral;

    @Bind(R.id.img_check_box_pay_type_choose_use_integral)
    ImageView mUseIntegralCheckBox;

    @Bind(R.id.text_pay_type_choose_member_integral_hint)
    TextView mTvhyjf;

    @Bind(R.id.text_pay_type_choose_diamond_integral_hint)
    TextView mTvzsjf;

    @Bind(R.id.text_pay_type_choose_wash_integral_hint)
    TextView mTvxsjf;

    @Bind(R.id.text_pay_type_choose_pay_price)
    TextView mPayPriceTextView;
    @Bind(R.id.text_pay_type_choose_pay_integral)
    TextView mPayIntegralTextView;
    @Bind(R.id.text_pay_type_choose_pay_price_msg)
    TextView mPriceMessageTextView;

    //汽车处理地址
    private Address mAddress;
    //商品id
    private String mPlid;
    //加油卡信息
    private OilRechargeInfo mOilRechargeInfo;
    //办卡信息
    private GetOilCardInfo mGetOilCardInfo;

    /**
     * Set only by the sign-card answer; the pay button does nothing for a sign-card order while
     * this is still null.
     */
    private SignCard mSignCard;

    // 支付类型 1表示微信支付 2表示支付宝支付
    private int mPayType = 2;
    //积分使用类型
    private int mUseIntegralType;
    //支付总额
    private double mSumPrice;
    //积分使用金额
    private double mPrice;
    //是否使用积分
    private boolean isUseIntegral;
    //是否是办卡
    private boolean isSignCard;

    /**
     * The BUNDLE_KEY_* strings are the extra names that onCreateViewAfter reads from the launching
     * intent.
     */
    public final static String BUNDLE_KEY_WASH_ORDER = "bundle_key_wash_order";

    public final static String BUNDLE_KEY_GOODS = "bundle_key_goods";


    /**
     * 商品分类
     */
    public final static String BUNDLE_KEY_GOODS_TYPE = "bundle_key_goods_type";

    /**
     * 保存用户目标地址
     */
    public final static String BUNDLE_KEY_ADDRESS = "bundle_key_address";

    /**
     * 商品id
     */
    public final static String BUNDLE_KEY_PLID = "bundle_key_plid";
    //加油
    public final static String BUNDLE_KEY_OIL_RECHARGE_INFO = "BUNDLE_KEY_OIL_RECHARGE_INFO";
    //办卡
    public static final String BUNDLE_KEY_GET_OIL_CARD_INFO = "bundle_key_get_oil_card_info";
    /**
     * 商品数量
     */
    public final static String BUNDLE_KEY_GOOD_COUNT = "bundle_key_good_count";
    /**
     * 商户ID
     */
    public final static String BUNDLE_KEY_MID = "bundle_key_mid";
    /**
     * Read into mGetCid, but a goods or wash order extra overrides it.
     */
    public final static String BUNDLE_KEY_CID = "bundle_key_cid";
    /**
     * 商品金额
     */
    public final static String BUNDLE_KEY_SUM_PRICE = "bundle_key_sum_price";
    /**
     * 是否是办理年卡
     */
    public final static String BUNDLE_KEY_IS_SIGN_CARD = "bundle_key_is_sign_card";
    /**
     * 积分类型
     * 1会员积分 2钻石积分 3洗车积分
     */
    public final static int PAY_INTEGRAL_TYPE_MEMBER_INTEGRAL = 0x01;

    /**
     * The change*Status methods assign these same numbers to mUseIntegralType as literals 1, 2 and
     * 3.
     */
    public final static int PAY_INTEGRAL_TYPE_DIAMOND_INTEGRAL = 0x02;

    public final static int PAY_INTEGRAL_TYPE_WASH_INTEGRAL = 0x03;

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("支付选择");
        // Starts with Alipay selected, which sets mPayType to 2 and clears the WeChat box.
        changeAlipayStatus(true);
        String price = "";
        // Null when no user is stored; the hints, the price lookup and the first-order check all
        // test for that.
        mUser = SharedPreferencesTool.getUser(getApplicationContext());
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mWashOrder = bundle.getParcelable(BUNDLE_KEY_WASH_ORDER);
                mGoods = bundle.getParcelable(BUNDLE_KEY_GOODS);
                mGoodsType = bundle.getString(BUNDLE_KEY_GOODS_TYPE);
                mAddress = bundle.getParcelable(BUNDLE_KEY_ADDRESS);
                mPlid = bundle.getString(BUNDLE_KEY_PLID);
                mOilRechargeInfo = bundle.getParcelable(BUNDLE_KEY_OIL_RECHARGE_INFO);
                mGetOilCardInfo = bundle.getParcelable(BUNDLE_KEY_GET_OIL_CARD_INFO);
                price = bundle.getString(BUNDLE_KEY_SUM_PRICE);
                mGoodCount = bundle.getInt(BUNDLE_KEY_GOOD_COUNT);
                isSignCard = bundle.getBoolean(BUNDLE_KEY_IS_SIGN_CARD);
                mGetMid = bundle.getString(BUNDLE_KEY_MID);
                mGetCid = bundle.getString(BUNDLE_KEY_CID);
                // Goods take precedence: their id becomes mGetCid and the wash-integral box is
                // hidden. Oil recharge or oil card info sets mGetMid to "oil" only when there are
                // no goods.
                if (mGoods != null) {
                    mGetCid = mGoods.getId();
                    mWashIntegralCheckBox.setVisibility(View.GONE);
                } else if (mOilRechargeInfo != null || mGetOilCardInfo != null) {
                    mGetMid = "oil";
                }
            }
            // With no price extra, mSumPrice and mPrice stay 0; a price that is not a number makes
            // Double.parseDouble throw here.
            if (!TextUtils.isEmpty(price)) {
                mPayPriceTextView.setText("¥" + price);
                mSumPrice = Double.parseDouble(price);
                // The integral deduction is half the total. For example, a price of "30" gives
                // mSumPrice 30 and mPrice 15. The sign-card answer computes it again from the
                // card's price; the pay-money answer leaves it as computed here.
                mPrice = DoubleUtil.mul(mSumPrice, 0.5d);
            }

            // A sign-card order makes the member-integral box untappable, fixes mGetMid to
            // "patchcard" with a count of 1, and asks the server for the card price.
            if (isSignCard) {
                mWashIntegralCheckBox.setFocusable(true);
                mWashIntegralCheckBox.setClickable(true);

                mMmemberIntegralCheckBox.setFocusable(false);
                mMmemberIntegralCheckBox.setClickable(false);

                mDiamondIntegralCheckBox.setFocusable(true);
                mDiamondIntegralCheckBox.setClickable(true);
                mGetMid = "patchcard";
                mGoodCount = 1;
                getSignCardInfo();
            } else {
                mWashIntegralCheckBox.setFocusable(true);
                mWashIntegralCheckBox.setClickable(true);

                mMmemberIntegralCheckBox.setFocusable(true);
                mMmemberIntegralCheckBox.setClickable(true);

                mDiamondIntegralCheckBox.setFocusable(true);
                mDiamondIntegralCheckBox.setClickable(true);
            }

            // Runs after the sign-card branch, so a wash order re-enables all three boxes and wins
            // for mGetCid, mGetMid ("mall") and mGoodCount (1).
            if (mWashOrder != null) {
                mWashIntegralCheckBox.setFocusable(true);
                mWashIntegralCheckBox.setClickable(true);

                mMmemberIntegralCheckBox.setFocusable(true);
                mMmemberIntegralCheckBox.setClickable(true);

                mDiamondIntegralCheckBox.setFocusable(true);
                mDiamondIntegralCheckBox.setClickable(true);
                mGetCid = mWashOrder.getGoodId();
                mGetMid = "mall";
                mGoodCount = 1;
            }
        }

        // Each hint shows the balance next to the current mPrice, so a price of 30 with a member
        // balance of 100 reads 剩余积分100.0 and 可抵用¥15.0.
        if (mUser != null) {
            if (!TextUtils.isEmpty(mUser.getZuanshijifen())) {
                mDiamondIntegral = Double.parseDouble(mUser.getZuanshijifen());
                mTvzsjf.setText("(剩余积分" + mDiamondIntegral + "　可抵用¥" + mPrice + ")");
            }
            if (!TextUtils.isEmpty(mUser.getHuiyuanjifen())) {
                mMemberIntegral = Double.parseDouble(mUser.getHuiyuanjifen());
                mTvhyjf.setText("(剩余积分" + mMemberIntegral + "　可抵用¥" + mPrice + ")");
            }
            if (!TextUtils.isEmpty(mUser.getXichejifen())) {
                mWashIntegral = Double.parseDouble(mUser.getXichejifen());
                mTvxsjf.setText("(剩余积分" + mWashIntegral + "　可抵用¥" + mPrice + ")");
            }
        }

        // Runs last so that it sees the final mGetMid, mGetCid and mGoodCount chosen above.
        getPayMoneyInfo();
    }

    /**
     * 获取支付金额
     */
    private void getPayMoneyInfo() {
        // Only "food", "entertainment", "automobile" and "mall" orders are re-priced, and only for
        // a logged-in user with no mPlid; a wash order qualifies through "mall", while oil and
        // sign-card orders never do.
        if (("food".equals(mGetMid) || "entertainment".equals(mGetMid) || "automobile".equals(mGetMid) || "mall".equals(mGetMid)) && TextUtils.isEmpty(mPlid) && mUser != null) {
            // Blanks the price to "¥" until the answer arrives.
            mPayPriceTextView.setText("¥");
            showProgress();
            Api.getInstance().fetchPayMoney(mUser.getUid(), mGetCid, mGetMid, String.valueOf(mGoodCount), new com.lanletix.chezhiyin.api.Callback<List<PayMoneyInfo>>() {
                @Override
                public void onComplete(boolean success, String msg, DataResponse<List<PayMoneyInfo>> response) {
                    if (success) {
                        List<PayMoneyInfo> payMoneyInfos = response.data;
                        if (payMoneyInfos != null && payMoneyInfos.size() > 0) {
                            PayMoneyInfo payMoneyInfo = payMoneyInfos.get(0);
                            if (payMoneyInfo != null) {
                                String price = "";
                                // Prefers xianjia and falls back to zongjia when xianjia is empty.
                                if (!TextUtils.isEmpty(payMoneyInfo.getXianjia())) {
                                    price = payMoneyInfo.getXianjia();
                                } else {
                                    price = payMoneyInfo.getZongjia();
                                }
                                if (!TextUtils.isEmpty(price)) {
                                    mSumPrice = Double.parseDouble(price);
                                    // A zero total makes all three integral boxes untappable,
                                    // since there is nothing to deduct.
                                    if (mSumPrice == 0) {
                                        mWashIntegralCheckBox.setFocusable(false);
                                        mWashIntegralCheckBox.setClickable(false);

                                        mMmemberIntegralCheckBox.setFocusable(false);
                                        mMmemberIntegralCheckBox.setClickable(false);

                                        mDiamondIntegralCheckBox.setFocusable(false);
                                        mDiamondIntegralCheckBox.setClickable(false);
                                    }
                                }

                                // Written even when both prices were empty, in which case the
                                // label shows just "¥".
                                mPayPriceTextView.setText("¥" + price);
                                if (!TextUtils.isEmpty(payMoneyInfo.getMsg())) {
                                    mPriceMessageTextView.setText(payMoneyInfo.getMsg());
                                }
                            }
                        }
                    }
                    // Hides the progress on every outcome; a failed lookup leaves the "¥" label
                    // and shows no message.
                    dismissProgress();
                }
            });
        }
    }

    /**
     * 获取年卡卡面信息
     */
    private void getSignCardInfo() {
        // Only called for sign-card orders, from onCreateViewAfter.
        showProgress();
        Api.getInstance().fetchSignCardInfo(new com.lanletix.chezhiyin.api.Callback<List<SignCard>>() {
            @Override
            public void onComplete(boolean success, String msg, DataResponse<List<SignCard>> response) {
                if (success) {
                    List<SignCard> signCards = response.data;
                    if (signCards != null && signCards.size() > 0) {
                        // Only the first card in the list is used; an empty list leaves mSignCard
                        // null, which blocks payment.
                        mSignCard = signCards.get(0);
                        if (mSignCard != null) {
                            String price = "";
                            // Prefers youhuijiage and falls back to order_price.
                            if (!TextUtils.isEmpty(mSignCard.getYouhuijiage())) {
                                price = mSignCard.getYouhuijiage();
                            } else {
                                price = mSignCard.getOrder_price();
                            }
                            if (!TextUtils.isEmpty(price)) {
                                mSumPrice = Double.parseDouble(price);
                                // Recomputes the deduction from the card price, so "199" gives
                                // mSumPrice 199 and mPrice 99.5, then rewrites the three hints
                                // with it.
                                mPrice = DoubleUtil.mul(mSumPrice, 0.5d);
                                mTvzsjf.setText("(剩余积分" + mDiamondIntegral + "　可抵用¥" + mPrice + ")");
                                mTvhyjf.setText("(剩余积分" + mMemberIntegral + "　可抵用¥" + mPrice + ")");
                                mTvxsjf.setText("(剩余积分" + mWashIntegral + "　可抵用¥" + mPrice + ")");
                            }
                            mPayPriceTextView.setText("¥" + price);
                        }
                    }
                } else {
                    // Only a failed request shows a message; an empty success leaves the price as
                    // it was.
                    showToast(msg);
                }
                dismissProgress();
            }
        });
    }

    /**
     * 首单支付
     */
    private void isFirstWashOrder() {
        // Without a stored user, this opens login, marked as coming from another screen, and
        // stops. It also needs mWashOrder to be non-null, because its good id is sent.
        if (mUser == null) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_from", "from_type_other_activity");//标识从其他event跳转过来的登录
            openActivity(this, LoginActivity.class, bundle);
            return;
        }

        showProgress();
        Api.getInstance().fetchIsFirstWashOrder(mUser.getUid(), mWashOrder.getGoodId(), new com.lanletix.chezhiyin.api.Callback<BaseEntity>() {
            @Override
            public void onComplete(boolean success, String msg, DataResponse<BaseEntity> response) {
                dismissProgress();
                // Only a successful answer whose message is exactly "首单支付" changes the screen. It
                // then shows the free first wash and makes the integral boxes untappable;
                // mSumPrice itself is not changed.
                if (success && "首单支付".equals(msg)) {
                    mPayPriceTextView.setText("首单，0元洗车");
                    mWashIntegralCheckBox.setFocusable(false);
                    mWashIntegralCheckBox.setClickable(false);

                    mMmemberIntegralCheckBox.setFocusable(false);
                    mMmemberIntegralCheckBox.setClickable(false);

                    mDiamondIntegralCheckBox.setFocusable(false);
                    mDiamondIntegralCheckBox.setClickable(false);
                }
            }
        });
    }

    //点击事件
    @OnClick({R.id.img_check_box_pay_type_choose_alipay, R.id.img_check_box_pay_type_choose_wx,
            R.id.img_check_box_pay_type_choose_use_integral, R.id.img_check_box_pay_type_choose_diamond_integral,
            R.id.img_check_box_pay_type_choose_member_integral, R.id.img_check_box_pay_type_choose_wash_integral,
            R.id.button_pay_type_choose})
    public void click(View view) {
        // Each tap is matched by view id; the payment boxes can only be switched on here, because
        // the change methods switch off the other one.
        if (view.getId() == R.id.img_check_box_pay_type_choose_alipay) {
            changeAlipayStatus(true);
        } else if (view.getId() == R.id.img_check_box_pay_type_choose_wx) {
            changeWxStatus(true);
        }
        else if (view.getId() == R.id.img_check_box_pay_type_choose_member_integral) {
            // Tapping toggles the box. Selecting it shows the total minus the half-price
            // deduction, floored at 0.0, so 30 with mPrice 15 shows ¥15. Deselecting clears the
            // mark and shows the full total again.
            if (mMmemberIntegralCheckBox.isSelected()) {
                changeMmemberIntegraStatus(false);
                mPayPriceTextView.setText("¥" + CommonTool.double2String(mSumPrice));
            } else {
                changeMmemberIntegraStatus(true);
                if (mSumPrice > mPrice) {
                    mPayPriceTextView.setText("¥" + CommonTool.double2String(mSumPrice - mPrice));
                } else {
                    mPayPriceTextView.setText("¥" + "0.0");
                }
            }
        } else if (view.getId() == R.id.img_check_box_pay_type_choose_diamond_integral) {
            // Same toggle and floored price as the member branch, but for the diamond box.
            if (mDiamondIntegralCheckBox.isSelected()) {
                changeDiamondIntegralStatus(false);
                mPayPriceTextView.setText("¥" + CommonTool.double2String(mSumPrice));
            } else {
                changeDiamondIntegralStatus(true);
                if (mSumPrice > mPrice) {
                    mPayPriceTextView.setText("¥" + CommonTool.double2String(mSumPrice - mPrice));
                } else {
                    mPayPriceTextView.setText("¥" + "0.0");
                }
            }

        } else if (view.getId() == R.id.img_check_box_pay_type_choose_wash_integral) {
            // Same toggle and floored price again, for the wash-integral box.
            if (mWashIntegralCheckBox.isSelected()) {
                changeWashIntegralStatus(false);
                mPayPriceTextView.setText("¥" + CommonTool.double2String(mSumPrice));
            } else {
                changeWashIntegralStatus(true);
                if (mSumPrice > mPrice) {
                    mPayPriceTextView.setText("¥" + CommonTool.double2String(mSumPrice - mPrice));
                } else {
                    mPayPriceTextView.setText("¥" + "0.0");
                }
            }
        } else if (view.getId() == R.id.button_pay_type_choose) {//支付
            // mPayType 1 sends "wx" and 2 sends an empty string as the pay type.
            String payType = "";
            if (mPayType == 1) {
                payType = "wx";
            } else if (mPayType == 2) {
                payType = "";
            }

            // The change methods keep at most one integral box selected, so at most one code is
            // sent; with none selected the code stays empty.
            String integralTypeStr = "";
            if (mDiamondIntegralCheckBox.isSelected()) {
                integralTypeStr = "zsjf";
            } else if (mMmemberIntegralCheckBox.isSelected()) {
                integralTypeStr = "gwjf";
            } else if (mWashIntegralCheckBox.isSelected()) {
                integralTypeStr = "xcjf";
            }

            // The order kind is chosen by the first match in this order: wash order, sign card,
            // goods, mPlid, oil recharge, oil card. With none of them, the tap does nothing.
            if (mWashOrder != null) {
                //洗车美容商品调用这个方法
                startPay(mWashOrder.getGoodId(), mWashOrder.getXcyid(), mWashOrder.getLat(), mWashOrder.getLng(),
                        1, "mall", payType, "", mWashOrder.getName(), mWashOrder.getPhone(), mWashOrder.getmImageId(),
                        mWashOrder.getCarNo(), mWashOrder.getArriveTime(), mWashOrder.getUseTime(), mWashOrder.getCarType(),
                        mWashOrder.getParkingNo(), mWashOrder.getAddress(), "", "", "", integralTypeStr);
            } else if (isSignCard) {
                if (mSignCard == null) {
                    return;
                }
                startBuySignCard(payType, mSignCard.getId(), integralTypeStr);
            } else if (mGoods != null) {//其他商品调用这个方法
                // Combines xhid and colorid with an underscore, so 12 and 3 give "12_3".
                String goodsType = mGoods.getXhid() + "_" + mGoods.getColorid();
                //汽车美容
                if ("automobile".equals(mGoodsType)) {
                    // An "automobile" goods order needs the address passed in and does nothing
                    // without it. Other kinds get an Address of empty strings so the getters below
                    // still have an object.
                    if (mAddress == null) {
                        return;
                    }
                } else {
                    mAddress = new Address(false, "", "", "", "", "");
                }
                startPay(mGoods.getId(), "", 0, 0, mGoods.getCount(), mGoodsType, payType, goodsType, "", "", "", "",
                        "", "", "", "", "", mAddress.getName(), mAddress.getPhone(), mAddress.getAddress(), integralTypeStr);
            } else if (!TextUtils.isEmpty(mPlid)) {
                // A non-empty mPlid routes payment through startAgainPay with just that id.
                startAgainPay(mPlid, payType, integralTypeStr);
            } else if (mOilRechargeInfo != null) {
                //加油充值
                startOilRecharge("oil", payType, mOilRechargeInfo.getCid(),
                        mOilRechargeInfo.getOilCardInfo().getKazhong(), mOilRechargeInfo.getOilCardInfo().getKahao(),
                        mOilRechargeInfo.getOilCardInfo().getJykzp(), integralTypeStr);
            } else if (mGetOilCardInfo != null) {
                //办卡
                startGetOilCard(mGetOilCardInfo.getUid(), payType, mGetOilCardInfo.getCid(), mGetOilCardInfo.getCardType(),
                        mGetOilCardInfo.getName(), mGetOilCardInfo.getPhone(), mGetOilCardInfo.getAddress(),
                        mGetOilCardInfo.getFrontImageId(), mGetOilCardInfo.getReverseImageId(), integralTypeStr);
            }
        }
    }

    /**
     * mMid, mOid and mCid are not declared here; they come from BasePayActivity and decide which
     * detail page opens.
     */
    @Override
    protected void payCallback(int event, boolean success, String msg) {
        if (success) {
            showToast("支付成功");
            setResult(RESULT_OK);
            // The detail page opens only when both mMid and mOid are set; otherwise a success just
            // finishes.
            if (!TextUtils.isEmpty(mMid) && !TextUtils.isEmpty(mOid)) {
                Bundle bundle = new Bundle();
                // Page type: food or entertainment 1, automobile 2, mall 3, oil 4 or 5, patchcard
                // 6; any other mid leaves it 0.
                int type = 0;
                if ("entertainment".equals(mMid) || "food".equals(mMid)) {
                    type = 1;//娱乐、餐饮
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.CODE_FINISH_CONFIRM_ORDER_ACTIVITY, null));
                } else if ("automobile".equals(mMid)) {
                    type = 2;//汽车美容
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.CODE_FINISH_CONFIRM_ORDER_ACTIVITY, null));
                } else if ("mall".equals(mMid)) {
                    type = 3;//商城
                    // A mall payment also starts CountDownService with action 2 and posts the
                    // event for the wash confirm-order screen instead of the general one.
                    Intent serviceIntent = new Intent(this, CountDownService.class);
                    Bundle serviceBundle = new Bundle();
                    serviceBundle.putInt("bundle_key_action", 2);
                    serviceIntent.putExtras(serviceBundle);
                    startService(serviceIntent);
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.CODE_FINISH_WASH_CONFIRM_ORDER_ACTIVITY, null));
                } else if ("oil".equals(mMid)) {
                    if (!TextUtils.isEmpty(mCid)) {
                        // An oil cid of "3" to "6" gives 5 and "1" or "2" gives 4; any other cid
                        // keeps type 0 and posts no event.
                        if ("3".equals(mCid)
                                || "4".equals(mCid)
                                || "5".equals(mCid)
                                || "6".equals(mCid)) {
                            //加油信息充值详情
                            type = 5;
                        } else if ("1".equals(mCid)
                                || "2".equals(mCid)) {
                            //办卡详情
                            type = 4;
                        }
                    }
                } else if ("patchcard".equals(mMid)) {
                    //办卡详情
                    type = 6;
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.CODE_FINISH_CONFIRM_ORDER_ACTIVITY, null));
                }
                bundle.putInt("bundle_key_page_type", type);
                bundle.putString("bundle_key_order_id", mOid);
                openActivity(this, OrderDetailActivity.class, bundle);
            }

            // Any success closes this screen after RESULT_OK is set; a failure keeps it open with
            // the message.
            finish();
        } else {
            showToast(msg);
        }
    }

    //切换支付宝支付
    private void changeAlipayStatus(boolean status) {
        // Selecting calls the WeChat switch with false, which only clears that box, so the two
        // methods call each other at most once.
        mAlipayCheckBox.setSelected(status);
        if (status) {
            mPayType = 2;
            changeWxStatus(false);
        }
    }

    //切换微信支付
    private void changeWxStatus(boolean status) {
        mWxCheckBox.setSelected(status);
        if (status) {
            mPayType = 1;
            changeAlipayStatus(false);
        }
    }

    //会员积分
    private void changeMmemberIntegraStatus(boolean status) {
        // Selecting sets mUseIntegralType to 1 and clears the other two boxes; passing false only
        // clears this box.
        mMmemberIntegralCheckBox.setSelected(status);
        if (status) {
            mUseIntegralType = 1;
            changeDiamondIntegralStatus(false);
            changeWashIntegralStatus(false);
        }
    }

    //钻石积分
    private void changeDiamondIntegralStatus(boolean status) {
        // Sets type 2 and clears member and wash, ending the calls the same way as the payment
        // pair.
        mDiamondIntegralCheckBox.setSelected(status);
        if (status) {
            mUseIntegralType = 2;
            changeMmemberIntegraStatus(false);
            changeWashIntegralStatus(false);
        }
    }

    //洗车积分
    private void changeWashIntegralStatus(boolean status) {
        // Sets type 3 and clears diamond and member.
        mWashIntegralCheckBox.setSelected(status);
        if (status) {
            mUseIntegralType = 3;
            changeDiamondIntegralStatus(false);
            changeMmemberIntegraStatus(false);
        }
    }

    //洗车美容商品调用
    private void submitWashOredr() {
        // Does nothing without a wash order; it reads the user from preferences again instead of
        // using mUser.
        if (mWashOrder == null) {
            return;
        }
        User user = SharedPreferencesTool.getUser(getApplicationContext());
        if (user == null) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_from", "from_type_other_activity");//标识从其他event跳转过来的登录
            openActivity(this, LoginActivity.class, bundle);
        } else {
            showProgress();
            // A success shows the wait-for-washer message and closes the screen; a failure shows
            // the server message. The progress is hidden after either.
            Api.getInstance().
                    submitWashOrder("" + user.getUid(), mWashOrder.getGoodId(), mWashOrder.getName(), mWashOrder.getPhone(),
                            mWashOrder.getCarNo(), mWashOrder.getArriveTime(), mWashOrder.getUseTime(), mWashOrder.getCarType(),
                            mWashOrder.getParkingNo(), mWashOrder.getAddress(), mWashOrder.getmImageId(), new com.lanletix.chezhiyin.api.Callback<BaseEntity>() {
                        @Override
                        public void onComplete(boolean success, String msg, DataResponse<BaseEntity> response) {
                            if (success) {
                                showToast("下单成功,请等待洗车员接单");
                                finish();
                            } else {
                                showToast(msg);
                            }
                            dismissProgress();
                        }
                    });
        }
    }
}
