/*
 * Shows a paged list of hot news items for one request type. Pages are loaded through
 * Api.fetchHotNewsList and handed to the base list fragment with dispatchResult. Each row shows a
 * thumbnail, a title and counters. Its praise and favorite buttons post to the server, then adjust
 * the local counters and redraw. The signed-in user, read from SharedPreferencesTool, is shared by
 * the requests and the buttons; without one, the buttons open LoginActivity instead. Changes made
 * elsewhere arrive as EventBus events that patch matching items in place, so the registration in
 * initView must be paired with the unregister in onDestroy.
 */
package com.lanletix.chezhiyin.mvc.discover.container;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseListFragment;
import com.lanletix.chezhiyin.entity.HotNews;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.eventBus.BaseEvent;
import com.lanletix.chezhiyin.mvc.account.container.LoginActivity;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.common.adapter.base.ViewHolder;
import com.lanletix.common.view.DividerItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotNewsListFragment extends BaseListFragment<HotNews> {

    public static final String BUNDLE_KEY_REQUEST_TYPE_ID = "BUNDLE_KEY";

    /**
     * Screen width in pixels, read once in initView and used to size each row's image.
     */
    private int mPageWidth;
    private String mRequestTypeId;
    /**
     * Null while nobody is signed in; onStart retries the lookup, so a login made on another
     * screen is picked up when this fragment starts again.
     */
    private User mUser;

    /**
     * Stores the request type id in the fragment's arguments; initView reads it back, and
     * onRequest passes it unchanged with every page request.
     */
    public static HotNewsListFragment newInstance(String requestTypeId){
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_REQUEST_TYPE_ID,requestTypeId);
        HotNewsListFragment fragment = new HotNewsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    protected void initView(View mRootView) {
        super.initView(mRootView);
        Bundle bundle = getArguments();
        // Without arguments, mRequestTypeId stays null and is still sent to fetchHotNewsList.
        if (bundle != null) {
            mRequestTypeId = bundle.getString(BUNDLE_KEY_REQUEST_TYPE_ID);
        }

        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        mPageWidth = manager.getDefaultDisplay().getWidth();

        mUser = SharedPreferencesTool.getUser(getContext().getApplicationContext());
        // From here on, updateHotNews receives events until onDestroy unregisters this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so the list can be changed and redrawn directly. A favorite-status
     * event carries a HotNews whose flag and count are copied onto each item with the same id. A
     * comment event carries only an id and adds one to that item's comment count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateHotNews(BaseEvent event){
        if (event.code == BaseEvent.CODE_UPDATE_HOT_NEWS_FAVORITES_STATUS) {
            HotNews hotNews = (HotNews) event.obj;
            if (hotNews == null)
                return;
            List<HotNews> hotNewsList = getDataSource();
            if (hotNewsList == null)
                return;
            for (HotNews news : hotNewsList) {
                if (news != null && news.getId().equals(hotNews.getId())) {
                    // The event's boolean flag is written back as the "y"/"n" string that
                    // setShifoushoucang takes.
                    if (hotNews.getShifoushoucang()) {
                        news.setShifoushoucang("y");
                    } else {
                        news.setShifoushoucang("n");
                    }
                    news.setFavorites(hotNews.getFavorites());
                    // The loop does not stop at the first match, so duplicate ids in the list are
                    // all updated, and each match triggers its own redraw.
                    notifyDataSetChanged();
                }
            }
        } else if(event.code == BaseEvent.CODE_UPDATE_HOT_NEWS_ADD_COMMENT_COUNT){
            String hotNewsId = (String) event.obj;
            if (TextUtils.isEmpty(hotNewsId)) {
                return;
            }
            List<HotNews> hotNewsList = getDataSource();
            if (hotNewsList == null)
                return;
            for (HotNews news : hotNewsList) {
                if (news != null && news.getId().equals(hotNewsId)) {
                    // A count that does not parse starts from 0, so "12" becomes "13" while an
                    // unparsable value becomes "1".
                    int comments = 0;
                    try {
                        comments = Integer.parseInt(news.getComments());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    comments++;
                    news.setComments(String.valueOf(comments));
                    notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Looks the user up again only while none is held; a user already held is kept.
        if(mUser == null){
            mUser = SharedPreferencesTool.getUser(getContext().getApplicationContext());
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, HotNews hotNews) {
        if (hotNews == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_hot_news_id", hotNews.getId());
        // Only the item's id is passed on; the cast requires the hosting context to be a
        // BaseActivity.
        HotNewDetailActivity.openActivity((BaseActivity) getContext(), HotNewDetailActivity.class, bundle);
    }

    @Override
    public void onRequest(int page) {
        // Requests made while signed out send an empty user id rather than leaving it out.
        String userId = "";
        if (mUser != null) {
            userId = "" + mUser.getUid();
        }
        Api.getInstance().fetchHotNewsList(mRequestTypeId, userId, page, new Callback<List<HotNews>>() {
            @Override
            public void onComplete(boolean isSuccess, String message, DataResponse<List<HotNews>> dataResponse) {
                if (isSuccess) {
                    // A successful call with no response body adds nothing and shows no message.
                    if (dataResponse != null) {
                        dispatchResult(dataResponse.data);
                    }
                } else {
                    showToast(message);
                }
            }
        });
    }

    @Override
    public void onBindView(ViewHolder viewHolder, final HotNews hotNews, int position) {

        ImageView imageView = viewHolder.getView(R.id.img_item_hot_news_list_fragment);
        // Resizes the image to the full page width and half that height, so a 1080 px wide screen
        // gives 1080×540; this happens only for item views that carry a tag.
        if (viewHolder.itemView.getTag() != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.height = mPageWidth / 2;
            layoutParams.width = mPageWidth;
            imageView.setLayoutParams(layoutParams);
        }

        String imageUrl;
        // The thumbnail URL ends with the first picture path; with no pictures, the path parameter
        // is left empty.
        if (hotNews.getTupian() != null && hotNews.getTupian().size() > 0) {
            imageUrl = "http://cdn.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=" + hotNews.getTupian().get(0);
        } else {
            imageUrl = "http://cdn.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=";
        }
        Glide.with(getContext()).load(imageUrl).into(imageView);

        viewHolder.setText(R.id.text_item_hot_news_list_fragment_title, hotNews.getTitle());
        viewHolder.setText(R.id.text_item_hot_news_list_fragment_comment_count, hotNews.getComments());

        TextView praiseView = viewHolder.getView(R.id.text_item_hot_news_list_fragment_praise_count);
        TextView attentionView = viewHolder.getView(R.id.text_item_hot_news_list_fragment_attention_count);

        praiseView.setText(hotNews.getZan());
        praiseView.setSelected(hotNews.getShifoudianzan());

        attentionView.setSelected(hotNews.getShifoushoucang());
        attentionView.setText(hotNews.getFavorites());

        // Listeners are set again on every bind and capture this row's item, so a recycled view
        // always acts on the item it currently shows.
        viewHolder.setOnClickListener(R.id.rel_item_hot_news_list_fragment_praise_count, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postPraiseNews(hotNews);
            }
        });
        viewHolder.setOnClickListener(R.id.rel_item_hot_news_list_fragment_attention_count, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postFavorites(hotNews);
            }
        });

    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_hot_news_list_fragment;
    }

    /**
     * Without a user, opens login and sends nothing. Otherwise the server's reply becomes the new
     * flag, and the favorite count moves by one to match: "5" becomes "6" when the flag is now set
     * and "4" when it is cleared.
     */
    private void postFavorites(final HotNews hotNews) {
        if (mUser == null) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_from", "from_type_other_activity");
            LoginActivity.openActivity((BaseActivity) getContext(), LoginActivity.class, bundle);
        } else if (hotNews != null) {
            Api.getInstance().submitHotNewsFavorite(String.valueOf(mUser.getUid()), hotNews.getId(), new Callback<String>() {

                @Override
                public void onComplete(boolean isSuccess, String message, DataResponse<String> dataResponse) {
                    if (isSuccess) {
                        hotNews.setShifoushoucang(dataResponse.data);
                        int favorites = 0;
                        try {
                            favorites = Integer.parseInt(hotNews.getFavorites());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // A negative or unparsable count is reset to 0 before it is moved by one.
                        if (favorites < 0) {
                            favorites = 0;
                        }
                        if (hotNews.getShifoushoucang()) {
                            favorites++;
                        } else {
                            favorites--;
                        }
                        hotNews.setFavorites(String.valueOf(favorites));
                        // Redraws the whole list, since the item's position is not known inside
                        // the callback.
                        notifyDataSetChanged();
                    } else {
                        showToast(message);
                    }
                }

            });
        }
    }

    /**
     * Follows the same flow as postFavorites, but for the praise flag and count, and it sends
     * "news" as the target type.
     */
    private void postPraiseNews(final HotNews hotNews) {
        if (mUser == null) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_from", "from_type_other_activity");
            LoginActivity.openActivity((BaseActivity) getContext(), LoginActivity.class, bundle);
        } else if (hotNews != null) {
            Api.getInstance().submitHotNewsPraise(String.valueOf(mUser.getUid()), hotNews.getId(), "news", new Callback<String>() {

                @Override
                public void onComplete(boolean isSuccess, String message, DataResponse<String> dataResponse) {
                    if (isSuccess) {
                        hotNews.setShifoudianzan(dataResponse.data);
                        int zan = 0;
                        try {
                            zan = Integer.parseInt(hotNews.getZan());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if (zan < 0) {
                            zan = 0;
                        }
                        if (hotNews.getShifoudianzan()) {
                            zan++;
                        } else {
                            zan--;
                        }
                        hotNews.setZan(String.valueOf(zan));
                        notifyDataSetChanged();
                    } else {
                        showToast(message);
                    }
                }

            });
        }
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // Separates rows with the shape_recycler_view_divider_8 drawable.
        return new DividerItemDecoration(getContext(), getResources().getDrawable(R.drawable.shape_recycler_view_divider_8), 1);
    }
}
