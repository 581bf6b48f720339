/*
 * Drives a three-tab discover screen. initView inflates a three-label menu into the toolbar
 * centre, routes all clicks to onViewClick, and fills the pager with three HotNewsFragment pages
 * built from different page-type keys. Each label click runs one of the change...Status methods,
 * which keep one label selected, move the pager and show the floating image button only on the
 * questions tab. The toolbar's right icon opens the message centre and switches between plain and
 * badge images on EventBus events; registration in initView is matched by unregistration in
 * onDestroy.
 */
package com.lanletix.chezhiyin.mvc.discover.container;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseFragment;
import com.lanletix.chezhiyin.base.BaseFragmentPagerAdapter;
import com.lanletix.chezhiyin.eventBus.BaseEvent;
import com.lanletix.chezhiyin.mvc.home.view.HomeViewPager;
import com.lanletix.chezhiyin.mvc.me.container.PushMessageCenterActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现
 * <p/>
 * 1，热点新闻
 * 2，有关汽车
 * 3，问题
 */

public class DiscoverFragment extends BaseFragment {

    /*
        点击切换按钮
     */
    private TextView mHotNewsTextView;
    private TextView mAboutCarTextView;
    private TextView mQuestionTextView;
    private HomeViewPager mViewPager;
    private LinearLayout mToolbarCenterContainer;
    private ImageView mToolbarRightImageView;
    private ImageButton mImageButton;
    private Toolbar mToolbar;

