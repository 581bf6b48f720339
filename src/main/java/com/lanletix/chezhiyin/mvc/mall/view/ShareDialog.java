/*
 * Bottom-anchored, full-width share sheet with one text view per share target. A tap on a target
 * is mapped to a SHARE_MEDIA value, handed to the ShareDialogItemClickCallBack, and the dialog
 * closes. Views are looked up and listeners attached in onCreate, which runs when the dialog is
 * first shown. setItemClickCallBack must therefore be called before then: with no callback at that
 * point no listener is attached and taps do nothing.
 */
package com.lanletix.chezhiyin.mvc.mall.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanletix.chezhiyin.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private TextView mQQTextView;//QQ
    private TextView mWxTextView;//微信
    private TextView mZoneTextView;//qq空间
    private TextView mCircleTextView;//朋友圈
    private TextView mSinaTextView;//新浪微博
    private TextView mSmsTextView; // 短信
    private TextView mQRCodeTextView; //二维码分享
    private TextView mCopyTextView;// 复制链接


    private ShareDialogItemClickCallBack itemClickCallBack;

    public ShareDialog(@NonNull Context context) {
        // Uses the DialogNoFrame style from the app resources.
        super(context, R.style.DialogNoFrame);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        // A touch outside the sheet cancels it.
        setCanceledOnTouchOutside(true);
        // Window size and gravity are set after setContentView. MATCH_PARENT width, WRAP_CONTENT
        // height and BOTTOM gravity make the sheet span the screen width at its bottom edge.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM);
        onWindowAttributesChanged(params);

        mQQTextView = (TextView) findViewById(R.id.text_share_qq);
        mWxTextView = (TextView) findViewById(R.id.text_share_wx);
        mZoneTextView = (TextView) findViewById(R.id.text_share_qq_zone);
        mCircleTextView = (TextView) findViewById(R.id.text_share_friend_circle);
        mSinaTextView = (TextView) findViewById(R.id.text_share_sina);
        mSmsTextView = (TextView) findViewById(R.id.text_share_sms);
        mQRCodeTextView = (TextView) findViewById(R.id.text_share_qr_code);
        mCopyTextView = (TextView) findViewById(R.id.text_share_copy);
        if (itemClickCallBack != null) {
            mWxTextView.setOnClickListener(this);
            mQQTextView.setOnClickListener(this);
            mZoneTextView.setOnClickListener(this);
            mCircleTextView.setOnClickListener(this);
            mSinaTextView.setOnClickListener(this);
            mSmsTextView.setOnClickListener(this);
            mQRCodeTextView.setOnClickListener(this);
            mCopyTextView.setOnClickListener(this);
        }
    }


    /**
     * Only stores the callback. Listeners are attached in onCreate, so setting the callback after
     * the dialog was first shown does not wire up the views.
     */
    public void setItemClickCallBack(ShareDialogItemClickCallBack itemClickCallBack) {

        this.itemClickCallBack = itemClickCallBack;


    }

    /**
     * Six ids each map to a SHARE_MEDIA value. A click on any other view skips the callback, and
     * every click dismisses.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_share_qq) {
            if (itemClickCallBack != null) {
                itemClickCallBack.shareDialogItemClick(SHARE_MEDIA.QQ);
            }
        } else if (v.getId() == R.id.text_share_wx) {
            if (itemClickCallBack != null) {
                itemClickCallBack.shareDialogItemClick(SHARE_MEDIA.WEIXIN);
            }
        } else if (v.getId() == R.id.text_share_qq_zone) {
            if (itemClickCallBack != null) {
                itemClickCallBack.shareDialogItemClick(SHARE_MEDIA.QZONE);
            }
        } else if (v.getId() == R.id.text_share_friend_circle) {
            if (itemClickCallBack != null) {
                itemClickCallBack.shareDialogItemClick(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        } else if (v.getId() == R.id.text_share_sina) {
            if (itemClickCallBack != null) {
                itemClickCallBack.shareDialogItemClick(SHARE_MEDIA.SINA);
            }
        } else if (v.getId() == R.id.text_share_sms) {
            if (itemClickCallBack != null) {
                itemClickCallBack.shareDialogItemClick(SHARE_MEDIA.SMS);
            }
        }

        dismiss();
    }

    public interface ShareDialogItemClickCallBack {
        void shareDialogItemClick(SHARE_MEDIA share);
    }
}
