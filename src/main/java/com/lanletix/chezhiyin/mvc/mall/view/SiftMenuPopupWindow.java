/*
 * Shows a right-hand filter panel, four fifths of the screen width, inside a popup that fills the
 * screen below the status bar, built from a list of filter groups. bindData adds one
 * SiftMenuItemView per group and tags it with its entity. OK walks those views, splits their
 * choices into one type selection and a list of other selections, passes both to the
 * SiftMenuSelectedCallBack and closes. Clear resets every group view and both result fields, and
 * any dismissal clears the selected state of withoutView. The two result fields are written only
 * by getAllSelectedSiftMenu and clearAllSelected.
 */
package com.lanletix.chezhiyin.mvc.mall.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.entity.SiftMenu;
import com.lanletix.chezhiyin.entity.SiftMenuItemEntity;
import com.lanletix.chezhiyin.mvc.me.view.SiftMenuItemView;
import com.lanletix.common.tool.DimensionTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选菜单
 */
public class SiftMenuPopupWindow extends PopupWindow implements View.OnClickListener {

    Context mContext;
    View withoutView;
    //content view
    View contentView;
    //content linearLayout
    LinearLayout contentLinearLayout;
    //content background view
    View backgroundView;
    //filter list
    List<SiftMenuItemEntity> mDataList;
    //filter container
    LinearLayout siftContainer;
    //clear
    Button clearButton;
    //ok
    Button okButton;

    /**
     * Results of the last OK: the choice from a group flagged as type, and the choices from all
     * other groups.
     */
    SiftMenu selectedTypeSiftMenu;
    List<SiftMenu> selectedSiftMenuList;

    SiftMenuSelectedCallBack siftMenuSelectedCallBack;

