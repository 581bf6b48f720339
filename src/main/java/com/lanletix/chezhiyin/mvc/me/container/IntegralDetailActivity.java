/*
 * Hosts IntegralDetailFragment in the common list layout under a titled toolbar. When the
 * launching intent carries a push message id, that stored message is deleted and its notification
 * cancelled, as on the integral centre screen.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;

public class IntegralDetailActivity extends BaseActivity {
    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_list_common;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("积分详情");

        //关闭消息盒子，取消消息
        Intent intent = getIntent();
        if(intent != null){
            long id = intent.getLongExtra("intent_action_key_msg_id",-1);
            if(id != -1){
                SharedPreferencesTool.deletePushMessage(id,getApplicationContext());
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(String.valueOf(id),(int)id);
            }
        }
        // The fragment is added only when none with its tag exists. After the activity is
        // recreated, the restored fragment is reused rather than a second one being stacked on
        // top.
        if (getSupportFragmentManager().findFragmentByTag(IntegralDetailFragment.TAG) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_list_common_container, new IntegralDetailFragment(),
                            IntegralDetailFragment.TAG).commit();
        }

    }

}
