/*
 * Shows a centered check-in dialog that fits its content, with this month's total check-in days, a
 * message and a button that opens the sign-in detail screen. Callers set the day count and message
 * before the first show. Both values are copied into the views only in onCreate, which Android
 * runs when the dialog is first shown, so calling the setters after that does not change what is
 * on screen.
 */
package com.lanletix.chezhiyin.mvc.home.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.mvc.me.container.SignDetailActivity;

public class CheckInDialog extends Dialog {

    /**
     * Shown until setCountDays is called. It is kept as text and joined into the sentence, so "5"
     * displays as 本月已累计签到5天.
     */
    String mCountDays = "0";
    String mMessage = "";

    TextView mTextView;
    TextView mMessageTextView;
    Button mButton;

    public CheckInDialog(@NonNull Context context) {
        this(context, R.style.DialogCheckIn);
    }

    public CheckInDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_check_in);
        // The window takes the layout's own size and sits in the centre of the screen instead of
        // using the theme's default width.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setAttributes(params);
        onWindowAttributesChanged(params);
    }

    public void setCountDays(String days) {
        mCountDays = days;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mButton = (Button) findViewById(R.id.button_check_in_detail);
        mTextView = (TextView) findViewById(R.id.text_check_in_days);
        mMessageTextView = (TextView) findViewById(R.id.text_check_in_desc);

        mTextView.setText("本月已累计签到" + mCountDays + "天");
        mMessageTextView.setText(mMessage);

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(getContext(), SignDetailActivity.class);
                getContext().startActivity(intent);
                // Dismissed right after the detail screen is launched, so the dialog is no longer
                // showing behind it.
                dismiss();
            }
        });
    }

}
