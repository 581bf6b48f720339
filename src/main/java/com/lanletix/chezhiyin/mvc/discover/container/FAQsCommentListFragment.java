/*
 * Shows one question's answers as a paged list. The question id comes from the fragment arguments,
 * and each onRequest call fetches one page from the API. The first successful response with data
 * also supplies the question, which fills the list header once. Rows show each answer's avatar,
 * author, time, text, support count, reply count and image grid, and a tap on the support label
 * sends a toggle that updates that row in place. While registered on EventBus, main-thread events
 * can put a newly posted answer at the top or raise one loaded answer's reply count.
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
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseListFragment;
import com.lanletix.chezhiyin.entity.HotNewComment;
import com.lanletix.chezhiyin.entity.SpecialFAQ;
import com.lanletix.chezhiyin.entity.SpecialFAQDetail;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.eventBus.BaseEvent;
import com.lanletix.chezhiyin.mvc.account.container.LoginActivity;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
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
 * 回答列表
 */
public class FAQsCommentListFragment extends BaseListFragment<HotNewComment> {

    public static final String TAG = "FAQsCommentListFragment";
    /**
     * Question id read from the arguments. When it is null or empty, onRequest dispatches an empty
     * list and makes no API call.
     */
    private String mId;
    private View mHeaderView;
    /**
     * Question shown in the header. It is set only once, from the first successful response that
     * has data. Until then, updateQuestion ignores every new-answer event.
     */
    private SpecialFAQ mSpecialFAQ;
    /**
     * Pixel width of each header image: the screen width less 16dp, which equals the 8dp left and
     * right margins each image gets in bindHeaderView.
     */
    private int mImageWidth;
    private int mPageWidth;
    /**
     * Stored user, or null when none is saved. Null makes requests send an empty uid, and a tap on
     * the support label opens the login screen instead.
     */
    private User mUser;
    public static final String BUNDLE_KEY_SPECIALFAQ_ID = "bundle_key_specialFAQ_id";

