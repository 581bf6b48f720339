// Stand-in for the lanletix wheel picker library: a SinglePicker over a range of whole numbers,
// preselected by value; written from the app's calls.
package com.lanletix.wheelpicker.picker;

import android.app.Activity;

import java.util.ArrayList;

public class NumberPicker extends SinglePicker<Number> {

    public NumberPicker(Activity activity) {
        super(activity, new ArrayList<Number>());
    }

    public void setRange(int startInclusive, int endInclusive) {
        items.clear();
        for (int i = startInclusive; i <= endInclusive; i++) {
            items.add(i);
        }
    }

    public void setSelectedItem(int value) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).intValue() == value) {
                setSelectedIndex(i);
                return;
            }
        }
    }
}
