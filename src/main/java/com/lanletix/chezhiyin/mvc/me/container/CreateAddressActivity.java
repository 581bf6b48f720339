/*
 * Lets the user fill in or edit a delivery address and store it locally. On creation the screen
 * reads an optional Address from the launch extras and prefills the form. Tapping the city label
 * runs a region picker, whose choice is written back into that label. The navigation save action
 * validates all four inputs, then writes either the updated passed-in Address or a new one through
 * SharedPreferencesTool before closing.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.entity.Address;
import com.lanletix.chezhiyin.mvc.me.view.AddressPickTask;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.chezhiyin.tools.VerificationTools;
import com.lanletix.wheelpicker.entity.City;
import com.lanletix.wheelpicker.entity.County;
import com.lanletix.wheelpicker.entity.Province;

/**
 * 新增地址
 */
public class CreateAddressActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.edit_create_address_name)
    EditText mNameEditText;
    @Bind(R.id.edit_create_address_phone)
    EditText mPhoneEditText;
    @Bind(R.id.text_create_address_city)
    TextView mCityTextView;
    @Bind(R.id.edit_create_address_street)
    EditText mStreetEditText;

    public static final String BUNDLE_KEY_ADDRESS = "bundle_key_address";

    /**
     * Non-null only when an existing address was passed in under BUNDLE_KEY_ADDRESS; onClick uses
     * it to decide whether to update that object or build a new one.
     */
    private Address mAddress;

    private String mName;
    private String mPhone;
    private String mCity;
    private String mStreet;


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_create_address;
    }

    @Override
    protected void onCreateViewAfter(Bundle bundle) {
        super.onCreateViewAfter(bundle);
        setNavigationLeft("添加新地址");
        // The activity itself is the save handler, so onClick below serves only this navigation
        // button; the city label goes through click instead.
        setNavigationRight("保存", this);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                mAddress = extras.getParcelable(BUNDLE_KEY_ADDRESS);
            }
        }
        if (mAddress != null) {
            mNameEditText.setText(mAddress.getName());
            mPhoneEditText.setText(mAddress.getPhone());
            mCityTextView.setText(mAddress.getCity());
            mStreetEditText.setText(mAddress.getStreet());
        }
    }

    @OnClick(R.id.text_create_address_city)
    public void click(View v) {

        AddressPickTask task = new AddressPickTask(this);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                showToast("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                if (county == null) {
                    // With no county, the label holds the province and city names joined with no
                    // separator; otherwise the county name is appended too.
                    mCityTextView.setText(province.getAreaName() + city.getAreaName());
                } else {
                    mCityTextView.setText(province.getAreaName() + city.getAreaName() +
                            county.getAreaName());
                }
            }
        });
        task.execute("重庆市", "重庆市", "万州区");
    }

    @Override
    public void onClick(View v) {
        mName = mNameEditText.getText().toString();
        mPhone = mPhoneEditText.getText().toString();
        mCity = mCityTextView.getText().toString();
        mStreet = mStreetEditText.getText().toString();
        // Checks run in form order and stop at the first failure, so each tap shows at most one
        // toast and nothing is saved until all checks pass.
        if (TextUtils.isEmpty(mName)) {
            showToast("请输入收货人姓名");
            return;
        }
        if (!VerificationTools.VerificationPhone(mPhone)) {
            showToast("电话号码格式不正确");
            return;
        }
        if (TextUtils.isEmpty(mCity)) {
            showToast("请选择城市");
            return;
        }
        // The street must have at least five characters: "12345" passes and "1234" is rejected.
        if (TextUtils.isEmpty(mStreet) || mStreet.length() < 5) {
            showToast("请输入详细地址(至少5个字)");
            return;
        }

        if (mAddress != null) {
            mAddress.setName(mName);
            mAddress.setPhone(mPhone);
            mAddress.setCity(mCity);
            mAddress.setStreet(mStreet);
            // The full address is the city text followed directly by the street, with no
            // separator, and both save paths mark the address as default.
            mAddress.setAddress(mCity + mStreet);
            mAddress.setDefault(true);
            SharedPreferencesTool.saveAddress(getApplicationContext(), mAddress);
        } else {
            Address address = new Address(true, mName, mCity + mStreet, mPhone, mCity, mStreet);
            SharedPreferencesTool.saveAddress(getApplicationContext(), address);
        }
        finish();

    }
}
