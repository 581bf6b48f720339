/*
 * Wires the bottom detail fragment's views once its layout is inflated. It looks up the tab cursor
 * and the four tab rows by id, stores them in the target's package-visible fields, and sends
 * clicks on each of the four rows to the target's single click method. unbind nulls the same five
 * fields so the fragment keeps no views after teardown. findRequiredView fails when an id is
 * missing from the layout, so all five ids must exist in the inflated layout, even for tabs that
 * are later hidden.
 */
package com.lanletix.chezhiyin.mvc.goods.container;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.chezhiyin.R;

public class GoodsDetailBottomFragment$$ViewBinder<T extends com.lanletix.chezhiyin.mvc.goods.container.GoodsDetailBottomFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.v_tab_cursor, "field 'mCursorView'");
        target.mCursorView = view;
        view = finder.findRequiredView(source, R.id.ll_goods_detail, "field 'mDetailLinearLayout' and method 'click'");
        target.mDetailLinearLayout = finder.castView(view, R.id.ll_goods_detail, "field 'mDetailLinearLayout'");
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a
        // burst of taps on a tab triggers one switch. Each row gets its own listener instance, and
        // all of them call the same target method with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_goods_comment, "field 'mCommentLinearLayout' and method 'click'");
        target.mCommentLinearLayout = finder.castView(view, R.id.ll_goods_comment, "field 'mCommentLinearLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_goods_recommend, "field 'mRecommendLinearLayout' and method 'click'");
        target.mRecommendLinearLayout = finder.castView(view, R.id.ll_goods_recommend, "field 'mRecommendLinearLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_goods_note, "field 'mNoteLinearLayout' and method 'click'");
        target.mNoteLinearLayout = finder.castView(view, R.id.ll_goods_note, "field 'mNoteLinearLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mCursorView = null;
        target.mDetailLinearLayout = null;
        target.mCommentLinearLayout = null;
        target.mRecommendLinearLayout = null;
        target.mNoteLinearLayout = null;
    }
}
