/*
 * Lists comments for one product and filters them by keyword. A caller sets the product with
 * startRequestData, which refreshes the list through onRequest and then fetches keywords.
 * onRequest picks the wash endpoint for wash products and the general endpoint otherwise, and
 * hands the results to dispatchResult. Keywords become radio buttons in the header, and clicking
 * one stores its id in mKeyword and reloads from startId 0.
 */
package com.lanletix.chezhiyin.mvc.goods.container;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseListFragment;
import com.lanletix.chezhiyin.entity.Comment;
import com.lanletix.chezhiyin.entity.GoodCommentKeyword;
import com.lanletix.chezhiyin.mvc.goods.view.FlowRadioGroup;
import com.lanletix.common.adapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import xc.lanletix.lib_ninegridview.controller.NineGridViewClickAdapter;
import xc.lanletix.lib_ninegridview.data.ImageInfo;
import xc.lanletix.lib_ninegridview.view.NineGridView;

/**
 * 评论列表
 *
 * @Description: 评论列表
 */
public class CommentListFragment extends BaseListFragment<Comment> {

    /**
     * 洗车
     */
    public static final String PRODUCT_TYPE_WASH = "wash";
    /**
     * 汽车用品
     */
    public static final String PRODUCT_TYPE_CAR = "automobile";
    /**
     * 餐饮
     */
    public static final String PRODUCT_TYPE_FOOD = "food";

    /**
     * 休闲娱乐
     */
    public static final String PRODUCT_TYPE_ENTERTAINMENT = "entertainment";

    /**
     * Both views are looked up in mHeaderView, so they are valid only after getHeaderView has
     * inflated the header and initView has run.
     */
    private FlowRadioGroup mFlowRadioGroup;
    private View mHeaderView;

    /**
     * 关键字
     */
    private String mKeyword = "";

    /**
     * 评论商家Id
     */
    private String mProductId;

    /**
     * 商品的类型
     */
    private String mProductType;

    /**
     * 好评率
     */
    private TextView mFeedbackRateTextView;
    /**
     * Shown only when bindKeyword copies it into the header, so a rate set after the keywords were
     * bound stays hidden until they are bound again.
     */
    private String mFeedbackRate = "";

    public void setFeedbackRate(String feedbackRate) {
        mFeedbackRate = feedbackRate;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Assumes getHeaderView already ran; if mHeaderView is still null, these lookups throw
        // NullPointerException.
        mFlowRadioGroup = (FlowRadioGroup) mHeaderView.findViewById(R.id.frg_header_comment_list);
        mFeedbackRateTextView = (TextView) mHeaderView.findViewById(R.id.text_header_comment_list_feedback_rate);
    }

    /**
     * The product must be stored before forceRefresh, because onRequest reads both fields and
     * dispatches an empty list if either one is empty.
     */
    public void startRequestData(String productType, String productId) {
        mProductType = productType;
        mProductId = productId;
        forceRefresh();
        getKeyword();
    }

    @Override
    public boolean isSupportRefresh() {
        return false;
    }

    private void getKeyword() {
        Api.getInstance().fetchGoodCommentKeyword(mProductId, mProductType, new Callback<List<GoodCommentKeyword>>() {
            @Override
            public void onComplete(boolean success, String message, DataResponse<List<GoodCommentKeyword>> response) {
                // Binding is skipped on failure, when the fragment has no context, or when the
                // list is null or empty. In those cases the earlier keyword buttons and rate text
                // stay as they were.
                if (success && getContext() != null) {
                    if (response.data != null && response.data.size() > 0) {
                        bindKeyword(response.data);
                    }
                }
            }
        });
    }

    @Override
    public void onRequest(int startId) {
        if (!TextUtils.isEmpty(mProductId) && !TextUtils.isEmpty(mProductType)) {
            // Only the wash type is compared. A wash product goes to fetchWashCommentList without
            // the type, and any other type string is passed on to fetchCommentList.
            if (mProductType.equals(PRODUCT_TYPE_WASH)) {
                Api.getInstance().fetchWashCommentList(mProductId, mKeyword, startId, new Callback<List<Comment>>() {
                    @Override
                    public void onComplete(boolean success, String message, DataResponse<List<Comment>> response) {
                        // A success with a null response dispatches nothing; a failure shows the
                        // server message as a toast instead.
                        if (success) {
                            if (response != null) {
                                dispatchResult(response.data);
                            }
                        } else {
                            showToast(message);
                        }
                    }
                });
            } else {
                Api.getInstance().fetchCommentList(mProductId, mProductType, mKeyword, startId, new Callback<List<Comment>>() {
                    @Override
                    public void onComplete(boolean success, String message, DataResponse<List<Comment>> response) {
                        if (success) {
                            if (response != null) {
                                dispatchResult(response.data);
                            }
                        } else {
                            showToast(message);
                        }
                    }
                });
            }
        } else {
            // With no product set, the base list still receives a result, which is an empty list.
            dispatchResult(new ArrayList<Comment>());
        }
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_comment;
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_base_my_list;
    }

