/*
 * Shows a paged list of questions for one request type id. Each row holds the question's title and
 * images, a preview of its first answer with images, a link offering the remaining answers and a
 * button for writing an answer. Pages come from the API in onRequest and pass straight to the base
 * class. While registered on EventBus, main-thread events put a newly created question at the top,
 * or replace the answer preview and total of a loaded question. Tapping a row opens the question
 * detail screen with the question id, under the same key string as
 * FAQsCommentListFragment.BUNDLE_KEY_SPECIALFAQ_ID.
 */
package com.lanletix.chezhiyin.mvc.discover.container;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseListFragment;
import com.lanletix.chezhiyin.entity.HotNewComment;
import com.lanletix.chezhiyin.entity.SpecialFAQ;
import com.lanletix.chezhiyin.eventBus.BaseEvent;
import com.lanletix.common.adapter.base.ViewHolder;
import com.lanletix.common.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xc.lanletix.lib_ninegridview.controller.NineGridViewClickAdapter;
import xc.lanletix.lib_ninegridview.data.ImageInfo;
import xc.lanletix.lib_ninegridview.view.NineGridView;

/**
 * The base class owns paging and the data source, which the event handler edits in place.
 */
public class FAQsListFragment extends BaseListFragment<SpecialFAQ> {

    /**请求接口类型ID*/
    private String mRequestTypeId;

