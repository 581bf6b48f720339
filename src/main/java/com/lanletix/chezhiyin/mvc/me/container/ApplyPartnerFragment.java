/*
 * Collects a partner application and submits it. The user types name, phone, address and email,
 * picks a sex from a two-option picker, and gets ID-card and bank-card data from two other screens
 * started for a result. Those results reach the card fields through onActivityResult, keyed by
 * request codes 1 and 2. submitApply checks the typed and returned values in a fixed order, then
 * sends them with the stored user's uid. On success the host activity finishes; on failure the
 * server's message is shown.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseEntity;
import com.lanletix.chezhiyin.base.BaseFragment;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.wheelpicker.picker.OptionPicker;

public class ApplyPartnerFragment extends BaseFragment {

    /**
     * This is the stored user whose uid goes with the application. It is loaded in initView and
     * reloaded in onStart if still null.
     */
    User mUser;

    EditText mNameEditText;
    EditText mPhoneEditText;
    EditText mAddressEditText;
    TextView mSexTextView;
    EditText mEmailEditText;
    TextView mIDCardTextView;
    TextView mBankCardTextView;
    Button mButton;

    /**
     * The five card fields stay unset until the matching screen returns RESULT_OK, and submitApply
     * refuses to send while any of them is empty.
     */
    String mIDCardFrontImage;
    String mIDCardNegativeImage;
    String mIDCardNumber;

    String mBankCardImage;
    String mBankCardNumber;

    @Override
    protected void initView(View view) {

        mUser = SharedPreferencesTool.getUser(getContext().getApplicationContext());

        mNameEditText = (EditText) view.findViewById(R.id.edit_apply_partner_name);
        mPhoneEditText = (EditText) view.findViewById(R.id.edit_apply_partner_phone);
        mAddressEditText = (EditText) view.findViewById(R.id.edit_apply_partner_address);
        mSexTextView = (TextView) view.findViewById(R.id.text_apply_partner_sex);
        mEmailEditText = (EditText) view.findViewById(R.id.edit_apply_partner_email);
        mIDCardTextView = (TextView) view.findViewById(R.id.text_apply_partner_id_card);
        mBankCardTextView = (TextView) view.findViewById(R.id.text_apply_partner_bank_card);
        mButton = (Button) view.findViewById(R.id.button_apply_partner);

        // The fragment itself handles these clicks, and onClick tells the views apart by id.
        mSexTextView.setOnClickListener(this);
        mIDCardTextView.setOnClickListener(this);
        mBankCardTextView.setOnClickListener(this);
        mButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onStart() {
        super.onStart();
        if (mUser == null) {
            mUser = SharedPreferencesTool.getUser(getContext().getApplicationContext());
        }
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_apply_partner;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.text_apply_partner_sex) {
            showSexPicker();
        } else if (view.getId() == R.id.text_apply_partner_id_card) {
            Intent intent = new Intent(getContext(), ApplyPartnerGetIdCardActivity.class);
            // Request code 1 marks the ID-card screen and 2 marks the bank-card screen.
            // onActivityResult uses the same numbers to decide which fields to fill.
            startActivityForResult(intent, 1);
        } else if (view.getId() == R.id.text_apply_partner_bank_card) {
            Intent intent = new Intent(getContext(), ApplyPartnerGetBankCardActivity.class);
            startActivityForResult(intent, 2);
        } else if (view.getId() == R.id.button_apply_partner) {
            submitApply();
        }
    }

    private void submitApply() {
        String name = mNameEditText.getText().toString();
        String phone = mPhoneEditText.getText().toString();
        String address = mAddressEditText.getText().toString();
        String email = mEmailEditText.getText().toString();
        String sex = mSexTextView.getText().toString();

        // The checks run in order, and only the first missing item gets a toast. Email is never
        // checked, so it may be sent empty.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入本人真实姓名");
        } else if (TextUtils.isEmpty(phone)) {
            showToast("请输入本人手机号");
        } else if (TextUtils.isEmpty(address)) {
            showToast("请输入居住地址");
        } else {
            // The picker's labels are turned into codes: "男" (male) becomes "1", "女" (female)
            // becomes "2", and any other text becomes "". An empty label stays empty, so sex is
            // optional.
            if (!TextUtils.isEmpty(sex)) {
                if (sex.equals("男")) {
                    sex = "1";
                } else if (sex.equals("女")) {
                    sex = "2";
                } else {
                    sex = "";
                }
            }

            if (TextUtils.isEmpty(mIDCardNumber)) {
                showToast("请输入本人身份证号码");
            } else if (TextUtils.isEmpty(mIDCardFrontImage)) {
                showToast("请选择身份证正面照");
            } else if (TextUtils.isEmpty(mIDCardNegativeImage)) {
                showToast("请选择身份证反面照");
            } else if (TextUtils.isEmpty(mBankCardNumber)) {
                showToast("请输入银行账号");
            } else if (TextUtils.isEmpty(mBankCardImage)) {
                showToast("请输选择银行卡正面照");
            } else {
                showProgress();
                // The argument order must match submitApplyPartner: user fields first, then the
                // three ID-card values and the two bank-card values.
                Api.getInstance().submitApplyPartner(mUser.getUid(),
                        name, phone, address, sex, email,
                        mIDCardNumber, mIDCardFrontImage, mIDCardNegativeImage,
                        mBankCardNumber, mBankCardImage, new Callback<BaseEntity>() {

                            @Override
                            public void onComplete(boolean success, String message, DataResponse<BaseEntity> response) {
                                // Progress is dismissed before either branch, so a failed submit
                                // leaves the form usable for another try.
                                dismissProgress();
                                if (success) {
                                    showToast("提交成功,请耐心等待审核");
                                    ((BaseActivity) getContext()).finish();
                                } else {
                                    showToast(message);
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen, or one that returns no Intent, leaves the earlier values in place. A
        // cancelled second attempt therefore keeps the first card's data.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 1) {
                // The ID-card screen returns front image, reverse image and number together, and
                // the bank-card screen returns image and number. A missing key sets that field to
                // null, which submitApply then treats as empty.
                mIDCardFrontImage = data.getStringExtra("bundle_key_front_image_id");
                mIDCardNegativeImage = data.getStringExtra("bundle_key_reverse_image_id");
                mIDCardNumber = data.getStringExtra("bundle_key_id_card_number");
            } else if (requestCode == 2) {
                mBankCardImage = data.getStringExtra("bundle_key_bank_card_image");
                mBankCardNumber = data.getStringExtra("bundle_key_bank_card_number");
            }
        }
    }

    private void showSexPicker() {
        // The options come in a fixed order: index 0 is "男" and index 1 is "女". Index 0 is
        // preselected further down.
        OptionPicker picker = new OptionPicker((BaseActivity) getContext(), new String[]{
                "男",
                "女"
        });
        picker.setTopLineColor(Color.TRANSPARENT);
        picker.setCancelTextColor(getResources().getColor(R.color.colorBlackText));
        picker.setSubmitTextColor(getResources().getColor(R.color.colorBlueText));
        picker.setTextColor(getResources().getColor(R.color.colorBlackText), getResources().getColor(R.color.colorHintText));
        picker.setDividerColor(getResources().getColor(R.color.colorPrimary));
        picker.setAnimationStyle(R.style.PickerAnim);
        picker.setOffset(2);
        picker.setSelectedIndex(0);
        picker.setTextSize(14);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // The chosen label is only written to this text view, and submitApply reads it
                // back from there.
                mSexTextView.setText(item);
            }
        });
        picker.show();
    }
}
