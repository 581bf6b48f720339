/*
 * Shows one hot news item: a sized image slider, a title, an HTML body in a WebView built at
 * runtime and up to three comments, with a toolbar that fades in as the page scrolls.
 * onCreateViewAfter reads the news id from the intent and requests the detail. The response fills
 * mHotNews and mCommentList, and bindView and bindComment draw them. Favorite, praise and
 * new-comment calls each require a logged-in user and otherwise open LoginActivity. Their results
 * update the shared model objects and redraw in place. EventBus links this screen with others: it
 * applies comment praise, reply-count and added-comment events, and it posts favorite-status and
 * comment-count events back.
 */
package com.lanletix.chezhiyin.mvc.discover.container;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.entity.HotNewComment;
import com.lanletix.chezhiyin.entity.HotNews;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.eventBus.BaseEvent;
import com.lanletix.chezhiyin.mvc.account.container.LoginActivity;
import com.lanletix.chezhiyin.mvc.discover.view.CommentPopupWindow;
import com.lanletix.chezhiyin.mvc.discover.view.CustomScrollView;
import com.lanletix.chezhiyin.mvc.mall.view.ShareDialog;
import com.lanletix.chezhiyin.tools.ShareUtil;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.common.tool.DateTimeTool;
import com.lanletix.common.view.CircleImageView;
import com.lanletix.lib_slider.SliderLayout;
import com.lanletix.lib_slider.SliderTypes.TextSliderView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements three callbacks: scroll changes drive the toolbar fade, the comment popup hands back
 * typed text, and the share dialog reports the chosen platform.
 */
public class HotNewDetailActivity extends BaseActivity implements CustomScrollView.ScrollChangeListener, CommentPopupWindow.PostCommentOnClickCallBack, ShareDialog.ShareDialogItemClickCallBack {

    /**
     * Intent extra key callers must set to the news id; without it mHotNewsId stays null and the
     * detail request and comment links carry no id.
     */
    public static final String BUNDLE_KEY_HOT_NEWS_ID = "bundle_key_hot_news_id";

    private String mHotNewsId;
    /**
     * A single drawable is kept so the scroll callback only changes its alpha instead of
     * allocating a new background on every scroll step.
     */
    private ColorDrawable mToolbarColorDrawable;
    /**
     * Set only by a successful detail response; favorite and share actions return early or do
     * nothing while it is null.
     */
    private HotNews mHotNews;
    /**
     * Null means not logged in; each write action checks it and redirects to login instead of
     * calling the API.
     */
    private User mUser;
    /**
     * Created in code rather than in the layout so onDestroy can detach it from its container and
     * destroy it explicitly.
     */
    private WebView mWebView;
    /**
     * Ordered newest first once the screen adds comments; only indexes 0 to 2 are ever displayed,
     * and click handlers guard each index against the list size before reading it.
     */
    private List<HotNewComment> mCommentList;

