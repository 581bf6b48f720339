/*
 * Binds the views of ApplyWasherActivity to its fields and wires their clicks. For each id, bind
 * looks up the required view in the source, casts it to the field's widget type, and for clickable
 * views attaches a debouncing listener. Five listeners all forward to the target's single click
 * method. unbind nulls the five view fields again.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.chezhiyin.R;

public class ApplyWasherActivity$$ViewBinder<T extends com.lanletix.chezhiyin.mvc.me.container.ApplyWasherActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each required lookup stops binding with an error
        // naming the field or method in its description string if the id is absent from the
        // inflated layout.
        View view;
        view = (View) finder.findRequiredView(source, R.id.edit_apply_washer_name, "field 'mEditText'");
        target.mEditText = (EditText) finder.castView(view, R.id.edit_apply_washer_name, "field 'mEditText'");
        // The front, reverse and cover images are both stored in a field and made clickable, so
        // the same view is cast into the field first and then given a listener.
        view = (View) finder.findRequiredView(source, R.id.img_apply_card_front, "field 'mFrontImageView' and method 'click'");
        target.mFrontImageView = (ImageView) finder.castView(view, R.id.img_apply_card_front, "field 'mFrontImageView'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        // Every listener forwards to the same click method, which branches on the
                        // view id; a new clickable id needs both a listener here and a branch
                        // there.
                        target.click(p0);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.img_apply_card_reverse, "field 'mReverseImageView' and method 'click'");
        target.mReverseImageView = (ImageView) finder.castView(view, R.id.img_apply_card_reverse, "field 'mReverseImageView'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.click(p0);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.edit_apply_washer_address, "field 'mAddressTextView'");
        target.mAddressTextView = (TextView) finder.castView(view, R.id.edit_apply_washer_address, "field 'mAddressTextView'");
        view = (View) finder.findRequiredView(source, R.id.img_apply_cover, "field 'mCoverImageView' and method 'click'");
        target.mCoverImageView = (ImageView) finder.castView(view, R.id.img_apply_cover, "field 'mCoverImageView'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.click(p0);
                    }
                });
        // The confirm button and the address icon only need click handling, so they get a listener
        // but no field.
        view = (View) finder.findRequiredView(source, R.id.button_apply_washer_ok, "method 'click'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.click(p0);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.img_apply_washer_address, "method 'click'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.click(p0);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Only the five fields are cleared; the listeners set in bind stay attached to the views.
        target.mEditText = null;
        target.mFrontImageView = null;
        target.mReverseImageView = null;
        target.mAddressTextView = null;
        target.mCoverImageView = null;
    }
}