    /**
     * @param context
     * @param withoutView 关闭时取消选中状态的view
     */
    public SiftMenuPopupWindow(Activity context, View withoutView) {
        super(context);
        mContext = context;
        this.withoutView = withoutView;

        // The popup fills the screen below the status bar, e.g. 1920 − 60 = 1860 px high on a 1920
        // px display.
        int statusBarHeight = DimensionTool.getStatusBarHeight(context);
        int height = context.getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight;

        int windowWidth=context.getWindowManager().getDefaultDisplay().getWidth();

        this.setWidth(windowWidth);
        this.setHeight(height);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0);
        dw.setAlpha(255);
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.SiftPopWindowAnim);

        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_sift_menu_list, null);
        setContentView(contentView);

        backgroundView = contentView.findViewById(R.id.view_dialog_menu_background);
        contentLinearLayout= (LinearLayout) contentView.findViewById(R.id.lin_sift_menu);
        siftContainer = (LinearLayout) contentView.findViewById(R.id.lin_sift_menu_container);
        clearButton = (Button) contentView.findViewById(R.id.button_sift_menu_clear);
        okButton = (Button) contentView.findViewById(R.id.button_sift_menu_ok);

        // The panel is 4/5 of the window width and pinned to the right, e.g. 1080 px gives
        // (int)(1080/5.0*4) = 864 px, leaving 216 px on the left.
        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams((int) (windowWidth/5.0*4),FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity= Gravity.RIGHT;
        contentLinearLayout.setLayoutParams(params);



        clearButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        backgroundView.setOnClickListener(this);
    }


    /**
     * 点击事件
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        // OK collects the selections before the callback, so the callback receives this tap's
        // choices. The popup then closes whether or not a callback is set.
        if (v.getId() == R.id.view_dialog_menu_background) {
            dismiss();
        } else if (v.getId() == R.id.button_sift_menu_clear) {
            clearAllSelected();
        } else if (v.getId() == R.id.button_sift_menu_ok) {
            getAllSelectedSiftMenu();
            if(siftMenuSelectedCallBack!=null){
                siftMenuSelectedCallBack.getSiftMenuSelected(selectedTypeSiftMenu,selectedSiftMenuList);
            }
            dismiss();
        }
    }

    /**
     * 数据加载
     *
     * @param dataList 数据集合
     */
    public void bindData(List<SiftMenuItemEntity> dataList) {
        // A null or empty list changes only mDataList and leaves the existing group views in
        // place. Otherwise the old views are removed and rebuilt, one per non-null entity.
        mDataList = dataList;
        int dividHeight = DimensionTool.dp2px(mContext, 8);
        //clear
        if (mDataList != null && mDataList.size() > 0) {
            if (siftContainer != null) {
                siftContainer.removeAllViews();
                for (SiftMenuItemEntity entity : mDataList) {
                    if (entity != null) {
                        SiftMenuItemView siftMenuItemView = new SiftMenuItemView(mContext);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Each group gets a bottom margin of 16dp (8dp doubled) to separate it
                        // from the next.
                        params.setMargins(0, 0, 0, dividHeight * 2);
                        siftMenuItemView.bindData(entity.getTitle(), entity.getSiftMenuList());
                        // The entity is stored as the view tag so getAllSelectedSiftMenu can read
                        // back whether the group is a type group.
                        siftMenuItemView.setTag(entity);
                        siftContainer.addView(siftMenuItemView, params);
                    }
                }

            }
        }
    }

    /**
     * 回调
     */
    public void setSiftMenuSelectedCallBack(SiftMenuSelectedCallBack siftMenuSelectedCallBack){
        this.siftMenuSelectedCallBack=siftMenuSelectedCallBack;
    }

    /**
     * 清除已选
     */
    private void clearAllSelected() {
        // Resets the choice in every SiftMenuItemView; children of other types are skipped.
        if (siftContainer != null && siftContainer.getChildCount() > 0) {

            for (int i = 0; i < siftContainer.getChildCount(); i++) {
                View view = siftContainer.getChildAt(i);
                if (view != null && view instanceof SiftMenuItemView) {
                    SiftMenuItemView siftMenuItemView = (SiftMenuItemView) view;
                    siftMenuItemView.clearSelected();
                }
            }
        }

        // The list is emptied before it is dropped, so a list handed to the callback on an earlier
        // OK is emptied too.
        if(selectedSiftMenuList!=null){
            selectedSiftMenuList.clear();
        }

        selectedSiftMenuList=null;
        selectedTypeSiftMenu=null;
    }

    /**
     * 获取全部的筛选菜单
     */
    private void getAllSelectedSiftMenu(){
        // The previous list is cleared and reused, not replaced, so the list object given to the
        // callback earlier is refilled by this call.
        if(selectedSiftMenuList!=null){
            selectedSiftMenuList.clear();
        }
        selectedTypeSiftMenu=null;

        if (siftContainer != null && siftContainer.getChildCount() > 0) {
            SiftMenu siftMenu;
            // A type group overwrites selectedTypeSiftMenu, so with several type groups the last
            // one wins, even when its choice is null. Other groups add only non-null choices.
            for (int i = 0; i < siftContainer.getChildCount(); i++) {
                View view = siftContainer.getChildAt(i);
                if(view!=null && view instanceof SiftMenuItemView) {
                    SiftMenuItemEntity siftMenuItemEntity= (SiftMenuItemEntity) view.getTag();
                    if(siftMenuItemEntity!=null) {
                        SiftMenuItemView siftMenuItemView= (SiftMenuItemView) view;
                        siftMenu=siftMenuItemView.getSelectSiftMenu();
                        //type类型的单独设置
                        if(siftMenuItemEntity.isType()){
                            selectedTypeSiftMenu=siftMenu;
                        }else{
                            //放到list中
                            if(selectedSiftMenuList==null){
                                // The list is created at the first non-type group. If it was null
                                // before, as on the first OK or after Clear, it stays null when no
                                // group is a non-type group, and the callback then receives null.
                                selectedSiftMenuList=new ArrayList<>();
                            }
                            if(siftMenu!=null){
                                selectedSiftMenuList.add(siftMenu);
                            }
                        }
                    }
                }
            }

            // Logs each collected choice, or a marker when no list exists.
            if(selectedSiftMenuList!=null){
                for (SiftMenu selected : selectedSiftMenuList) {
                    Log.d("TAG", "siftMenu id="+selected.getId()+"  name="+selected.getName());
                }
            }else{
                Log.d("TAG", "-----selectedSiftMenuList==null-----");
            }
        }
    }

    /**
     * Clearing withoutView here covers the background tap, OK and touches outside the popup.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (withoutView != null) {
            withoutView.setSelected(false);
        }
    }

    public interface SiftMenuSelectedCallBack{
        void getSiftMenuSelected(SiftMenu selectedTypeSiftMenu,List<SiftMenu> selectedSiftMenuList);
    }
}
