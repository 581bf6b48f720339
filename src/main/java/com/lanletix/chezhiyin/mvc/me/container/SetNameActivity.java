/*
 * Edits either the user's name or phone, chosen by an int extra under BUNDLE_KEY_PAGE_TYPE.
 * onCreateViewAfter sets the title and, in phone mode, the hint, an 11-character limit and a phone
 * keyboard, then registers the activity as the toolbar's right-button listener. onClick loads the
 * saved User, and the matching update method validates the input. It then submits the whole
 * profile with only that one field replaced. On success, it writes the new value into the stored
 * User and finishes.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.chezhiyin.tools.VerificationTools;

/**
 * 设置姓名或电话界面
 */
public class SetNameActivity extends BaseActivity implements View.OnClickListener {

    public static final String BUNDLE_KEY_PAGE_TYPE="bundle_key_page_type";
    public static final int PAGE_TYPE_SET_NAME = 1;
    public static final int PAGE_TYPE_SET_PHONE= 2;
    @Bind(R.id.edit_set_name)
    EditText mEditText;

    /**
     * Stays 0 when no extra is given. In that case neither title is set and pressing confirm does
     * nothing.
     */
    int mPageType;
    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        Intent intent =getIntent();
        if (intent!=null){
            Bundle extra=intent.getExtras();
            if (extra!=null){
                mPageType=extra.getInt(BUNDLE_KEY_PAGE_TYPE);
            }
        }
        if (mPageType==PAGE_TYPE_SET_NAME) {
            setNavigationLeft("姓名");
        }else if (mPageType==PAGE_TYPE_SET_PHONE){
            setNavigationLeft("电话");
            mEditText.setHint("请输入电话号码");
            // setFilters replaces any filters already on the field with this single length limit.
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        // Confirm clicks come back to onClick below, which matches on the btn_toolbar_right id.
        setNavigationRight("确定", this);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_set_name;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_toolbar_right) {
            // The user is re-read from SharedPreferences on each confirm. The same object is
            // updated and saved if the request succeeds.
            final User user = SharedPreferencesTool.getUser(getApplicationContext());
            if (user == null) {
                showToast("你没有登录,请先登录");
                return;
            }
            if (mPageType==PAGE_TYPE_SET_NAME) {
                updateName(user);
            }else if (mPageType==PAGE_TYPE_SET_PHONE){
                updatePhone(user);
            }

        }
    }

    private void updatePhone(final User user) {
        final String phone = mEditText.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入电话号码");
            return;
        }
        // The empty check runs first, then the VerificationTools format check. No request is sent
        // unless both pass.
        if (!VerificationTools.VerificationPhone(phone)) {
            showToast("电话号码格式不正确");
            return;
        }
        showProgress();
        // Every profile field comes from the stored user with only the phone swapped in, so the
        // request carries the user's other stored values.
        Api.getInstance().submitPersonalInformation(
                user.getUid() + "",user.getTouxiang(),phone,user.getName(),user.getXingbie(),user.getNianling(),user.getXiaoxituisong(),user.getZidongshengji(),
                new Callback<String>() {
            @Override
            public void onComplete(boolean result, String error, DataResponse<String> data) {
                // The progress indicator is closed for either outcome. On failure, the error text
                // is shown and the screen stays open.
                dismissProgress();
                if (result) {
                    // Local storage changes only after the request succeeds.
                    user.setPhone(phone);
                    SharedPreferencesTool.saveUser(getApplicationContext(), user);
                    finish();
                    return;
                }
                showToast(error);
            }
        });
    }

    private void updateName(final User user) {
        final String name = mEditText.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }
        // Counts Java chars with no trimming, so a six-character name such as "abcdef" is rejected
        // and spaces count toward the limit.
        if (name.length() > 5) {
            showToast("姓名不能超过5个字");
            return;
        }
        showProgress();
        // Same request as updatePhone, but with the entered name and the stored phone.
        Api.getInstance().submitPersonalInformation(
                user.getUid() + "",user.getTouxiang(),user.getPhone(),name,user.getXingbie(),user.getNianling(),user.getXiaoxituisong(),user.getZidongshengji(),
                new Callback<String>() {
            @Override
            public void onComplete(boolean result, String error, DataResponse<String> data) {
                dismissProgress();
                if (result) {
                    // Saved locally only on success, then the screen closes.
                    user.setName(name);
                    SharedPreferencesTool.saveUser(getApplicationContext(), user);
                    finish();
                    return;
                }
                showToast(error);
            }
        });
    }
}
