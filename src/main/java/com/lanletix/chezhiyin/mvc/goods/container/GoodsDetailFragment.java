/*
 * Wraps the goods detail HTML in a fixed page head and loads it into a WebView. The detail can
 * arrive through bindData before or after initView, and whichever of the two runs second calls
 * showDetail, so the latest detail appears once the WebView exists.
 */
package com.lanletix.chezhiyin.mvc.goods.container;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseFragment;

/**
 * Description:商品图文详情. Shows the goods detail HTML in a WebView, with images fitted to the width.
 */
public class GoodsDetailFragment extends BaseFragment {

    private WebView mWebView;
    /**
     * bindData may run before the view exists; the detail is kept for initView.
     */
    private String mDetail = "";

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_goods_detail;
    }

    @Override
    protected void initView(View view) {
        mWebView = (WebView) view.findViewById(R.id.web_view_goods_detail);
        // With a plain WebViewClient set, links in the detail load inside this WebView rather than
        // being handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        showDetail();
    }

    @Override
    protected void initData() {

    }

    public void bindData(String detail) {
        mDetail = detail;
        if (mWebView != null) {
            showDetail();
        }
    }

    private void showDetail() {
        String header = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><style>table{width: 100% !important;} img {width: 100% !important;height: auto;}</style></head><body>";
        // Null and empty detail both give an empty body, so string concatenation never puts the
        // word null on the page.
        String content = TextUtils.isEmpty(mDetail) ? "" : mDetail;
        // The base URL is null, so relative links in the detail have nothing to resolve against.
        // The style stretches tables and images to the full width, and image height follows.
        mWebView.loadDataWithBaseURL(null, header + content + "</body></html>", "text/html", "UTF-8", null);
    }
}
