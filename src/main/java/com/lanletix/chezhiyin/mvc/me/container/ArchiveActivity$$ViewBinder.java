/*
 * Binds ArchiveActivity's views and click handlers. bind looks up each required view by id in
 * source, casts it into the matching field on target, and gives the brand image and each archive
 * row a debouncing listener that forwards the tapped view to target.click. unbind clears only the
 * view fields and leaves the listeners on the views. The description string passed with each
 * lookup names the field or method that needs the id, and ButterKnife reports it when the view is
 * missing or has the wrong type.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.chezhiyin.R;

/**
 * T is bounded by ArchiveActivity so bind can assign its package-private view fields and call its
 * public click method directly.
 */
public class ArchiveActivity$$ViewBinder<T extends ArchiveActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Eleven text fields are filled first; each findRequiredView fails with an exception if
        // the layout lacks the id, so a layout change that drops one of these ids breaks the
        // screen on open.
        target.mBrandTextView = finder.castView((View) finder.findRequiredView(source, R.id.text_archive_brand, "field 'mBrandTextView'"), R.id.text_archive_brand, "field 'mBrandTextView'");
        target.mCarNoTextView = finder.castView((View) finder.findRequiredView(source, R.id.text_archive_car_no, "field 'mCarNoTextView'"), R.id.text_archive_car_no, "field 'mCarNoTextView'");
        target.mPhoneTextView = finder.castView((View) finder.findRequiredView(source, R.id.text_archive_phone, "field 'mPhoneTextView'"), R.id.text_archive_phone, "field 'mPhoneTextView'");
        target.mModelTextView = finder.castView((View) finder.findRequiredView(source, R.id.text_archive_model, "field 'mModelTextView'"), R.id.text_archive_model, "field 'mModelTextView'");
        target.mCarTypeTextView = finder.castView((View) finder.findRequiredView(source, R.id.text_archive_type, "field 'mCarTypeTextView'"), R.id.text_archive_type, "field 'mCarTypeTextView'");
        target.mOilTypeTextView = finder.castView((View) finder.findRequiredView(source, R.id.text_archive_oil_type, "field 'mOilTypeTextView'"), R.id.text_archive_oil_type, "field 'mOilTypeTextView'");
        target.mColorTextView = finder.castView((View) finder.findRequiredView(source, R.id.text_archive_color, "field 'mColorTextView'"), R.id.text_archive_color, "field 'mColorTextView'");
        target.mDisplacementTextView = finder.castView((View) finder.findRequiredView(source, R.id.text_archive_displacement, "field 'mDisplacementTextView'"), R.id.text_archive_displacement, "field 'mDisplacementTextView'");
        target.mVinTextView = finder.castView((View) finder.findRequiredView(source, R.id.text_archive_vin, "field 'mVinTextView'"), R.id.text_archive_vin, "field 'mVinTextView'");
        target.mTitleCarNo = finder.castView((View) finder.findRequiredView(source, R.id.text_archive_title_car_no, "field 'mTitleCarNo'"), R.id.text_archive_title_car_no, "field 'mTitleCarNo'");
        target.mNameTextView = finder.castView((View) finder.findRequiredView(source, R.id.text_archive_car_name, "field 'mNameTextView'"), R.id.text_archive_car_name, "field 'mNameTextView'");
        // One local reference is reused for every click target, because only the brand image also
        // needs to be stored in a field.
        View view;
        // The brand image is both a field and a click target, so its lookup description names
        // both.
        view = (View) finder.findRequiredView(source, R.id.image_archive_automobile_brand, "field 'mBrandImageView' and method 'click'");
        target.mBrandImageView = finder.castView(view, R.id.image_archive_automobile_brand, "field 'mBrandImageView'");
        // The debouncing listener ignores a repeat click until the first has been handled, so a
        // double tap does not open the same child screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The rows are click targets only and have no field, so their views are not kept after
        // bind returns.
        view = (View) finder.findRequiredView(source, R.id.rel_archive_car_no, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // Every row forwards to the same click method, which tells them apart by view id.
        view = (View) finder.findRequiredView(source, R.id.rel_archive_phone, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rel_archive_brand, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rel_archive_model, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rel_archive_type, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rel_archive_oil_type, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rel_archive_color, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rel_archive_displacement, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rel_archive_vin, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The name row is the last of the ten rows, giving eleven click targets with the brand
        // image.
        view = (View) finder.findRequiredView(source, R.id.rel_archive_car_name, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    /**
     * Nulls only the twelve view fields so the activity drops its view references; the listeners
     * set in bind still point at target.
     */
    @Override
    public void unbind(T target) {
        target.mBrandTextView = null;
        target.mCarNoTextView = null;
        target.mPhoneTextView = null;
        target.mModelTextView = null;
        target.mCarTypeTextView = null;
        target.mOilTypeTextView = null;
        target.mColorTextView = null;
        target.mDisplacementTextView = null;
        target.mVinTextView = null;
        target.mTitleCarNo = null;
        target.mNameTextView = null;
        target.mBrandImageView = null;
    }
}
