/*
 * Runs the search screen, showing local history keywords and server hot keywords as tags. A
 * SearchListFragment of results appears when a tag is tapped, or when the search button is pressed
 * with text entered. That fragment is created once under a tag, then later shown and searched
 * again or hidden, rather than recreated. While results are showing, the back arrow and system
 * back hide them and reload history instead of leaving. The fragment reports back through
 * onSearchResult, which saves successful keywords so the next history reload lists them.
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

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity implements SearchListFragment.ISearchResultListener {

    /**
     * These fields are package-visible because SearchActivity$$ViewBinder assigns them directly.
     */
    @Bind(R.id.lin_content_history)
    TagFlowLayout lin_content_history;//搜索历史
    @Bind(R.id.lin_content_hot)
    TagFlowLayout lin_content_hot;//热门搜索
    @Bind(R.id.lin_fragment)
    LinearLayout lin_fragment;//fragment 放置容器

    @Bind(R.id.nav_view_search_toolbar)
    NavView navView;

    @Bind(R.id.img_search_toolbar_left)
    ImageButton mBackImageButton;
    @Bind(R.id.img_search_toolbar_right)
    ImageButton mRightImageButton;

    /**
     * Set only when a new result fragment is created; other code finds the fragment by its tag
     * instead.
     */
    private SearchListFragment mFragment;


    private int screenWidth;
    private User user;
    /**
     * True from showFragment until hideFragment, and decides whether back closes the results or
     * the screen.
     */
    private boolean isShowing;//fragment 是否显示

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected boolean toolbarIsEnable() {
        return false;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);

        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        user = SharedPreferencesTool.getUser(getApplicationContext());

        // History is read locally and shown at once, while hot keywords arrive later through the
        // request callback.
        setSearchHistory();//显示本地搜索历史
        requestHotKeywords();//服务器加载hot 关键字

        setupToolbar();
    }

    /**
     * 初始化toolbar
     */
    private void setupToolbar() {

        mBackImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //结果列表显示状态时，返回箭头功能改换为取消列表，以重新选择搜索内容
                if (isShowing) {
                    setSearchHistory();
                    hideFragment();
                } else {
                    finish();
                }
            }
        });

        mRightImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = navView.getInputTextString();
                // A null or empty keyword only shows a prompt. Otherwise the keyboard is hidden
                // and results are shown for the typed text.
                if (TextUtils.isEmpty(keyword)) {
                    showToast("请输入您要搜索的内容");
                } else {
                    hideKeyboardForCurrentFocus();
                    showFragment(keyword);
                }
            }
        });

        navView.getEt_search().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Clearing the input hides the results and clears isShowing, but does not reload
                // history.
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
     * 从服务器获取hot 关键字
     */
    private void requestHotKeywords() {
        // Assigned before the request so the field is not null while the callback is pending.
        hotKeywordsList = new ArrayList<>();

        Api.getInstance().fetchHotSearch(new Callback<List<String>>() {

            @Override
            public void onComplete(boolean isSuccess, String message, DataResponse<List<String>> response) {
                // The callback rebuilds the list whatever isSuccess says, skipping empty entries,
                // so server data a, empty, b yields a, b. A null response or empty data gives an
                // empty list, which clears the hot tag area.
                hotKeywordsList = new ArrayList<>();
                if (response != null && response.data != null && response.data.size() > 0) {
                    for (String keywords : response.data) {
                        if (TextUtils.isEmpty(keywords)) continue;
                        hotKeywordsList.add(keywords);
                    }
                }
                setHotKeywords(hotKeywordsList);
            }

        });
    }

    List<String> hotKeywordsList;

    /**
     * 设置hot关键字
     *
     * @param hotKeywords hot 关键字
     */
    private void setHotKeywords(final List<String> hotKeywords) {
        // The adapter keeps the same list instance that the click listener indexes, so a tag's
        // position maps straight to its keyword.
        TagAdapter<String> tagAdapter = new TagAdapter<String>(hotKeywords) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_tag, parent, false);
                tv.setText(s);
                return tv;
            }
        };
        lin_content_hot.setAdapter(tagAdapter);
        lin_content_hot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tapped keyword is put into the input field before searching, so the text and
                // the results match.
                navView.setEditText(hotKeywords.get(position));
                showFragment(hotKeywords.get(position));
                return true;
            }
        });

    }

    @Override
    public void onBackPressed() {
        //列表显示时，返回按钮转变成取消列表
        if (isShowing) {
            setSearchHistory();
            hideFragment();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 显示本地搜索历史
     */
    private void setSearchHistory() {

        // Read fresh on every call and wrapped in a new adapter, so the tags include keywords
        // saved since the last call.
        final List<String> historyList = SharedPreferencesTool.getHistoryKeywords(getApplicationContext());
        TagAdapter<String> tagAdapter = new TagAdapter<String>(historyList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_tag, parent, false);
                tv.setText(s);
                return tv;
            }
        };
        lin_content_history.setAdapter(tagAdapter);
        lin_content_history.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                navView.setEditText(historyList.get(position));
                showFragment(historyList.get(position));
                return true;
            }
        });

    }

    //显示搜索结果列表
    private void showFragment(String keyword) {
        isShowing = true;

        //查找已有的fragment
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(SearchListFragment.TAG);
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .show(fragment)
                    .commit();
            //更新搜索内容，重新加载列表
            ((SearchListFragment) fragment).doSearch(keyword);

        } else {
            mFragment = SearchListFragment.getNewSearchListFragment(keyword);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.lin_fragment, mFragment, SearchListFragment.TAG)
                    .commit();
        }

    }

    //隐藏搜索结果列表
    private void hideFragment() {
        // Hiding keeps the fragment in the manager for reuse; if no fragment exists yet, only the
        // flag is cleared.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(SearchListFragment.TAG);
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .hide(fragment)
                    .commit();
        }
        isShowing = false;
    }

    @Override
    public void onSearchResult(boolean isSuccess, String word) {
        Log.d("TAG", "onSearchResult  isSuccess=" + isSuccess);
        // Only successful searches are stored, under the word the fragment reports.
        if (isSuccess) {
            SharedPreferencesTool.saveHistoryKeywords(getApplicationContext(), word);
        }
    }


}
