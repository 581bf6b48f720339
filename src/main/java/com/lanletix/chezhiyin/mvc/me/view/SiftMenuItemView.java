/*
 * Builds one vertical, white filter section: a title over a FlowViewGroup of text chips, with one
 * chip for each non-null SiftMenu passed to bindData. A click toggles that chip and deselects all
 * its siblings, so clicking leaves at most one chip selected. mSelectSiftMenu tracks that chip's
 * SiftMenu, or null when nothing is selected. Callers read the choice with getSelectSiftMenu and
 * reset the section with clearSelected.
 */
package com.lanletix.chezhiyin.mvc.me.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.entity.SiftMenu;
import com.lanletix.chezhiyin.mvc.mall.view.FlowViewGroup;
import com.lanletix.common.tool.DimensionTool;

import java.util.List;

/**
 * 筛选菜单内item
 */

public class SiftMenuItemView extends LinearLayout {

    TextView mTitleTextView;
    FlowViewGroup mFlowViewGroup;
    /**
     * Holds the SiftMenu of the currently selected chip and is null when no chip is selected. It
     * is written only by chip clicks and by clearSelected.
     */
    SiftMenu mSelectSiftMenu;

    public SiftMenuItemView(Context context) {
        this(context, null);
    }


    public SiftMenuItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public SiftMenuItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        // Orientation and background are set on this layout before the inflated children are
        // attached.
        setupParams();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_item_sift_menu, this, true);
        mTitleTextView = (TextView) view.findViewById(R.id.text_view_sift_menu);
        mFlowViewGroup = (FlowViewGroup) view.findViewById(R.id.flow_view_group_view_sift_menu);
    }

    private void setupParams() {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
    }


    /**
     * 初始化让flow view group 自己布局
     */
    public void bindData(String title, final List<SiftMenu> siftMenus) {
        mTitleTextView.setText(title);
        // The padding is 8dp in pixels. With Padding = 16 px, chips get 32 px horizontally and 8
        // px vertically, and integer division drops any odd pixel.
        final int Padding = DimensionTool.dp2px(getContext(), 8);
        // A null list adds no chips and null entries are skipped. Chips are appended to whatever
        // the group already holds.
        if (siftMenus != null) {
            for (final SiftMenu siftMenu : siftMenus) {
                if (siftMenu != null) {
                    final TextView radioButton = new TextView(getContext());
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    radioButton.setPadding(Padding * 2, Padding / 2, Padding * 2, Padding / 2);
                    radioButton.setLayoutParams(layoutParams);
                    radioButton.setText(siftMenu.getName());
                    radioButton.setTextSize(12);
                    radioButton.setTextColor(getResources().getColorStateList(R.color.color_text_color_black_and_white));
                    radioButton.setBackgroundResource(R.drawable.selector_white_blue_bg);
                    radioButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicking an already selected chip deselects it, which clears
                            // mSelectSiftMenu back to null.
                            radioButton.setSelected(!radioButton.isSelected());
                            if (radioButton.isSelected()) {
                                mSelectSiftMenu = siftMenu;
                            } else {
                                mSelectSiftMenu = null;
                            }
                            //遍历，清除除了当前被点击的以外的所有的选中
                            if (mFlowViewGroup != null && mFlowViewGroup.getChildCount() > 1) {
                                for (int i = 0; i < mFlowViewGroup.getChildCount(); i++) {
                                    View view = mFlowViewGroup.getChildAt(i);
                                    if (view != radioButton) {
                                        view.setSelected(false);
                                    }
                                }
                            }
                        }
                    });
                    mFlowViewGroup.addView(radioButton);
                }
            }
        }
    }

    public SiftMenu getSelectSiftMenu() {
        return mSelectSiftMenu;
    }

    /**
     * Deselects every chip in the group and drops the stored choice, so getSelectSiftMenu returns
     * null until the next click.
     */
    public void clearSelected() {
        if (mFlowViewGroup != null && mFlowViewGroup.getChildCount() > 0) {
            for (int i = 0; i < mFlowViewGroup.getChildCount(); i++) {
                mFlowViewGroup.getChildAt(i).setSelected(false);
            }
        }
        mSelectSiftMenu = null;
    }

}
