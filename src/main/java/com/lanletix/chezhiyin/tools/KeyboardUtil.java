/*
 * Builds an on-screen plate keyboard out of Button rows in code and lays it over the bottom of the
 * activity's content area, hidden until showKeyboard. setProvinceKeys rebuilds every row for one
 * key set and records which set is up in isProvince. onKey reads that flag to edit the EditText's
 * text at the cursor and to switch sets. The set is picked again from whether the field is empty
 * each time the keyboard is shown. hideSoftInputMethod is separate: it stops the system keyboard
 * from opening on focus and closes one already open.
 */
package com.lanletix.chezhiyin.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 车牌号键盘：在页面底部显示，先输入省份简称，之后输入字母和数字（车牌不用 I、O）。
 * The keys type into the given EditText at its cursor; "删除" removes the character before the
 * cursor, and "ABC" / "省份" switch between the two key sets. With an empty field the province keys
 * show, after a province the letter keys.
 */
public class KeyboardUtil {

    /**
     * onKey tells keys apart by label, so the switch and delete labels in these rows must match
     * the KEY_ constants exactly.
     */
    private static final String[][] PROVINCE_KEYS = {
            {"京", "津", "渝", "沪", "冀", "晋", "辽", "吉", "黑", "苏"},
            {"浙", "皖", "闽", "赣", "鲁", "豫", "鄂", "湘", "粤", "琼"},
            {"川", "贵", "云", "陕", "甘", "青", "蒙", "桂", "宁", "新"},
            {"藏", "ABC", "删除"}
    };

    private static final String[][] LETTER_KEYS = {
            {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"},
            {"Q", "W", "E", "R", "T", "Y", "U", "P", "A", "S"},
            {"D", "F", "G", "H", "J", "K", "L", "Z", "X", "C"},
            {"V", "B", "N", "M", "省份", "删除"}
    };

    private static final String KEY_TO_LETTERS = "ABC";
    private static final String KEY_TO_PROVINCES = "省份";
    private static final String KEY_DELETE = "删除";

    private final Activity mActivity;
    private final EditText mEditText;
    private final LinearLayout mKeyboardView;
    private boolean isProvince;

    public KeyboardUtil(Activity activity, EditText editText) {
        mActivity = activity;
        mEditText = editText;

        mKeyboardView = new LinearLayout(activity);
        mKeyboardView.setOrientation(LinearLayout.VERTICAL);
        mKeyboardView.setBackgroundColor(Color.parseColor("#D1D5DB"));
        // A clickable container takes touches that land between keys, so they do not reach the
        // page beneath it.
        mKeyboardView.setClickable(true);
        mKeyboardView.setVisibility(View.GONE);

        FrameLayout content = activity.findViewById(android.R.id.content);
        // Added to the content FrameLayout with bottom gravity, the keyboard overlays the page
        // instead of shifting its layout.
        content.addView(mKeyboardView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        setProvinceKeys(mEditText.getText().length() == 0);
    }

    private void setProvinceKeys(boolean province) {
        isProvince = province;
        mKeyboardView.removeAllViews();
        String[][] rows = province ? PROVINCE_KEYS : LETTER_KEYS;
        for (String[] row : rows) {
            LinearLayout rowView = new LinearLayout(mActivity);
            rowView.setOrientation(LinearLayout.HORIZONTAL);
            // Labels longer than one character get weight 2: in the row 藏, ABC, 删除 the weights are
            // 1, 2 and 2, so 藏 gets a fifth of the width, while a row of ten single characters
            // splits evenly.
            for (final String key : row) {
                Button button = new Button(mActivity);
                button.setText(key);
                button.setAllCaps(false);
                button.setPadding(0, 0, 0, 0);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onKey(key);
                    }
                });
                // Every key takes an equal share of a ten-key row.
                rowView.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,
                        KEY_DELETE.equals(key) || key.length() > 1 ? 2 : 1));
            }
            mKeyboardView.addView(rowView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void onKey(String key) {
        Editable editable = mEditText.getText();
        // getSelectionStart is -1 when the field has no cursor; clamping to 0 makes a key insert
        // at the front and makes delete do nothing.
        int start = Math.max(mEditText.getSelectionStart(), 0);
        if (KEY_DELETE.equals(key)) {
            if (start > 0) {
                editable.delete(start - 1, start);
            }
            // Emptying the field with delete brings back the province set, ready for a new plate.
            if (editable.length() == 0 && !isProvince) {
                setProvinceKeys(true);
            }
        } else if (KEY_TO_LETTERS.equals(key)) {
            setProvinceKeys(false);
        } else if (KEY_TO_PROVINCES.equals(key)) {
            setProvinceKeys(true);
        } else {
            editable.insert(start, key);
            // Typing a province moves on to the letter set; typing in the letter set keeps it.
            if (isProvince) {
                setProvinceKeys(false);
            }
        }
    }

    /**
     * 不弹出系统输入法
     */
    public void hideSoftInputMethod() {
        mEditText.setShowSoftInputOnFocus(false);
        InputMethodManager manager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    public void showKeyboard() {
        setProvinceKeys(mEditText.getText().length() == 0);
        mKeyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        mKeyboardView.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return mKeyboardView.getVisibility() == View.VISIBLE;
    }
}
