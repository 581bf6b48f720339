/*
 * Shows the user's wash, member and diamond point balances, with entries to point details,
 * earning, exchange, deduction, reward and recharge. ButterKnife fills the three text fields and
 * routes six views to click. When the screen is opened from a push message, onCreateViewAfter
 * deletes that stored message and cancels its notification. Balances are read again from the saved
 * user on each onStart, so coming back from another screen shows the values stored at that moment.
 * With no saved user, onStart opens the login screen instead.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.WebViewActivity;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.mvc.account.container.LoginActivity;
import com.lanletix.chezhiyin.mvc.home.container.HomeActivity;
import com.lanletix.chezhiyin.mvc.mall.container.ShopActivity;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;

public class IntegralCentreActivity extends BaseActivity {

    @Bind(R.id.text_integral_centre_wash)
    TextView mWashIntegralTextView;  //洗车积分

    @Bind(R.id.text_integral_centre_member)
    TextView mMemberIntegralTextView;  //会员积分

    @Bind(R.id.text_integral_centre_diamond)
    TextView mDiamondIntegralTextView;  //钻石积分


    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("积分中心");
        setNavigationRight("充值");
        //关闭消息盒子，取消消息
        Intent intent = getIntent();
        if(intent != null){
            // -1 is the default meaning no message id was passed; any other value identifies a
            // stored push message.
            long id = intent.getLongExtra("intent_action_key_msg_id",-1);
            if(id != -1){
                SharedPreferencesTool.deletePushMessage(id,getApplicationContext());
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // The notification is cancelled by a tag and an id both derived from the message
                // id, so it must have been posted with that same pair. The cast to int keeps only
                // the low 32 bits of the long.
                notificationManager.cancel(String.valueOf(id), (int) id);
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Balances are strings from the stored user and are shown as they are, without formatting.
        User user = SharedPreferencesTool.getUser(getApplicationContext());
        if (user != null) {
            mDiamondIntegralTextView.setText(user.getZuanshijifen());
            mMemberIntegralTextView.setText(user.getHuiyuanjifen());
            mWashIntegralTextView.setText(user.getXichejifen());
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_from",
                    "from_type_other_activity");
            openActivity(this, LoginActivity.class, bundle);
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_integral_centre;
    }

    @OnClick({R.id.lin_integral_centre_detail, R.id.lin_integral_centre_make_money, R.id.lin_integral_centre_exchange, R.id.lin_integral_centre_deduction, R.id.lin_integral_centre_reward, R.id.btn_toolbar_right})
    public void click(View view) {
        //积分详情
        if (view.getId() == R.id.lin_integral_centre_detail) {
            openActivity(this, IntegralDetailActivity.class, null);

        }
        //赚积分
        if (view.getId() == R.id.lin_integral_centre_make_money) {
            Bundle bundle = new Bundle();
            // Opens WebViewActivity with the page address and title passed under the "url" and
            // "title" keys.
            bundle.putString("url", "http://integral.example/index.php?c=page&id=3");
            bundle.putString("title", "赚积分");
            WebViewActivity.openActivity(this, bundle);
        }
        //积分兑换
        else if (view.getId() == R.id.lin_integral_centre_exchange) {
            openActivity(this, IntegralExChangeActivity.class, null);

        }
        //抵扣
        else if (view.getId() == R.id.lin_integral_centre_deduction) {
            openActivity(this, ShopActivity.class, null);

        }
        //打赏
        else if (view.getId() == R.id.lin_integral_centre_reward) {
            Bundle bundle = new Bundle();
            // Opens HomeActivity with an action value in the bundle under bundle_key_action.
            bundle.putString("bundle_key_action", "action_show_wash");
            openActivity(this, HomeActivity.class, bundle);

        }
        //充值
        else if (view.getId() == R.id.btn_toolbar_right) {
            openActivity(this, RechargeActivity.class, null);
        }
    }


}