    /**
     * Stores the question id under BUNDLE_KEY_SPECIALFAQ_ID, which initView reads back.
     */
    public static FAQsCommentListFragment newInstance(String id){
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_SPECIALFAQ_ID,id);
        FAQsCommentListFragment fragment = new FAQsCommentListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        // Registration is paired with the unregister in onDestroy. Events are handled from setup
        // until the fragment is destroyed.
        EventBus.getDefault().register(this);
        Bundle b = getArguments();
        if (b != null){
            mId = b.getString(BUNDLE_KEY_SPECIALFAQ_ID);
        }
        // mId and mUser are assigned before super.initView, so they are already set if the base
        // class starts a request during that call.
        mUser = SharedPreferencesTool.getUser(getContext().getApplicationContext());
        super.initView(view);
        mPageWidth = DimensionTool.getScreenWidth(getContext());
        mImageWidth = mPageWidth - DimensionTool.dp2px(getContext(),16);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateQuestion(BaseEvent baseEvent){
        // Handles two event codes. Any other code is ignored.
        if (baseEvent.code == BaseEvent.CODE_UPDATE_QUESTION_ADD_ANSWER){
            SpecialFAQ specialFAQ = (SpecialFAQ) baseEvent.obj;
            // Drops events for a different question, and all events until the header question has
            // loaded.
            if(mSpecialFAQ == null || !mSpecialFAQ.getId().equals(specialFAQ.getId())){
                return;
            }

            // Only the first entry of the event's answer list is used, and it goes to the top of
            // this list.
            List<HotNewComment> newComments = specialFAQ.getHuifu();
            if(newComments != null && newComments.size() > 0){

                List<HotNewComment> list = getDataSource();
                // A null data source gets a fresh list here. With exactly one row, the list goes
                // through dispatchResult as a result. Otherwise the base class's own list was
                // changed in place and only needs a refresh.
                if (list == null){
                    list = new ArrayList<>();
                }
                list.add(0,newComments.get(0));
                if (list.size() == 1){
                    dispatchResult(list);
                }else {
                    notifyDataSetChanged();
                }
            }
        }else{
            if (baseEvent.code == BaseEvent.CODE_UPDATE_QUESTION_ADD_ANSWER_COMMENT_COUNT){
                // For this code the event object is the id of the answer whose reply count grows
                // by one.
                String commentId = (String) baseEvent.obj;

                List<HotNewComment> list = getDataSource();

                if (list != null){
                    // Stops at the first answer with that id. If none matches, nothing changes and
                    // no refresh happens.
                    for (HotNewComment bean : list){
                        if (bean != null && bean.getId().equals(commentId)){
                            bean.setShuliang(bean.getShuliang() + 1);
                            notifyDataSetChanged();
                            return;
                        }
                    }
                }

            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads a user who signed in after setup, such as after returning from the login screen
        // opened by postPraiseComment.
        if (mUser==null){
            mUser = SharedPreferencesTool.getUser(getContext().getApplicationContext());
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position, final HotNewComment hotNewComment) {
        // Opens the answer detail screen with the tapped answer's id.
        if (hotNewComment != null){
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_answer_comment_id", hotNewComment.getId());
            FAQsAnswerDetailActivity.openActivity((BaseActivity) getContext(),FAQsAnswerDetailActivity.class,bundle);
        }
    }

    @Override
    public void onRequest(int page) {
        if (TextUtils.isEmpty(mId)){
            dispatchResult(new ArrayList<HotNewComment>());
        }else{
            // A missing user is sent as an empty uid.
            String u = mUser!=null ? String.valueOf(mUser.getUid()):"";
            Api.getInstance().fetchFAQsAnswerList(u,mId, page, new Callback<SpecialFAQDetail>() {
                @Override
                public void onComplete(boolean success, String message, DataResponse<SpecialFAQDetail> responder) {
                    // Drops the response once the fragment has no context, since header binding,
                    // toasts and later Glide calls need one.
                    if (getContext() == null) return;
                    if (success){
                        if (responder.data != null){
                            // The header binds only on the first response with data. Later pages
                            // neither rebind it nor add its images again.
                            if (mSpecialFAQ == null){
                                mSpecialFAQ = responder.data.getWenti();
                                bindHeaderView();
                            }
                            // The page's answers go to the base class. A success with null data
                            // dispatches nothing.
                            dispatchResult(responder.data.getHuida());
                        }
                    } else {
                        showToast(message);
                    }
                }
            });
        }
    }

    @Override
    public void dispatchResult(List<HotNewComment> datas) {
        super.dispatchResult(datas);
    }

    @Override
    public View getHeaderView() {
        // Keeps the inflated header so bindHeaderView can fill it when the question arrives.
        // Another call replaces it with a fresh, unfilled view.
        mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.header_faqs_comment_list,null);
        return mHeaderView;
    }


    private TextView mCountTextView;
    private void bindHeaderView() {

        if (mSpecialFAQ != null){
            TextView questionText = mHeaderView.findViewById(R.id.text_item_faqs_list_fragment_question);
            mCountTextView = (TextView) mHeaderView.findViewById(R.id.text_item_faqs_list_fragment_answers);
            questionText.setText(mSpecialFAQ.getTitle());
            // Shows the question's answer total inside the fixed label text, for example 5 for a
            // question with five answers.
            mCountTextView.setText("共计"+mSpecialFAQ.getZongshu()+"个回答");
            LinearLayout imageContainer = mHeaderView.findViewById(R.id.lin_item_faqs_list_fragment_question_image_container);
            List<String> questionImageUrls = mSpecialFAQ.getTupian();
            if (questionImageUrls!=null){
                final int size = questionImageUrls.size();

                // Adds one ImageView per URL right away, so the images keep list order even though
                // bitmaps arrive later. An empty path still yields the bare thumbnail address.
                for (int i=0;i<size;i++){
                    String url = "http://images.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=";
                    if (!TextUtils.isEmpty(questionImageUrls.get(i))){
                        url = "http://images.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=" + questionImageUrls.get(i);
                    }
                    final ImageView imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    final int index = i;
                    Glide.with(getContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            // Worked example: with mImageWidth 1032, a 500 x 250 bitmap gets
                            // height 1032 / 500 * 250 = 516.
                            if (bitmap != null){
                                // scale the height to keep the aspect ratio at the full image width
                                int height = (int) (mImageWidth * 1.0 / bitmap.getWidth() * bitmap.getHeight());
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mImageWidth, height);
                                // Every image has 8dp left, top and right margins. Only the last
                                // one also has an 8dp bottom margin, so images sit 8dp apart with
                                // 8dp below the group.
                                if(index!=size-1){
                                    params.setMargins(DimensionTool.dp2px(getContext(),8),DimensionTool.dp2px(getContext(),8),DimensionTool.dp2px(getContext(),8),0);
                                }else{
                                    params.setMargins(DimensionTool.dp2px(getContext(),8),DimensionTool.dp2px(getContext(),8),DimensionTool.dp2px(getContext(),8),DimensionTool.dp2px(getContext(),8));
                                }
                                imageView.setLayoutParams(params);
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                    // Added before its bitmap loads, so the view has no layout params until
                    // onResourceReady sets them.
                    imageContainer.addView(imageView);
                }
            }

            TextView goToAnswerText = mHeaderView.findViewById(R.id.text_item_faqs_list_fragment_go_to_answers);
            // Opens the create screen in answer mode, with the whole question parcelled.
            goToAnswerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putInt(CreateQuestionActivity.BUNDLE_KEY_PAGE_TYPE, CreateQuestionActivity.PAGE_TYPE_CREATE_ANSWER);
                    b.putParcelable("bundle_key_question", mSpecialFAQ);
                    CreateQuestionActivity.openActivity((BaseActivity) getContext(),CreateQuestionActivity.class,b);
                }
            });
        }
    }

