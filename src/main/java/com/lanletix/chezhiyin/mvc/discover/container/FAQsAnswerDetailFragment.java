/*
 * Shows one answer and its paged replies, with the answer in the list header and the replies in
 * the rows. onRequest fetches a page using the id from the arguments. The first successful
 * response supplies the answer, which is kept in mHotNewComment and bound into the header once;
 * every response passes its reply list to dispatchResult. While registered with EventBus, a
 * reply-added event puts a copy of the reply at the top, raises the header count and posts a count
 * event carrying the answer id. Rows show avatar, name, formatted time, text and a nine-grid of
 * images.
 */
package com.lanletix.chezhiyin.mvc.discover.container;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseListFragment;
import com.lanletix.chezhiyin.entity.FAQsAnswerDetail;
import com.lanletix.chezhiyin.entity.HotNewComment;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.eventBus.BaseEvent;
import com.lanletix.common.adapter.base.ViewHolder;
import com.lanletix.common.tool.DateTimeTool;
import com.lanletix.common.tool.DimensionTool;
import com.lanletix.common.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xc.lanletix.lib_ninegridview.controller.NineGridViewClickAdapter;
import xc.lanletix.lib_ninegridview.data.ImageInfo;
import xc.lanletix.lib_ninegridview.view.NineGridView;

/**
 * Rows hold HotNewComment replies, while the answer itself is shown only in the header.
 */
public class FAQsAnswerDetailFragment extends BaseListFragment<HotNewComment> {

    public static final String TAG = "FAQsAnswerDetailFragment";

    /**
     * The argument key written by newInstance and read back in initView.
     */
    public static final String BUNDLE_KEY_ANSWER_COMMENT_ID = "bundle_key_answer_comment_id";

    /**
     * Stays null when no arguments are set, and then onRequest never fetches anything.
     */
    private String mId;

    private TextView mCountTextView;
    /**
     * Screen width minus 16dp; for example a 1080px-wide screen where 16dp comes to 48px gives
     * 1032px for every header image.
     */
    private int mImageWidth;

