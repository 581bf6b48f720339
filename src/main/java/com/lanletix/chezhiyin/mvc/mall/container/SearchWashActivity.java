/*
 * Drives a search screen with history and hot keyword tags, a NavView input toolbar and a result
 * fragment hosted in lin_fragment. On creation it loads saved history, requests hot keywords and
 * wires up the toolbar. A search from the right button or a tag shows, or adds, the
 * SearchWastListFragment found under its TAG and gives it the keyword. isShowing records whether
 * that fragment is visible; the back paths use it to hide the fragment and reload history instead
 * of leaving. onSearchResult saves the keyword to history when it reports success.
 */
package com.lanletix.chezhiyin.mvc.mall.container;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.mvc.mall.view.NavView;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchWashActivity extends BaseActivity implements SearchListFragment.ISearchResultListener {


    @Bind(R.id.lin_content_history)
    TagFlowLayout lin_content_history;
    @Bind(R.id.lin_content_hot)
    TagFlowLayout lin_content_hot;

    @Bind(R.id.lin_fragment)
    LinearLayout lin_fragment;
    @Bind(R.id.nav_view_search_toolbar)
    NavView navView;
    @Bind(R.id.img_search_toolbar_left)
    ImageButton mBackImageButton;
    @Bind(R.id.img_search_toolbar_right)
    ImageButton mRightImageButton;
    /**
     * Set only when a new fragment is added; showFragment and hideFragment look the fragment up by
     * tag instead.
     */
    private SearchWastListFragment mFragment;

    /**
     * True from showFragment until hideFragment. The toolbar back button and onBackPressed read
     * it.
     */
    private boolean isShowing;

    private User user;

    private int screenWidth;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        WindowManager wm = getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        user = SharedPreferencesTool.getUser(getApplicationContext());
        // History comes from stored keywords straight away; the hot panel fills in only when its
        // request completes.
        setSearchHistory();
        requestHotKeywords();
        setupToolbar();
    }

    @Override
    protected boolean toolbarIsEnable() {
        return false;
    }

    private void setupToolbar() {
        //返回按钮
        mBackImageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While results are showing, back returns to the tag panels and reloads history so
                // newly saved keywords appear. Otherwise it closes the screen.
                if (isShowing) {
                    setSearchHistory();
                    hideFragment();
                } else {
                    finish();
                }
            }
        });
        mRightImageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyWords = navView.getInputTextString();
                // Empty input only shows a toast. Otherwise the keyboard is hidden before the
                // results appear.
                if (TextUtils.isEmpty(keyWords)) {
                    showToast("请输入您要搜索的内容");
                } else {
                    hideKeyboardForCurrentFocus();
                    showFragment(keyWords);
                }
            }
        });
        navView.getEt_search().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the input hides the results, but unlike the back paths it does not
                // reload history.
                if (TextUtils.isEmpty(s)) {
                    hideFragment();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 获取热搜词
     */
    List<String> hotKeywordsList;

    private void requestHotKeywords() {
        // Set before the request so the field is non-null while the request is pending.
        hotKeywordsList = new ArrayList<>();
        Api.getInstance().fetchHotSearch(new Callback<List<String>>() {
            @Override
            public void onComplete(boolean isSuccess, String reason, DataResponse<List<String>> response) {
                // Rebuilt in the callback. A failure or empty data gives the hot panel an empty
                // adapter, and blank entries are skipped so every tag has text.
                hotKeywordsList = new ArrayList<>();
                if (response != null && response.data != null && response.data.size() > 0) {
                    for (String item : response.data) {
                        if (!TextUtils.isEmpty(item)) {
                            hotKeywordsList.add(item);
                        }
                    }
                }
                setHotKeywords(hotKeywordsList);
            }
        });
    }

    private void setHotKeywords(final List<String> list) {
        lin_content_hot.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_tag,
                        parent, false);
                tv.setText(s);
                return tv;
            }
        });
        //设置点击事件
        lin_content_hot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Copies the tag into the input before searching so the box shows what was
                // searched. The list used is the one captured by this adapter.
                navView.setEditText(list.get(position));
                showFragment(list.get(position));
                return true;
            }
        });
    }

    /**
     * Mirrors the toolbar back button, so the system back key behaves the same way.
     */
    @Override
    public void onBackPressed() {
        if (isShowing) {
            setSearchHistory();
            hideFragment();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 设置搜索历史
     */
    private void setSearchHistory() {
        // Read again on every call, so the adapter includes keywords saved since the last call.
        final List<String> list = SharedPreferencesTool.getHistoryKeywords(getApplicationContext());
        lin_content_history.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_tag,
                        parent, false);
                tv.setText(s);
                return tv;
            }
        });
        //设置点击事件
        lin_content_history.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                navView.setEditText(list.get(position));
                showFragment(list.get(position));
                return true;
            }
        });
    }

    /**
     * 请求搜索
     */
    private void showFragment(String keyWords) {
        isShowing = true;
        // Looked up by tag so an existing fragment is reused. If one exists it is shown and handed
        // the new keyword through doSearch; otherwise a new one receives the keyword through its
        // arguments.
        Fragment f = getSupportFragmentManager().findFragmentByTag(SearchWastListFragment.TAG);
        if (f != null) {
            getSupportFragmentManager().beginTransaction().show(f).commit();
            ((SearchWastListFragment) f).doSearch(keyWords);
        } else {
            mFragment = SearchWastListFragment.getNewSearchListFragment(keyWords);
            getSupportFragmentManager().beginTransaction().add(R.id.lin_fragment, mFragment, SearchWastListFragment.TAG).commit();
        }
    }

    /**
     * 隐藏fragment
     */
    private void hideFragment() {
        Fragment f = getSupportFragmentManager().findFragmentByTag(SearchWastListFragment.TAG);
        if (f != null) {
            getSupportFragmentManager().beginTransaction()
                    .hide(f)
                    .commit();
        }
        // Cleared even when no fragment exists, so the next back press finishes the activity.
        isShowing = false;
    }

    @Override
    public void onSearchResult(boolean isSuccess, String keyWords) {
        Log.d("TAG", "onSearchResult  isSuccess=" + isSuccess);
        // Only searches reported as successful are saved; SearchListFragment reports success only
        // when a search returned rows.
        if (isSuccess) {
            SharedPreferencesTool.saveHistoryKeywords(getApplicationContext(), keyWords);
        }
    }
}