    @Bind(R.id.img_toolbar_share_icon)
    ImageButton mShareImageButton;
    @Bind(R.id.img_toolbar_message_icon)
    ImageButton mMessageImageButton;
    @Bind(R.id.img_toolbar_attention_icon)
    ImageButton mAttentionImageButton;
    @Bind(R.id.lin_toolbar_right_container)
    LinearLayout mToolbarRightContainer;
    @Bind(R.id.slider_hot_new_detail)
    SliderLayout mSliderLayout;
    @Bind(R.id.scrollView_hot_new_detail)
    CustomScrollView mScrollView;
    @Bind(R.id.text_hot_new_detail_title)
    TextView mTitleTextView;
    @Bind(R.id.lin_hot_new_detail_content)
    LinearLayout mContentContainer;
    @Bind(R.id.rel_hot_new_detail_comment_container_1)
    RelativeLayout mCommentContainer1;
    @Bind(R.id.rel_hot_new_detail_comment_container_2)
    RelativeLayout mCommentContainer2;
    @Bind(R.id.rel_hot_new_detail_comment_container_3)
    RelativeLayout mCommentContainer3;
    @Bind(R.id.img_hot_new_detail_comment_header_1)
    CircleImageView mHeaderImageView1;
    @Bind(R.id.img_hot_new_detail_comment_header_2)
    CircleImageView mHeaderImageView2;
    @Bind(R.id.img_hot_new_detail_comment_header_3)
    CircleImageView mHeaderImageView3;
    @Bind(R.id.text_hot_new_detail_comment_name_1)
    TextView mNameTextView1;
    @Bind(R.id.text_hot_new_detail_comment_name_2)
    TextView mNameTextView2;
    @Bind(R.id.text_hot_new_detail_comment_name_3)
    TextView mNameTextView3;
    @Bind(R.id.text_hot_new_detail_comment_date_1)
    TextView mDateTextView1;
    @Bind(R.id.text_hot_new_detail_comment_date_2)
    TextView mDateTextView2;
    @Bind(R.id.text_hot_new_detail_comment_date_3)
    TextView mDateTextView3;
    @Bind(R.id.text_hot_new_detail_comment_content_1)
    TextView mContentTextView1;
    @Bind(R.id.text_hot_new_detail_comment_content_2)
    TextView mContentTextView2;
    @Bind(R.id.text_hot_new_detail_comment_content_3)
    TextView mContentTextView3;
    @Bind(R.id.text_hot_new_detail_comment_price_1)
    TextView mPraiseCountTextView1;
    @Bind(R.id.text_hot_new_detail_comment_price_2)
    TextView mPraiseCountTextView2;
    @Bind(R.id.text_hot_new_detail_comment_price_3)
    TextView mPraiseCountTextView3;
    @Bind(R.id.text_hot_new_detail_comment_edit_1)
    TextView mCommentCountTextView1;
    @Bind(R.id.text_hot_new_detail_comment_edit_2)
    TextView mCommentCountTextView2;
    @Bind(R.id.text_hot_new_detail_comment_edit_3)
    TextView mCommentCountTextView3;
    @Bind(R.id.parent)
    RelativeLayout mParentView;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_hot_new_detail;
    }

    /**
     * Fetches the stored user only while none is held, so returning from LoginActivity after a
     * login makes the write actions usable without recreating the screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mUser == null) {
            mUser = SharedPreferencesTool.getUser(getApplicationContext());
        }
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);

        // The WebView fills the container's width and wraps its height, so the HTML body grows the
        // scroll content instead of scrolling on its own.
        mWebView = new WebView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        mContentContainer.addView(mWebView, params);

        // Starts fully transparent so the toolbar is invisible over the slider at scroll position
        // 0; onScrollChanged raises the alpha later.
        mToolbarColorDrawable = new ColorDrawable(getResources().getColor(R.color.colorPrimary));
        mToolbarColorDrawable.setAlpha(0);
        mToolbar.setBackground(mToolbarColorDrawable);

        mAttentionImageButton.setVisibility(View.VISIBLE);
        mMessageImageButton.setVisibility(View.VISIBLE);
        mShareImageButton.setVisibility(View.VISIBLE);
        mToolbarRightContainer.setVisibility(View.VISIBLE);

        mShareImageButton.setImageResource(R.mipmap.icon_share);
        mMessageImageButton.setImageResource(R.mipmap.icon_white_edit);
        mAttentionImageButton.setImageResource(R.drawable.select_attention);
        // Slider height is the screen width times 0.618, so a 1080-pixel-wide display gives (int)
        // 667.44 = 667 pixels; the cast assumes the slider's parent is a LinearLayout.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSliderLayout.getLayoutParams();
        layoutParams.height = (int) (width * 0.618);
        mSliderLayout.setLayoutParams(layoutParams);

        // Registered before any data arrives, so the fade works even while the page is still
        // empty.
        mScrollView.setScrollChangeListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mHotNewsId = bundle.getString(BUNDLE_KEY_HOT_NEWS_ID);
            }
        }

        // Overwrites whatever onStart loaded so the uid sent with the detail request reflects the
        // current stored user.
        mUser = SharedPreferencesTool.getUser(getApplicationContext());

        // The request is asynchronous; bindView runs from its callback, so the views show their
        // layout defaults until then.
        requestData();

        // Registration comes after the views exist, because updateNews calls bindComment, which
        // writes to bound views.
        EventBus.getDefault().register(this);
    }

    /**
     * Removes the WebView from its parent before destroying it, and unregisters from EventBus so
     * no further events reach this instance.
     */
    @Override
    protected void onDestroy() {
        if (mContentContainer != null) {
            mContentContainer.removeAllViews();
        }
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because every branch may call bindComment, which changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNews(BaseEvent event) {
        // A praise update from another screen: matching comments copy the new count, praise flag
        // and support value, and the boolean flag is converted to the "y" or "n" string the setter
        // takes.
        if (event.code == BaseEvent.CODE_UPDATE_HOT_NEWS_COMMENT_PRAISE_COUNT) {
            HotNewComment newComment = (HotNewComment) event.obj;
            if (newComment == null) {
                return;
            }
            if (mCommentList == null) {
                return;
            }
            for (HotNewComment comment : mCommentList) {
                // Compares ids with equals on the stored comment, so a comment with a null id
                // would throw here; bindComment runs once per match.
                if (comment != null && comment.getId().equals(newComment.getId())) {
                    comment.setShuliang(newComment.getShuliang());
                    if (newComment.getShifoudianzan()) {
                        comment.setShifoudianzan("y");
                    } else {
                        comment.setShifoudianzan("n");
                    }
                    comment.setSupport(newComment.getSupport());
                    bindComment();
                }
            }
        } else if (event.code == BaseEvent.CODE_UPDATE_HOT_NEWS_COMMENT_COUNT) {
            String commentId = (String) event.obj;
            if (TextUtils.isEmpty(commentId)) {
                return;
            }
            if (mCommentList == null) {
                return;
            }
            for (HotNewComment comment : mCommentList) {
                if (comment != null && comment.getId().equals(commentId)) {
                    int num = comment.getShuliang();
                    if (num < 0) {
                        num = 0;
                    }
                    num = num + 1;
                    comment.setShuliang(num);
                    bindComment();
                }
            }
        } else if (event.code == BaseEvent.CODE_UPDATE_HOT_NEWS_ADD_COMMENT) {
            HotNewComment comment = (HotNewComment) event.obj;
            if (comment == null) {
                return;
            }
            if (mCommentList == null) {
                mCommentList = new ArrayList<>();
            }
            HotNewComment newComment = new HotNewComment();
            newComment.setAuthor(comment.getAuthor());
            newComment.setUid(comment.getUid());
            newComment.setContent(comment.getContent());
            newComment.setInputtime(comment.getInputtime());
            newComment.setId(comment.getId());
            newComment.setSupport("0");
            newComment.setShuliang(0);
            mCommentList.add(0, newComment);
            bindComment();
        }
    }

    /**
     * An empty uid is sent when nobody is logged in; otherwise the numeric uid is turned into a
     * string by concatenation.
     */
    private void requestData() {
        String uid = "";
        if (mUser != null) {
            uid = mUser.getUid() + "";
        }
        Api.getInstance().fetchHotNewsDetail(mHotNewsId, uid, new com.lanletix.chezhiyin.api.Callback<List<HotNews>>() {
            @Override
            public void onComplete(boolean success, String message, DataResponse<List<HotNews>> response) {
                if (!success) {
                    return;
                }
                if (response == null) {
                    return;
                }
                // Only the first element of the list is used; an empty or null list leaves the
                // screen unchanged.
                List<HotNews> list = response.data;
                if (list != null && list.size() > 0) {
                    mHotNews = list.get(0);
                    // The id from the intent replaces whatever the response carried, so the
                    // favorite call and events refer to the same id this screen requested.
                    mHotNews.setId(mHotNewsId);
                    bindView(mHotNews);
                }
            }
        });
    }

    /**
     * Does nothing for null news; otherwise it sets the favorite state, title and HTML body,
     * rebuilds the slides and hands the comment list to bindComment.
     */
    private void bindView(HotNews news) {
        if (news != null) {
            mAttentionImageButton.setSelected(news.getShifoushoucang());
            mTitleTextView.setText(news.getTitle());
            setupHtml(news.getDescription());

            // Clears old slides first so a repeated bind does not append duplicates; a null image
            // list leaves the slider empty.
            mSliderLayout.removeAllSliders();
            List<String> images = news.getTupian();
            if (images != null) {
                for (String url : images) {
                    TextSliderView view = new TextSliderView(this);
                    // Each image path is appended to a fixed thumbnail request address, so the
                    // slide loads the server-side thumbnail rather than the raw path.
                    view.image("http://news.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=" + url);
                    mSliderLayout.addSlider(view);
                }
            }

            // The list object from the response becomes the live list that events and callbacks
            // mutate in place.
            mCommentList = news.getPinglun();
            bindComment();
        }
    }

    /**
     * Wraps the description in a full HTML page; an empty or null description yields a page with
     * only the header and footer.
     */
    private void setupHtml(String description) {
        // The inline CSS forces tables and images to 100% width so wide content fits the WebView
        // instead of overflowing sideways.
        String header = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><style>table{width: 100% !important;} img {width: 100% !important;height: auto;} h1{font-size: 30px !important;color: #00BFFF!important;} p{font-size: 15px !important;} a{text-decoration: none ; color: #0086b3}</style></head><body>";
        String content = TextUtils.isEmpty(description) ? "" : description;
        String footer = "</body><script>window.location.hash = 1;$(function(){document.title = $(window).height();});</script></html>";
        String html = header + content + footer;
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        // The MIME type already declares UTF-8, and the default encoding is set to UTF-8 as well,
        // so non-ASCII text is decoded consistently.
        mWebView.loadData(html, "text/html; charset=UTF-8", null);
        mWebView.setWebViewClient(new WebViewClient());
    }

    /**
     * Shows up to three comments from the front of mCommentList. Rows beyond the list size are
     * hidden, and an empty or null list hides all three. A null entry leaves its row visible with
     * whatever content it last held.
     */
    private void bindComment() {
        if (mCommentList != null && mCommentList.size() > 0) {
            HotNewComment comment = mCommentList.get(0);
            mCommentContainer1.setVisibility(View.VISIBLE);
            if (comment != null) {
                // Both Glide caches are skipped, so each rebind fetches the avatar again; the
                // default avatar is shown when loading fails.
                Glide.with(this).load(User.getUserHeaderImage(comment.getUid())).error(R.mipmap.img_default_avatar).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(mHeaderImageView1);
                mContentTextView1.setText(comment.getContent());
                mNameTextView1.setText(comment.getAuthor());
                // inputtime is parsed as a long and passed to the formatter in the unit
                // postCommentClick writes, seconds since the epoch; a non-numeric value throws
                // NumberFormatException.
                mDateTextView1.setText(DateTimeTool.getYYYYMMDDHHMMSS(Long.parseLong(comment.getInputtime())));
                mPraiseCountTextView1.setText(comment.getSupport());
                mCommentCountTextView1.setText(String.valueOf(comment.getShuliang()));
                // The selected state of the praise view shows whether the current user has praised
                // this comment.
                mPraiseCountTextView1.setSelected(comment.getShifoudianzan());
            }
            if (mCommentList.size() > 1) {
                comment = mCommentList.get(1);
                mCommentContainer2.setVisibility(View.VISIBLE);
                if (comment != null) {
                    Glide.with(this).load(User.getUserHeaderImage(comment.getUid())).error(R.mipmap.img_default_avatar).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(mHeaderImageView2);
                    mContentTextView2.setText(comment.getContent());
                    mNameTextView2.setText(comment.getAuthor());
                    mDateTextView2.setText(DateTimeTool.getYYYYMMDDHHMMSS(Long.parseLong(comment.getInputtime())));
                    mPraiseCountTextView2.setText(comment.getSupport());
                    mCommentCountTextView2.setText(String.valueOf(comment.getShuliang()));
                    mPraiseCountTextView2.setSelected(comment.getShifoudianzan());
                }
            } else {
                mCommentContainer2.setVisibility(View.GONE);
            }
            if (mCommentList.size() > 2) {
                comment = mCommentList.get(2);
                mCommentContainer3.setVisibility(View.VISIBLE);
                if (comment != null) {
                    Glide.with(this).load(User.getUserHeaderImage(comment.getUid())).error(R.mipmap.img_default_avatar).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(mHeaderImageView3);
                    mContentTextView3.setText(comment.getContent());
                    mNameTextView3.setText(comment.getAuthor());
                    mDateTextView3.setText(DateTimeTool.getYYYYMMDDHHMMSS(Long.parseLong(comment.getInputtime())));
                    mPraiseCountTextView3.setText(comment.getSupport());
                    mCommentCountTextView3.setText(String.valueOf(comment.getShuliang()));
                    mPraiseCountTextView3.setSelected(comment.getShifoudianzan());
                }
            } else {
                mCommentContainer3.setVisibility(View.GONE);
            }
        } else {
            mCommentContainer1.setVisibility(View.GONE);
            mCommentContainer2.setVisibility(View.GONE);
            mCommentContainer3.setVisibility(View.GONE);
        }
    }

    /**
     * Scales toolbar alpha linearly over the distance by which the slider exceeds the toolbar; for
     * a 600-pixel slider and a 150-pixel toolbar, fadeDistance is 450, and newY 225 gives
     * (int)(255.0 / 450 * 225) = 127.
     */
    @Override
    public void onScrollChanged(CustomScrollView whichView, int newX, int newY, int oldX, int oldY) {
        // Fade the toolbar background in while the slider scrolls out from under it
        int fadeDistance = mSliderLayout.getHeight() - mToolbar.getHeight();
        if (newY <= fadeDistance) {
            int alpha = (int) (255.0 / fadeDistance * newY);
            Log.d("TAG", "Alpha=" + alpha);
            mToolbarColorDrawable.setAlpha(alpha);
            mToolbar.setBackground(mToolbarColorDrawable);
        } else {
            mToolbarColorDrawable.setAlpha(255);
            mToolbar.setBackground(mToolbarColorDrawable);
        }
    }

    /**
     * All ten ids share this handler and are told apart by getId. Comment-specific branches check
     * the list size before indexing, so a tap on a hidden or stale row is ignored.
     */
    @OnClick({R.id.text_hot_new_detail_edit, R.id.lin_hot_new_comment_title, R.id.text_hot_new_detail_comment_price_3, R.id.text_hot_new_detail_comment_price_2, R.id.text_hot_new_detail_comment_price_1, R.id.img_toolbar_attention_icon, R.id.rel_hot_new_detail_comment_container_1, R.id.rel_hot_new_detail_comment_container_2, R.id.rel_hot_new_detail_comment_container_3, R.id.img_toolbar_share_icon})
    public void click(View view) {
        if (view.getId() == R.id.text_hot_new_detail_edit) {
            // Writing a comment needs a user; otherwise the login screen opens with a marker
            // saying it was started from another activity.
            if (mUser == null) {
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key_from", "from_type_other_activity");
                openActivity(this, LoginActivity.class, bundle);
                return;
            }
            CommentPopupWindow window = new CommentPopupWindow(this);
            window.setPostCommentOnClickCallBack(this);
            window.showPopupWindow(mParentView);
        } else if (view.getId() == R.id.lin_hot_new_comment_title) {
            // Opens the full comment list only when at least one comment exists, passing the news
            // id under the same key string this screen uses.
            if (mCommentList == null || mCommentList.size() == 0) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_hot_news_id", mHotNewsId);
            openActivity(this, HotNewCommentListActivity.class, bundle);
        } else if (view.getId() == R.id.text_hot_new_detail_comment_price_3) {
            // Row 3 maps to index 2, so the list needs at least three entries; rows 2 and 1 below
            // need two and one.
            if (mCommentList == null || mCommentList.size() <= 2) {
                return;
            }
            HotNewComment comment = mCommentList.get(2);
            postPraiseComment(comment);
        } else if (view.getId() == R.id.text_hot_new_detail_comment_price_2) {
            if (mCommentList == null || mCommentList.size() <= 1) {
                return;
            }
            HotNewComment comment = mCommentList.get(1);
            postPraiseComment(comment);
        } else if (view.getId() == R.id.text_hot_new_detail_comment_price_1) {
            if (mCommentList == null || mCommentList.size() <= 0) {
                return;
            }
            HotNewComment comment = mCommentList.get(0);
            postPraiseComment(comment);
        } else if (view.getId() == R.id.img_toolbar_attention_icon) {
            postFavorites();
        } else if (view.getId() == R.id.rel_hot_new_detail_comment_container_1) {
            if (mCommentList == null || mCommentList.size() <= 0) {
                return;
            }
            HotNewComment comment = mCommentList.get(0);
            if (comment != null) {
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key_comment_type", "news");
                bundle.putString("bundle_key_comment_id", comment.getId());
                bundle.putString("bundle_key_news_id", mHotNewsId);
                HotNewsCommentDetailActivity.openActivity(this, HotNewsCommentDetailActivity.class, bundle);
            }
        } else if (view.getId() == R.id.rel_hot_new_detail_comment_container_2) {
            if (mCommentList == null || mCommentList.size() <= 1) {
                return;
            }
            HotNewComment comment = mCommentList.get(1);
            if (comment != null) {
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key_comment_type", "news");
                bundle.putString("bundle_key_comment_id", comment.getId());
                bundle.putString("bundle_key_news_id", mHotNewsId);
                HotNewsCommentDetailActivity.openActivity(this, HotNewsCommentDetailActivity.class, bundle);
            }
        } else if (view.getId() == R.id.rel_hot_new_detail_comment_container_3) {
            if (mCommentList == null || mCommentList.size() <= 2) {
                return;
            }
            HotNewComment comment = mCommentList.get(2);
            if (comment != null) {
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key_comment_type", "news");
                bundle.putString("bundle_key_comment_id", comment.getId());
                bundle.putString("bundle_key_news_id", mHotNewsId);
                HotNewsCommentDetailActivity.openActivity(this, HotNewsCommentDetailActivity.class, bundle);
            }
        } else if (view.getId() == R.id.img_toolbar_share_icon) {
            ShareDialog dialog = new ShareDialog(this);
            dialog.setItemClickCallBack(this);
            dialog.show();
        }
    }

    /**
     * Toggles the favorite state on the server. On success it adjusts the local favorites count,
     * updates the attention button and broadcasts the new state. A missing user redirects to
     * login, and missing news data does nothing.
     */
    private void postFavorites() {
        if (mUser == null) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_from", "from_type_other_activity");
            LoginActivity.openActivity(this, LoginActivity.class, bundle);
            return;
        }
        if (mHotNews == null) {
            return;
        }
        Api.getInstance().submitHotNewsFavorite(String.valueOf(mUser.getUid()), mHotNews.getId(), new com.lanletix.chezhiyin.api.Callback<String>() {
            @Override
            public void onComplete(boolean success, String message, DataResponse<String> response) {
                if (success) {
                    // The server returns the new favorite state as a string, which the setter
                    // stores and getShifoushoucang reads back as a boolean.
                    mHotNews.setShifoushoucang(response.data);
                    int count = 0;
                    try {
                        count = Integer.parseInt(HotNewDetailActivity.this.mHotNews.getFavorites());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // An unparseable count becomes 0, and negatives are raised to 0 before the
                    // toggle; favorites "5" with the state now on gives 6, and "abc" with it off
                    // gives -1.
                    count = count >= 0 ? count : 0;
                    if (HotNewDetailActivity.this.mHotNews.getShifoushoucang()) {
                        count = count + 1;
                    } else {
                        count = count - 1;
                    }
                    HotNewDetailActivity.this.mHotNews.setFavorites(String.valueOf(count));
                    HotNewDetailActivity.this.mAttentionImageButton.setSelected(mHotNews.getShifoushoucang());
                    // Other screens receive the whole updated news object, so its favorite flag
                    // and count are both current.
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.CODE_UPDATE_HOT_NEWS_FAVORITES_STATUS, HotNewDetailActivity.this.mHotNews));
                } else {
                    HotNewDetailActivity.this.showToast(message);
                }
            }
        });
    }

    /**
     * Submits a praise toggle for one comment and, on success, adjusts that comment in place and
     * redraws the rows. The same object stays in mCommentList, so bindComment picks up the change.
     */
    private void postPraiseComment(HotNewComment comment) {
        if (mUser == null) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_from", "from_type_other_activity");
            openActivity(this, LoginActivity.class, bundle);
            return;
        }
        if (comment == null) {
            return;
        }
        final HotNewComment hotNewComment = comment;
        Api.getInstance().submitHotNewsPraise(String.valueOf(mUser.getUid()), comment.getId(), "comment", new com.lanletix.chezhiyin.api.Callback<String>() {
            @Override
            public void onComplete(boolean success, String message, DataResponse<String> response) {
                if (success) {
                    Log.d("TAG", ">>>>>>>submitHotNewsPraise   response.data=" + response.data);
                    // The server's string reply sets the praised flag, which decides the direction
                    // of the count change below.
                    hotNewComment.setShifoudianzan(response.data);
                    int count = 0;
                    try {
                        count = Integer.parseInt(hotNewComment.getSupport());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // With support "3", a newly praised comment shows 4 and an unpraised one shows
                    // 2; an unparseable support value counts from 0.
                    if (hotNewComment.getShifoudianzan()) {
                        count = count + 1;
                    } else {
                        count = count - 1;
                    }
                    hotNewComment.setSupport(String.valueOf(count));
                    bindComment();
                } else {
                    showToast(message);
                }
            }
        });
    }

    /**
     * Called by the comment popup with the typed text. On success a local comment is built and
     * inserted at the top, so it appears without refetching the detail.
     */
    @Override
    public void postCommentClick(final String content) {
        if (mUser == null) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_from", "from_type_other_activity");
            openActivity(this, LoginActivity.class, bundle);
            return;
        }
        Api.getInstance().submitHotNewsComment(mUser.getUid() + "", mHotNewsId, content, new com.lanletix.chezhiyin.api.Callback<Integer>() {
            @Override
            public void onComplete(boolean success, String message, DataResponse<Integer> response) {
                if (success) {
                    HotNewComment newComment = new HotNewComment();
                    newComment.setAuthor(mUser.getUsername());
                    newComment.setUid(mUser.getUid() + "");
                    newComment.setContent(content);
                    Calendar calendar = Calendar.getInstance();
                    // Stores the current time in seconds, matching what bindComment's date
                    // formatting expects.
                    newComment.setInputtime(String.valueOf(calendar.getTimeInMillis() / 1000));
                    // The server's response data is used as the new comment's id, so later praise
                    // and detail actions on this row refer to it.
                    newComment.setId(String.valueOf(response.data));
                    newComment.setSupport("0");
                    newComment.setShuliang(0);
                    if (mCommentList == null) {
                        mCommentList = new ArrayList<>();
                    }
                    mCommentList.add(0, newComment);
                    bindComment();
                    showToast("评论成功");
                    // Posts the news id so other screens can raise their comment count; this
                    // screen's own handler listens for a different code.
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.CODE_UPDATE_HOT_NEWS_ADD_COMMENT_COUNT, mHotNewsId));
                } else {
                    HotNewDetailActivity.this.showToast(message);
                }
            }
        });
    }

    /**
     * Shares only once the detail has loaded. The first slider image serves as the logo, or an
     * empty string when there are none, and the link is built from the news id.
     */
    @Override
    public void shareDialogItemClick(SHARE_MEDIA media) {
        if (mHotNews != null) {
            String logo = "";
            List<String> images = mHotNews.getTupian();
            if (images != null && images.size() > 0) {
                logo = images.get(0);
            }
            String qrCode = "http://news.example/index.php?&c=show&s=news&id=" + mHotNewsId;
            ShareUtil.share(media, mHotNews.getDescription(), logo, qrCode, this, mHotNews.getTitle());
        }
    }
}
