/*
 * Search bar container that inflates the search layout into itself in every constructor. Callers
 * then work on its EditText through the accessors to change its width and text and to choose
 * whether it takes input. All of these accessors rely on init having found et_search.
 */
package com.lanletix.chezhiyin.mvc.mall.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanletix.chezhiyin.R;

public class NavView extends LinearLayout {

    EditText et_search;

    public NavView(Context context) {
        super(context);
        init();
    }

    public NavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NavView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NavView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * 初始化导航栏样式
     */
    private void init() {
        // With attachToRoot true, the returned view is this NavView, so findViewById searches the
        // children just inflated.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_search, NavView.this, true);
        et_search = (EditText) view.findViewById(R.id.et_search);
        setGravity(Gravity.CENTER);

    }

    /**
     * 设置编辑状态
     */
    public void setEnable(boolean enable) {
        // Passing false stops the field from taking focus or clicks, while it stays visible.
        et_search.setFocusable(enable);
        et_search.setClickable(enable);
        et_search.setFocusableInTouchMode(enable);
    }

    /**
     * 获取搜索
     */
    public EditText getEt_search() {
        return et_search;
    }

    /**
     * 设置搜索栏长度
     */
    public void setEtSearchWidth(int width) {
        // The cast needs the field's parent to be a LinearLayout, or it throws ClassCastException;
        // the width is in pixels.
        ViewGroup.LayoutParams layoutParams = et_search.getLayoutParams();
        ((LayoutParams) layoutParams).width = width;
        et_search.setLayoutParams(layoutParams);
    }

    /**
     * 获取搜索栏输入的文字
     */
    public String getInputTextString() {
        return et_search.getText().toString();
    }

    /**
     * 设置搜索栏内容
     */
    public void setEditText(String value) {
        et_search.setText(value);
        // Puts the cursor after the last character so typing continues at the end.
        et_search.setSelection(et_search.getText().length());
    }

}
