/*
 * Read-only view of one order's refund request. The order id from the intent extras drives a
 * single fetch whose result fills six text views. The update link reopens ApplyRefundActivity for
 * the same order in update mode.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.entity.ApplyRefundDetail;

public class ApplyRefundDetailActivity extends BaseActivity {

    /**
     * Same key string as ApplyRefundActivity.BUNDLE_KEY_OID, so one bundle works for either
     * screen.
     */
    public static final String BUNDLE_KEY_OID = "bundle_key_oid";
    @Bind(R.id.text_apply_refund_detail_shop_name)
    TextView mShopNameTextView;
    @Bind(R.id.text_apply_refund_detail_price)
    TextView mPriceTextView;
    @Bind(R.id.text_apply_refund_detail_cause)
    TextView mCauseTextView;
    @Bind(R.id.text_apply_refund_detail_explain)
    TextView mExplainTextView;
    @Bind(R.id.text_apply_refund_detail_order_no)
    TextView mOrderNoTextView;
    @Bind(R.id.text_apply_refund_detail_time)
    TextView mTimeTextView;

    private String mOid;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_apply_refund_detail;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("退款详情");
        setNavigationRight(R.mipmap.icon_profile_message);
        setNavigationRight(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(ApplyRefundDetailActivity.this, PushMessageCenterActivity.class, null);
            }
        });

        Intent intent = getIntent();
        Log.d("TAG", "------onCreateViewAfter------");
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // The detail is fetched only when extras exist, and only once per creation of the
            // view. With no extras the screen stays empty and mOid stays null.
            if (bundle != null) {
                mOid = bundle.getString(BUNDLE_KEY_OID);
                getDetail();
            }
        }
    }


    private void getDetail() {
        showProgress();
        Api.getInstance().fetchApplyRefundDetail(mOid, new Callback<ApplyRefundDetail>() {
            @Override
            public void onComplete(boolean success, String message, DataResponse<ApplyRefundDetail> response) {
                // Progress is dismissed before the success check, so it also closes on failure. A
                // successful response with no data leaves the views unchanged.
                dismissProgress();
                if (success) {
                    if (response.data != null) {
                        mShopNameTextView.setText(response.data.getDianpumingcheng());
                        // The amount is shown with a ¥ prefix; the other fields are shown as the
                        // server returns them.
                        mPriceTextView.setText("¥" + response.data.getTuikuanjine());
                        mCauseTextView.setText(response.data.getTuikuanyuanyin());
                        mExplainTextView.setText(response.data.getTuikuanshuoming());
                        mOrderNoTextView.setText(response.data.getTuikuanbianhao());
                        mTimeTextView.setText(response.data.getShenqingshijian());
                    }

                } else {
                    showToast(message);
                }
            }
        });
    }


    @OnClick(R.id.text_apply_refund_detail_update)
    public void click(View v) {
        if (v.getId() == R.id.text_apply_refund_detail_update) {

            // Without an order id the update screen could not submit anything, so the tap is
            // ignored.
            if (TextUtils.isEmpty(mOid)) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString(ApplyRefundActivity.BUNDLE_KEY_OID, mOid);
            // Setting this flag to true makes ApplyRefundActivity show its update title.
            bundle.putBoolean(ApplyRefundActivity.BUNDLE_KEY_IS_UPDATE, true);
            openActivity(this, ApplyRefundActivity.class, bundle);
        }
    }
}
