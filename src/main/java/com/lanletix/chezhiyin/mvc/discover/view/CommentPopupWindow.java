/*
 * Provides a comment box anchored to the bottom of the screen: a full-width popup that holds a
 * text field and a send button. showPopupWindow toggles the popup on and off. The send button
 * closes the popup and hands the typed text to the PostCommentOnClickCallBack set through its
 * setter.
 */
package com.lanletix.chezhiyin.mvc.discover.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanletix.chezhiyin.R;

public class CommentPopupWindow extends PopupWindow {

    private View contentView;

    /**
     * Must be set for sending to work; while it is null, the send button does nothing and the
     * popup stays open.
     */
    private PostCommentOnClickCallBack mPostCommentOnClickCallBack;
    private EditText mEditText;
    private TextView mButton;

    public void setPostCommentOnClickCallBack(PostCommentOnClickCallBack mPostCommentOnClickCallBack) {
        this.mPostCommentOnClickCallBack = mPostCommentOnClickCallBack;
    }

    public CommentPopupWindow(Activity context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(
                R.layout.popup_window_hot_new_comment,
                null);

        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(w);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);

        // Touches outside the popup close it; this relies on the background drawable set below.
        this.setOutsideTouchable(true);
        // Resizes the window when the keyboard opens, so the input stays visible above it.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 刷新状态
        this.update();
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        initView();

    }

    private void initView() {
        mEditText = (EditText) contentView.findViewById(R.id.text_hot_new_detail_edit);
        mButton = (TextView) contentView.findViewById(R.id.text_post_comment);
        mEditText.requestFocus();
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPostCommentOnClickCallBack != null) {
                    // The popup is dismissed before the callback runs; the text, possibly empty,
                    // is then read from the same EditText and passed on as is.
                    dismiss();
                    mPostCommentOnClickCallBack.postCommentClick(mEditText.getText().toString());
                }
            }
        });
    }

    /***
     * 显示popupWindow，已显示时则关闭
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // Calling this while the popup is shown closes it instead, so a single trigger both opens
        // and closes it.
        if (!this.isShowing()) {
            //弹出popupWindow(父控件，弹出位置，横向偏移，纵向偏移)
            //显示在底部
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
        }
    }


    /**
     * Receives the raw text of the field; this window does no trimming and no check for empty
     * input.
     */
    public interface PostCommentOnClickCallBack {
        void postCommentClick(String content);
    }

}
