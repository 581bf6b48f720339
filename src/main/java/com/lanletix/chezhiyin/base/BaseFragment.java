package com.lanletix.chezhiyin.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's fragments. onCreateView inflates getRootViewLayout, then calls initView with
 * the root view and initData. The fragment is the click listener its subclasses hand to views:
 * onClick passes the click on to onViewClick. Toasts and the progress dialog go through the
 * hosting BaseActivity.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected View fragmentRootView;

    /**
     * 页面布局
     */
    protected abstract int getRootViewLayout();

    protected abstract void initView(View rootView);

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (keepRootView()) {
            return fragmentRootView;
        }
        fragmentRootView = inflater.inflate(getRootViewLayout(), container, false);
        initView(fragmentRootView);
        initData();
        return fragmentRootView;
    }

    /**
     * A page of a ViewPager gets its view made again: it keeps the view it has, and what initView
     * set up (EventBus registrations, listeners) once.
     */
    protected boolean keepRootView() {
        if (fragmentRootView == null) {
            return false;
        }
        if (fragmentRootView.getParent() != null) {
            ((ViewGroup) fragmentRootView.getParent()).removeView(fragmentRootView);
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        onViewClick(view);
    }

    /**
     * 控件点击
     */
    protected void onViewClick(View view) {
    }

    /**
     * The hosting activity, or null while detached.
     */
    public BaseActivity getCurrentActivity() {
        return (BaseActivity) getActivity();
    }

    public void showToast(String msg) {
        BaseActivity activity = getCurrentActivity();
        if (activity != null) {
            activity.showToast(msg);
        }
    }

    public void showProgress() {
        BaseActivity activity = getCurrentActivity();
        if (activity != null) {
            activity.showProgress();
        }
    }

    public void dismissProgress() {
        BaseActivity activity = getCurrentActivity();
        if (activity != null) {
            activity.dismissProgress();
        }
    }
}
