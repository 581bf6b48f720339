/*
 * Lists car brands from fetchAutomobileBrandList in a single page with refresh and load-more
 * turned off; each row shows a brand title and its thumbnail. Tapping a brand copies its title, id
 * and thumb into the cached archive, or into a new one, and submits the whole archive under the
 * signed-in user's id. On success the archive is saved to preferences and the host activity's
 * doAction closes the screen with RESULT_OK. The user is read in initView and read again in
 * onStart while still null; with no user a tap sends nothing.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseEntity;
import com.lanletix.chezhiyin.base.BaseListFragment;
import com.lanletix.chezhiyin.entity.AutomobileBrand;
import com.lanletix.chezhiyin.entity.CarArchive;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.common.adapter.base.ViewHolder;

import java.util.List;

/**
 * 汽车品牌
 */
public class AutomobileBrandListFragment extends BaseListFragment<AutomobileBrand> {
    /**
     * Used by AutomobileBrandListActivity as the tag when it adds this fragment.
     */
    public final static String TAG = "AutomobileBrandListFragment";

    /**
     * Null when no user is signed in, which makes updateArchive return without a request.
     */
    User mUser;

    @Override
    protected void initView(View view) {
        super.initView(view);
        mUser = SharedPreferencesTool.getUser(getContext().getApplicationContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        if(mUser == null){
            mUser = SharedPreferencesTool.getUser(getContext().getApplicationContext());
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, AutomobileBrand item) {
        // A null item is ignored, so no request is sent for it.
        if(item != null){
            CarArchive archive = SharedPreferencesTool.getCarArchive(getContext().getApplicationContext());
            if(archive == null){
                archive = new CarArchive();
            }
            // Only the three brand fields change; every other field, and all of them for a new
            // CarArchive, comes from the cache as it was.
            archive.setPinpai(item.getTitle());
            archive.setPinpaiid(item.getId());
            archive.setPinpaithumb(item.getThumb());
            updateArchive(archive);
        }
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_automobile_brand_list;
    }

    @Override
    public boolean isSupportRefresh() {
        return false;
    }

    @Override
    public boolean isSupportLoadMore() {
        return false;
    }

    /**
     * pageIndex is not used: the whole brand list comes from one request. Success hands the list
     * to dispatchResult; failure only shows the message.
     */
    @Override
    public void onRequest(int pageIndex) {
        Api.getInstance().fetchAutomobileBrandList(new Callback<List<AutomobileBrand>>() {
            @Override
            public void onComplete(boolean success, String msg, DataResponse<List<AutomobileBrand>> response) {
                if(success){
                    dispatchResult(response.data);
                }else {
                    showToast(msg);
                }
            }
        });
    }

    @Override
    public void onBindView(ViewHolder holder, AutomobileBrand item, int position) {
        if(item != null){
            holder.setText(R.id.text_item_automobile_brand_list, item.getTitle());
            // The brand's thumb value is appended unencoded to the same image URL that
            // ArchiveActivity uses for its brand image.
            Glide.with(getContext()).load("http://images.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=" + item.getThumb()).into((ImageView) holder.getView(R.id.image_item_automobile_brand_list));
        }
    }


    /**
     * 更新车辆信息
     */
    private void updateArchive(CarArchive archive){
        if(mUser == null || archive == null){
            return;
        }
        // The application context is taken before the request, so the callback uses this value
        // instead of calling getContext again, which returns null once the fragment is detached.
        final Context appContext = getContext().getApplicationContext();
        showProgress();
        Api.getInstance().submitCarInfo(mUser.getUid(), archive.getName(), archive.getChepaihao(), archive.getPinpaiid(),
                archive.getCzdh(), archive.getChexing(), archive.getCllx(), archive.getRylx(), archive.getYanse(), archive.getFdjpl(),
                archive.getChejiaohao(), new Callback<BaseEntity>() {
                    @Override
                    public void onComplete(boolean success, String msg, DataResponse<BaseEntity> response) {
                        if(success){
                            SharedPreferencesTool.saveCarArchive(archive, appContext);
                            // The cast throws ClassCastException if this fragment is hosted by any
                            // other activity; the null check covers a detached fragment, in which
                            // case the archive is saved but the screen does not close.
                            AutomobileBrandListActivity activity = (AutomobileBrandListActivity) AutomobileBrandListFragment.this.getContext();
                            if (activity != null) {
                                activity.doAction();
                            }
                        }else {
                            // On failure the archive is not saved and the list stays open, so the
                            // user can pick again.
                            showToast(msg);
                        }
                        // Dismissed on both branches after the reply.
                        dismissProgress();
                    }
                });
    }
}
