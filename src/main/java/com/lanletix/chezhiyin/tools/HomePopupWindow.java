/*
 * Builds a popup from pop_admin that shows a TaobaoHeadline feed filled with a fixed list of
 * entries, and a row that opens the signed-in user's QR code page in WebViewActivity. The popup is
 * sized from the screen metrics, uses the MyPopupWindow animation, takes focus, and consumes
 * touches outside itself. initView must run before initTaobao and before the click listener is
 * attached, because both use the views that initView looks up.
 */
package com.lanletix.chezhiyin.tools;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.WebViewActivity;
import com.lanletix.chezhiyin.entity.HeadlineBean;
import com.lanletix.chezhiyin.entity.User;

import java.util.ArrayList;
import java.util.List;

public class HomePopupWindow extends PopupWindow {
    /**
     * Must be a BaseActivity, because the click handler casts it to one. Any other Context
     * compiles but throws ClassCastException on the first click.
     */
    Context mContext;
    private View mContentView;
    private LayoutInflater mInflater;
    /**
     * Filled once by initTaobao and handed to the headline view.
     */
    private List<HeadlineBean> data = new ArrayList<>();
    private TaobaoHeadline taobaoHeadline;
    private LinearLayout linearLayout;
    private ArrayList<String> Stringlist = new ArrayList<>();
    private List<String> admin;
    /**
     * Read again from SharedPreferencesTool on every click, so the page always uses whoever is
     * logged in at that moment.
     */
    private User mUser;//登录用户信息


    @SuppressWarnings("deprecation")
    public HomePopupWindow(Context contexts){
        super(contexts);
        this.mContext = contexts;

        mInflater = LayoutInflater.from(mContext);
        mContentView = mInflater.inflate(R.layout.pop_admin, null);
        // If initView ran after initTaobao or the listener setup, taobaoHeadline and linearLayout
        // would still be null there.
        initView();
        initTaobao();

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mUser = SharedPreferencesTool.getUser(mContext.getApplicationContext());
                // With no logged-in user the click does nothing.
                if (mUser == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("title", "我的二维码");
                // The user's uid is appended as the last query parameter of the page address.
                bundle.putString("url", "http://api.example/index.php?c=invite&m=qr_code&uid="+mUser.getUid());
                bundle.putBoolean("isShowActionBar", true);
                // The bundle keys title, url and isShowActionBar are the ones passed to
                // WebViewActivity.openActivity.
                WebViewActivity.openActivity((BaseActivity)mContext, bundle);
            }
        });


        this.setContentView(mContentView);
        // For example, a 1080x1920 screen gives a height of round(1920 * 0.6) = 1152 and a width
        // of round(1080 * 0.8) = 864.
        int h = mContext.getResources().getDisplayMetrics().heightPixels;
        int w = mContext.getResources().getDisplayMetrics().widthPixels;
        this.setHeight(Math.round(h * 0.6f));
        this.setWidth(Math.round(w * 0.8f));
        this.setAnimationStyle(R.style.MyPopupWindow);//设置动画
        //设置PopupWindow可触摸
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        //消费窗口外的触摸事件，点击外部时弹窗不会关闭
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                // Touches other than outside ones return false, so the popup handles them as
                // usual.
                return false;
            }
        });

    }
    private void initView() {
        taobaoHeadline = (TaobaoHeadline) mContentView.findViewById(R.id.fragment_taobao_headline_headline);
        linearLayout = (LinearLayout) mContentView.findViewById(R.id.homepop_ll);
    }
    private void initListener() {

    }
    /**
     * Adds 13 fixed entries. Both handlers in the click listener are empty, so tapping a headline
     * or "more" does nothing.
     */
    private void initTaobao() {
        data.add(new HeadlineBean("热门", "用户189*****448得到30积分"));
        data.add(new HeadlineBean("推荐", "用户139*****238得到210积分"));
        data.add(new HeadlineBean("好货", "用户178*****418得到35积分"));
        data.add(new HeadlineBean("省钱", "用户133*****348得到130积分"));
        data.add(new HeadlineBean("省钱", "用户135*****228得到152积分"));
        data.add(new HeadlineBean("省钱", "用户153*****349得到25积分"));
        data.add(new HeadlineBean("省钱", "用户177*****087得到35积分"));
        data.add(new HeadlineBean("省钱", "用户185*****886得到45积分"));
        data.add(new HeadlineBean("省钱", "用户132*****171得到100积分"));
        data.add(new HeadlineBean("省钱", "用户136*****331得到50积分"));
        data.add(new HeadlineBean("省钱", "用户137*****322得到230积分"));
        data.add(new HeadlineBean("省钱", "用户131*****883得到80积分"));
        data.add(new HeadlineBean("省钱", "用户138*****325得到70积分"));
        taobaoHeadline.setData(data);
        taobaoHeadline.setHeadlineClickListener(new TaobaoHeadline.HeadlineClickListener() {
            @Override
            public void onHeadlineClick(HeadlineBean headlineBean) {
            }
            @Override
            public void onMoreClick() {
            }
        });
    }
}
