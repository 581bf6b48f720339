/*
 * Shows the fuel card types fetched from the server as a plain list of titles, with refresh and
 * load-more turned off. It reports a tapped row to the registered CardTypeChooseCallBack. The host
 * sets the callback before rows are tapped; without one, taps are ignored.
 */
package com.lanletix.chezhiyin.mvc.freeWash.container;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseListFragment;
import com.lanletix.common.adapter.base.ViewHolder;

import java.util.List;

/**
 * @Description 加油卡种类列表页
 */
public class CardTypeListFragment extends BaseListFragment<String> {
    public static final String TAG = "CardTypeListFragment";
    private CardTypeChooseCallBack mCardTypeChooseCallBack;

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_card_type_list;
    }

    @Override
    public void onBindView(ViewHolder holder, String data, int position) {
        holder.setText(R.id.text_item_card_type_list_name, data);
        // Each row's image view is hidden, so rows show only the type name.
        holder.getView(R.id.img_item_card_type_list).setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position,
                               String data) {
        if (mCardTypeChooseCallBack != null) {
            // The row position is passed as the card type, so the type value depends on the order
            // in which the server returns the list.
            mCardTypeChooseCallBack.getChooseCardType(position, data);
        }
    }

    @Override
    public boolean isSupportRefresh() {
        return false;
    }

    @Override
    public boolean isSupportLoadMore() {
        return false;
    }

    public void setCardTypeChooseCallBack(CardTypeChooseCallBack cardTypeChooseCallBack) {
        mCardTypeChooseCallBack = cardTypeChooseCallBack;
    }

    public interface CardTypeChooseCallBack {
        void getChooseCardType(int cardType, String title);
    }

    @Override
    public void onRequest(int loadStatus) {
        // loadStatus is not passed on, and the whole list comes in one request. On failure the
        // info message is toasted and no rows are dispatched.
        Api.getInstance().fetchOilCardTypeList(new Callback<List<String>>() {
            @Override
            public void onComplete(boolean success, String info,
                                   DataResponse<List<String>> response) {
                if (success) {
                    dispatchResult(response.data);
                } else {
                    showToast(info);
                }
            }
        });
    }
}
