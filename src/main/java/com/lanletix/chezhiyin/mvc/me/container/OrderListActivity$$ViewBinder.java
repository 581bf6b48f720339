/*
 * Binds OrderListActivity's tab strip and view pager into its two fields, throwing if either id is
 * missing or has another view type, and nulls both fields on unbind.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.lanletix.chezhiyin.R;

public class OrderListActivity$$ViewBinder<T extends com.lanletix.chezhiyin.mvc.me.container.OrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_order_list, "field 'mTabLayout'");
    target.mTabLayout = (TabLayout) finder.castView(view, R.id.tab_order_list, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager_order_list, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.view_pager_order_list, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
