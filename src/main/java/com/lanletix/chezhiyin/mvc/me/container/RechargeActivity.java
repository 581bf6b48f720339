/*
 * Recharge screen. Tapping a payment row toggles the two selection images and sets mPayType.
 * Pressing next checks that a payment type is chosen and an amount is entered, then passes both to
 * startRecharge from BasePayActivity. The base class reports the outcome through payCallback. On
 * success, the entered amount is added to the user's stored Zuanshijifen value and saved before
 * the screen closes. mPayAmount carries the amount between the click and that callback.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BasePayActivity;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;

public class RechargeActivity extends BasePayActivity {

    @Bind(R.id.img_recharge_alpay)
    ImageView mAlPayImageView;
    @Bind(R.id.img_recharge_wx_pay)
    ImageView mWxImageView;
    @Bind(R.id.edit_recharge_money)
    EditText mMoneyEditText;
    @Bind(R.id.button_recharge_next)
    Button mNextButton;

    // 0: 未选择, 1: 微信, 2: 支付宝
    private int mPayType;

    /**
     * Read from the edit text each time next is pressed, before validation, and read again later
     * by saveUser once payment succeeds.
     */
    private String mPayAmount;

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationCenter("充值");
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void payCallback(int payType, boolean payResult, String extra) {
        // On failure, extra becomes the toast text and the screen stays open.
        if (payResult) {
            showToast("充值成功");
            saveUser();
            finish();
        } else {
            showToast(extra);
        }
    }

    /**
     * 将充值成功后的结果保存进sp中
     */
    private void saveUser() {
        // Example: an amount of "50" with a stored "20.5" gives 70.5, saved as "70.5". An empty
        // stored value counts as 0.0.
        if (!TextUtils.isEmpty(mPayAmount)) {
            Double amount = Double.parseDouble(mPayAmount);
            Double remain = 0.0;
            if (!TextUtils.isEmpty(mUser.getZuanshijifen())) {
                remain = Double.parseDouble(mUser.getZuanshijifen());
            }
            Double result = amount + remain;
            mUser.setZuanshijifen(String.valueOf(result));
            SharedPreferencesTool.saveUser(getApplicationContext(), mUser);
        }
    }

    @OnClick({R.id.lin_recharge_alpay, R.id.lin_recharge_wx_pay, R.id.button_recharge_next})
    public void click(View view) {
        if (view.getId() == R.id.lin_recharge_alpay) {
            mAlPayImageView.setSelected(true);
            mWxImageView.setSelected(false);
            mPayType = 2;
        } else if (view.getId() == R.id.lin_recharge_wx_pay) {
            mAlPayImageView.setSelected(false);
            mWxImageView.setSelected(true);
            mPayType = 1;
        } else if (view.getId() == R.id.button_recharge_next) {
            mPayAmount = mMoneyEditText.getText().toString();
            // The payment type is checked before the amount, so if neither is set only the
            // payment-type prompt appears.
            if (mPayType == 0) {
                showToast("请选择支付方式");
                return;
            }
            if (TextUtils.isEmpty(mPayAmount)) {
                showToast("请输入充值金额");
                return;
            }
            // mUser comes from the base class. When it is null, the click does nothing and shows
            // no toast.
            if (mUser != null) {
                String payType = "";
                // Type 1 maps to "wx". Type 2 leaves payType as its initial value.
                if (mPayType == 1) {
                    payType = "wx";
                }
                RechargeActivity.this.startRecharge(mPayAmount, payType);
            }
        }
    }

}