    @Override
    protected int getRootViewLayout() {
        // Layout inflated by BaseFragment as the root that initView later searches for the
        // toolbar, pager and button.
        return R.layout.fragment_discover;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initView, so events stop reaching this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeMessageImage(BaseEvent event) {
        // Events can be delivered from registration onwards, which comes before the toolbar icon
        // is looked up, so the field may still be null here. Any event code other than the two
        // checked leaves the icon unchanged.
        if (null != mToolbarRightImageView) {
            if (event.code == BaseEvent.CODE_HAS_NEW_MESSAGE) {
                mToolbarRightImageView.setImageResource(R.mipmap.icon_profile_message_badge);
            } else if (event.code == BaseEvent.CODE_NOT_HAS_NEW_MESSAGE) {
                mToolbarRightImageView.setImageResource(R.mipmap.icon_profile_message);

            }
        }
    }


    @Override
    protected void initView(View root) {

        // Registered before any view lookup, which is why changeMessageImage guards against a null
        // icon.
        EventBus.getDefault().register(this);

        mToolbar = (Toolbar) root.findViewById(R.id.toolbar);
        mViewPager = (HomeViewPager) root.findViewById(R.id.view_page_fragment_discover);
        mToolbarCenterContainer = (LinearLayout) root.findViewById(R.id.lin_toolbar_center_container);
        mToolbarRightImageView = (ImageView) root.findViewById(R.id.img_toolbar_right_icon);
        mToolbarRightImageView.setImageResource(R.mipmap.icon_profile_message);

        // Inflated with no parent, so it gets its size only from the explicit wrap-width and
        // match-height parameters passed when it is added to the toolbar centre.
        View menuView = LayoutInflater.from(getContext()).inflate(R.layout.view_discover_fragment_menu, null, false);
        mHotNewsTextView = (TextView) menuView.findViewById(R.id.text_hot_news);
        mQuestionTextView = (TextView) menuView.findViewById(R.id.text_questions);
        mAboutCarTextView = (TextView) menuView.findViewById(R.id.text_about_car);
        // The menu labels sit inside the toolbar rather than in the fragment layout, so their ids
        // are found on menuView, not on root.
        mToolbarCenterContainer.addView(menuView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        mImageButton = (ImageButton) root.findViewById(R.id.img_fragment_discover);


        mToolbarCenterContainer.setVisibility(View.VISIBLE);
        mToolbarRightImageView.setVisibility(View.VISIBLE);

        mAboutCarTextView.setOnClickListener(this);
        mHotNewsTextView.setOnClickListener(this);
        mQuestionTextView.setOnClickListener(this);
        mToolbarRightImageView.setOnClickListener(this);
        mImageButton.setOnClickListener(this);

        // Starts on the hot news tab: its label is selected, the other two are cleared and the
        // create button is hidden.
        changeHotNewsViewStatus(true);

        List<Fragment> fragmentList = new ArrayList<>();

        // Pages are added in the order hot news, about car, questions, which the change...Status
        // methods rely on when they pick a pager index.
        fragmentList.add(HotNewsFragment.newInstance(HotNewsFragment.KEY_PAGE_TYPE_HOT_NEWS));
        fragmentList.add(HotNewsFragment.newInstance(HotNewsFragment.KEY_PAGE_TYPE_ABOUT_CAR));
        fragmentList.add(HotNewsFragment.newInstance(HotNewsFragment.KEY_PAGE_TYPE_FAQ));

        mViewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), fragmentList));
        // A limit of 3 keeps every one of the three pages alive, so switching tabs does not
        // rebuild their fragments.
        mViewPager.setOffscreenPageLimit(3);

    }


    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);

        // All five listeners point at this fragment, so the view id decides the action; ids not
        // listed only get the base class handling.
        if (view.getId() == R.id.text_hot_news) {
            changeHotNewsViewStatus(true);

        } else if (view.getId() == R.id.text_about_car) {
            changeAboutCarViewStatus(true);

        } else if (view.getId() == R.id.text_questions) {
            changeQuestionViewStatus(true);

        } else if (view.getId() == R.id.img_toolbar_right_icon) {
            // The cast requires the hosting activity to be a BaseActivity; any other host throws
            // ClassCastException here.
            PushMessageCenterActivity.openActivity((BaseActivity) getContext(), PushMessageCenterActivity.class, null);

        } else if (view.getId() == R.id.img_fragment_discover) {
            // The bundle's page type tells CreateQuestionActivity to open in question-creation
            // mode.
            Bundle bundle = new Bundle();
            bundle.putInt(CreateQuestionActivity.BUNDLE_KEY_PAGE_TYPE, CreateQuestionActivity.PAGE_TYPE_CREATE_QUESTION);
            CreateQuestionActivity.openActivity((BaseActivity) getContext(), CreateQuestionActivity.class, bundle);

        }
    }


    /**
     * Passing true selects this label, clears the other two and moves the pager; passing false
     * only clears the selection. Because the false branch makes no further calls, the three
     * methods call each other without looping.
     */
    private void changeHotNewsViewStatus(boolean enable) {
        mHotNewsTextView.setSelected(enable);

        // Worked case: clicking hot news calls this with true, which calls the question and
        // about-car methods with false; each of those only clears its own label and returns.
        if (enable) {
            mImageButton.setVisibility(View.GONE);

            changeQuestionViewStatus(false);
            changeAboutCarViewStatus(false);
            mViewPager.setCurrentItem(0);
        }
    }

    private void changeAboutCarViewStatus(boolean enable) {
        mAboutCarTextView.setSelected(enable);

        if (enable) {
            mImageButton.setVisibility(View.GONE);

            changeHotNewsViewStatus(false);
            changeQuestionViewStatus(false);
            mViewPager.setCurrentItem(1);

        }
    }

    /**
     * Same pattern as the other two tabs, except this one also makes the create-question button
     * visible.
     */
    private void changeQuestionViewStatus(boolean enable) {
        mQuestionTextView.setSelected(enable);

        if (enable) {
            // Only this tab shows the button; the other two hide it when they are enabled.
            mImageButton.setVisibility(View.VISIBLE);

            mViewPager.setCurrentItem(3);
            changeAboutCarViewStatus(false);
            changeHotNewsViewStatus(false);
        }
    }
}
