/*
 * Opens the message center. If stored push messages exist, it puts the list fragment into the
 * container; otherwise it adds a centered placeholder text that fills the container. Either way it
 * then posts an event with the no-new-message code.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.entity.MiPushMessageContent;
import com.lanletix.chezhiyin.eventBus.BaseEvent;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

//消息中心
public class PushMessageCenterActivity extends BaseActivity {
    @Bind(R.id.fl_list_common_container)
    FrameLayout mFrameLayout;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_list_common;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("消息中心");

        //检查消息信息是否存在
        List<MiPushMessageContent> pushMessageList = SharedPreferencesTool.getPushMessageList(this);
        // A null or empty list both take the placeholder branch; the fragment loads the list again
        // itself, so this read only decides which view is shown.
        if (pushMessageList != null && pushMessageList.size() > 0) {
            //将本地消息信息展示
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_list_common_container, new PushMessageCenterFragment()).commit();
        } else {
            TextView textView = new TextView(this);
            textView.setText("暂无消息");
            textView.setTextColor(getResources().getColor(R.color.colorGrayText));
            textView.setTextSize(25.0f);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            textView.setGravity(Gravity.CENTER);
            mFrameLayout.addView(textView, layoutParams);
        }

        // Posted on every open, whichever branch ran above.
        EventBus.getDefault().post(new BaseEvent(BaseEvent.CODE_NOT_HAS_NEW_MESSAGE, ""));
    }
}