    @Override
    public void onBindView(ViewHolder holder, Comment item, int position) {
        if (item != null) {
            holder.setText(R.id.text_item_comment_name, item.getAuthor());
            holder.setText(R.id.text_item_comment_content, item.getContent());

            RatingBar ratingBar = holder.getView(R.id.rating_bar_item_comment);

            // sort1 is parsed as a float, so a non-numeric value throws NumberFormatException; a
            // null or empty value gives a rating of 4.
            if (!TextUtils.isEmpty(item.getSort1())) {
                ratingBar.setRating(Float.parseFloat(item.getSort1()));
            } else {
                ratingBar.setRating(4);
            }

            NineGridView mNineGridView = holder.getView(R.id.nine_grid_view_item_comment);
            List<ImageInfo> imageInfos = new ArrayList<>();

            // Each image id becomes one ImageInfo that uses the same URL for the large image and
            // the thumbnail; a null list gives an empty grid.
            List<String> imageIdsList = item.getTupian();
            if (imageIdsList != null) {
                for (String imageId : imageIdsList) {
                    ImageInfo info = new ImageInfo();
                    info.setBigImageUrl("http://shop.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p="
                            + imageId);
                    info.setThumbnailUrl("http://shop.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p="
                            + imageId);
                    Log.d("TAG", "image id=" + imageId);
                    imageInfos.add(info);
                }
            }
            // A new adapter is set on every bind, so a recycled row drops the images of the
            // comment it showed before.
            mNineGridView.setAdapter(new NineGridViewClickAdapter(getContext(), imageInfos));
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position, Comment item) {

    }

    @Override
    public View getHeaderView() {
        // Inflated without a parent, so the header root's layout params are ignored. The reference
        // is kept because initView reads it.
        mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.header_comment_list, null);
        return mHeaderView;
    }

    private void bindKeyword(List<GoodCommentKeyword> data) {
        // Clearing first stops repeated calls from stacking duplicate buttons.
        mFlowRadioGroup.removeAllViews();
        mFeedbackRateTextView.setText(mFeedbackRate);
        if (data != null && data.size() > 0) {
            for (GoodCommentKeyword keyword : data) {
                if (keyword != null && !TextUtils.isEmpty(keyword.getName())) {
                    Log.d("TAG", "getContext==null?" + (getContext() == null));
                    final RadioButton radioButton = new RadioButton(getContext());
                    // The label is the name followed by the count in parentheses; for example,
                    // name Clean with count 12 gives Clean(12).
                    radioButton.setText(keyword.getName() + "(" + keyword.getShuliang() + ")");
                    radioButton.setTextColor(getContext().getResources().getColorStateList(R.color.color_radio_button_text_color));
                    // A transparent button drawable hides the radio circle, so only the selector
                    // background marks the checked state.
                    radioButton.setButtonDrawable(android.R.color.transparent);
                    radioButton.setBackground(getContext().getResources().getDrawable(R.drawable.selector_radio_button_bg));
                    radioButton.setPadding(dp2px(getContext(), 8), dp2px(getContext(), 4), dp2px(getContext(), 8), dp2px(getContext(), 4));
                    radioButton.setTextSize(12);
                    Log.d("TAG", "keyword=" + keyword.getName() + "      keywordId=" + keyword.getId());
                    // The tag carries the keyword id, and the click handler reads it back as a
                    // String, so filtering uses the id, not the displayed name.
                    radioButton.setTag(keyword.getId());
                    radioButton.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    // Keywords with a count of zero or less get no click listener, so tapping them
                    // does not reload the list.
                    if (keyword.getShuliang() > 0) {
                        radioButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mKeyword = (String) radioButton.getTag();
                                onRequest(0);
                            }
                        });
                    }

                    mFlowRadioGroup.addView(radioButton);
                }
            }
        }
    }

    /**
     * Converts dp to pixels, rounded to the nearest integer: at density 2.625, 4 dp is 10.5, and
     * adding 0.5 before truncation gives 11.
     */
    private int dp2px(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;

        return (int) (dp * scale + 0.5f);
    }
}
