/*
 * Shows one of three static text pages, chosen by an int extra, each with its own navigation title
 * and string-resource text. On the help page, mCodeEwm is also made visible and the end of the
 * help text is coloured. Tapping that part dials server_phone through CommonTool.CallPhone.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.tools.CommonTool;

public class TextActivity extends BaseActivity {

    /**
     * Callers put one of the three page constants under this key. A missing extra or any other
     * value reads as 0, so no branch runs and the layout's default text stays.
     */
    public static final String BUNDLE_KEY_PAGE_TYPE = "bundle_key_page_type";
    public static final int PAGE_TYPE_INTRODUCE = 1;
    public static final int PAGE_TYPE_HELP = 2;
    public static final int PAGE_TYPE_SERVER = 3;

    @Bind(R.id.text_text)
    TextView mTextView;
    @Bind(R.id.code_ewm)
    ImageView mCodeEwm;

    int mPageType;

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mPageType = bundle.getInt(BUNDLE_KEY_PAGE_TYPE);
            }
        }

        if (mPageType == PAGE_TYPE_INTRODUCE) {
            mTextView.setText(R.string.introduce);
            setNavigationLeft("功能介绍");
        } else if (mPageType == PAGE_TYPE_HELP) {
            setNavigationLeft("帮助");
            mCodeEwm.setVisibility(View.VISIBLE);
            final String content = getResources().getString(R.string.help);
            // An empty help string skips the span setup, so the text view keeps its layout text
            // while the image is still shown.
            if (!TextUtils.isEmpty(content)) {
                SpannableString spannableString = new SpannableString(content);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorBlueText));
                final String phone = getResources().getString(R.string.server_phone);
                // The phone number comes from its own resource, so the dialled number does not
                // depend on what the spanned characters say.
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        CommonTool.CallPhone(TextActivity.this, phone);
                    }
                };
                // the phone number occupies the last 11 characters of the help text
                int start = content.length() - 11;
                // Both spans cover the same range up to the end of the text, and
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside them.
                spannableString.setSpan(colorSpan, start, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(clickableSpan, start, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTextView.setText(spannableString);
                // ClickableSpan receives taps only when the text view uses LinkMovementMethod.
                mTextView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else if (mPageType == PAGE_TYPE_SERVER) {
            setNavigationLeft("服务条款");
            String text = getString(R.string.server_content);
            mTextView.setText(text);
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_text;
    }
}
