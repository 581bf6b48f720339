/*
 * Shows a partner application status and an optional note. newInstance packs both strings into the
 * fragment's arguments, and initView reads them back into two text views from the layout.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseFragment;

public class ApplyPartnerStatusFragment extends BaseFragment {
    TextView mStatusTextView;
    TextView mOtherTextView;

    public static final String BUNDLE_KEY_STATUS = "bundle_key_status";
    public static final String BUNDLE_KEY_MESSAGE = "bundle_key_message";


    public static ApplyPartnerStatusFragment newInstance(String status, String message) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_MESSAGE, message);
        bundle.putString(BUNDLE_KEY_STATUS, status);
        ApplyPartnerStatusFragment fragment = new ApplyPartnerStatusFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Views are looked up first because the argument values are written straight into them.
     */
    @Override
    protected void initView(View root) {
        mStatusTextView = (TextView) root.findViewById(R.id.text_apply_result_status);
        mOtherTextView = (TextView) root.findViewById(R.id.text_apply_result_notes);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String status = arguments.getString(BUNDLE_KEY_STATUS);
            String message = arguments.getString(BUNDLE_KEY_MESSAGE);
            mStatusTextView.setText(status);
            // An empty or missing message leaves the notes view with whatever text the layout
            // gives it. The status is set even when null, which clears the status view.
            if (!TextUtils.isEmpty(message)) {
                mOtherTextView.setText(message);
            }

        }

    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_apply_partner_status;
    }

    /**
     * Left empty: all content comes from the arguments in initView.
     */
    @Override
    protected void initData() {

    }
}
