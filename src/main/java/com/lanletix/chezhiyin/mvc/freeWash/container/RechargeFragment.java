/*
 * Lets the user pick one of four fixed recharge amounts for an oil card and hands the order to the
 * payment-type screen. The target card comes from two places: a fetch for the stored user when the
 * view is built, or a card returned by AddCardActivity. Whichever of the two arrives last is used.
 * The chosen option is held as a code from 3 to 6 in mRechargeValue. The four
 * changeRechargeValue…Status methods keep that code in step with which option layout is
 * highlighted. On confirm the code is turned into an amount string, and the code and the card are
 * bundled for PayTypeChooseActivity.
 */
package com.lanletix.chezhiyin.mvc.freeWash.container;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseFragment;
import com.lanletix.chezhiyin.entity.OilCardInfo;
import com.lanletix.chezhiyin.entity.OilRechargeInfo;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.mvc.mall.container.PayTypeChooseActivity;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;

public class RechargeFragment extends BaseFragment {

    /**
     * Request code for the AddCardActivity launch in onViewClick. onActivityResult accepts a
     * result only when this code matches.
     */
    public static final int REQUEST_CODE = 1024;
    private User mUser;
    private LinearLayout mRechargeValueLinearLayout100;
    private LinearLayout mRechargeValueLinearLayout200;
    private LinearLayout mRechargeValueLinearLayout300;
    private LinearLayout mRechargeValueLinearLayout400;
    private TextView mRechargeValueTextView100;
    private TextView mRechargeValueTextView200;
    private TextView mRechargeValueTextView300;
    private TextView mRechargeValueTextView400;
    private TextView mIntegralTextView100;
    private TextView mIntegralTextView200;
    private TextView mIntegralTextView300;
    private TextView mIntegralTextView400;
    private RelativeLayout mCardMessageRelativeLayout;
    private TextView mCardNumTextView;
    private Button mButton;
    private TextView mAgreementTextView;
    private CheckBox mCheckBox;
    /**
     * Holds an option code, not an amount: 3, 4, 5 and 6 stand for the 100, 200, 300 and 400
     * options. It starts at 3 to match the first option, which initView highlights.
     */
    private int mRechargeValue = 3;
    private boolean isChickedAgreement;
    /**
     * The card to recharge. It stays null until a fetch returns a non-empty card number or
     * AddCardActivity returns a card, and confirm refuses to go on while it is null.
     */
    private OilCardInfo mOilCardInfo;

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_recharge;
    }

    @Override
    protected void initView(View rootView) {
        // The user may be absent from shared preferences. In that case getOilCardInfo returns at
        // once and no card is prefilled.
        mUser = SharedPreferencesTool.getUser(getContext().getApplicationContext());
        mRechargeValueLinearLayout100 = (LinearLayout) rootView.findViewById(R.id.lin_fragment_recharge_value_1);
        mRechargeValueLinearLayout200 = (LinearLayout) rootView.findViewById(R.id.lin_fragment_recharge_value_2);
        mRechargeValueLinearLayout300 = (LinearLayout) rootView.findViewById(R.id.lin_fragment_recharge_value_3);
        mRechargeValueLinearLayout400 = (LinearLayout) rootView.findViewById(R.id.lin_fragment_recharge_value_4);
        mRechargeValueTextView100 = (TextView) rootView.findViewById(R.id.text_fragment_recharge_value_1);
        mRechargeValueTextView200 = (TextView) rootView.findViewById(R.id.text_fragment_recharge_value_2);
        mRechargeValueTextView300 = (TextView) rootView.findViewById(R.id.text_fragment_recharge_value_3);
        mRechargeValueTextView400 = (TextView) rootView.findViewById(R.id.text_fragment_recharge_value_4);
        mIntegralTextView100 = (TextView) rootView.findViewById(R.id.text_fragment_recharge_value_integral_1);
        mIntegralTextView200 = (TextView) rootView.findViewById(R.id.text_fragment_recharge_value_integral_2);
        mIntegralTextView300 = (TextView) rootView.findViewById(R.id.text_fragment_recharge_value_integral_3);
        mIntegralTextView400 = (TextView) rootView.findViewById(R.id.text_fragment_recharge_value_integral_4);
        mCardMessageRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.rel_fragment_recharge_card_message);
        mCardNumTextView = (TextView) rootView.findViewById(R.id.text_fragment_recharge_card_num);
        mButton = (Button) rootView.findViewById(R.id.button_fragment_recharge_ok);
        mAgreementTextView = (TextView) rootView.findViewById(R.id.text_fragment_recharge_service_agreement);
        mCheckBox = (CheckBox) rootView.findViewById(R.id.checkbox_fragment_recharge);

        // The fragment itself is the listener for all seven views, and onViewClick below branches
        // on their view ids.
        mCardMessageRelativeLayout.setOnClickListener(this);
        mRechargeValueLinearLayout100.setOnClickListener(this);
        mRechargeValueLinearLayout200.setOnClickListener(this);
        mRechargeValueLinearLayout300.setOnClickListener(this);
        mRechargeValueLinearLayout400.setOnClickListener(this);
        mButton.setOnClickListener(this);
        mAgreementTextView.setOnClickListener(this);

        // Highlights the first option and sets the code to 3, so the highlight and mRechargeValue
        // agree before any click.
        changeRechargeValue100Status(true);

        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isChickedAgreement = isChecked;
            }
        });
        String str = "星星加油充值服务协议";
        SpannableString spannableString = new SpannableString(str);
        // The underline span covers the whole label, from index 0 to its length.
        spannableString.setSpan(new UnderlineSpan(), 0, str.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAgreementTextView.setText(spannableString);
        // This must run after mUser is read above, because the fetch needs the user's uid.
        getOilCardInfo();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onStart() {
        super.onStart();
        if (mUser == null) {
            // Retries the preferences lookup when no user was stored at initView time, so later
            // actions see a user who has since signed in.
            mUser = SharedPreferencesTool.getUser(getContext().getApplicationContext());
        }
    }

    /**
     * Shows progress and asks the API for the user's card. The callback always dismisses progress.
     * Only a successful response with a non-empty card number replaces mOilCardInfo and the shown
     * number; any other result leaves both as they were.
     */
    private void getOilCardInfo() {
        if (mUser == null) {
            return;
        }
        showProgress();
        Api.getInstance().fetchOilCardInfo(mUser.getUid(), new Callback<OilCardInfo>() {
            @Override
            public void onComplete(boolean success, String message, DataResponse<OilCardInfo> response) {
                dismissProgress();
                // response.data is read only after success is confirmed.
                if (success && response.data != null) {
                    // An empty card number counts as no card, so mOilCardInfo stays null and
                    // confirm will ask the user to add one.
                    if (TextUtils.isEmpty(response.data.getKahao())) {
                        return;
                    }
                    mOilCardInfo = response.data;
                    mCardNumTextView.setText(mOilCardInfo.getKahao());
                }
            }
        });
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId() == R.id.lin_fragment_recharge_value_1) {
            changeRechargeValue100Status(true);
        } else if (v.getId() == R.id.lin_fragment_recharge_value_2) {
            changeRechargeValue200Status(true);
        } else if (v.getId() == R.id.lin_fragment_recharge_value_3) {
            changeRechargeValue300Status(true);
        } else if (v.getId() == R.id.lin_fragment_recharge_value_4) {
            changeRechargeValue400Status(true);
        } else if (v.getId() == R.id.rel_fragment_recharge_card_message) {
            // The chosen card comes back through onActivityResult under REQUEST_CODE.
            Intent intent = new Intent(getContext(), AddCardActivity.class);
            startActivityForResult(intent, REQUEST_CODE);
        } else if (v.getId() == R.id.button_fragment_recharge_ok) {
            // Checks run in a fixed order: card first, then agreement. The agreement test reads
            // the checkbox directly.
            if (mOilCardInfo == null) {
                showToast("请添加加油卡信息");
                return;
            }

            if (!mCheckBox.isChecked()) {
                showToast("你未同意星星加油充值服务协议");
                return;
            }
            String rechargeValue = "";
            // Maps the option code to the amount shown on the payment screen; for example, code 5
            // gives "300". No other code is ever assigned, so the empty default is never sent.
            if (mRechargeValue == 3) {
                rechargeValue = "100";
            } else if (mRechargeValue == 4) {
                rechargeValue = "200";
            } else if (mRechargeValue == 5) {
                rechargeValue = "300";
            } else if (mRechargeValue == 6) {
                rechargeValue = "400";
            }

            OilRechargeInfo oilRechargeInfo = new OilRechargeInfo();
            // cid carries the code, not the amount. Choosing the 200 option sends cid "4" together
            // with a sum price of "200".
            oilRechargeInfo.setCid(String.valueOf(mRechargeValue));
            oilRechargeInfo.setOilCardInfo(mOilCardInfo);
            Bundle bundle = new Bundle();
            bundle.putParcelable("BUNDLE_KEY_OIL_RECHARGE_INFO",
                    oilRechargeInfo);
            bundle.putString("bundle_key_sum_price", rechargeValue);
            // The cast requires the host context to be a BaseActivity.
            PayTypeChooseActivity.openActivity((BaseActivity) getContext(),
                    PayTypeChooseActivity.class, bundle);
        }
    }

    /**
     * 更改充值值状态
     *
     * @param selected
     */
    private void changeRechargeValue100Status(boolean selected) {
        mRechargeValueLinearLayout100.setSelected(selected);
        // Only selecting sets the code and clears the other three layouts, which keeps exactly one
        // option highlighted. Passing false would just unhighlight this layout and leave
        // mRechargeValue unchanged.
        if (selected) {
            mRechargeValue = 3;
            mRechargeValueLinearLayout200.setSelected(false);
            mRechargeValueLinearLayout300.setSelected(false);
            mRechargeValueLinearLayout400.setSelected(false);
        }
    }

    /**
     * Selects the 200 option as code 4 and clears the other three highlights.
     */
    private void changeRechargeValue200Status(boolean selected) {
        mRechargeValueLinearLayout200.setSelected(selected);
        if (selected) {
            mRechargeValue = 4;
            mRechargeValueLinearLayout100.setSelected(false);
            mRechargeValueLinearLayout300.setSelected(false);
            mRechargeValueLinearLayout400.setSelected(false);
        }
    }

    /**
     * Selects the 300 option as code 5 and clears the other three highlights.
     */
    private void changeRechargeValue300Status(boolean selected) {
        mRechargeValueLinearLayout300.setSelected(selected);
        if (selected) {
            mRechargeValue = 5;
            mRechargeValueLinearLayout200.setSelected(false);
            mRechargeValueLinearLayout100.setSelected(false);
            mRechargeValueLinearLayout400.setSelected(false);
        }
    }

    /**
     * Selects the 400 option as code 6 and clears the other three highlights.
     */
    private void changeRechargeValue400Status(boolean selected) {
        mRechargeValueLinearLayout400.setSelected(selected);
        if (selected) {
            mRechargeValue = 6;
            mRechargeValueLinearLayout200.setSelected(false);
            mRechargeValueLinearLayout300.setSelected(false);
            mRechargeValueLinearLayout100.setSelected(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, results for other request codes and results without data are ignored.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // The returned card replaces any fetched card, and the card number is shown only
                // when a card is actually present.
                mOilCardInfo = bundle.getParcelable("bundle_key_card_info");
                if (mOilCardInfo != null)
                mCardNumTextView.setText(mOilCardInfo.getKahao());
            }
        }
    }
}
