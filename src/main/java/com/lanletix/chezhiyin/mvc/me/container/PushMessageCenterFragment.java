/*
 * Lists push messages stored in SharedPreferences and opens a screen for the one tapped. onStart
 * calls onRequest, which reads the whole stored list and hands it to dispatchResult, so the list
 * reloads each time the fragment starts and is never paged or pulled to refresh. onBindView shows
 * each message's text and time. onItemClick picks a target activity from the message type, often
 * passing the message extras on as an id, and adds the message id to any intent it starts.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseListFragment;
import com.lanletix.chezhiyin.base.WebViewActivity;
import com.lanletix.chezhiyin.entity.MiPushMessageContent;
import com.lanletix.chezhiyin.miPush.MiMessageReceiver;
import com.lanletix.chezhiyin.mvc.discover.container.FAQsAnswerDetailActivity;
import com.lanletix.chezhiyin.mvc.discover.container.FAQsDetailActivity;
import com.lanletix.chezhiyin.mvc.discover.container.HotNewsCommentDetailActivity;
import com.lanletix.chezhiyin.mvc.washer.controller.WasherOrderActivity;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.common.adapter.base.ViewHolder;

import java.util.List;

public class PushMessageCenterFragment extends BaseListFragment<MiPushMessageContent> {
    /**
     * Compares the type with each MiMessageReceiver constant in turn and the first match builds
     * the intent; an unmatched type, or a news reply whose extras do not parse, leaves intent null
     * so nothing starts.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, MiPushMessageContent bean) {
        if (bean == null) {
            return;
        }
        //根据消息类型跳转到对应页面
        Intent intent = null;
        if (bean.getType() == MiMessageReceiver.MESSAGE_TYPE_WASHER_HAS_NEW_ORDER) {
            intent = new Intent(getContext(), WasherOrderActivity.class);
        } else if (bean.getType() == MiMessageReceiver.MESSAGE_TYPE_WASHER_GET_ORDER) {
            // Among the branches that open OrderDetailActivity, the extras always go in as the
            // order id and only the page type number differs.
            intent = new Intent(getContext(), OrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_order_id", bean.getExtras());
            bundle.putInt("bundle_key_page_type", 3);
            intent.putExtras(bundle);
        } else if (bean.getType() == MiMessageReceiver.MESSAGE_TYPE_WASH_FINISH) {
            intent = new Intent(getContext(), OrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_order_id", bean.getExtras());
            bundle.putInt("bundle_key_page_type", 3);
            intent.putExtras(bundle);
        } else if (bean.getType() == MiMessageReceiver.WASH_ORDER_HAS_CONFIRM) {
            // Opens the washer order list at page index 2 rather than a single order.
            intent = new Intent(getContext(), WasherOrderActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_key_page_index", 2);
            intent.putExtras(bundle);
        } else if (bean.getType() == MiMessageReceiver.MESSAGE_TYPE_OIL_CARD_RECHARGE) {
            intent = new Intent(getContext(), OrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_order_id", bean.getExtras());
            bundle.putInt("bundle_key_page_type", 5);
            intent.putExtras(bundle);
        } else if (bean.getType() == MiMessageReceiver.MESSAGE_TYPE_OIL_CARD_GET_CARD_MAIL) {
            intent = new Intent(getContext(), OrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_order_id", bean.getExtras());
            bundle.putInt("bundle_key_page_type", 4);
            intent.putExtras(bundle);
        } else if (bean.getType() == MiMessageReceiver.MESSAGE_TYPE_OIL_CARD_GET_CARD_ONESELF) {
            intent = new Intent(getContext(), OrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_order_id", bean.getExtras());
            bundle.putInt("bundle_key_page_type", 4);
            intent.putExtras(bundle);
        } else if (bean.getType() == MiMessageReceiver.MESSAGE_TYPE_CAR_GOODS_POST) {
            intent = new Intent(getContext(), OrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_order_id", bean.getExtras());
            bundle.putInt("bundle_key_page_type", 2);
            intent.putExtras(bundle);
        } else if (bean.getType() == MiMessageReceiver.MESSAGE_TYPE_NEWS_REPLY) {//热点评论
            String commentId = null;
            String commentType = null;
            String newsId = null;

            String extras = bean.getExtras();
            Log.d("TAG", "extras=" + extras);
            if (!TextUtils.isEmpty(extras)) {
                // Extras must split into exactly three parts: comment id, comment type and news
                // id. For example "12-1-34" gives comment 12, type 1 and news 34, while any other
                // part count, or empty extras, opens nothing.
                String[] split = extras.split("-");
                if (split.length == 3) {
                    commentId = split[0];
                    commentType = split[1];
                    newsId = split[2];

                    intent = new Intent(getContext(), HotNewsCommentDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_key_comment_type", commentType);
                    bundle.putString("bundle_key_comment_id", commentId);
                    bundle.putString("bundle_key_news_id", newsId);
                    intent.putExtras(bundle);
                }
            }
        } else if (bean.getType() == MiMessageReceiver.MESSAGE_TYPE_QUESTION_ANSWER) {
            intent = new Intent(getContext(), FAQsDetailActivity.class);
            Bundle bundle = new Bundle();
            // The extras go through unchanged as the question id.
            bundle.putString("bundle_key_specialFAQ_id", bean.getExtras());
            intent.putExtras(bundle);
        } else if (bean.getType() == MiMessageReceiver.MESSAGE_TYPE_ANSWER_REPLY) {
            intent = new Intent(getContext(), FAQsAnswerDetailActivity.class);
            Bundle bundle = new Bundle();
            // The extras go through unchanged as the answer comment id.
            bundle.putString("bundle_key_answer_comment_id", bean.getExtras());
            intent.putExtras(bundle);
        } else if (bean.getType() == MiMessageReceiver.MESSAGE_TYPE_ANSWER_REPLY) {
            intent = new Intent(getContext(), FAQsAnswerDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_answer_comment_id", bean.getExtras());
            intent.putExtras(bundle);
        } else if (bean.getType() == MiMessageReceiver.MESSAGE_TYPE_APPLY_WASHER) {
            // The application and points branches open their screens with no extras except the
            // message id added below.
            intent = new Intent(getContext(), ApplyResultActivity.class);
        } else if (bean.getType() == MiMessageReceiver.MESSAGE_TYPE_APPLY_PARTNER) {
            intent = new Intent(getContext(), ApplyPartnerActivity.class);
        } else if (bean.getType() == MiMessageReceiver.MESSAGE_TYPE_APPLY_WITHDRAW_DEPOSIT) {
            intent = new Intent(getContext(), IntegralCentreActivity.class);
        } else if (bean.getType() == MiMessageReceiver.MESSAGE_TYPE_NOT_GET_ORDER) {
            intent = new Intent(getContext(),OrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_order_id", bean.getExtras());
            bundle.putInt("bundle_key_page_type", 3);
            intent.putExtras(bundle);
        } else if (bean.getType() == MiMessageReceiver.MESSAGE_TYPE_NEW_ACTIVITY) {
            //extras 格式为 "链接-标题"
            String extras = bean.getExtras();
            String linkUrl = "";
            String title = "";
            if (!TextUtils.isEmpty(extras)) {
                // The last hyphen separates the link from the title, so the link may contain
                // hyphens. Empty extras still open the web view, with an empty url and title.
                int separatorIndex = extras.lastIndexOf('-');
                if (separatorIndex < 0) {
                    linkUrl = extras;
                } else {
                    // For example "a-b-Title" gives the link "a-b" and the title "Title"; extras
                    // with no hyphen become the link with an empty title.
                    linkUrl = extras.substring(0, separatorIndex);
                    title = extras.substring(separatorIndex + 1);
                }
            }
            intent=new Intent(getContext(), WebViewActivity.class);
            Bundle bundle=new Bundle();
            bundle.putString("url",linkUrl);
            bundle.putString("title",title);
            intent.putExtras(bundle);
        } else if (bean.getType()==MiMessageReceiver.MESSAGE_TYPE_SHARE_BENEFIT) {
            intent=new Intent(getContext(), IntegralDetailActivity.class);
        }
        if (intent != null) {
            // Every started intent carries the message id, whichever branch built it.
            intent.putExtra("intent_action_key_msg_id", bean.getId());
            startActivity(intent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads from preferences each time the fragment starts, so messages stored while it was
        // stopped show up on return.
        onRequest(0);
    }

    @Override
    public void onRequest(int pageIndex) {
        List<MiPushMessageContent> pushMessageList = SharedPreferencesTool.getPushMessageList(getContext());
        dispatchResult(pushMessageList);
    }

    @Override
    public void onBindView(ViewHolder holder, MiPushMessageContent bean, int position) {
        // A null bean sets neither text view.
        if (bean != null) {
            holder.setText(R.id.text_item_push_message_content, bean.getMsg());
            holder.setText(R.id.text_item_push_message_time, bean.getTime());
        }
    }

    @Override
    public boolean isSupportRefresh() {
        // Off because onRequest already returns everything that is stored.
        return false;
    }

    @Override
    public boolean isSupportLoadMore() {
        return false;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_push_message_center;
    }

}
