// Stand-in for the lanletix wheel picker library: a picker with one wheel over a list of items;
// submit reports the picked index and item; written from the app's calls.
package com.lanletix.wheelpicker.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.lanletix.wheelpicker.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class SinglePicker<T> extends WheelPicker {

    protected List<T> items;
    private int selectedIndex;
    private WheelView wheelView;
    private OnItemPickListener<T> onItemPickListener;

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        onItemPickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        List<String> texts = new ArrayList<>();
        for (T item : items) {
            texts.add(String.valueOf(item));
        }
        wheelView = createWheelView();
        wheelView.setItems(texts, selectedIndex);
        LinearLayout row = makeRow();
        addColumn(row, wheelView, null);
        return row;
    }

    @Override
    protected void onSubmit() {
        if (items.isEmpty()) {
            return;
        }
        int index = wheelView.getSelectedIndex();
        if (onItemPickListener != null) {
            onItemPickListener.onItemPicked(index, items.get(index));
        }
    }
}
