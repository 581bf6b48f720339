/*
 * Lists the users tied to the stored account, one row per IntegralUser with avatar, name, phone
 * and role. onStart caches the stored User, onRequest pages the list by that user's uid and hands
 * the data to dispatchResult, and onBindView fills each row. Without a stored user onRequest sends
 * no request.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseListFragment;
import com.lanletix.chezhiyin.entity.IntegralUser;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.common.adapter.base.ViewHolder;

import java.util.List;

public class MyIntegralFragment extends BaseListFragment<IntegralUser> {


    public static final String TAG = "MyIntegralFragment";

    private User mUser;

    @Override
    public void onStart() {
        super.onStart();
        if (mUser == null) {
            // Read through the application context and only once; later starts keep the cached
            // user.
            mUser = SharedPreferencesTool.getUser(getContext().getApplicationContext());
        }
    }

    @Override
    public void onRequest(int page) {

        // With no user there is no uid to query, so the page request is dropped and dispatchResult
        // is not called.
        if (mUser == null) {
            return;
        }

        Api.getInstance().fetchMyIntegralList(mUser.getUid(), page, new Callback<List<IntegralUser>>() {
            @Override
            public void onComplete(boolean success, String msg, DataResponse<List<IntegralUser>> response) {
                // The data is passed on whether or not the call succeeded, and msg is never shown.
                dispatchResult(response.data);
            }
        });
    }

    @Override
    public void onBindView(ViewHolder viewHolder, IntegralUser integralUser, int position) {
        if (integralUser != null) {
            ImageView imageHeaderView = viewHolder.getView(R.id.image_item_my_integral_avatar);
            // Avatar address is built from the listed user's uid; with memory and disk caching off
            // it is fetched again on each bind, and a failed load shows the default avatar.
            Glide.with(getContext())
                    .load(User.getUserHeaderImage(integralUser.getUid() + ""))
                    .error(R.mipmap.img_default_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(imageHeaderView);
            viewHolder.setText(R.id.text_item_my_integral_name, integralUser.getUesrname());
            viewHolder.setText(R.id.text_item_my_integral_phone, "电话:" + integralUser.getPhone());
            // Group id "5" is labelled as a car washer; any other value, including null, as an
            // ordinary user.
            if ("5".equals(integralUser.getGroupid())) {
                viewHolder.setText(R.id.text_item_my_integral_group, "角色:洗车员");
            } else {
                viewHolder.setText(R.id.text_item_my_integral_group, "角色:普通用户");
            }

        }
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_my_integral;
    }

    /**
     * Rows have no click action.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int itemPosition, IntegralUser integralUser) {

    }
}
