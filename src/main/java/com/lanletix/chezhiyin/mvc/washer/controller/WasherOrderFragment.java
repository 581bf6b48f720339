/*
 * Shows one tab of a washer's orders as a list, and moves each order through accepting, photo
 * upload and finishing. The tab is new, in progress or finished, as chosen by the status argument.
 * onRequest fetches a page for the stored user and status, and onBindView fills the row layout
 * that getItemLayoutResId picks for that same status. Accepting or finishing calls the Api,
 * removes the order from this tab and posts a copy with its new state over EventBus; the instance
 * showing the next tab inserts that copy at the top. In the in-progress tab, tapping an add slot
 * records the order, opens the photo picker, uploads the chosen file and then sends the order's
 * full photo id list to the server before the row is redrawn.
 */
package com.lanletix.chezhiyin.mvc.washer.controller;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.api.JsonParse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseListFragment;
import com.lanletix.chezhiyin.entity.UploadResult;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.entity.WasherOrder;
import com.lanletix.chezhiyin.eventBus.BaseEvent;
import com.lanletix.chezhiyin.net.UploadFiles;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.common.adapter.base.ViewHolder;
import com.lanletix.common.tool.DateTimeTool;
import com.lanletix.common.tool.DimensionTool;
import com.lanletix.common.view.DividerItemDecoration;
import com.lanletix.lib_gallery.ui.PhotoGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * List fragment whose rows are WasherOrder objects. Paging (onRequest/dispatchResult), the row
 * data source, progress and toast helpers are inherited from BaseListFragment, because this class
 * calls them without defining them.
 */
public class WasherOrderFragment extends BaseListFragment<WasherOrder> {

    // 订单状态 1：待接单 2：处理中 3：已完成
    public static final String BUNDLE_KEY_WASHER_ORDER_STATUS = "bundle_key_washer_order_status";

    /**
     * Each of these three values selects a row layout, a branch of onBindView, the dialog texts
     * and the EventBus event this tab accepts. Any other value gets layout id 0 and no binding.
     */
    public static final int WASHER_ORDER_STATUS_NEW = 1;
    public static final int WASHER_ORDER_STATUS_PROCESSING = 2;
    public static final int WASHER_ORDER_STATUS_FINASH = 3;


    public static final int HANDLER_CODE_UPLOAD_SUCCESS = 1000;

    /**
     * Base for every thumbnail address in this class. An image id from clzp or xczp is appended;
     * when the id is empty, the base string is loaded unchanged.
     */
    private static final String IMAGE_URL = "http://czy.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=";
    /**
     * doUploadFile appends the current user's uid to this to form the upload target.
     */
    private static final String UPLOAD_URL = "http://czy.example/index.php?auth=YOUR_AUTH_KEY&c=api&m=data2&param=upload&ext=jpg&uid=";

    /**
     * Which tab this instance serves. It stays 0 if the fragment has no arguments, and then no
     * layout or binding branch matches.
     */
    private int mOrderOrderStatus = 0;
    /**
     * Overwritten on every in-progress bind with that row's photo ids and read only during the
     * same bind. Between binds it holds the last bound row's list, not any particular order's.
     */
    private List<String> washerImageIdList;
    /**
     * 8dp converted to pixels. It is used as the left margin of every thumbnail and in the
     * thumbnail size formula.
     */
    private int mDp2Px8;
    /**
     * Edge length in pixels of each square thumbnail, derived in onCreateView.
     */
    private int mImageSize;
    /**
     * The order whose add slot was tapped last. It must survive the round trip through the photo
     * picker, so it is a field and not a local, and it is the same object held in the list data
     * source.
     */
    private WasherOrder mUploadWasherOrder;
    /**
     * Loaded in onCreateView. onRequest, startWash and doUploadFile call getUid on it without a
     * null check, so they need a stored user.
     */
    private User mUser;

