/*
 * Builds a popup from pop_wind that holds a plate-number EditText and a KeyboardView. The first
 * touch on the field creates a KeyboardUtil for it, hides the system soft input and shows the
 * custom keyboard. The popup wraps its content, has a translucent dark background, takes focus and
 * may be hidden by touching outside it.
 */
package com.lanletix.chezhiyin.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.KeyboardView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.lanletix.chezhiyin.R;

public class CreateUserPopWin extends PopupWindow {
    private Context mContext;
    private View view;
    private EditText mCarNoEditText;
    private KeyboardView mKeyboardView;
    /**
     * Null until the first touch on the field. Later touches skip the block, so
     * hideSoftInputMethod and showKeyboard run only on that first touch.
     */
    private KeyboardUtil keyboardUtil;

    public CreateUserPopWin(final Activity mContext) {
        this.mContext = mContext;
        //绑定布局
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_wind, null);
        mCarNoEditText = (EditText) view.findViewById(R.id.cphm);
       mKeyboardView = (KeyboardView) view.findViewById(R.id.keyboard_view);

        setOutsideTouchable(true); //设置点击其他地方是否可隐藏
        setContentView(view);

        //设置监听
        mCarNoEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (keyboardUtil == null) {
                    // mContext is the Activity passed to the constructor, since KeyboardUtil is
                    // given the activity and the field.
                    keyboardUtil = new KeyboardUtil(mContext, mCarNoEditText);
                    keyboardUtil.hideSoftInputMethod();
                    keyboardUtil.showKeyboard();
                }
                return false; //这里返回false，目的是EditText接收到焦点并获得光标
            }
        });

        Window window = mContext.getWindow();
        mContext.getWindowManager().getDefaultDisplay();
        window.getAttributes();

        //设置背景
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        //设置窗口大小
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置允许获得焦点
        setFocusable(true);
    }


}
