/*
 * Shares a web link to one platform through the Umeng ShareAction, with a title, a description and
 * a thumbnail. The thumbnail is the app logo when thumb is empty; otherwise it is a remote image
 * fetched from the thumbnail endpoint, with thumb passed as a query parameter. Every callback in
 * the share listener is empty, so the caller never learns the outcome.
 */
package com.lanletix.chezhiyin.tools;

import android.app.Activity;
import android.text.TextUtils;

import com.lanletix.chezhiyin.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtil {

    /**
     *
     * @param platform 需要分享的平台，如朋友圈，QQ，新浪
     * @param description 分享的描述
     * @param thumb 分享的图片
     * @param webAddress 分享的地址
     * @param title 分享的标题
     */
    public static void share(SHARE_MEDIA platform, String description, String thumb, String webAddress,
                              Activity context, String title){

        ShareAction shareAction = new ShareAction(context);
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
        // bundled logo.
        UMImage uMImage = TextUtils.isEmpty(thumb)?
                new UMImage(context, R.mipmap.logo)
                :new UMImage(context, "http://api.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p="+thumb);
        TextUtils.isEmpty(webAddress);
        // webAddress is used exactly as given, with no check on its value.
        UMWeb umWeb = new UMWeb(webAddress);
        umWeb.setThumb(uMImage);
        umWeb.setDescription(description);
        umWeb.setTitle(title);

        // share() starts the platform share flow only after the web media, platform and callback
        // are attached.
        shareAction
                .withMedia(umWeb)
                .setPlatform(platform)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }

                })
                .share();
    }
}
