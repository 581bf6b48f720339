/*
 * Binds RefuelRechargeActivity's pager, scroll bar and three tab labels from its layout, and
 * routes clicks on the three labels to the activity's click method. bind and unbind act as a pair:
 * bind sets the activity's five view fields, and unbind clears them.
 */
package com.lanletix.chezhiyin.mvc.freeWash.container;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.chezhiyin.R;

public class RefuelRechargeActivity$$ViewBinder<T extends RefuelRechargeActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    // findRequiredView fails when the id is missing from the layout. The quoted field description
    // names what could not be bound.
    target.mViewPager = ((ViewPager)finder.castView((View)finder.findRequiredView(source, R.id.view_pager_refuel_recharge, "field 'mViewPager'"), R.id.view_pager_refuel_recharge, "field 'mViewPager'"));
    target.mScrollBar = ((View)finder.findRequiredView(source, R.id.view_refuel_recharge_scroll_bar, "field 'mScrollBar'"));
    View rechargeView = (View)finder.findRequiredView(source, R.id.text_refuel_recharge_recharge, "field 'mRechargeTextView' and method 'click'");
    target.mRechargeTextView = ((TextView)finder.castView(rechargeView, R.id.text_refuel_recharge_recharge, "field 'mRechargeTextView'"));
    // The debouncing listener drops rapid repeat clicks and forwards the rest to click, which
    // picks the page by view id.
    rechargeView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.click(view);
      }
    });
    View getCardView = (View)finder.findRequiredView(source, R.id.text_refuel_recharge_get_card, "field 'mGetCardTextView' and method 'click'");
    target.mGetCardTextView = ((TextView)finder.castView(getCardView, R.id.text_refuel_recharge_get_card, "field 'mGetCardTextView'"));
    getCardView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.click(view);
      }
    });
    View recordView = (View)finder.findRequiredView(source, R.id.text_refuel_recharge_record, "field 'mRecordTextView' and method 'click'");
    target.mRecordTextView = ((TextView)finder.castView(recordView, R.id.text_refuel_recharge_record, "field 'mRecordTextView'"));
    recordView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.click(view);
      }
    });
  }
  
  @Override
  public void unbind(T target)
  {
    // Clears the bound view references so the activity holds no views after unbinding.
    target.mViewPager = null;
    target.mScrollBar = null;
    target.mRechargeTextView = null;
    target.mGetCardTextView = null;
    target.mRecordTextView = null;
  }
}
