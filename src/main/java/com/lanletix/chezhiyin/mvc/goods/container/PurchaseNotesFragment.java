/*
 * Shows a date message and purchase notes in two text views. bindData may run before or after
 * initView. The values are kept in fields and applied when initView finds the views, or applied at
 * once if the views already exist.
 */
package com.lanletix.chezhiyin.mvc.goods.container;

import android.view.View;
import android.widget.TextView;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseFragment;

/**
 * Description:购买须知
 */

public class PurchaseNotesFragment extends BaseFragment {
    private TextView mDateTextView;
    private TextView mPurchaseNotesTextView;
    /**
     * These start as empty strings, so initView sets empty text when nothing was bound before the
     * view was built.
     */
    private String mDateMessage="";
    private String mPurchaseNotes="";

    @Override
    protected void initView(View view) {
        mDateTextView= (TextView) view.findViewById(R.id.text_fragment_purchase_notes_date);
        mPurchaseNotesTextView= (TextView) view.findViewById(R.id.text_fragment_purchase_notes);
        mDateTextView.setText(mDateMessage);
        mPurchaseNotesTextView.setText(mPurchaseNotes);
    }

    public void bindData(String date,String purchaseNotes){
        mDateMessage=date;
        mPurchaseNotes=purchaseNotes;
        if(mDateTextView!=null){
            mDateTextView.setText(date);
        }
        if(mPurchaseNotesTextView!=null){
            mPurchaseNotesTextView.setText(purchaseNotes);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_purchase_notes;
    }
}