    /**
     * Stores the id in the arguments bundle, so it is restored along with the fragment's
     * arguments.
     */
    public static FAQsAnswerDetailFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_ANSWER_COMMENT_ID, id);

        FAQsAnswerDetailFragment fragment = new FAQsAnswerDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        // Matched by unregister in onDestroy.
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        if (null != bundle) {
            mId = bundle.getString(BUNDLE_KEY_ANSWER_COMMENT_ID);
        }
        mImageWidth = DimensionTool.getScreenWidth(getContext()) - DimensionTool.dp2px(getContext(), 16);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_faq_answer_detail;
    }


    /**
     * Set from the first successful response and never replaced afterwards; it serves as the
     * "header already bound" flag and holds the reply count.
     */
    private HotNewComment mHotNewComment;

    /**
     * 发布回答成功,添加到数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAnswer(BaseEvent event) {

        // Other event codes are ignored; the event object must be a HotNewComment, or the cast
        // throws.
        if (event.code == BaseEvent.CODE_UPDATE_QUESTION_ADD_ANSWER_COMMENT) {
            HotNewComment hotNewComment = (HotNewComment) event.obj;

            if (hotNewComment != null) {
                // Only six fields are copied into a fresh object; the reply count is left at its
                // default.
                HotNewComment newComment = new HotNewComment();
                newComment.setTupian(hotNewComment.getTupian());
                newComment.setAuthor(hotNewComment.getAuthor());
                newComment.setInputtime(hotNewComment.getInputtime());
                newComment.setUid(hotNewComment.getUid());
                newComment.setId(hotNewComment.getId());
                newComment.setContent(hotNewComment.getContent());

                // A null data source is swapped for a new list, which the adapter does not yet
                // hold.
                List<HotNewComment> list = getDataSource();
                if (list == null) {
                    list = new ArrayList<>();
                }
                // Index 0 places the newest reply above the fetched ones.
                list.add(0, newComment);

                // A size of 1 means the list held nothing before the insert (or was just created),
                // so it is handed over through dispatchResult; otherwise the adapter already holds
                // this list and a notify is enough.
                if (list.size() == 1) {
                    this.dispatchResult(list);
                } else {
                    notifyDataSetChanged();
                }

                // The count changes only once the header has been bound; a reply that arrives
                // earlier is listed but not counted.
                if (null != mCountTextView && null != mHotNewComment) {
                    mHotNewComment.setShuliang(mHotNewComment.getShuliang() + 1);
                    mCountTextView.setText(mHotNewComment.getShuliang() + "条回复");
                    // Sends the answer's id so listeners can update their own count for that
                    // answer.
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.CODE_UPDATE_QUESTION_ADD_ANSWER_COMMENT_COUNT, mHotNewComment.getId()));
                }
            }
        }
    }

    @Override
    public void onRequest(int page) {
        // Returns without a request or callback when the id is null or empty.
        if (TextUtils.isEmpty(mId)) {
            return;
        }
        Api.getInstance().fetchAnswerCommentList(mId, page, new Callback<FAQsAnswerDetail>() {
            @Override
            public void onComplete(boolean issuccess, String message, DataResponse<FAQsAnswerDetail> response) {
                if (issuccess) {
                    if (response.data != null) {

                        // Binds the header only on the first successful response, whatever page it
                        // is, so later pages do not append the images again.
                        if (mHotNewComment == null) {
                            mHotNewComment = response.data.getHuida();
                            bindHeaderView();
                        }

                        // Each page's reply list goes to the base class, even on the response that
                        // also bound the header.
                        dispatchResult(response.data.getHuifu());
                    }

                } else {
                    // On failure only the message is shown; the header and the list stay as they
                    // were.
                    showToast(message);
                }
            }
        });
    }

    private View mHeaderView;

    @Override
    public View getHeaderView() {
        // Inflated with no parent and kept in a field so bindHeaderView can fill it later; the
        // first response must arrive after this has run, or mHeaderView is still null.
        mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.header_faq_answer_deatail_fragment, null);
        return mHeaderView;
    }

    /**
     * Fills the header from mHotNewComment and appends one image view per picture, so calling it
     * twice would duplicate the images.
     */
    private void bindHeaderView() {
        Log.d("TAG", "-------bindHeaderView------");

        if (mHotNewComment != null) {
            CircleImageView headerImageView = mHeaderView.findViewById(R.id.img_header_hot_news_comment_detail_fragment_header);
            TextView nameTextView = mHeaderView.findViewById(R.id.text_header_hot_news_comment_detail_fragment_name);
            TextView dateTextView = mHeaderView.findViewById(R.id.text_header_hot_news_comment_detail_fragment_date);
            TextView contentTextView = mHeaderView.findViewById(R.id.text_header_hot_news_comment_detail_fragment_content);
            mCountTextView = (TextView) mHeaderView.findViewById(R.id.text_header_hot_news_comment_detail_fragment_count);

            // Both disk and memory caching are switched off, so the avatar is fetched each time
            // the header is bound.
            Glide.with(this)
                    .load(User.getUserHeaderImage(mHotNewComment.getUid()))
                    .error(R.mipmap.img_default_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(headerImageView);

            nameTextView.setText(mHotNewComment.getAuthor());
            // inputtime must hold a decimal number, since Long.parseLong throws
            // NumberFormatException on anything else.
            dateTextView.setText(DateTimeTool.getYYYYMMDDHHMMSS(Long.parseLong(mHotNewComment.getInputtime())));
            contentTextView.setText(mHotNewComment.getContent());

            Log.d("TAG", "------------->>>>shuliang=" + mHotNewComment.getShuliang());

            // Shows the count as a number followed by the reply label; updateAnswer rewrites the
            // same text when it raises the count.
            mCountTextView.setText(String.valueOf(mHotNewComment.getShuliang()) + "条回复");

            LinearLayout linearLayout = mHeaderView.findViewById(R.id.lin_header_hot_news_comment_detail_fragment_image_container);

            // Final so the loop's load callbacks can capture it; null or empty means no images are
            // added.
            final List<String> imageList = mHotNewComment.getTupian();

            if (null != imageList && imageList.size() > 0) {
                int size = imageList.size();
                for (int i = 0; i < size; i++) {
                    final int index = i;
                    // An empty path leaves the base URL unchanged rather than skipping the image.
                    String urlPath = "http://images.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=";
                    String p = imageList.get(i);
                    if (!TextUtils.isEmpty(p))
                        urlPath = urlPath + p;

                    // The view is added to the container right away with default parameters and
                    // gets its real size only when the bitmap arrives.
                    final ImageView newImageView = new ImageView(getContext());
                    Glide.with(getContext())
                            .load(urlPath)
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {

                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                    // Does nothing for a null bitmap, so that view keeps its
                                    // default layout.
                                    if (null == bitmap)
                                        return;

                                    // scale height to keep the aspect ratio at the full image width
                                    double result = mImageWidth * 1.0 / bitmap.getWidth() * bitmap.getHeight();
                                    // The cast truncates: a 500×300 bitmap at a width of 1032px
                                    // gives 619.2, so the view is 619px tall.
                                    int imageHeight = (int) result;

                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mImageWidth, imageHeight);

                                    // The first image gets twice the top gap (two 8dp units) to
                                    // separate it from the text above; later images get one unit,
                                    // and all get an 8dp right margin.
                                    if (index == 0) {
                                        layoutParams.setMargins(0, DimensionTool.dp2px(getContext(), 8) * 2, DimensionTool.dp2px(getContext(), 8), 0);

                                    } else {
                                        layoutParams.setMargins(0, DimensionTool.dp2px(getContext(), 8), DimensionTool.dp2px(getContext(), 8), 0);

                                    }
                                    newImageView.setLayoutParams(layoutParams);
                                    newImageView.setImageBitmap(bitmap);
                                }
                            });
                    // The views are added in list order while the loads are still pending, so the
                    // display order follows the list, not the order in which loads finish.
                    linearLayout.addView(newImageView);
                }
            }
        }
    }


    @Override
    public void onBindView(ViewHolder holder, HotNewComment item, int position) {

        // A null item leaves the recycled row untouched.
        if (item == null)
            return;


        CircleImageView headerImageView = holder.getView(R.id.img_item_hot_new_comment_header);

        Glide.with(this)
                .load(User.getUserHeaderImage(item.getUid()))
                .error(R.mipmap.img_default_avatar)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(headerImageView);

        holder.setText(R.id.text_item_hot_new_comment_name, item.getAuthor());
        // Same numeric-string requirement on inputtime as in the header.
        holder.setText(R.id.text_item_hot_new_comment_date, DateTimeTool.getYYYYMMDDHHMMSS(Long.parseLong(item.getInputtime())));

        holder.setText(R.id.text_item_hot_new_comment_content, item.getContent());

        NineGridView nineGridView = holder.getView(R.id.nine_grid_view_item_hot_new_comment);

        List<String> imageList = item.getTupian();

        // Empty or missing images hide the grid; this matters because rows are recycled and may
        // still show an earlier reply's grid.
        if (null != imageList && imageList.size() > 0) {
            nineGridView.setVisibility(View.VISIBLE);

            List<ImageInfo> imageInfos = new ArrayList<>();

            for (String p : imageList) {
                // Builds the same URL form as the header, with an empty path leaving the base
                // unchanged.
                String urlPath = "http://images.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=";
                if (!TextUtils.isEmpty(p))
                    urlPath = urlPath + p;

                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setBigImageUrl(urlPath);
                // The same URL serves as both thumbnail and full-size image.
                imageInfo.setThumbnailUrl(urlPath);
                imageInfos.add(imageInfo);
            }
            nineGridView.setAdapter(new NineGridViewClickAdapter(getContext(), imageInfos));

        } else {
            nineGridView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, HotNewComment item) {

    }
}
