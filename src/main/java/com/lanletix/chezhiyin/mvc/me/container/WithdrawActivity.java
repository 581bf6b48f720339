/*
 * Submits a request to cash out diamond points to a bank account. On creation, the cached user
 * supplies the point balance shown in the summary label. For the all-amount text, click fills the
 * amount field with that balance. For the submit button, click checks the amount and the four
 * payee fields and sends them to the server, with a progress indicator shown until the reply. A
 * successful reply closes the screen.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;

public class WithdrawActivity extends BaseActivity {

    @Bind(R.id.edit_integral_exchange_exchange_num)
    EditText mExchangeNumEditText;
    @Bind(R.id.text_integral_exchange_exchange_money_num)
    TextView mSumNumTextView;
    @Bind(R.id.edit_integral_exchange_name)
    EditText mNameEditText;
    @Bind(R.id.edit_integral_exchange_bank_id_card)
    EditText mIdCardEditText;
    @Bind(R.id.edit_integral_exchange_bank_create)
    EditText mBankNameEditText;
    @Bind(R.id.edit_integral_exchange_bank_card_account)
    EditText mBankCardIdEditText;

    private User mUser;
    /**
     * Holds the balance as text read from the cached user; it stays null when no user is cached.
     */
    private String mDiamondIntegral;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("积分提现");

        mUser = SharedPreferencesTool.getUser(getApplicationContext());
        if (mUser != null) {
            mDiamondIntegral = mUser.getZuanshijifen();//钻石积分
            // The label shows the same figure twice, as points and as withdrawable money at one to
            // one, so a balance of "50" reads as 50 points and ¥50.
            mSumNumTextView.setText("钻石积分" + mDiamondIntegral + ",可提现¥" + mDiamondIntegral);
        }
    }

    @OnClick({R.id.button_integral_exchange, R.id.text_integral_exchange_all_exchange})
    public void click(View view) {
        if (view.getId() == R.id.button_integral_exchange) {
            if (mUser == null) {
                showToast("您没有登录,请先登录");
                return;
            }

            String exchangeNum = mExchangeNumEditText.getText().toString();

            if (TextUtils.isEmpty(exchangeNum)) {
                showToast("请输入提现金额");
                return;
            }
            double exchangeDouble;
            // Parsing serves only as a check: the text as typed, not the parsed double, is what
            // gets submitted, so "20.0" is sent as "20.0".
            try {
                exchangeDouble = Double.parseDouble(exchangeNum);
            } catch (NumberFormatException e) {
                showToast("请输入有效的提现金额");
                return;
            }
            // The amount must be above 19.99, so "20" passes while "19.99", "15" and any negative
            // value are rejected.
            if (exchangeDouble <= 19.99) {
                showToast("请输入有效的提现金额");
                return;
            }

            String name = mNameEditText.getText().toString();
            String idCard = mIdCardEditText.getText().toString();
            String bankName = mBankNameEditText.getText().toString();
            String bankCardId = mBankCardIdEditText.getText().toString();
            // All four payee fields are required, and any empty one stops submission with a single
            // shared message.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)
                    || TextUtils.isEmpty(bankCardId) || TextUtils.isEmpty(bankName)) {
                showToast("请完善资料");
                return;
            }
            // The progress indicator shown here is dismissed in the callback on both the success
            // and the failure path.
            showProgress();
            // Appending an empty string passes the uid as a String.
            Api.getInstance().submitWithdraw(mUser.getUid() + "", name, idCard, bankName
                    , bankCardId, exchangeNum, new Callback<String>() {
                        @Override
                        public void onComplete(boolean success, String message, DataResponse<String> entity) {
                            if (success) {
                                showToast("提交成功");
                                finish();
                            } else {
                                showToast(message);
                            }
                            dismissProgress();
                        }
                    });

        } else if (view.getId() == R.id.text_integral_exchange_all_exchange) {
            // Copies the full balance into the amount field. The user still has to press submit,
            // which then runs the same checks on it.
            mExchangeNumEditText.setText(mDiamondIntegral);
        }

    }
}
