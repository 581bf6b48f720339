// Stand-in for the lanletix wheel picker library: a ConfirmPicker whose view is made of wheel
// columns, with the wheels' text size, colours and visible rows; written from the app's calls.
package com.lanletix.wheelpicker.picker;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanletix.wheelpicker.widget.WheelView;

public abstract class WheelPicker extends ConfirmPicker {

    private int textSize = 16;
    private int selectedTextColor = Color.BLACK;
    private int normalTextColor = 0xFF999999;
    private int dividerColor = 0xFFDDDDDD;
    private int offset = 2;

    public WheelPicker(Activity activity) {
        super(activity);
    }

    public void setTextSize(int sp) {
        textSize = sp;
    }

    public void setTextColor(int selectedColor, int normalColor) {
        selectedTextColor = selectedColor;
        normalTextColor = normalColor;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    /** Rows shown above and below the selected one. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    protected WheelView createWheelView() {
        WheelView wheelView = new WheelView(activity);
        wheelView.setOffset(offset);
        wheelView.setTextSize(textSize);
        wheelView.setTextColor(selectedTextColor, normalTextColor);
        wheelView.setDividerColor(dividerColor);
        return wheelView;
    }

    /** Adds a wheel column (and its unit label, when given) to a row of columns. */
    protected void addColumn(LinearLayout row, WheelView wheelView, String label) {
        row.addView(wheelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (label != null) {
            TextView labelView = new TextView(activity);
            labelView.setText(label);
            labelView.setTextColor(selectedTextColor);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            labelView.setGravity(Gravity.CENTER);
            row.addView(labelView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    protected LinearLayout makeRow() {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        row.setPadding(dp(8), 0, dp(8), 0);
        return row;
    }
}
