/*
 * Shows one comment as a header and its replies as a paged list, for the comment id and type taken
 * from the arguments. onRequest fetches a page and treats its first element as the parent comment;
 * the parent from the first response is kept in mHotNewComment and its Shuliang becomes the
 * header's reply count. After binding the header, it passes that element's Huifu list to the base
 * list. getHeaderView must have inflated mHeaderView before a response arrives, or bindHeaderView
 * does nothing. notifyData redraws the list and raises the shown count by one.
 */
package com.lanletix.chezhiyin.mvc.discover.container;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseListFragment;
import com.lanletix.chezhiyin.entity.HotNewComment;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.common.adapter.base.ViewHolder;
import com.lanletix.common.tool.DateTimeTool;
import com.lanletix.common.view.CircleImageView;

import java.util.List;

public class HotNewsCommentDetailFragment extends BaseListFragment<HotNewComment> {
    public static final String TAG = HotNewsCommentDetailFragment.class.getSimpleName();

    /**
     * Values for the type argument; the list screen sends COMMENT_TYPE_NEWS.
     */
    public static final String COMMENT_TYPE_SPECIAL = "special";
    public static final String COMMENT_TYPE_NEWS = "news";
    public static final String BUNDLE_KEY_COMMENT_TYPE = "bundle_key_comment_type";
    public static final String BUNDLE_KEY_COMMENT_ID = "bundle_key_comment_id";
    /**
     * Written by the list screen's item click; initView reads only the comment id and type keys.
     */
    public static final String BUNDLE_KEY_NEWS_ID = "bundle_key_news_id";
    private String mCommentId;
    private String mCommentType;
    private View mHeaderView;
    private HotNewComment mHotNewComment;
    private TextView mCountTextView;
    /**
     * Reply count in the header; reassigned from the stored parent's Shuliang on every non-empty
     * response and raised by one in notifyData.
     */
    private int mCount;
    /**
     * Sets only the comment id and type; the news id key is left unset.
     */
    public static HotNewsCommentDetailFragment newInstance(String commentId,String commentType) {
        Bundle args = new Bundle();
        args.putString(HotNewsCommentDetailFragment.BUNDLE_KEY_COMMENT_ID, commentId);
        args.putString(HotNewsCommentDetailFragment.BUNDLE_KEY_COMMENT_TYPE, commentType);
        HotNewsCommentDetailFragment fragment = new HotNewsCommentDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mCommentId = arguments.getString(BUNDLE_KEY_COMMENT_ID);
            mCommentType = arguments.getString(BUNDLE_KEY_COMMENT_TYPE);
        }
    }

    @Override
    public void onRequest(int pageNumber) {
        Api.getInstance().fetchHotNewsCommentDetail(mCommentId,mCommentType, pageNumber, new Callback<List<HotNewComment>>() {
            @Override
            public void onComplete(boolean success, String message, DataResponse<List<HotNewComment>> response) {
                if (success) {
                    List<HotNewComment> list = response.data;
                    if (list != null && list.size() > 0) {
                        HotNewComment comment = list.get(0);
                        // Only the first response's parent is kept, so later pages never change
                        // the header comment, while each page's own first element still supplies
                        // that page's replies.
                        if(mHotNewComment==null){
                            mHotNewComment = comment;
                        }
                        if(mHotNewComment!=null){
                            mCount = mHotNewComment.getShuliang();
                        }
                        bindHeaderView();
                        if (comment != null){
                            List<HotNewComment> huifu = comment.getHuifu();
                            // The base list receives only the replies; the parent comment appears
                            // only in the header.
                            dispatchResult(huifu);
                        }
                    }
                } else {
                    showToast(message);
                }
            }
        });
    }

    @Override
    public View getHeaderView() {
        // Inflated without a parent; bindHeaderView later fills this stored view once data
        // arrives.
        mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.header_hot_news_comment_detail_fragment, null);
        return mHeaderView;
    }

    private void bindHeaderView() {
        if (mHeaderView != null) {
            if(mHotNewComment!=null) {
                CircleImageView imageView = mHeaderView.findViewById(R.id.img_header_hot_news_comment_detail_fragment_header);
                TextView name = mHeaderView.findViewById(R.id.text_header_hot_news_comment_detail_fragment_name);
                TextView date = mHeaderView.findViewById(R.id.text_header_hot_news_comment_detail_fragment_date);
                TextView content = mHeaderView.findViewById(R.id.text_header_hot_news_comment_detail_fragment_content);
                mCountTextView = (TextView) mHeaderView.findViewById(R.id.text_header_hot_news_comment_detail_fragment_count);
                Glide.with(this).load(User.getUserHeaderImage(mHotNewComment.getUid())).error(R.mipmap.img_default_avatar).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);
                name.setText(mHotNewComment.getAuthor());
                // Inputtime must parse as a long timestamp before it is formatted.
                date.setText(DateTimeTool.getYYYYMMDDHHMMSS(Long.parseLong(mHotNewComment.getInputtime())));
                content.setText(mHotNewComment.getContent());
                // With mCount 5 this shows "5条回复"; notifyData rewrites the same view.
                mCountTextView.setText(mCount+"条回复");
            }
        }
    }
    /**
     * Reply rows have no tap action.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, HotNewComment data) {

    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_hot_news_comment_detail;
    }

    @Override
    public void onBindView(ViewHolder holder, final HotNewComment hotNewComment, int position) {
        if (hotNewComment != null) {
            CircleImageView imageView = holder.getView(R.id.img_item_hot_new_comment_header);
            // Same avatar loading as the comment list: no disk or memory cache, default avatar on
            // failure.
            Glide.with(this).load(User.getUserHeaderImage(hotNewComment.getUid())).error(R.mipmap.img_default_avatar).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).into(imageView);
            holder.setText(R.id.text_item_hot_new_comment_name, hotNewComment.getAuthor());
            holder.setText(R.id.text_item_hot_new_comment_date, DateTimeTool.getYYYYMMDDHHMMSS(Long.parseLong(hotNewComment.getInputtime())));
            holder.setText(R.id.text_item_hot_new_comment_content, hotNewComment.getContent());
        }
    }
    /**
     * Redraws the list and raises the header count, e.g. "5条回复" to "6条回复". It needs
     * mCountTextView, which exists only after bindHeaderView has bound a parent comment.
     */
    public void notifyData() {
        notifyDataSetChanged();
        mCount++;
        mCountTextView.setText(mCount+"条回复");
    }
}
