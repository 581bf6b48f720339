/*
 * Paged list of the logged-in user's point records, built on BaseListFragment. The user is loaded
 * from shared preferences in initView, and again in onStart if it was missing. onRequest asks the
 * Api for one page of that user's records by uid. A successful result goes to dispatchResult; a
 * failure shows the returned message. Each row shows the note, the input time formatted as a date,
 * and the value.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseListFragment;
import com.lanletix.chezhiyin.entity.IntegralRecord;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.common.adapter.base.ViewHolder;
import com.lanletix.common.tool.DateTimeTool;

import java.util.List;

public class IntegralDetailFragment extends BaseListFragment<IntegralRecord> {

    public static final String TAG = "IntegralDetailFragment";
    /**
     * Null when no user is stored; every request depends on it.
     */
    User mUser;

    @Override
    protected void initView(View view) {
        super.initView(view);
        mUser = SharedPreferencesTool
                .getUser(getContext().getApplicationContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        // A user saved after initView ran is picked up here, so later page requests can proceed.
        if (mUser == null) {
            mUser = SharedPreferencesTool
                    .getUser(getContext().getApplicationContext());
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position, IntegralRecord item) {

    }

    @Override
    public void onRequest(int page) {

        // Without a user no request is made, so dispatchResult is not called for that page.
        if (mUser != null) {
            Api.getInstance().fetchIntegralRecord(mUser.getUid(), page, new Callback<List<IntegralRecord>>() {
                @Override
                public void onComplete(boolean success, String message, DataResponse<List<IntegralRecord>> data) {
                    if (success) {
                        dispatchResult(data.data);
                    } else {
                        showToast(message);
                    }
                }
            });
        }
    }

    @Override
    public void onBindView(ViewHolder holder, IntegralRecord item, int position) {
        if (item != null) {
            holder.setText(R.id.text_item_integral_title, item.getNote());
            // inputtime is parsed as a long and then formatted as date and time.
            holder.setText(R.id.text_item_integral_date, DateTimeTool.getYYYYMMDDHHMMSS(Long.parseLong(item.getInputtime())));
            holder.setText(R.id.text_item_integral_sum, item.getValue());
        }
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_integral_detail;
    }
}
