/*
 * Shows the user's oil-card recharge history as a paged list and puts a year-and-month heading
 * before each run of records from one month. onRequest fetches one page for the stored user. It
 * picks up the year and month of the last record already in the data source, so grouping carries
 * across pages. It then passes the base list a mixed list of String headings and RechargeRecord
 * rows. The adapter's view type picks how onBindDate renders each item: headings as title rows,
 * records as content rows.
 */
package com.lanletix.chezhiyin.mvc.freeWash.container;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseListFragment;
import com.lanletix.chezhiyin.entity.RechargeRecord;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.common.adapter.MultiItemTypeAdapter;
import com.lanletix.common.adapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RechargeRecordFragment extends BaseListFragment {

    /**
     * May be null when no user is stored. onRequest then dispatches an empty page.
     */
    User mUser;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mUser = SharedPreferencesTool.getUser(getContext().getApplicationContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mUser == null) {
            mUser = SharedPreferencesTool.getUser(getContext().getApplicationContext());
        }
    }

    @Override
    public void onRequest(int page) {
        // This list is dispatched on every path, including no user, an empty page and failure, so
        // the base list always receives a result for the page.
        List<Object> list = new ArrayList<>();
        if (mUser == null) {
            dispatchResult(list);
            return;
        }
        Api.getInstance().fetchOilCardRechargeRecordList(mUser.getUid(), page, new Callback<List<RechargeRecord>>() {
            @Override
            public void onComplete(boolean success, String message, DataResponse<List<RechargeRecord>> response) {
                if (success) {
                    if (response.data != null && response.data.size() > 0) {
                        String year = "";
                        String month = "";
                        // Seeds year and month from the last record already loaded, so a page that
                        // continues the same month does not repeat its heading.
                        List dataSource = getDataSource();
                        if (dataSource != null && dataSource.size() > 0) {
                            Object object = dataSource.get(dataSource.size() - 1);
                            if (object != null && object instanceof RechargeRecord) {
                                RechargeRecord record = ((RechargeRecord) object);
                                // Seeding needs exactly three dash-separated parts. Otherwise year
                                // and month stay empty, and the page's first dated record always
                                // gets a heading.
                                String[] split = TextUtils.isEmpty(record.getCzsj()) ? new String[0] : record.getCzsj().split("-");
                                if (split.length == 3) {
                                    year = split[0];
                                    month = split[1];
                                }
                            }

                        }

                        for (RechargeRecord record :
                                response.data) {
                            if (record != null) {
                                String currentYear;
                                String currentMonth;
                                String[] strings = new String[3];
                                // A record needs at least two dash-separated parts to be grouped.
                                // A record without a readable date gets no heading but is still
                                // added.
                                if (!TextUtils.isEmpty(record.getCzsj()) && record.getCzsj().split("-").length >= 2) {
                                    strings = record.getCzsj().split("-");
                                    currentYear = strings[0];
                                    currentMonth = strings[1];
                                    // A heading is added when the year changes, or when the year
                                    // is the same but the month differs. It is built as year + "年"
                                    // + month + "月", and the tracked year and month then advance.
                                    if (!year.equals(currentYear)) {
                                        list.add(currentYear + "年" + currentMonth + "月");
                                        year = currentYear;
                                        month = currentMonth;
                                    } else {
                                        if (!month.equals(currentMonth)) {
                                            list.add(currentYear + "年" + currentMonth + "月");
                                            year = currentYear;
                                            month = currentMonth;
                                        }
                                    }

                                }
                                // Each record goes in after any heading it triggered, so headings
                                // always come before their month's records.
                                list.add(record);
                            }
                        }
                    }
                    dispatchResult(list);
                } else {
                    // On failure the server message is shown as a toast, and an empty page is
                    // still dispatched.
                    showToast(message);
                    dispatchResult(list);
                }
            }
        });
    }

    @Override
    public void onBindView(ViewHolder holder, Object o, int position) {

    }

    @Override
    protected MultiItemTypeAdapter createAdapter() {
        // The adapter shares mDataSource with the base list. convert hands every item to
        // onBindDate along with its view type.
        return new RechargeRecordAdapter(getContext(), getItemLayoutResId(), mDataSource) {
            @Override
            protected void convert(int viewType, ViewHolder holder, Object item, int position) {
                onBindDate(viewType, holder, item, position);
            }
        };
    }

    /**
     * Binds a content row from a RechargeRecord, or a title row from a heading String. An item
     * whose type does not match its view type is left unbound.
     */
    private void onBindDate(int viewType, ViewHolder holder, Object item, int position) {
        Log.d("TAG", "onBindDate");
        if (item == null) {
            return;
        }
        if (viewType == RechargeRecordAdapter.ITEM_VIEW_TYPE_CONTENT) {
            if (item != null && item instanceof RechargeRecord) {
                String date = "";
                RechargeRecord rechargeRecord = (RechargeRecord) item;
                if (!TextUtils.isEmpty(rechargeRecord.getCzsj())) {
                    String[] strings = rechargeRecord.getCzsj().split("-");
                    // The date is shown only when the time splits into exactly three parts; for
                    // example, "a-b-c" becomes "b/c". Anything else leaves the date blank.
                    if (strings.length == 3) {
                        date = strings[1] + "/" + strings[2];
                    }
                }
                holder.setText(R.id.text_item_recharge_record_content_date, date);
                holder.setText(R.id.text_item_recharge_record_content_week, rechargeRecord.getXingqi());
                holder.setText(R.id.text_item_recharge_record_content_explain, rechargeRecord.getTitle());
                holder.setText(R.id.text_item_recharge_record_content_price, "¥" + rechargeRecord.getChongzhijine());
                // Every content row loads the same fixed remote image into its icon.
                Glide.with(getContext())
                        .load("http://pic32.nipic.com/20130818/13330629_211337260135_2.jpg")
                        .into(((ImageView) holder.getView(R.id.img_item_recharge_record_content_icon)));
            }
        } else if (viewType == RechargeRecordAdapter.ITEM_VIEW_TYPE_TITLE) {
            if (item instanceof String) {
                holder.setText(R.id.text_item_recharge_record_title, (String) item);
            }
        }
    }

    @Override
    public int getItemLayoutResId() {
        // Layout id for content rows, passed to the adapter in createAdapter.
        return R.layout.item_recharge_record_content;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position, Object
            itemData) {

    }
}