    @Override
    public void onBindView(ViewHolder viewHolder, final HotNewComment hotNewComment, int position) {
        if (hotNewComment!=null){
            CircleImageView circleImageView = viewHolder.getView(R.id.img_item_hot_new_comment_header);
            // Disk and memory caching are both off, so every bind loads the avatar again. A failed
            // load shows the default avatar.
            Glide.with(this)
                    .load(User.getUserHeaderImage(hotNewComment.getUid()))
                    .error(R.mipmap.img_default_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(circleImageView);
            viewHolder.setText(R.id.text_item_hot_new_comment_name,hotNewComment.getAuthor());
            // The input time must parse as a long; a null or non-numeric value throws
            // NumberFormatException during binding.
            viewHolder.setText(R.id.text_item_hot_new_comment_date,DateTimeTool.getYYYYMMDDHHMMSS(Long.parseLong(hotNewComment.getInputtime())));
            viewHolder.setText(R.id.text_item_hot_new_comment_content,hotNewComment.getContent());
            TextView praiseText = viewHolder.getView(R.id.text_item_hot_new_comment_price);
            // The support label's selected state follows getShifoudianzan, which postPraiseComment
            // also uses to decide whether the count goes up or down.
            praiseText.setSelected(hotNewComment.getShifoudianzan());
            praiseText.setText(hotNewComment.getSupport());
            // getShuliang is the count that the reply-count event raises by one.
            viewHolder.setText(R.id.text_item_hot_new_comment_edit,String.valueOf(hotNewComment.getShuliang()));
            viewHolder.setOnClickListener(R.id.text_item_hot_new_comment_price, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postPraiseComment(hotNewComment);
                }
            });
            viewHolder.setOnClickListener(R.id.fl_item_hot_new_comment_edit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            NineGridView nineGridView = viewHolder.getView(R.id.nine_grid_view_item_hot_new_comment);
            List<String> imageUrls = hotNewComment.getTupian();
            // The grid adapter is set even when the list is empty, so a recycled row does not keep
            // images from an earlier answer. Each path gives one ImageInfo with the same address
            // for thumbnail and full size.
            List<ImageInfo> imageInfos = new ArrayList<>();
            if(imageUrls != null && imageUrls.size() > 0){
                for(String str:imageUrls){
                    String url = "http://images.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=";
                    if (!TextUtils.isEmpty(str)){
                        url = "http://images.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=" + str;
                    }
                    Log.d("TAG","--------imageUrl-------" + url);
                    ImageInfo imageinfo=new ImageInfo();
                    imageinfo.setBigImageUrl(url);
                    imageinfo.setThumbnailUrl(url);
                    imageInfos.add(imageinfo);
                }
            }
            NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(getContext(), imageInfos);
            nineGridView.setAdapter(adapter);
        }
    }

    /**
     * Sends a support toggle for the answer. The reply's data is stored through setShifoudianzan,
     * and the shown count is adjusted from that.
     */
    private void postPraiseComment(final HotNewComment hotNewComment){
        if (hotNewComment == null){
            return;
        }
        // With no user, opens the login screen instead; onStart picks up the user afterwards.
        if (mUser==null){//未登录
            Bundle b = new Bundle();
            b.putString("bundle_key_from", "from_type_other_activity");
            LoginActivity.openActivity((BaseActivity) getContext(),LoginActivity.class,b);
            return;
        }
        Api.getInstance().submitPraiseAnswer(String.valueOf(mUser.getUid()), hotNewComment.getId(), new Callback<String>() {
            @Override
            public void onComplete(boolean success, String message, DataResponse<String> responder) {
                if (success){
                    hotNewComment.setShifoudianzan(responder.data);
                    // A support value that is not a number counts as 0. For example, "" gives 1
                    // after a toggle to true, and 0 after a toggle to false, because of the clamp
                    // below.
                    int a = 0;
                    try{
                        a = Integer.parseInt(hotNewComment.getSupport());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (hotNewComment.getShifoudianzan()){
                        a++;
                    }else{
                        a--;
                    }
                    if (a < 0){
                        a = 0;
                    }
                    hotNewComment.setSupport(String.valueOf(a));
                    // Refreshes the whole list, since this method does not know the answer's row
                    // position.
                    notifyDataSetChanged();
                }else{
                    showToast(message);
                }
            }
        });
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_hot_new_comment_lsit;
    }
}
