/*
 * Shows the stored user's point totals above a MyIntegralFragment list. It places the fragment on
 * first creation, reads the stored User, and getData asks the Api for that user's IntegralDetail
 * and writes four of its values into the bound text views. mUser is shared with onStart, so a
 * missing user is looked up again there and, if still absent, the login screen is opened.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.entity.IntegralDetail;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.mvc.account.container.LoginActivity;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;

/**
 * 我的积分
 * <p/>
 */
public class MyIntegralActivity extends BaseActivity {

    @Bind(R.id.text_my_integral_num)
    TextView mNumTextView;
    @Bind(R.id.text_my_integral_sum_num)
    TextView mSumNumTextView;
    @Bind(R.id.text_my_integral_get_money)
    TextView mGetMoneyTextView;
    @Bind(R.id.text_my_integral_get_sum_money)
    TextView mGetSumMoneyTextView;

    /**
     * Null until a stored user is found; getData needs it for the uid.
     */
    User mUser;

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("我邀请的人");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_list_common_container, new MyIntegralFragment(), "MyIntegralFragment").commit();
        }
        mUser = SharedPreferencesTool.getUser(this);
        if (mUser != null) {
            getData();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs only while no user has been found, e.g. when coming back from the login screen
        // after starting signed out; once mUser is set, later starts do not refresh the totals.
        if (mUser == null) {
            mUser = SharedPreferencesTool.getUser(MyIntegralActivity.this);
            getData();
        }
    }

    private void getData() {
        if (mUser == null) {
            Bundle bundle = new Bundle();
            // Extra telling LoginActivity it was opened from another activity.
            bundle.putString("bundle_key_from", "from_type_other_activity");
            openActivity(this, LoginActivity.class, bundle);
            return;
        }
        Api.getInstance().fetchIntegralDetail(mUser.getUid(), new com.lanletix.chezhiyin.api.Callback<IntegralDetail>() {
            @Override
            public void onComplete(boolean success, String msg, DataResponse<IntegralDetail> response) {
                // A failed request or an empty payload leaves the text views unchanged and shows
                // no message.
                if (success) {
                    IntegralDetail integralDetail = response.data;
                    if (integralDetail != null) {
                        mNumTextView.setText(integralDetail.getJinriyaoqinghuiyuanliang());
                        mGetMoneyTextView.setText(integralDetail.getJinrishouyi());
                        mSumNumTextView.setText(integralDetail.getZongtiyaoqinghuiyuanliang());
                        mGetSumMoneyTextView.setText(integralDetail.getZongtishouyi());
                    }
                }
            }
        });
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_my_integral;
    }
}
