/*
 * Connects HomeActivity's views and clicks for Butter Knife. bind looks up twelve views by
 * resource id in the given source and casts each to its field's type. It stores each in the
 * activity's matching field. It then attaches a debouncing click listener to eight more views, and
 * all eight forward to the activity's single click(View) handler. bind must run after the
 * activity's layout is inflated, because every lookup is required. unbind clears the twelve view
 * fields so the activity no longer holds those views.
 */
package com.lanletix.chezhiyin.mvc.home.container;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.mvc.home.view.DrawerView;
import com.lanletix.chezhiyin.mvc.home.view.HomeViewPager;

// Generated code from Butter Knife. Do not modify!
public class HomeActivity$$ViewBinder<T extends com.lanletix.chezhiyin.mvc.home.container.HomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view comes from findRequiredView, which fails with the quoted description when the id is
   * not in source; castView then fails the same way if the view is not the field's type. So a
   * layout change that drops or retypes any of these ids breaks binding at this point instead of
   * leaving a null field for later code to trip over.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_menu_bar_home, "field 'mHomeTextView'");
    target.mHomeTextView = finder.castView(view, R.id.text_menu_bar_home, "field 'mHomeTextView'");
    view = finder.findRequiredView(source, R.id.text_menu_bar_wash, "field 'mWashTextView'");
    target.mWashTextView = finder.castView(view, R.id.text_menu_bar_wash, "field 'mWashTextView'");
    view = finder.findRequiredView(source, R.id.text_menu_bar_discover, "field 'mDiscoverTextView'");
    target.mDiscoverTextView = finder.castView(view, R.id.text_menu_bar_discover, "field 'mDiscoverTextView'");
    view = finder.findRequiredView(source, R.id.text_menu_bar_our, "field 'mPersonalCenterTextView'");
    target.mPersonalCenterTextView = finder.castView(view, R.id.text_menu_bar_our, "field 'mPersonalCenterTextView'");
    view = finder.findRequiredView(source, R.id.text_drawer_home_service_phone, "field 'mDrawerTextView'");
    target.mDrawerTextView = finder.castView(view, R.id.text_drawer_home_service_phone, "field 'mDrawerTextView'");
    view = finder.findRequiredView(source, R.id.img_menu_bar_home, "field 'mHomeImageView'");
    target.mHomeImageView = finder.castView(view, R.id.img_menu_bar_home, "field 'mHomeImageView'");
    view = finder.findRequiredView(source, R.id.img_menu_bar_wash, "field 'mWashImageView'");
    target.mWashImageView = finder.castView(view, R.id.img_menu_bar_wash, "field 'mWashImageView'");
    view = finder.findRequiredView(source, R.id.img_menu_bar_discover, "field 'mDiscoverImageView'");
    target.mDiscoverImageView = finder.castView(view, R.id.img_menu_bar_discover, "field 'mDiscoverImageView'");
    view = finder.findRequiredView(source, R.id.img_menu_bar_our, "field 'mPersonalCenterImageView'");
    target.mPersonalCenterImageView = finder.castView(view, R.id.img_menu_bar_our, "field 'mPersonalCenterImageView'");
    view = finder.findRequiredView(source, R.id.view_page_home, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_page_home, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.drawer_view_home, "field 'mDrawerView'");
    target.mDrawerView = finder.castView(view, R.id.drawer_view_home, "field 'mDrawerView'");
    view = finder.findRequiredView(source, R.id.ll_home_ac, "field 'linearlayout'");
    target.linearlayout = finder.castView(view, R.id.ll_home_ac, "field 'linearlayout'");
    // The eight click targets below are the four rl_drawer_home_* views and the four
    // rel_menu_bar_* views. They all share one handler, and target.click tells them apart only by
    // the clicked view's id, so adding an id here also needs a matching branch in click.
    view = finder.findRequiredView(source, R.id.rl_drawer_home_join_us, "method 'click'");
    // Butter Knife's DebouncingOnClickListener drops clicks delivered in quick succession, so one
    // quick double tap cannot run click twice, for example starting the same activity two times.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.click(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_drawer_home_scan, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.click(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_drawer_home_service_phone, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.click(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_drawer_home_sign_in, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.click(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.rel_menu_bar_home, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.click(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.rel_menu_bar_wash, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.click(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.rel_menu_bar_discover, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.click(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.rel_menu_bar_our, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.click(clicked);
        }
      });
  }

  /**
   * Only the twelve view fields are cleared here; the click listeners set in bind stay on their
   * views, and each still refers to target through its anonymous class.
   */
  @Override public void unbind(T target) {
    target.mHomeTextView = null;
    target.mWashTextView = null;
    target.mDiscoverTextView = null;
    target.mPersonalCenterTextView = null;
    target.mDrawerTextView = null;
    target.mHomeImageView = null;
    target.mWashImageView = null;
    target.mDiscoverImageView = null;
    target.mPersonalCenterImageView = null;
    target.mViewPager = null;
    target.mDrawerView = null;
    target.linearlayout = null;
  }
}
