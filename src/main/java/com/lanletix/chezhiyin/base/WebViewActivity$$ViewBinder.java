/*
 * Wires the activity's webView field to the view with id webView found in the source, failing if
 * that view is absent, and unbind sets the field back to null.
 */
package com.lanletix.chezhiyin.base;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.lanletix.chezhiyin.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