    /**
     * Puts the status into the arguments Bundle instead of a constructor. The framework re-creates
     * fragments with the no-arg constructor and restores the arguments, so the tab keeps its
     * status after re-creation.
     */
    public static WasherOrderFragment newInstance(int washerOrderStatus) {
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_WASHER_ORDER_STATUS, washerOrderStatus);
        WasherOrderFragment fragment = new WasherOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, not only while visible. A tab that is off
        // screen still receives the accept and finish events posted by a sibling tab, and it has
        // the order at the top when shown.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Paired with the register in onCreate. Without it the default bus would keep a reference
        // to the destroyed fragment and keep delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // If arguments exist but lack the key, the default makes this a new-order tab.
            mOrderOrderStatus = arguments.getInt(BUNDLE_KEY_WASHER_ORDER_STATUS, WASHER_ORDER_STATUS_NEW);
        }
        // Read here rather than in onCreate. It is ready before the first request, which uses
        // getUid.
        mUser = SharedPreferencesTool.getUser(getContext().getApplicationContext());
        // Example: at density 3 this gives 24 px.
        mDp2Px8 = DimensionTool.dp2px(getContext(), 8);
        // Five thumbnails plus six 8dp gaps share the screen width. Example: 1080 px wide at
        // density 3 gives (1080 - 6*24) / 5 = 936 / 5 = 187 with integer division. The five images
        // with their 24 px left margins then take 1055 px.
        mImageSize = ( DimensionTool.getScreenWidth(getContext()) - mDp2Px8 * 6 ) / 5;

        // The fields above are set before the base view is returned, so later binds and requests
        // see the status, user and sizes.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onRequest(int offset) {
        showProgress();
        // The uid is turned into a String by concatenation because this Api call takes it as text,
        // while submitAcceptOrder takes it unconverted.
        Api.getInstance().fetchWasherOrderList("" + mUser.getUid() ,mOrderOrderStatus, offset, new Callback<List<WasherOrder>>() {
            @Override
            public void onComplete(boolean success, String msg, DataResponse<List<WasherOrder>> response) {
                // On success with a null response nothing is dispatched, so the list keeps its
                // current rows. On failure the server message is shown as a toast.
                if (success) {
                    if (response != null) {
                        dispatchResult(response.data);
                    }
                } else {
                    showToast(msg);
                }
                // Runs on every outcome, so the spinner shown at the start of onRequest is always
                // closed.
                dismissProgress();
            }
        });
    }

    @Override
    public int getItemLayoutResId() {
        // Each status has its own row layout. The view ids used in the matching onBindView branch
        // must exist in that layout.
        if (mOrderOrderStatus == WASHER_ORDER_STATUS_NEW) {
            return R.layout.item_washer_order_new;
        } else if (mOrderOrderStatus == WASHER_ORDER_STATUS_PROCESSING) {
            return R.layout.item_washer_order_processing;
        } else if (mOrderOrderStatus == WASHER_ORDER_STATUS_FINASH) {
            return R.layout.item_washer_order_finash;
        }
        // Reached only for a status outside 1..3, for example when the fragment had no arguments
        // and the field stayed 0.
        return 0;
    }

    @Override
    public void onBindView(ViewHolder holder, final WasherOrder washerOrder, int index) {

        // A null row is left as it was, so a recycled holder keeps whatever the previous order put
        // there.
        if (washerOrder == null) {
            return;
        }

        // New-order rows show the owner's car photos, contact and location details, and an action
        // that opens the accept dialog.
        if (mOrderOrderStatus == WASHER_ORDER_STATUS_NEW) {

            List<String> clzp = washerOrder.getClzp();
            // With no photos the whole strip container is hidden. Without the else branch, a
            // recycled holder could still show the previous order's strip.
            if (clzp != null && clzp.size() > 0) {
                holder.getView(R.id.lin_item_washer_order_goods_user_image_container).setVisibility(View.VISIBLE);

                LinearLayout lin_item_washer_order_goods_user_image =
                        (LinearLayout) holder.getView(R.id.lin_item_washer_order_goods_user_image);
                // Holders are recycled, so the strip may still hold the ImageViews of an earlier
                // order. Clearing it first keeps the strip at exactly one image per clzp entry.
                lin_item_washer_order_goods_user_image.removeAllViews();
                for (int i = 0; i < clzp.size(); ++i) {
                    String id = clzp.get(i);
                    // An empty id leaves the bare base address. The image is still added, so the
                    // strip always has clzp.size() entries.
                    String url = IMAGE_URL;
                    if (!TextUtils.isEmpty(id)) {
                        url = IMAGE_URL + id;
                    }
                    // Every image is a mImageSize square with only a left margin. The gap before
                    // the first image and between images is therefore mDp2Px8.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mImageSize, mImageSize);
                    params.setMargins(mDp2Px8, 0, 0, 0);

                    ImageView imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(params);
                    // Glide loads asynchronously into the view that was just created. The view is
                    // added to the strip below, after the request is set up.
                    Glide.with(getContext()).load(url).into(imageView);
                    // url is reassigned above, so it is not effectively final and the anonymous
                    // listener cannot capture it directly. This copy fixes the address for that
                    // image.
                    final String finalImageUrl = url;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("bundle_key_image_url", finalImageUrl);
                            // The cast requires the host activity to be a BaseActivity. The
                            // preview screen receives the address under the key
                            // bundle_key_image_url.
                            ImagePreviewActivity.openActivity((BaseActivity) getContext(),
                                    ImagePreviewActivity.class, bundle);
                        }
                    });
                    lin_item_washer_order_goods_user_image.addView(imageView);
                }
            } else {
                holder.getView(R.id.lin_item_washer_order_goods_user_image_container).setVisibility(View.GONE);
            }


            // inputtime must be a numeric string, because it is parsed with Long.parseLong before
            // DateTimeTool formats it.
            if (!TextUtils.isEmpty(washerOrder.getInputtime())) {
                holder.setText(R.id.text_item_washer_order_time, DateTimeTool.getYYYYMMDDHHMM(Long.parseLong(washerOrder.getInputtime())));
            } else {
                // Setting an empty string, rather than skipping, clears the time left by a
                // recycled holder.
                holder.setText(R.id.text_item_washer_order_time, "");
            }

            // All text fields are written on every bind, so recycled rows never keep the previous
            // order's values.
            holder.setText(R.id.text_item_washer_order_new_name, washerOrder.getCzxm());
            holder.setText(R.id.text_item_washer_order_phone, washerOrder.getShoujihaoma());
            holder.setText(R.id.text_item_washer_order_car_id, washerOrder.getTitle());
            holder.setText(R.id.text_item_washer_order_address, washerOrder.getClwz());
            holder.setText(R.id.text_item_washer_order_parking_no, washerOrder.getTcwh());
            holder.setText(R.id.text_item_washer_order_use_time, washerOrder.getYcsj());
            holder.setText(R.id.text_item_washer_order_arrive_time, washerOrder.getDaodashijian());
            holder.setText(R.id.text_item_washer_order_goods_name, washerOrder.getSpxx());
            // The listener is replaced on each bind, so it always refers to the order now in this
            // row.
            holder.setOnClickListener(R.id.text_item_washer_order_phone, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null number does nothing. An empty number still opens the dialer, because
                    // only null is checked.
                    if (washerOrder.getShoujihaoma() != null) {
                        // ACTION_DIAL only fills the number into the dialer and the user places
                        // the call, so no call permission is needed.
                        Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + washerOrder.getShoujihaoma()));
                        startActivity(phoneIntent);
                    }
                }
            });

            // The dialog texts and what the confirm button does come from the tab status when the
            // button is pressed.
            holder.setOnClickListener(R.id.text_item_washer_order_action, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(washerOrder);
                }
            });

            holder.setOnClickListener(R.id.text_item_washer_order_address_map, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both coordinates must be non-empty. Otherwise a toast says there is no
                    // coordinate information and no map opens.
                    if (!TextUtils.isEmpty(washerOrder.getZuobiao_lat()) && !TextUtils.isEmpty(washerOrder.getZuobiao_lng())) {
                        Bundle bundle = new Bundle();
                        // The strings are parsed with Double.parseDouble, so they must be numeric.
                        // Latitude comes first, as the LatLng constructor expects.
                        LatLng latLng = new LatLng(Double.parseDouble(washerOrder.getZuobiao_lat()),
                                Double.parseDouble(washerOrder.getZuobiao_lng()));
                        // The stored coordinates are converted by convert before being passed. The
                        // map screen receives the converted point as a Parcelable under
                        // bundle_key_latlng.
                        bundle.putParcelable("bundle_key_latlng", convert(latLng));
                        CarLocationMapActivity.openActivity((BaseActivity) getContext(), CarLocationMapActivity.class, bundle);
                    } else {
                        showToast("无坐标信息");
                    }
                }
            });

        } else if (mOrderOrderStatus == WASHER_ORDER_STATUS_PROCESSING) {

            // In-progress rows repeat the new-order fields and owner photos and add the washer's
            // own photo slots. Here the time is set first, and for an empty inputtime it is
            // blanked in the same way.
            if (!TextUtils.isEmpty(washerOrder.getInputtime())) {
                holder.setText(R.id.text_item_washer_order_time, DateTimeTool.getYYYYMMDDHHMM(Long.parseLong(washerOrder.getInputtime())));
            } else {
                holder.setText(R.id.text_item_washer_order_time, "");
            }
            holder.setText(R.id.text_item_washer_order_new_name, washerOrder.getCzxm());
            holder.setText(R.id.text_item_washer_order_phone, washerOrder.getShoujihaoma());
            holder.setText(R.id.text_item_washer_order_car_id, washerOrder.getTitle());
            holder.setText(R.id.text_item_washer_order_address, washerOrder.getClwz());
            holder.setText(R.id.text_item_washer_order_use_time, washerOrder.getYcsj());
            holder.setText(R.id.text_item_washer_order_arrive_time, washerOrder.getDaodashijian());
            holder.setText(R.id.text_item_washer_order_goods_name, washerOrder.getSpxx());
            holder.setText(R.id.text_item_washer_order_parking_no, washerOrder.getTcwh());

            // This dial listener behaves like the one in the new-order branch and is rebound each
            // time.
            holder.setOnClickListener(R.id.text_item_washer_order_phone, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (washerOrder.getShoujihaoma() != null) {
                        Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + washerOrder.getShoujihaoma()));
                        startActivity(phoneIntent);
                    }
                }
            });

            // In this tab the dialog asks whether washing is done. Its confirm path checks that at
            // least two washer photos exist before finishing.
            holder.setOnClickListener(R.id.text_item_washer_order_action, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(washerOrder);
                }
            });

            // This map action behaves like the one in the new-order branch: convert, then open the
            // map, or a toast when a coordinate is missing.
            holder.setOnClickListener(R.id.text_item_washer_order_address_map, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(washerOrder.getZuobiao_lat()) && !TextUtils.isEmpty(washerOrder.getZuobiao_lng())) {
                        Bundle bundle = new Bundle();
                        LatLng latLng = new LatLng(Double.parseDouble(washerOrder.getZuobiao_lat()),
                                Double.parseDouble(washerOrder.getZuobiao_lng()));
                        bundle.putParcelable("bundle_key_latlng", convert(latLng));
                        CarLocationMapActivity.openActivity((BaseActivity) getContext(), CarLocationMapActivity.class, bundle);
                    } else {
                        showToast("无坐标信息");
                    }
                }
            });

            // This owner-photo strip is built as in the new-order branch: cleared, refilled with
            // one square per clzp entry, or hidden when empty.
            List<String> clzp = washerOrder.getClzp();
            if (clzp != null && clzp.size() > 0) {
                holder.getView(R.id.lin_item_washer_order_goods_user_image_container).setVisibility(View.VISIBLE);

                LinearLayout lin_item_washer_order_goods_user_image =
                        (LinearLayout) holder.getView(R.id.lin_item_washer_order_goods_user_image);
                lin_item_washer_order_goods_user_image.removeAllViews();
                for (int i = 0; i < clzp.size(); ++i) {
                    String id = clzp.get(i);
                    String url = IMAGE_URL;
                    if (!TextUtils.isEmpty(id)) {
                        url = IMAGE_URL + id;
                    }
                    // Logs the computed thumbnail size once per owner image.
                    Log.d("TAG", "--------------mImageSize=" + mImageSize);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mImageSize, mImageSize);
                    params.setMargins(mDp2Px8, 0, 0, 0);

                    ImageView imageView = new ImageView(getContext());
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(getContext()).load(url).into(imageView);
                    final String finalImageUrl = url;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("bundle_key_image_url", finalImageUrl);
                            ImagePreviewActivity.openActivity((BaseActivity) getContext(),
                                    ImagePreviewActivity.class, bundle);
                        }
                    });
                    lin_item_washer_order_goods_user_image.addView(imageView);
                }
            } else {
                holder.getView(R.id.lin_item_washer_order_goods_user_image_container).setVisibility(View.GONE);
            }

            // The washer photos drive the five fixed slots below. A null list counts as zero
            // photos.
            washerImageIdList = washerOrder.getXczp();
            Log.d("TAG", "-----washerImageIdList.size------>" + (washerImageIdList == null ? 0 : washerImageIdList.size()));

            // These five slots are declared in the in-progress layout and reused, not created per
            // bind. Their visibility and listeners are set again on every bind below.
            final ImageView upload_image_1 = holder.getView(R.id.img_item_washer_order_upload_1);
            final ImageView upload_image_2 = holder.getView(R.id.img_item_washer_order_upload_2);
            final ImageView upload_image_3 = holder.getView(R.id.img_item_washer_order_upload_3);
            final ImageView upload_image_4 = holder.getView(R.id.img_item_washer_order_upload_4);
            final ImageView upload_image_5 = holder.getView(R.id.img_item_washer_order_upload_5);

            // The tag marks a holder whose slots have already been sized. A recycled holder keeps
            // both the tag and the layout params, so the sizing runs once per holder, not once per
            // bind.
            LinearLayout lin_item_washer_order_goods_wahser_image =
                    (LinearLayout) holder.getView(R.id.lin_item_washer_order_goods_washer_image);
            // 只在第一次绑定时设置图片尺寸
            if (lin_item_washer_order_goods_wahser_image.getTag() == null) {
                // Each slot gets its own LayoutParams object, matching the thumbnails in the owner
                // strip.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mImageSize, mImageSize);
                params.setMargins(mDp2Px8, 0, 0, 0);
                upload_image_1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                upload_image_1.setLayoutParams(params);

                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(mImageSize, mImageSize);
                params1.setMargins(mDp2Px8, 0, 0, 0);
                upload_image_2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                upload_image_2.setLayoutParams(params1);

                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(mImageSize, mImageSize);
                params2.setMargins(mDp2Px8, 0, 0, 0);
                upload_image_3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                upload_image_3.setLayoutParams(params2);

                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(mImageSize, mImageSize);
                params3.setMargins(mDp2Px8, 0, 0, 0);
                upload_image_4.setScaleType(ImageView.ScaleType.CENTER_CROP);
                upload_image_4.setLayoutParams(params3);

                LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(mImageSize, mImageSize);
                params4.setMargins(mDp2Px8, 0, 0, 0);
                upload_image_5.setScaleType(ImageView.ScaleType.CENTER_CROP);
                upload_image_5.setLayoutParams(params4);

                // Any non-null tag means sized. Only the tag's presence is checked, not its value.
                lin_item_washer_order_goods_wahser_image.setTag("has size");
            }

            // Rule for the slots: with N photos, slots 1..N preview those photos, slot N+1 shows
            // the add icon and starts the picker with request code N+1, and later slots are
            // hidden. Example: 2 photos gives slots 1 and 2 as previews, slot 3 as add with code
            // 3, and slots 4 and 5 gone.
            if (washerImageIdList == null || washerImageIdList.size() == 0) {
                upload_image_1.setVisibility(View.VISIBLE);
                upload_image_2.setVisibility(View.GONE);
                upload_image_3.setVisibility(View.GONE);
                upload_image_4.setVisibility(View.GONE);
                upload_image_5.setVisibility(View.GONE);

                // The add icon is set explicitly because a recycled slot may still show a photo
                // from another order.
                upload_image_1.setImageResource(R.mipmap.img_add);
                upload_image_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The order has to be remembered now. onActivityResult gets only the
                        // request code back, and the upload later appends the new id to this
                        // order's list.
                        mUploadWasherOrder = washerOrder;

                        Intent intentForStart = PhotoGridActivity.buildIntentForStart(getContext(), 1);
                        // Request code 1 is one of the five codes that onActivityResult accepts.
                        // There it is passed on to the upload as its code.
                        startActivityForResult(intentForStart, 1);
                    }
                });

            } else if (washerImageIdList.size() == 1) {

                // One photo: slot 1 previews it and slot 2 becomes the add slot.
                upload_image_1.setVisibility(View.VISIBLE);
                upload_image_2.setVisibility(View.VISIBLE);
                upload_image_3.setVisibility(View.GONE);
                upload_image_4.setVisibility(View.GONE);
                upload_image_5.setVisibility(View.GONE);

                upload_image_2.setImageResource(R.mipmap.img_add);

                // The address for the first photo is built the same way as in the owner strip: the
                // base plus the id, or the base alone for an empty id.
                String url1 = IMAGE_URL;
                if (!TextUtils.isEmpty(washerImageIdList.get(0))) {
                    url1 = IMAGE_URL + washerImageIdList.get(0);
                }
                Glide.with(getContext()).load(url1).into(upload_image_1);
                // This final copy is what the preview listener captures for slot 1.
                final String finalImageUrl = url1;
                upload_image_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_key_image_url", finalImageUrl);
                        ImagePreviewActivity.openActivity((BaseActivity) getContext(),
                                ImagePreviewActivity.class, bundle);
                    }
                });
                upload_image_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tapping the add slot records this row's order, as in the empty case.
                        // Request code 2 marks the upload as the second photo.
                        mUploadWasherOrder = washerOrder;

                        Intent intentForStart = PhotoGridActivity.buildIntentForStart(getContext(), 1);
                        startActivityForResult(intentForStart, 2);
                    }
                });

            } else if (washerImageIdList.size() == 2) {
                // Two photos: slots 1 and 2 preview them and slot 3 adds. This is the minimum
                // count that the finish check in showDialog accepts.
                upload_image_1.setVisibility(View.VISIBLE);
                upload_image_2.setVisibility(View.VISIBLE);
                upload_image_3.setVisibility(View.VISIBLE);
                upload_image_4.setVisibility(View.GONE);
                upload_image_5.setVisibility(View.GONE);

                upload_image_3.setImageResource(R.mipmap.img_add);

                // The addresses follow the list order, so slot k always shows xczp entry k-1.
                String url1 = IMAGE_URL;
                if (!TextUtils.isEmpty(washerImageIdList.get(0))) {
                    url1 = IMAGE_URL + washerImageIdList.get(0);
                }
                String url2 = IMAGE_URL;
                if (!TextUtils.isEmpty(washerImageIdList.get(1))) {
                    url2 = IMAGE_URL + washerImageIdList.get(1);
                }
                Glide.with(getContext()).load(url1).into(upload_image_1);
                Glide.with(getContext()).load(url2).into(upload_image_2);

                // Each slot captures its own final address, so tapping slot 1 never previews slot
                // 2's image.
                final String finalImageUrl1 = url1;
                upload_image_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_key_image_url", finalImageUrl1);
                        ImagePreviewActivity.openActivity((BaseActivity) getContext(),
                                ImagePreviewActivity.class, bundle);
                    }
                });

                final String finalImageUrl = url2;
                upload_image_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_key_image_url", finalImageUrl);
                        ImagePreviewActivity.openActivity((BaseActivity) getContext(),
                                ImagePreviewActivity.class, bundle);
                    }
                });

                upload_image_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The third slot's picker uses request code 3, again with this row's order
                        // recorded first.
                        mUploadWasherOrder = washerOrder;

                        Intent intentForStart = PhotoGridActivity.buildIntentForStart(getContext(), 1);
                        startActivityForResult(intentForStart, 3);
                    }
                });

            } else if (washerImageIdList.size() == 3) {

                // Three photos: slots 1-3 preview and slot 4 adds.
                upload_image_1.setVisibility(View.VISIBLE);
                upload_image_2.setVisibility(View.VISIBLE);
                upload_image_3.setVisibility(View.VISIBLE);
                upload_image_4.setVisibility(View.VISIBLE);
                upload_image_5.setVisibility(View.GONE);

                upload_image_4.setImageResource(R.mipmap.img_add);

                // This follows the same address rule for entries 0 to 2. get(i) requires the list
                // to hold at least three elements, which the size check guarantees.
                String url1 = IMAGE_URL;
                if (!TextUtils.isEmpty(washerImageIdList.get(0))) {
                    url1 = IMAGE_URL + washerImageIdList.get(0);
                }
                String url2 = IMAGE_URL;
                if (!TextUtils.isEmpty(washerImageIdList.get(1))) {
                    url2 = IMAGE_URL + washerImageIdList.get(1);
                }
                String url3 = IMAGE_URL;
                if (!TextUtils.isEmpty(washerImageIdList.get(2))) {
                    url3 = IMAGE_URL + washerImageIdList.get(2);
                }
                Glide.with(getContext()).load(url1).into(upload_image_1);
                Glide.with(getContext()).load(url2).into(upload_image_2);
                Glide.with(getContext()).load(url3).into(upload_image_3);

                final String finalImageUrl1 = url1;
                upload_image_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_key_image_url", finalImageUrl1);
                        ImagePreviewActivity.openActivity((BaseActivity) getContext(),
                                ImagePreviewActivity.class, bundle);
                    }
                });

                final String finalImageUrl2 = url2;
                upload_image_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_key_image_url", finalImageUrl2);
                        ImagePreviewActivity.openActivity((BaseActivity) getContext(),
                                ImagePreviewActivity.class, bundle);
                    }
                });

                final String finalImageUrl3 = url3;
                upload_image_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_key_image_url", finalImageUrl3);
                        ImagePreviewActivity.openActivity((BaseActivity) getContext(),
                                ImagePreviewActivity.class, bundle);
                    }
                });

                upload_image_4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picker request code 4 for the fourth photo.
                        mUploadWasherOrder = washerOrder;
                        Intent intentForStart = PhotoGridActivity.buildIntentForStart(getContext(), 1);
                        startActivityForResult(intentForStart, 4);
                    }
                });
            } else if (washerImageIdList.size() == 4) {

                // Four photos: every slot is visible and slot 5 is the add slot.
                upload_image_1.setVisibility(View.VISIBLE);
                upload_image_2.setVisibility(View.VISIBLE);
                upload_image_3.setVisibility(View.VISIBLE);
                upload_image_4.setVisibility(View.VISIBLE);
                upload_image_5.setVisibility(View.VISIBLE);

                upload_image_5.setImageResource(R.mipmap.img_add);

                // The four addresses are built from entries 0 to 3 in order.
                String url1 = IMAGE_URL;
                if (!TextUtils.isEmpty(washerImageIdList.get(0))) {
                    url1 = IMAGE_URL + washerImageIdList.get(0);
                }
                String url2 = IMAGE_URL;
                if (!TextUtils.isEmpty(washerImageIdList.get(1))) {
                    url2 = IMAGE_URL + washerImageIdList.get(1);
                }
                String url3 = IMAGE_URL;
                if (!TextUtils.isEmpty(washerImageIdList.get(2))) {
                    url3 = IMAGE_URL + washerImageIdList.get(2);
                }
                String url4 = IMAGE_URL;
                if (!TextUtils.isEmpty(washerImageIdList.get(3))) {
                    url4 = IMAGE_URL + washerImageIdList.get(3);
                }

                Glide.with(getContext()).load(url1).into(upload_image_1);
                Glide.with(getContext()).load(url2).into(upload_image_2);
                Glide.with(getContext()).load(url3).into(upload_image_3);
                Glide.with(getContext()).load(url4).into(upload_image_4);
                final String finalImageUrl1 = url1;
                upload_image_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_key_image_url", finalImageUrl1);
                        ImagePreviewActivity.openActivity((BaseActivity) getContext(),
                                ImagePreviewActivity.class, bundle);
                    }
                });

                final String finalImageUrl2 = url2;
                upload_image_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_key_image_url", finalImageUrl2);
                        ImagePreviewActivity.openActivity((BaseActivity) getContext(),
                                ImagePreviewActivity.class, bundle);
                    }
                });

                final String finalImageUrl3 = url3;
                upload_image_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_key_image_url", finalImageUrl3);
                        ImagePreviewActivity.openActivity((BaseActivity) getContext(),
                                ImagePreviewActivity.class, bundle);
                    }
                });

                final String finalImageUrl4 = url4;
                upload_image_4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_key_image_url", finalImageUrl4);
                        ImagePreviewActivity.openActivity((BaseActivity) getContext(),
                                ImagePreviewActivity.class, bundle);
                    }
                });


                upload_image_5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The last add slot uses request code 5, the highest code onActivityResult
                        // accepts.
                        mUploadWasherOrder = washerOrder;
                        Intent intentForStart = PhotoGridActivity.buildIntentForStart(getContext(), 1);
                        startActivityForResult(intentForStart, 5);
                    }
                });
            } else if (washerImageIdList.size() == 5) {
                // Five photos: all slots preview, and none here starts the picker.
                upload_image_1.setVisibility(View.VISIBLE);
                upload_image_2.setVisibility(View.VISIBLE);
                upload_image_3.setVisibility(View.VISIBLE);
                upload_image_4.setVisibility(View.VISIBLE);
                upload_image_5.setVisibility(View.VISIBLE);

                upload_image_5.setImageResource(R.mipmap.img_add);

                // The five addresses come from entries 0 to 4, one per fixed slot.
                String url1 = IMAGE_URL;
                if (!TextUtils.isEmpty(washerImageIdList.get(0))) {
                    url1 = IMAGE_URL + washerImageIdList.get(0);
                }
                String url2 = IMAGE_URL;
                if (!TextUtils.isEmpty(washerImageIdList.get(1))) {
                    url2 = IMAGE_URL + washerImageIdList.get(1);
                }
                String url3 = IMAGE_URL;
                if (!TextUtils.isEmpty(washerImageIdList.get(2))) {
                    url3 = IMAGE_URL + washerImageIdList.get(2);
                }
                String url4 = IMAGE_URL;
                if (!TextUtils.isEmpty(washerImageIdList.get(3))) {
                    url4 = IMAGE_URL + washerImageIdList.get(3);
                }
                String url5 = IMAGE_URL;
                if (!TextUtils.isEmpty(washerImageIdList.get(4))) {
                    url5 = IMAGE_URL + washerImageIdList.get(4);
                }

                Glide.with(getContext()).load(url1).into(upload_image_1);
                Glide.with(getContext()).load(url2).into(upload_image_2);
                Glide.with(getContext()).load(url3).into(upload_image_3);
                Glide.with(getContext()).load(url4).into(upload_image_4);
                Glide.with(getContext()).load(url5).into(upload_image_5);

                // Each slot captures its own address for preview, as in the smaller cases.
                final String finalImageUrl1 = url1;
                upload_image_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_key_image_url", finalImageUrl1);
                        ImagePreviewActivity.openActivity((BaseActivity) getContext(),
                                ImagePreviewActivity.class, bundle);
                    }
                });

                final String finalImageUrl2 = url2;
                upload_image_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_key_image_url", finalImageUrl2);
                        ImagePreviewActivity.openActivity((BaseActivity) getContext(),
                                ImagePreviewActivity.class, bundle);
                    }
                });

                final String finalImageUrl3 = url3;
                upload_image_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_key_image_url", finalImageUrl3);
                        ImagePreviewActivity.openActivity((BaseActivity) getContext(),
                                ImagePreviewActivity.class, bundle);
                    }
                });

                final String finalImageUrl4 = url4;
                upload_image_4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_key_image_url", finalImageUrl4);
                        ImagePreviewActivity.openActivity((BaseActivity) getContext(),
                                ImagePreviewActivity.class, bundle);
                    }
                });

                final String finalImageUrl5 = url5;
                upload_image_5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_key_image_url", finalImageUrl5);
                        ImagePreviewActivity.openActivity((BaseActivity) getContext(),
                                ImagePreviewActivity.class, bundle);
                    }
                });
            }

        } else if (mOrderOrderStatus == WASHER_ORDER_STATUS_FINASH) {

            // The finished tab shows the order's own state: zhuangtai 3 as waiting for the car
            // owner to confirm, 4 as completed, and anything else as blank. Both 3 and 4 can
            // appear in this tab.
            if ("3".equals(washerOrder.getZhuangtai())) {
                holder.setText(R.id.text_item_washer_order_status, "等待车主确认");
            } else if ("4".equals(washerOrder.getZhuangtai())) {
                holder.setText(R.id.text_item_washer_order_status, "已完成");
            } else {
                holder.setText(R.id.text_item_washer_order_status, "");
            }

            // Finished rows show fewer fields than the other tabs. This layout has no use time or
            // arrival time, and no accept or finish action.
            holder.setText(R.id.text_item_washer_order_new_name, washerOrder.getCzxm());
            if (!TextUtils.isEmpty(washerOrder.getInputtime())) {
                holder.setText(R.id.text_item_washer_order_time, DateTimeTool.getYYYYMMDDHHMM(Long.parseLong(washerOrder.getInputtime())));
            } else {
                holder.setText(R.id.text_item_washer_order_time, "");
            }
            holder.setText(R.id.text_item_washer_order_phone, washerOrder.getShoujihaoma());
            holder.setText(R.id.text_item_washer_order_car_id, washerOrder.getTitle());
            holder.setText(R.id.text_item_washer_order_goods_name, washerOrder.getSpxx());
            holder.setText(R.id.text_item_washer_order_address, washerOrder.getClwz());
            holder.setText(R.id.text_item_washer_order_parking_no, washerOrder.getTcwh());

            // Dialing is still offered for finished orders, with the same null check.
            holder.setOnClickListener(R.id.text_item_washer_order_phone, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (washerOrder.getShoujihaoma() != null) {
                        Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + washerOrder.getShoujihaoma()));
                        startActivity(phoneIntent);
                    }
                }
            });

            // The map action here matches the other tabs.
            holder.setOnClickListener(R.id.text_item_washer_order_address_map, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(washerOrder.getZuobiao_lat()) && !TextUtils.isEmpty(washerOrder.getZuobiao_lng())) {
                        Bundle bundle = new Bundle();
                        LatLng latLng = new LatLng(Double.parseDouble(washerOrder.getZuobiao_lat()),
                                Double.parseDouble(washerOrder.getZuobiao_lng()));
                        bundle.putParcelable("bundle_key_latlng", convert(latLng));
                        CarLocationMapActivity.openActivity((BaseActivity) getContext(), CarLocationMapActivity.class, bundle);
                    } else {
                        showToast("无坐标信息");
                    }
                }
            });

            // The owner-photo strip is built as in the other tabs, with the same clearing step for
            // recycled holders.
            List<String> clzp = washerOrder.getClzp();
            if (clzp != null && clzp.size() > 0) {
                holder.getView(R.id.lin_item_washer_order_goods_user_image_container).setVisibility(View.VISIBLE);

                LinearLayout lin_item_washer_order_goods_user_image =
                        (LinearLayout) holder.getView(R.id.lin_item_washer_order_goods_user_image);
                lin_item_washer_order_goods_user_image.removeAllViews();
                for (int i = 0; i < clzp.size(); ++i) {
                    String id = clzp.get(i);
                    String url = IMAGE_URL;
                    if (!TextUtils.isEmpty(id)) {
                        url = IMAGE_URL + id;
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mImageSize, mImageSize);
                    params.setMargins(mDp2Px8, 0, 0, 0);

                    ImageView imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(params);
                    Glide.with(getContext()).load(url).into(imageView);
                    final String finalImageUrl = url;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("bundle_key_image_url", finalImageUrl);
                            ImagePreviewActivity.openActivity((BaseActivity) getContext(),
                                    ImagePreviewActivity.class, bundle);
                        }
                    });
                    lin_item_washer_order_goods_user_image.addView(imageView);
                }
            } else {
                holder.getView(R.id.lin_item_washer_order_goods_user_image_container).setVisibility(View.GONE);
            }


            // Washer photos cannot be added in this tab, so they are drawn as a dynamic strip like
            // clzp instead of the five fixed slots. The container is hidden when there are none.
            List<String> xczp = washerOrder.getXczp();
            if (xczp != null && xczp.size() > 0) {
                holder.getView(R.id.lin_item_washer_order_goods_washer_image_container).setVisibility(View.VISIBLE);

                LinearLayout lin_item_washer_order_goods_washer_image =
                        (LinearLayout) holder.getView(R.id.lin_item_washer_order_goods_washer_image);
                // Clearing first matters here too, since a recycled holder may carry another
                // order's washer photos.
                lin_item_washer_order_goods_washer_image.removeAllViews();
                for (int i = 0; i < xczp.size(); ++i) {
                    String id = xczp.get(i);
                    String url = IMAGE_URL;
                    if (!TextUtils.isEmpty(id)) {
                        url = IMAGE_URL + id;
                    }
                    // These washer thumbnails use the same square size and left margin as every
                    // other thumbnail.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mImageSize, mImageSize);
                    params.setMargins(mDp2Px8, 0, 0, 0);

                    ImageView imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(params);
                    Glide.with(getContext()).load(url).into(imageView);
                    final String finalImageUrl = url;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("bundle_key_image_url", finalImageUrl);
                            ImagePreviewActivity.openActivity((BaseActivity) getContext(),
                                    ImagePreviewActivity.class, bundle);
                        }
                    });
                    lin_item_washer_order_goods_washer_image.addView(imageView);
                }
            } else {
                holder.getView(R.id.lin_item_washer_order_goods_washer_image_container).setVisibility(View.GONE);
            }

        }
    }


    // 百度坐标转换为高德坐标
    private LatLng convert(LatLng baiduLatLng) {
        // The application context is used, so the converter does not hold on to the fragment's
        // activity.
        CoordinateConverter converter = new CoordinateConverter(getContext().getApplicationContext());
        // The source is declared as the BAIDU coordinate type before the point is set, and convert
        // returns the point in the map library's own system, which the map screen expects.
        converter.from(CoordinateConverter.CoordType.BAIDU);
        converter.coord(baiduLatLng);

        return converter.convert();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, WasherOrder data) {

    }

    /**
     * Builds a confirm dialog whose texts depend on the tab. New: confirm accepting, with
     * OK/Cancel. In progress: confirm washing is done, with "wash finished" and "keep washing". In
     * any other tab the message and button labels stay empty.
     */
    private void showDialog(WasherOrder washerOrder) {
        String title = "提示";
        String msg = "";
        String positive = "";
        String negative = "";

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        // The tab status is read both here and again when the button is pressed; in both places it
        // picks the same branch for this fragment.
        if (mOrderOrderStatus == WASHER_ORDER_STATUS_NEW) {
            msg = "是否确认接受这个订单?";
            positive = "确定";
            negative = "取消";
        } else if (mOrderOrderStatus == WASHER_ORDER_STATUS_PROCESSING) {
            msg = "请确认车辆是否清洗完毕";
            positive = "清洗完成";
            negative = "继续清洗";
        }
        builder.setMessage(msg);
        builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is closed before the request starts, so the progress spinner shown by
                // startWash or finashWash is not hidden behind it.
                dialog.dismiss();
                if (mOrderOrderStatus == WASHER_ORDER_STATUS_NEW) {
                    startWash(washerOrder);
                } else if (mOrderOrderStatus == WASHER_ORDER_STATUS_PROCESSING) {
                    // Finishing needs at least two washer photos. Example: with one uploaded photo
                    // the user gets a toast and no request is sent; with two or more, finashWash
                    // runs.
                    if (washerOrder.getXczp() == null || washerOrder.getXczp().size() < 2) {
                        dialog.dismiss();
                        showToast("请至少上传2张照片");
                        return;
                    }
                    finashWash(washerOrder);
                }
            }
        });
        // Cancel, or "keep washing", only closes the dialog and changes nothing.
        builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Accepts an order for the current user. On success the order leaves the new-order tab and
     * reaches the in-progress tab through EventBus. On failure the server message is shown and the
     * row stays.
     */
    private void startWash(final WasherOrder washerOrder) {
        showProgress();
        // The server identifies the order by its dingdan value and the washer by the uid.
        Api.getInstance().submitAcceptOrder(mUser.getUid(), washerOrder.getDingdan(), new Callback<String>() {
            @Override
            public void onComplete(boolean success, String msg, DataResponse<String> response) {
                if (success) {

                    // A fresh object is posted instead of the listed one, with every shown field
                    // copied over, so only the receiving tab holds it after removal here.
                    WasherOrder newOrder = new WasherOrder();
                    newOrder.setId(washerOrder.getId());
                    newOrder.setInputtime(washerOrder.getInputtime());
                    newOrder.setClwz(washerOrder.getClwz());
                    newOrder.setCzxm(washerOrder.getCzxm());
                    newOrder.setShoujihaoma(washerOrder.getShoujihaoma());
                    newOrder.setThumb(washerOrder.getThumb());
                    newOrder.setXczp(washerOrder.getXczp());
                    newOrder.setYcsj(washerOrder.getYcsj());
                    newOrder.setTcwh(washerOrder.getTcwh());
                    newOrder.setTitle(washerOrder.getTitle());
                    newOrder.setDingdan(washerOrder.getDingdan());
                    newOrder.setClzp(washerOrder.getClzp());
                    newOrder.setSpxx(washerOrder.getSpxx());
                    newOrder.setDaodashijian(washerOrder.getDaodashijian());
                    newOrder.setZuobiao_lat(washerOrder.getZuobiao_lat());
                    newOrder.setZuobiao_lng(washerOrder.getZuobiao_lng());
                    // 更改状态转到洗车中
                    newOrder.setZhuangtai("2");
                    // The order is removed from this tab's data source before the event is posted.
                    // The list is refreshed at once, so the accepted order cannot be tapped again.
                    getDataSource().remove(washerOrder);
                    notifyDataSetChanged();

                    // The in-progress instance picks this event up in eventBusAction. This
                    // instance also receives it but ignores it, because its status does not match.
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.CODE_ACCEPT_WASHER_ORDER, newOrder));
                } else {
                    showToast(msg);
                }
                dismissProgress();
            }
        });
    }

    /**
     * Marks washing as done. It mirrors startWash, but sends dingdan and id, sets state 3 and
     * posts CODE_FINISH_WASH for the finished tab.
     */
    private void finashWash(final WasherOrder washerOrder) {
        showProgress();
        // Unlike accepting, this call does not send the uid: only the order's dingdan and id.
        Api.getInstance().submitFinashWash(washerOrder.getDingdan(), washerOrder.getId(),
                new Callback<String>() {
                    @Override
                    public void onComplete(boolean success, String msg, DataResponse<String> response) {
                        if (success) {


                            WasherOrder newOrder = new WasherOrder();
                            newOrder.setId(washerOrder.getId());
                            newOrder.setInputtime(washerOrder.getInputtime());
                            newOrder.setClwz(washerOrder.getClwz());
                            newOrder.setCzxm(washerOrder.getCzxm());
                            newOrder.setShoujihaoma(washerOrder.getShoujihaoma());
                            newOrder.setThumb(washerOrder.getThumb());
                            newOrder.setXczp(washerOrder.getXczp());
                            newOrder.setYcsj(washerOrder.getYcsj());
                            newOrder.setTcwh(washerOrder.getTcwh());
                            newOrder.setTitle(washerOrder.getTitle());
                            newOrder.setDingdan(washerOrder.getDingdan());
                            newOrder.setClzp(washerOrder.getClzp());
                            newOrder.setSpxx(washerOrder.getSpxx());
                            newOrder.setDaodashijian(washerOrder.getDaodashijian());
                            newOrder.setZuobiao_lat(washerOrder.getZuobiao_lat());
                            newOrder.setZuobiao_lng(washerOrder.getZuobiao_lng());
                            // 更改状态成洗干净
                            newOrder.setZhuangtai("3");
                            // The order leaves the in-progress list right away. Its copy appears
                            // at the top of the finished tab when the event is handled there.
                            getDataSource().remove(washerOrder);
                            notifyDataSetChanged();

                            EventBus.getDefault().post(new BaseEvent(BaseEvent.CODE_FINISH_WASH, newOrder));
                        } else {
                            showToast(msg);
                        }
                        dismissProgress();
                    }
                });
    }

    /**
     * Second step of an upload, run after the file is stored and has an id. It sends the order's
     * complete photo list, old ids plus the new one, so the server receives the whole set rather
     * than a delta.
     */
    private void submitUploadImage(final int id) {
        // Without a recorded order there is nothing to attach the id to, so the method returns.
        if (mUploadWasherOrder == null) {
            return;
        }

        // A new list is built so the order's own xczp list is not changed before the server
        // accepts it. Example: existing ["11","12"] and new id 13 give the JSON string
        // ["11","12","13"].
        List<String> list = new ArrayList<>();
        if (mUploadWasherOrder.getXczp() != null && mUploadWasherOrder.getXczp().size() > 0) {
            list.addAll(mUploadWasherOrder.getXczp());
        }

        list.add(String.valueOf(id));
        String json = new Gson().toJson(list);
        Api.getInstance().submitUploadImage(mUploadWasherOrder.getId(), json, new Callback<String>() {
            @Override
            public void onComplete(boolean success, String msg, DataResponse<String> response) {
                // This closes the spinner that doUploadFile opened, whether the request succeeded
                // or failed.
                dismissProgress();
                if (success) {
                    // On success the id is appended to the order object. That object is the one in
                    // the data source, so the redraw shows the new thumbnail and moves the add
                    // icon to the next slot.
                    List<String> xczp = mUploadWasherOrder.getXczp();
                    if (xczp == null){
                        xczp = new ArrayList<>();
                    }
                    xczp.add(String.valueOf(id));
                    mUploadWasherOrder.setXczp(xczp);
                    notifyDataSetChanged();
                } else {
                    showToast(msg);
                }
            }
        });
    }


    /**
     * First step of an upload: sends one local file under the form field file, then hands the
     * returned id to submitUploadImage. The code is the picker request code, meaning the slot
     * number 1 to 5.
     */
    private void doUploadFile(String filePath, int code) {
        // The target is UPLOAD_URL with the current uid appended, so mUser must already be loaded.
        String url = UPLOAD_URL + mUser.getUid();
        Map<String, File> fileMap = new HashMap<>();
        File file = new File(filePath);
        fileMap.put("file",file);

        showProgress();
        // The second argument is null and the code is passed as a String. Only fileMap, the url
        // and the listener affect what this class does with the result.
        new UploadFiles(
                fileMap
                ,null
                ,url
                , "" + code
                , new UploadFiles.UploadListener() {
            @Override
            public void uploadCallBack(int code, String resultJson, String msg) {
                // The result is handled in a Runnable posted to the main looper. Parsing, the next
                // request, toasts and list updates then run on the UI thread whatever thread
                // delivers the callback.
                Handler thread = new Handler(Looper.getMainLooper());
                thread.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("TAG", "doUploadFile   resultJson=" + resultJson);
                        // resultJson must parse into an UploadResult. The success branch goes on
                        // to register the id, and the failure branch closes the spinner and shows
                        // the server's message.
                        UploadResult uploadResult = JsonParse.gson.fromJson(resultJson, UploadResult.class);
                        if (uploadResult.isSuccess()) {
                            int id = uploadResult.getId();
                            // The id is wrapped in a one-element list and its first element is
                            // taken, so exactly one submitUploadImage call follows each successful
                            // upload.
                            List<Integer> filedatas = new ArrayList<>();
                            filedatas.add(id);
                            if (filedatas.size() > 0) {
                                submitUploadImage(filedatas.get(0));
                            }
                        } else {
                            dismissProgress();
                            showToast("上传失败:" + uploadResult.getMsg());
                        }
                    }
                });
            }
        }).uploadFile();
    }


    /**
     * Delivered on the main thread, so the data source and adapter can be changed directly. Every
     * live instance receives every event and filters by its own status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusAction(BaseEvent event) {
        // An accepted order is inserted at index 0 only by the in-progress tab, so it appears
        // first there.
        if (event.code == BaseEvent.CODE_ACCEPT_WASHER_ORDER) {
            // 接受订单接受成功, 当前Tab 放在DataSourece第一个位置
            if (mOrderOrderStatus == WASHER_ORDER_STATUS_PROCESSING) {
                WasherOrder obj = (WasherOrder) event.obj;
                getDataSource().add(0, obj);
                notifyDataSetChanged();
            }
            // 完成订单成功
        } else if (event.code == BaseEvent.CODE_FINISH_WASH) {
            // A finished order is inserted at index 0 only by the finished tab.
            if (mOrderOrderStatus == WASHER_ORDER_STATUS_FINASH) {
                WasherOrder obj = (WasherOrder) event.obj;
                getDataSource().add(0, obj);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("TAG", "----------onActivityResult------------");
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1 || requestCode == 2 || requestCode == 3 ||
                    requestCode == 4 || requestCode == 5) {
                // Without a result Intent there is no path to read, so nothing happens.
                if (data == null) {
                    return;
                }
                // The picker returns paths under key_photo_url. Only the first path is used, so
                // one photo is uploaded per slot tap.
                List<String> selectedPhotoPathList = data.getStringArrayListExtra("key_photo_url");
                if (selectedPhotoPathList == null || selectedPhotoPathList.size() <= 0) {
                    return;
                }
                Log.d("TAG", "----------file path=" + selectedPhotoPathList.get(0));
                // The request code becomes the upload code, which ties this file back to the slot
                // that was tapped.
                doUploadFile(selectedPhotoPathList.get(0), requestCode);
            }
        }
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // Each row gets a divider built from the 8 divider drawable resource. getResources needs
        // the fragment to be attached when this is called.
        return new DividerItemDecoration(getContext(), getResources().getDrawable(R.drawable.shape_recycler_view_divider_8), 1);
    }
}
