/*
 * Shows a bottom-anchored, full-width dialog that lists wash goods for one washer and lets the
 * user pick exactly one. The list, washer id and callback are set through setters before the
 * dialog is shown, and the adapter reads the list field directly. The adapter and the confirm
 * button share mCheckedGood: tapping a row changes it and re-binds the list, and the button passes
 * it to the callback with the washer id. The dialog then closes whether or not the callback ran.
 */
package com.lanletix.chezhiyin.mvc.wash.container.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.entity.WashGoods;

import java.util.List;

public class WashGoodsCheckDialog extends Dialog implements View.OnClickListener {
    List<WashGoods> mWashGoodsList;
    Button mButton;
    ListView mListView;
    /**
     * The selection, compared by reference, that is shared between the row bindings and the
     * confirm button.
     */
    WashGoods mCheckedGood;
    String mWasherId;
    OnItemWashGoodCheckedCallBack mOnItemWashGoodCheckedCallBack;

    public WashGoodsCheckDialog(@NonNull Context context) {
        super(context, R.style.DialogNoFrame);
    }

    public void setOnItemWashGoodCheckedCallBack(OnItemWashGoodCheckedCallBack onItemWashGoodCheckedCallBack) {
        this.mOnItemWashGoodCheckedCallBack = onItemWashGoodCheckedCallBack;
    }


    public void setWashGoodsList(List<WashGoods> washGoodsList) {
        this.mWashGoodsList = washGoodsList;
    }

    public void setWasherId(String mWasherId) {
        this.mWasherId = mWasherId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check_wash_goods);
        // Width match-parent, height wrap-content and bottom gravity make the dialog sit as a
        // strip along the bottom of the screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM);
        onWindowAttributesChanged(params);

        initView();
        setCanceledOnTouchOutside(true);
    }

    private void initView() {
        mButton = (Button) findViewById(R.id.button_dialog_check_wash_goods);
        mListView = (ListView) findViewById(R.id.list_dialog_check_wash_goods);
        mButton.setOnClickListener(this);
        mListView.setAdapter(new MyAdapter());

    }

    @Override
    public void onClick(View v) {
        // If nothing is selected, a toast asks the user to choose a service item. The dialog is
        // still dismissed below in both cases.
        if (mCheckedGood == null) {
            Toast.makeText(getContext(), "请选择服务项目", Toast.LENGTH_SHORT).show();
        } else {
            if (mOnItemWashGoodCheckedCallBack != null)
                mOnItemWashGoodCheckedCallBack.itemWashGoodCheckedCallBack(mCheckedGood, mWasherId);
        }
        dismiss();
    }

    class MyAdapter extends BaseAdapter {

        int checkedId;
        /**
         * Reassigned on every getView call, so only the current row's holder is valid here; the
         * click listener captures the good, not this holder.
         */
        private ViewHolder viewHolder;

        public long getItemId(int arg0) {
            // Every row reports id 0.
            return 0L;
        }

        public int getCount() {
            return mWashGoodsList == null ? 0 : mWashGoodsList.size();
        }

        public Object getItem(int position) {
            // Positions past the end, or a missing list, give null instead of throwing.
            return (mWashGoodsList == null || mWashGoodsList.size() <= position) ? null : mWashGoodsList.get(position);
        }


        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_check_wash_goods, parent, false);
                viewHolder.mCheckBox = (ImageView) convertView.findViewById(R.id.img_item_dialog_check_wash_good_check_box);
                viewHolder.mContainer = (RelativeLayout) convertView.findViewById(R.id.rel_item_dialog_check_wash_good);
                viewHolder.mGoodImageView = (ImageView) convertView.findViewById(R.id.img_item_dialog_check_wash_good);
                viewHolder.mPriceTextView = (TextView) convertView.findViewById(R.id.text_item_dialog_check_wash_good_price);
                viewHolder.mTitleTextView = (TextView) convertView.findViewById(R.id.text_item_dialog_check_wash_good_name);
                viewHolder.mIsFirstOrderTextView = (TextView) convertView.findViewById(R.id.text_item_dialog_check_wash_good_is_first);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (mWashGoodsList != null && mWashGoodsList.size() > position) {

                final WashGoods washGoods = mWashGoodsList.get(position);
                if (washGoods == null) return convertView;

                // the first item is checked by default
                if (position == 0 && mCheckedGood == null) mCheckedGood = washGoods;
                // Reference equality: only the row bound to the very same object shows as checked.
                if (mCheckedGood == washGoods) {
                    viewHolder.mCheckBox.setSelected(true);
                } else {
                    viewHolder.mCheckBox.setSelected(false);
                }

                viewHolder.mTitleTextView.setText(washGoods.getTitle());
                // Only the string "1" shows the first-order label; any other value or null hides
                // it.
                if ("1".equals(washGoods.getSdmfxc())) {
                    viewHolder.mIsFirstOrderTextView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mIsFirstOrderTextView.setVisibility(View.GONE);
                }
                // The discounted price takes precedence. For example, a discount of "" and an
                // order price of "30" shows "¥30".
                String price = TextUtils.isEmpty(washGoods.getYouhuijiage()) ? washGoods.getOrder_price() : washGoods.getYouhuijiage();
                viewHolder.mPriceTextView.setText("¥" + price);
                List<String> thumbs = washGoods.getThumb();
                String url = thumbs!=null&&thumbs.size()>0?"http://images.example/index.php?auth=AUTH_KEY_PLACEHOLDER&c=image&m=thumb&p=" + thumbs.get(0):"http://images.example/index.php?auth=AUTH_KEY_PLACEHOLDER&c=image&m=thumb&p=";
                Glide.with(getContext()).load(url).into(viewHolder.mGoodImageView);

                // The listener is set again on every bind so that a recycled row selects its
                // current good.
                viewHolder.mContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("TAG", "-----------onClick----------");
                        if (mCheckedGood != washGoods) {
                            mCheckedGood = washGoods;
                            Log.d("TAG", "-----------mCheckedGood----------" + mCheckedGood.getTitle());
                            // Re-binding all rows clears the old check mark and sets the new one.
                            notifyDataSetChanged();
                        }
                    }
                });

            }
            return convertView;
        }

        class ViewHolder {
            ImageView mGoodImageView;  //商品图片
            ImageView mCheckBox;       // - 勾选框
            TextView mTitleTextView;   // - 商品名称
            TextView mPriceTextView;   // - 商品价格
            TextView mIsFirstOrderTextView; //- 首次下单
            RelativeLayout mContainer; // -item 容器
        }
    }

    /**
     * Receives the chosen good together with the washer id set through setWasherId.
     */
    public interface OnItemWashGoodCheckedCallBack {
        void itemWashGoodCheckedCallBack(WashGoods goods, String washerId);
    }
}
