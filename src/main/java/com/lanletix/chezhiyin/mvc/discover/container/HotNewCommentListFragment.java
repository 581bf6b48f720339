/*
 * Shows a paged list of comments for one hot-news item, whose id comes in through newInstance and
 * is read back in initView. onRequest fetches each page with that news id and the stored user's
 * uid, and passes the result to the base list. onBindView fills each row and wires its praise
 * button to postPraiseComment. The fragment registers on the default EventBus in initView and
 * unregisters in onDestroy; while registered, updateComment raises a matching row's Shuliang
 * count. A successful praise posts an update event carrying the changed comment. mUser is read by
 * the request, the praise path and onStart.
 */
package com.lanletix.chezhiyin.mvc.discover.container;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseListFragment;
import com.lanletix.chezhiyin.entity.HotNewComment;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.eventBus.BaseEvent;
import com.lanletix.chezhiyin.mvc.account.container.LoginActivity;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.common.adapter.base.ViewHolder;
import com.lanletix.common.tool.DateTimeTool;
import com.lanletix.common.view.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotNewCommentListFragment extends BaseListFragment<HotNewComment> {
    public static final String TAG = HotNewCommentListFragment.class.getSimpleName();
    /**
     * News id from the arguments; sent with every page request and forwarded to the detail screen
     * when a row is tapped.
     */
    private String mHotNewsId;
    /**
     * User loaded through SharedPreferencesTool; null sends the praise button to the login screen
     * instead of the server.
     */
    private User mUser;


    /**
     * The literal key written here is the one initView reads back, so both must match.
     */
    public static HotNewCommentListFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("bundle_key_hot_news_id", id);
        HotNewCommentListFragment fragment = new HotNewCommentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mUser == null) {
            mUser = SharedPreferencesTool.getUser(getContext().getApplicationContext());
        }
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        Bundle bundle = getArguments();
        // Paired with the unregister in onDestroy, so updateComment keeps receiving events for the
        // fragment's whole life, not just while its view exists.
        EventBus.getDefault().register(this);
        mUser = SharedPreferencesTool.getUser(getContext().getApplicationContext());
        if (bundle != null) {
            mHotNewsId = bundle.getString("bundle_key_hot_news_id");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateComment(BaseEvent baseEvent) {
        int code = baseEvent.code;
        if (code == 4) {
            String id = (String) baseEvent.obj;
            if (!TextUtils.isEmpty(id)) {
                List<HotNewComment> list = getDataSource();
                if (list != null) {
                    for (HotNewComment hotNewComment : list) {
                        if (hotNewComment != null) {
                            String hotNewCommentId = hotNewComment.getId();
                            if (hotNewCommentId.equals(id)) {
                                int count = hotNewComment.getShuliang();
                                if (count < 0) {
                                    count = 0;
                                }
                                count++;
                                hotNewComment.setShuliang(count);
                                notifyDataSetChanged();
                                // Stops at the first match, so a duplicated id is counted on one
                                // row only.
                                return;
                            }
                        }
                    }
                }
            }

        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, HotNewComment data) {
        if (data != null) {
            Bundle bundle = new Bundle();
            bundle.putString(HotNewsCommentDetailFragment.BUNDLE_KEY_COMMENT_TYPE, HotNewsCommentDetailFragment.COMMENT_TYPE_NEWS);
            bundle.putString(HotNewsCommentDetailFragment.BUNDLE_KEY_COMMENT_ID, data.getId());
            bundle.putString(HotNewsCommentDetailFragment.BUNDLE_KEY_NEWS_ID, mHotNewsId);
            HotNewsCommentDetailActivity.openActivity((BaseActivity) getContext(), HotNewsCommentDetailActivity.class, bundle);
        }
    }

    @Override
    public void onRequest(int pageNumber) {
        // Without a user the request still goes out, with an empty uid.
        String uid = "";
        if (mUser != null) {
            uid = mUser.getUid() + "";
        }
        Api.getInstance().fetchHotNewsCommentList(mHotNewsId, uid, pageNumber, new Callback<List<HotNewComment>>() {

            @Override
            public void onComplete(boolean success, String message, DataResponse<List<HotNewComment>> response) {
                if (success) {
                    // On failure only the server message is shown and no data is dispatched.
                    dispatchResult(response.data);
                } else {
                    showToast(message);
                }
            }
        });
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_hot_new_comment_lsit;
    }

    @Override
    public void onBindView(ViewHolder holder, final HotNewComment hotNewComment, int position) {
        if (hotNewComment != null) {
            CircleImageView imageView = holder.getView(R.id.img_item_hot_new_comment_header);
            // Disk and memory caching are both off, so every bind loads the avatar from its
            // source; a failed load shows the default avatar.
            Glide.with(this).load(User.getUserHeaderImage(hotNewComment.getUid())).error(R.mipmap.img_default_avatar).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).into(imageView);
            holder.setText(R.id.text_item_hot_new_comment_name, hotNewComment.getAuthor());
            holder.setText(R.id.text_item_hot_new_comment_date, DateTimeTool.getYYYYMMDDHHMMSS(Long.parseLong(hotNewComment.getInputtime())));
            holder.setText(R.id.text_item_hot_new_comment_content, hotNewComment.getContent());
            TextView textView = holder.getView(R.id.text_item_hot_new_comment_price);
            // The praise view's selected state follows Shifoudianzan, and its text is the raw
            // Support string.
            textView.setSelected(hotNewComment.getShifoudianzan());
            textView.setText(hotNewComment.getSupport());
            holder.setText(R.id.text_item_hot_new_comment_edit, String.valueOf(hotNewComment.getShuliang()));
            // The listener captures this row's comment object, so postPraiseComment changes the
            // same entry the list holds.
            holder.setOnClickListener(R.id.text_item_hot_new_comment_price, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postPraiseComment(hotNewComment);
                }
            });
        }
    }

    /**
     * Without a user it opens the login screen with a from-type marker and sends nothing.
     * Otherwise it submits the praise and, on success, stores response.data through
     * setShifoudianzan, then moves Support one step in the direction getShifoudianzan reports:
     * with Support "7", true gives "8" and false gives "6".
     */
    private void postPraiseComment(final HotNewComment hotNewsComment) {
        if (mUser == null) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_from", "from_type_other_activity");
            LoginActivity.openActivity((BaseActivity) getContext(), LoginActivity.class, bundle);
        } else {
            if (hotNewsComment == null) {
                return;
            }
            Api.getInstance().submitHotNewsPraise(mUser.getUid() + "", hotNewsComment.getId(), "comment", new Callback<String>() {
                @Override
                public void onComplete(boolean success, String message, DataResponse<String> response) {
                    if (success) {
                        hotNewsComment.setShifoudianzan(response.data);
                        int count = 0;
                        // A Support value that is not a number counts as 0, so the stored result
                        // becomes "1" or "-1".
                        try {
                            count = Integer.parseInt(hotNewsComment.getSupport());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if (hotNewsComment.getShifoudianzan()) {
                            count++;
                        } else {
                            count--;
                        }
                        hotNewsComment.setSupport(String.valueOf(count));
                        notifyDataSetChanged();
                        // Broadcasts the changed comment object under the praise-count code, after
                        // the local list is already redrawn.
                        EventBus.getDefault().post(new BaseEvent(BaseEvent.CODE_UPDATE_HOT_NEWS_COMMENT_PRAISE_COUNT, hotNewsComment));
                    } else {
                        showToast(message);
                    }
                }
            });
        }
    }

    /**
     * Public hook for outside callers; it only redraws the current rows.
     */
    public void notifyData() {
        notifyDataSetChanged();
    }

}
