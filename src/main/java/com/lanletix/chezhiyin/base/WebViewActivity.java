/*
 * Shows one web page in a WebView, set up from the starting intent. onReceiveRequestIntent reads
 * the url, title, share-button flag and an optional push message id, and init, called from
 * onCreateViewAfter, loads that url with JavaScript on and caching off, keeping a progress
 * indicator up until loading reaches 100. Links starting with "scheme:" go to an external viewer,
 * and the back key walks the page history. The share button opens a ShareDialog, and the chosen
 * platform comes back through shareDialogItemClick.
 */
package com.lanletix.chezhiyin.base;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.mvc.mall.view.ShareDialog;
import com.lanletix.chezhiyin.tools.ShareUtil;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class WebViewActivity extends BaseActivity implements ShareDialog.ShareDialogItemClickCallBack {

    @Bind(R.id.webView)
    WebView webView;

    private String url;
    /**
     * Set from the "isShowActionBar" extra, which defaults to false, and decides whether the share
     * button is added.
     */
    private boolean isShowActionButton;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        init();
    }

    @Override
    protected void onReceiveRequestIntent(Intent intent) {
        super.onReceiveRequestIntent(intent);
        if (intent != null) {
            // -1 is the default when the extra is absent and marks a launch that carries no push
            // message id.
            long msgId = intent.getLongExtra("intent_action_key_msg_id", -1);
            if (msgId != -1) {
                // opened from a push notification: drop the stored message and its notification
                SharedPreferencesTool.deletePushMessage(msgId, getApplicationContext());
                NotificationManager manager = (NotificationManager) getSystemService(Activity.NOTIFICATION_SERVICE);
                // cancel matches tag and id together; here the tag is msgId as text and the id is
                // msgId cast to int.
                manager.cancel(String.valueOf(msgId),(int)msgId);
            }
        }

        // When the "url" extra is missing, url is null and init later loads nothing.
        url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        isShowActionButton = intent.getBooleanExtra("isShowActionBar",false);
        if (!TextUtils.isEmpty(title)){
            setNavigationLeft(title);
        }else {
            setNavigationCenter("");
        }


        if (isShowActionButton){
            setNavigationRight(R.mipmap.icon_share);
            setNavigationRight(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareDialog shareDialog = new ShareDialog(WebViewActivity.this);
                    shareDialog.setItemClickCallBack(WebViewActivity.this);
                    shareDialog.show();
                }
            });
        }

    }

    private void init() {
        // init needs url from onReceiveRequestIntent; when it is empty nothing is configured or
        // loaded, and returning before showProgress leaves no indicator waiting to be dismissed.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        showProgress(null);

        // With wide viewport off, the layout width follows the WebView's own width rather than a
        // viewport the page declares.
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);

        webView.loadUrl(url);
        Log.d("TAG","------url----->"+url);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matching URLs are sent to an external ACTION_VIEW activity and not loaded by the
                // WebView; all other URLs are loaded by the WebView itself.
                if (url.startsWith("scheme:")||url.startsWith("scheme:")){
                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                    // If no app handles the URL it is only logged, and true is still returned, so
                    // the WebView does not load it either.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.d("TAG","------no activity for url----->"+url);
                    }
                    return true;
                }
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress values below 100 are ignored; the indicator shown in init is dismissed
                // only when progress reaches 100.
                if (newProgress == 100) {
                    dismissProgress();
                }
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history and consumes the key; on the first page the
        // activity finishes and the key still goes to the superclass, as every other key does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void shareDialogItemClick(SHARE_MEDIA share_media) {
        // Shares the url field from the starting intent, not the page shown after in-page
        // navigation, with fixed text and title.
        ShareUtil.share(share_media,"我在用123蜗蜗，上门洗车方便快捷又实惠，大家都一起来吧！","",url,WebViewActivity.this,"123蜗蜗");
    }

    /**
     * Copies every extra from data into the intent; the keys read are "url", "title",
     * "isShowActionBar" and "intent_action_key_msg_id". Example: a bundle with only url set opens
     * that page with no share button.
     */
    public static void openActivity(Activity activity, Bundle data) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtras(data);
        activity.startActivity(intent);
    }
}
