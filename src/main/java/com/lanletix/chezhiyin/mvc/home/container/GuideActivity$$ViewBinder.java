package com.lanletix.chezhiyin.mvc.home.container;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.chezhiyin.R;

/**
 * Binds GuideActivity's five annotated views by id and wires the guide button's click to
 * target.click. findRequiredView fails the binding if a view is absent, and the debouncing
 * listener ignores a click that comes too quickly after another. unbind nulls every field that
 * bind set.
 */
public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager_guide, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager_guide, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.button_guide, "field 'mButton' and method 'click'");
    target.mButton = finder.castView(view, R.id.button_guide, "field 'mButton'");
    // Attached to the button view just found, before the local view variable is reused for the
    // indicator dots.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_guide_point_1, "field 'mPoint1'");
    target.mPoint1 = finder.castView(view, R.id.img_guide_point_1, "field 'mPoint1'");
    view = finder.findRequiredView(source, R.id.img_guide_point_2, "field 'mPoint2'");
    target.mPoint2 = finder.castView(view, R.id.img_guide_point_2, "field 'mPoint2'");
    view = finder.findRequiredView(source, R.id.img_guide_point_3, "field 'mPoint3'");
    target.mPoint3 = finder.castView(view, R.id.img_guide_point_3, "field 'mPoint3'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mButton = null;
    target.mPoint1 = null;
    target.mPoint2 = null;
    target.mPoint3 = null;
  }
}
