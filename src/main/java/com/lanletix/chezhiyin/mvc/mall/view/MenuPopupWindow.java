/*
 * Shows a full-width list of SiftMenu names in a popup and reports the tapped entry. setDataList
 * feeds the adapter, setSelectedItemId marks which row is highlighted, and a tap stores the new
 * selection, calls the MenuItemClickListener and dismisses. Dismissal also clears the selected
 * state of the view given to the constructor. Selection state lives in mSelectedItemId and
 * mSelectedItem, which the adapter reads each time it draws a row.
 */
package com.lanletix.chezhiyin.mvc.mall.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.entity.SiftMenu;
import com.lanletix.common.tool.DimensionTool;

import java.util.List;

public class MenuPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    View contentView;
    ListView listView;
    Context mContext;
    MyAdapter myAdapter;
    List<SiftMenu> mDataList;
    MenuItemClickListener menuItemClickListener;
    //选中项id
    String mSelectedItemId = "";
    /**
     * View whose selected state is cleared on every dismiss.
     */
    View view;

    /**
     * Entry matching mSelectedItemId. While it is null, the first row is drawn as selected
     * whatever the id holds.
     */
    SiftMenu mSelectedItem;
    View backgroundView;


    /**
     * Height is the screen height minus the status bar minus softMode, e.g. 1920 − 60 − 0 = 1860
     * px. Width is the full screen width.
     */
    public MenuPopupWindow(Activity context, int softMode, View view) {
        super(context);
        mContext = context;
        this.view = view;

        int statusBarHeight = DimensionTool.getStatusBarHeight(context);
        int height = context.getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight;

        this.setWidth(context.getWindowManager().getDefaultDisplay().getWidth());
        this.setHeight(height - softMode);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // Color 0 is fully transparent, so setting alpha 255 leaves it clear. The popup gets a
        // background drawable without painting anything.
        ColorDrawable dw = new ColorDrawable(0);
        dw.setAlpha(255);
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.PopWindowAnim);

        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_menu_list, null);
        setContentView(contentView);
        listView = (ListView) contentView.findViewById(R.id.list_dialog_menu);
        backgroundView = contentView.findViewById(R.id.view_dialog_menu_background);

        // Tapping the background view closes the popup.
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        myAdapter = new MyAdapter();
        listView.setAdapter(myAdapter);
        listView.setOnItemClickListener(this);
    }


    /**
     * Draws one text row per entry of mDataList. It reads the popup's list and selection fields
     * directly, so it must be notified after they change.
     */
    class MyAdapter extends BaseAdapter {

        ViewHolder viewHolder;

        class ViewHolder {
            TextView textView;
        }

        @Override
        public int getCount() {
            if (mDataList == null) {
                return 0;
            }
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled through a ViewHolder kept in the view tag. The shared viewHolder
            // field only holds the row currently being drawn.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_menu, parent, false);
                viewHolder = new ViewHolder();
                convertView.setTag(viewHolder);

                viewHolder.textView = (TextView) convertView.findViewById(R.id.text_item_dialog_menu);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (mDataList != null && position < mDataList.size()) {
                SiftMenu dataItem = mDataList.get(position);
                if (dataItem != null) {
                    String text = dataItem.getName();
                    viewHolder.textView.setText(text);
                    //判断type id是否为空，若为空则第一个选中
                    if (TextUtils.isEmpty(mSelectedItemId) || mSelectedItem == null) {
                        if (position == 0) {
                            viewHolder.textView.setSelected(true);
                        } else {
                            viewHolder.textView.setSelected(false);
                        }
                    } else {
                        //判断是否选中
                        if (mSelectedItemId.equals(dataItem.getId())) {
                            viewHolder.textView.setSelected(true);
                        } else {
                            viewHolder.textView.setSelected(false);
                        }
                    }
                }
            }

            return convertView;
        }


    }

    /**
     * Stores the caller's list by reference and redraws, so later changes to that list appear
     * after the next refresh.
     */
    public void setDataList(List<SiftMenu> mDataList) {
        this.mDataList = mDataList;
        if (listView != null && myAdapter != null) {
            myAdapter.notifyDataSetChanged();
        }
    }

    public void setMenuItemClickListener(MenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }


    /**
     * Call this after setDataList, because the matching entry is looked up in the current list;
     * with no list the id is stored but mSelectedItem stays as it was. A null or empty id becomes
     * "". If no entry matches, mSelectedItem also keeps its previous value.
     */
    public void setSelectedItemId(String mSelectedItemId) {
        if (TextUtils.isEmpty(mSelectedItemId)) {
            this.mSelectedItemId = "";
        } else {
            this.mSelectedItemId = mSelectedItemId;
        }

        if (mDataList != null && mDataList.size() > 0) {
            for (SiftMenu siftMenu : mDataList) {
                if (siftMenu != null) {
                    if (this.mSelectedItemId.equals(siftMenu.getId())) {
                        mSelectedItem = siftMenu;
                        break;
                    }
                }
            }
            if (myAdapter != null) {
                myAdapter.notifyDataSetChanged();
            }
        }

    }

    public interface MenuItemClickListener {
        void menuItemClick(int position, SiftMenu dataEntity);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap is ignored, and the popup stays open, unless a listener is set and the position
        // holds a non-null entry.
        if (menuItemClickListener != null && mDataList != null && mDataList.size() > position && mDataList.get(position) != null) {
            mSelectedItem = mDataList.get(position);
            mSelectedItemId = mSelectedItem.getId();
            //回调的位置减1
            menuItemClickListener.menuItemClick(position - 1, mSelectedItem);
            dismiss();
        }
    }

    /**
     * Clearing the anchor's selected state here applies to the item tap, the background tap and
     * touches outside the popup alike.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (view != null) {
            view.setSelected(false);
        }
    }
}