    /**
     * Stores the type id under "BUNDLE_KEY", which initView reads back; a null id reaches the API
     * call as is.
     */
    public static FAQsListFragment newInstance(String typeId){
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY",typeId);
        FAQsListFragment fragment = new FAQsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        Bundle b = getArguments();
        if (b != null){
            mRequestTypeId = b.getString("BUNDLE_KEY");
        }
        // Registration is paired with the unregister in onDestroy, so events are handled from
        // setup until destruction.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateQuestionList(BaseEvent baseEvent){
        // A new question is copied into a fresh SpecialFAQ with only id, title and images. Its
        // total is set to 0, so the row hides the more-answers link.
        if (baseEvent.code == BaseEvent.CODE_UPDATE_QUESTION_ADD_QUESTION){
            SpecialFAQ specialFAQ = (SpecialFAQ) baseEvent.obj;

            if(specialFAQ != null ){
                SpecialFAQ question = new SpecialFAQ();
                question.setId(specialFAQ.getId());
                question.setTitle(specialFAQ.getTitle());
                question.setTupian(specialFAQ.getTupian());
                question.setZongshu(0);
                List<SpecialFAQ> list = getDataSource();
                if (list == null){
                    list = new ArrayList<>();
                }
                // New questions go to the top. With exactly one row, the list goes through
                // dispatchResult. Otherwise the base class's list was changed in place and is
                // refreshed.
                list.add(0,question);
                if (list.size() == 1){
                    dispatchResult(list);
                }else {
                    notifyDataSetChanged();
                }
            }
        }else {
            if (baseEvent.code == BaseEvent.CODE_UPDATE_QUESTION_ADD_ANSWER){
                SpecialFAQ specialFAQ = (SpecialFAQ) baseEvent.obj;

                if(specialFAQ != null ){

                    List<SpecialFAQ> list = getDataSource();

                    if (list != null){
                        for (SpecialFAQ question : list){
                            // Updates only the first question with a matching id, replacing its
                            // answer preview and total with the event's, then ends the loop. If no
                            // loaded question matches, nothing changes.
                            if (question != null && question.getId().equals(specialFAQ.getId())){
                                question.setHuifu(specialFAQ.getHuifu());
                                question.setZongshu(specialFAQ.getZongshu());
                            }else {
                                continue;
                            }

                            notifyDataSetChanged();
                            return;
                        }
                    }

                }
            }
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position, SpecialFAQ specialFAQ) {
        if (specialFAQ != null){
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_specialFAQ_id", specialFAQ.getId());
            FAQsDetailActivity.openActivity((BaseActivity) getContext(),FAQsDetailActivity.class,bundle);
        }
    }

    @Override
    public void onRequest(int page) {
        // On failure, the message is shown and nothing is dispatched for that page.
        Api.getInstance().fetchFAQsList(mRequestTypeId, page, new Callback<List<SpecialFAQ>>() {
            @Override
            public void onComplete(boolean success, String message, DataResponse<List<SpecialFAQ>> responder) {
                if (success){
                    dispatchResult(responder.data);
                }else{
                    showToast(message);
                }
            }
        });
    }

    @Override
    public void onBindView(ViewHolder viewHolder, final SpecialFAQ specialFAQ, int position) {
        if (specialFAQ == null){
            return;
        }
        NineGridView questionNineGridView = viewHolder.getView(R.id.nine_grid_view_item_faqs_list_fragment_question);
        NineGridView answerNineGridView = viewHolder.getView(R.id.nine_grid_view_item_faqs_list_fragment_answers);
        viewHolder.setText(R.id.text_item_faqs_list_fragment_question,specialFAQ.getTitle());
        viewHolder.setOnClickListener(R.id.text_item_faqs_list_fragment_go_to_answers, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putInt(CreateQuestionActivity.BUNDLE_KEY_PAGE_TYPE, CreateQuestionActivity.PAGE_TYPE_CREATE_ANSWER);
                b.putParcelable("bundle_key_question", specialFAQ);
                CreateQuestionActivity.openActivity((BaseActivity) getContext(),CreateQuestionActivity.class,b);
            }
        });
        // The answer block shows only the first answer. It is hidden when the list is null or
        // empty, or when its first entry is null.
        List<HotNewComment> list1 = specialFAQ.getHuifu();
        if (list1==null || list1.size()==0){
            viewHolder.getView(R.id.lin_item_faqs_list_fragment_answers).setVisibility(View.GONE);
        }else{
            HotNewComment answer = list1.get(0);
            if (answer == null){
                viewHolder.getView(R.id.lin_item_faqs_list_fragment_answers).setVisibility(View.GONE);
            }else{
                viewHolder.getView(R.id.lin_item_faqs_list_fragment_answers).setVisibility(View.VISIBLE);
                viewHolder.setText(R.id.text_item_faqs_list_fragment_answers,answer.getContent());
                List<String> imageUrls1 = answer.getTupian();
                if(imageUrls1 == null){
                    imageUrls1 = new ArrayList<>();
                }
                List<ImageInfo> imageInfos1 = new ArrayList<>();
                // Each path becomes one grid image with the same address for thumbnail and full
                // view; an empty path still yields the bare prefix.
                for(String str:imageUrls1){
                    String url1 = "http://images.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=";
                    if (!TextUtils.isEmpty(str)){
                        url1 = "http://images.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=" + str;
                    }
                    ImageInfo imageinfo1 = new ImageInfo();
                    imageinfo1.setThumbnailUrl(url1);
                    imageinfo1.setBigImageUrl(url1);
                    imageInfos1.add(imageinfo1);
                }
                NineGridViewClickAdapter adapter1 = new NineGridViewClickAdapter(getContext(), imageInfos1);
                answerNineGridView.setAdapter(adapter1);
            }
        }

        // Question images are always given a new adapter, even an empty one, so a recycled row
        // drops earlier images.
        List<String> imageUrls = specialFAQ.getTupian();
        if(imageUrls == null){
            imageUrls = new ArrayList<>();
        }
        List<ImageInfo> imageInfos = new ArrayList<>();
        for(String str:imageUrls){
            String url = "http://images.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=";
            if (!TextUtils.isEmpty(str)){
                url = "http://images.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=" + str;
            }
            ImageInfo imageinfo = new ImageInfo();
            imageinfo.setThumbnailUrl(url);
            imageinfo.setBigImageUrl(url);
            imageInfos.add(imageinfo);
        }
        NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(getContext(), imageInfos);
        questionNineGridView.setAdapter(adapter);

        TextView moreText = viewHolder.getView(R.id.text_item_faqs_list_fragment_more);
        // The link counts all answers but the previewed one: a total of 4 offers the other 3, and
        // 0 or 1 hides it.
        if(specialFAQ.getZongshu() > 1){
            moreText.setVisibility(View.VISIBLE);
            moreText.setText("查看其余" + (specialFAQ.getZongshu() - 1) + "条回答");
        }else{
            moreText.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(getContext(), getResources().getDrawable(R.drawable.shape_recycler_view_divider_8), 1);
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_faqs_list_fragment;
    }

}
