/*
 * Wires the list screen's views and click handling onto a CarProductListActivity through
 * ButterKnife's Finder. bind looks up each view by id in the source, stores ten of them in the
 * activity's package-visible fields and gives six views a debouncing click listener. Each listener
 * forwards to the activity's single click(View) method, which branches on the view id. unbind
 * clears the ten fields again but leaves the click listeners in place. bind must run after the
 * activity's layout is set, because every lookup is required.
 */
package com.lanletix.chezhiyin.mvc.mall.container;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.chezhiyin.R;

/**
 * Generic over T so the same binder also serves subclasses of CarProductListActivity, which
 * inherit the bound fields and the click method.
 */
public class CarProductListActivity$$ViewBinder<T extends CarProductListActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, which fails with an error naming the quoted field or
     * method when the id is not in the layout. A layout that drops any of these ids therefore
     * stops the screen at bind time instead of leaving a null field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One view can carry both a field binding and a click binding, so the shared local holds
        // it between the cast and the listener setup.
        view = finder.findRequiredView(source, R.id.img_home_toolbar_left, "field 'mBackImageView' and method 'click'");
        target.mBackImageView = finder.castView(view, R.id.img_home_toolbar_left, "field 'mBackImageView'");
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a fast double tap does not open the same screen or popup twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clickedView
                    ) {
                        target.click(clickedView);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.text_home_toolbar_search, "field 'mSearchTextView' and method 'click'");
        target.mSearchTextView = finder.castView(view, R.id.text_home_toolbar_search, "field 'mSearchTextView'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clickedView
                    ) {
                        target.click(clickedView);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.img_home_toolbar_right, "field 'mMessageImageView' and method 'click'");
        target.mMessageImageView = finder.castView(view, R.id.img_home_toolbar_right, "field 'mMessageImageView'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clickedView
                    ) {
                        target.click(clickedView);
                    }
                }
        );
        // These seven views are bound only as fields, with no listener; castView checks each view
        // against the field's declared type.
        target.mListContainer = finder.castView((View) finder.findRequiredView(source, R.id.fl_car_product_list_container, "field 'mListContainer'"), R.id.fl_car_product_list_container, "field 'mListContainer'");
        target.mMenuContainer = finder.castView((View) finder.findRequiredView(source, R.id.lin_car_product_menu_container, "field 'mMenuContainer'"), R.id.lin_car_product_menu_container, "field 'mMenuContainer'");
        // mMenuLineView is declared as a plain View, so it needs no castView step.
        target.mMenuLineView = (View) finder.findRequiredView(source, R.id.view_car_product_list, "field 'mMenuLineView'");
        target.mTypeTextView = finder.castView((View) finder.findRequiredView(source, R.id.text_car_product_list_type, "field 'mTypeTextView'"), R.id.text_car_product_list_type, "field 'mTypeTextView'");
        target.mRankTextView = finder.castView((View) finder.findRequiredView(source, R.id.text_car_product_list_rank, "field 'mRankTextView'"), R.id.text_car_product_list_rank, "field 'mRankTextView'");
        target.mSiftTextView = finder.castView((View) finder.findRequiredView(source, R.id.text_car_product_list_sift, "field 'mSiftTextView'"), R.id.text_car_product_list_sift, "field 'mSiftTextView'");
        target.mParentView = finder.castView((View) finder.findRequiredView(source, R.id.lin_car_product_list_parent, "field 'mParentView'"), R.id.lin_car_product_list_parent, "field 'mParentView'");
        // The three menu headers are bound only for clicks. The activity keeps no field for them
        // and tells them apart by id inside click.
        view = (View) finder.findRequiredView(source, R.id.rel_car_product_list_type, "method 'click'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clickedView
                    ) {
                        target.click(clickedView);
                    }
                }
        );
        view = (View) finder.findRequiredView(source, R.id.rel_car_product_list_rank, "method 'click'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clickedView
                    ) {
                        target.click(clickedView);
                    }
                }
        );
        view = (View) finder.findRequiredView(source, R.id.rel_car_product_list_sift, "method 'click'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clickedView
                    ) {
                        target.click(clickedView);
                    }
                }
        );
    }

    /**
     * Nulling the fields releases the activity's references to the view tree, so any use of these
     * fields after unbind sees null.
     */
    @Override
    public void unbind(T target) {
        target.mBackImageView = null;
        target.mSearchTextView = null;
        target.mMessageImageView = null;
        target.mListContainer = null;
        target.mMenuContainer = null;
        target.mMenuLineView = null;
        target.mTypeTextView = null;
        target.mRankTextView = null;
        target.mSiftTextView = null;
        target.mParentView = null;
    }
}
