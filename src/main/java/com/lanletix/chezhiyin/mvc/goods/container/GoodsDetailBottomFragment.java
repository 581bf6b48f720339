/*
 * Hosts the tab strip at the bottom of a goods detail screen and swaps child fragments in the
 * content frame below it. initView reads the goods id and type from the arguments, chooses which
 * tabs are visible, builds the child fragments and their tab rows in matching order, and shows the
 * first one. Tab clicks go through click to switchFragment, which hides the current child, shows
 * or adds the chosen one, and calls scrollCursor to slide the underline. The parent pushes data in
 * later through requestRecommendList, setFeedbackRate, bindGoodDetail and bindPurchaseNotes, and
 * each one forwards only to a child that exists for the current goods type.
 */
package com.lanletix.chezhiyin.mvc.goods.container;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseFragment;
import com.lanletix.common.tool.DimensionTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:详情底部容器
 */
public class GoodsDetailBottomFragment extends BaseFragment {

    public static final String TAG = "GoodsDetailBottomFragment";
    @Bind(R.id.ll_goods_detail)
    LinearLayout mDetailLinearLayout;
    @Bind(R.id.ll_goods_comment)
    LinearLayout mCommentLinearLayout;
    @Bind(R.id.ll_goods_recommend)
    LinearLayout mRecommendLinearLayout;
    @Bind(R.id.ll_goods_note)
    LinearLayout mNoteLinearLayout;

    private String mGoodId;
    private int mGoodsType;
    private String mShopId;

    private GoodsDetailFragment mGoodsDetailFragment;//商品图文详细
    private RecommendListFragment mRecommendListFragment;//商品推荐
    private CommentListFragment mCommentListFragment;//评论
    private PurchaseNotesFragment mPurchaseNotesFragment;//购买须知
    /**
     * mFragmentList and mCursorList are parallel lists: index i of one holds a child fragment and
     * index i of the other holds its tab row. scrollCursor depends on this pairing to turn a
     * fragment into a cursor position.
     */
    private List<Fragment> mFragmentList;
    private List<LinearLayout> mCursorList;
    private Fragment mNowFragment; //当前fragment
    @Bind(R.id.v_tab_cursor)
    View mCursorView;
    private int mPageWidth;
    String mFeedbackRate;

    /**
     * Puts only the goods id and type into the arguments. The shop id key that initView also reads
     * is not set here, so mShopId stays null until requestRecommendList supplies one.
     */
    public static GoodsDetailBottomFragment newInstance(int goodsType, String goodsId) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_goods_id", goodsId);
        bundle.putInt("bundle_key_goods_type", goodsType);
        GoodsDetailBottomFragment fragment = new GoodsDetailBottomFragment();

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.footer_goods_details;
    }

    @OnClick({R.id.ll_goods_detail, R.id.ll_goods_comment, R.id.ll_goods_recommend, R.id.ll_goods_note})
    public void click(View view) {
        // Each branch checks its fragment for null, so a click on a tab whose fragment was not
        // created for this goods type does nothing.
        if (view.getId() == R.id.ll_goods_detail) {
            if (mGoodsDetailFragment != null) {
                switchFragment(mNowFragment, mGoodsDetailFragment);
            }
        } else if (view.getId() == R.id.ll_goods_comment) {
            // Every click on the comment tab starts a new comment request, even when that tab is
            // already showing. The request type is mapped from the goods type, and a type outside
            // the four listed sends no request.
            if (mCommentListFragment != null) {
                switchFragment(mNowFragment, mCommentListFragment);
                if (mCommentListFragment != null) {
                    if (mGoodsType == GoodsDetailActivity.GOODS_TYPE_CAR) {
                        mCommentListFragment.startRequestData("automobile", mGoodId);
                    } else if (mGoodsType == GoodsDetailActivity.GOODS_TYPE_RECREATION) {
                        mCommentListFragment.startRequestData("entertainment", mGoodId);
                    } else if (mGoodsType == GoodsDetailActivity.GOODS_TYPE_FOOD) {
                        mCommentListFragment.startRequestData("food", mGoodId);
                    } else if (mGoodsType == GoodsDetailActivity.GOODS_TYPE_WASH) {
                        mCommentListFragment.startRequestData("wash", mGoodId);
                    }
                }

            }
        } else if (view.getId() == R.id.ll_goods_recommend) {
            if (mRecommendListFragment != null) {
                switchFragment(mNowFragment, mRecommendListFragment);
            }
        } else if (view.getId() == R.id.ll_goods_note) {
            if (mPurchaseNotesFragment != null) {
                switchFragment(mNowFragment, mPurchaseNotesFragment);
            }
        }

    }

    @Override
    protected void initView(View view) {
        // Binding must come first, because the layout params and visibility calls below use the
        // bound views.
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mGoodId = bundle.getString("bundle_key_goods_id");
            mGoodsType = bundle.getInt("bundle_key_goods_type");
            mShopId = bundle.getString("bundle_key_shop_id");
        }

        mPageWidth = DimensionTool.getScreenWidth(getContext().getApplicationContext());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mCursorView
                .getLayoutParams();
        // Car goods get three tabs (detail, comments, recommendations), so the cursor takes a
        // third of the screen; on a 1080-pixel screen that is 360 pixels.
        if (mGoodsType == GoodsDetailActivity.GOODS_TYPE_CAR) {//汽车
            mDetailLinearLayout.setVisibility(View.VISIBLE);
            mCommentLinearLayout.setVisibility(View.VISIBLE);
            mRecommendLinearLayout.setVisibility(View.VISIBLE);
            mNoteLinearLayout.setVisibility(View.GONE);
            params.width = mPageWidth / 3;
            mFragmentList = new ArrayList<>();
            mRecommendListFragment = new RecommendListFragment();
            mCommentListFragment = new CommentListFragment();
            mGoodsDetailFragment = new GoodsDetailFragment();
            mFragmentList.add(mGoodsDetailFragment);
            mFragmentList.add(mCommentListFragment);
            mFragmentList.add(mRecommendListFragment);
            //获取下划线所在tab集合
            mCursorList = new ArrayList<>();
            mCursorList.add(mDetailLinearLayout);
            mCursorList.add(mCommentLinearLayout);
            mCursorList.add(mRecommendLinearLayout);

            // replace with commit installs the first child. Later switches use hide and show
            // instead, so each child is created once and keeps its state while hidden.
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_content, mGoodsDetailFragment)
                    .commit();

            // mNowFragment must match the fragment just installed, because switchFragment hides it
            // on the next tab click.
            mNowFragment = mGoodsDetailFragment;
        } else if (mGoodsType == GoodsDetailActivity.GOODS_TYPE_RECREATION || mGoodsType == GoodsDetailActivity.GOODS_TYPE_FOOD || mGoodsType == GoodsDetailActivity.GOODS_TYPE_WASH) {//娱乐、餐饮、洗护
            mDetailLinearLayout.setVisibility(View.GONE);
            mCommentLinearLayout.setVisibility(View.VISIBLE);
            mRecommendLinearLayout.setVisibility(View.GONE);
            mNoteLinearLayout.setVisibility(View.VISIBLE);
            params.width = mPageWidth / 2;
            mFragmentList = new ArrayList<>();
            mPurchaseNotesFragment = new PurchaseNotesFragment();
            mCommentListFragment = new CommentListFragment();
            mFragmentList.add(mCommentListFragment);
            mFragmentList.add(mPurchaseNotesFragment);
            //获取下划线所在tab集合
            mCursorList = new ArrayList<>();
            mCursorList.add(mCommentLinearLayout);
            mCursorList.add(mNoteLinearLayout);

            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_content, mCommentListFragment)
                    .commit();

            mNowFragment = mCommentListFragment;

            if (mGoodsType == GoodsDetailActivity.GOODS_TYPE_RECREATION) {
                mCommentListFragment.startRequestData("entertainment", mGoodId);
            } else if (mGoodsType == GoodsDetailActivity.GOODS_TYPE_FOOD) {
                mCommentListFragment.startRequestData("food", mGoodId);
            } else if (mGoodsType == GoodsDetailActivity.GOODS_TYPE_WASH) {
                mCommentListFragment.startRequestData("wash", mGoodId);
            }

        }
        // The width was written into the params object above; setting it back applies the new
        // cursor width to the view.
        mCursorView.setLayoutParams(params);
    }

    /**
     * 发送请求获得推荐列表数据
     */

    public void requestRecommendList(String shopId) {
        // The id is kept even when no recommend fragment exists, as happens for non-car types. The
        // recommend fragment refreshes itself only when the id is non-empty.
        mShopId = shopId;
        if (mRecommendListFragment != null) {
            mRecommendListFragment.setShopId(mShopId);
        }
    }

    public void setFeedbackRate(String rate){
        mFeedbackRate=rate;
        if(mCommentListFragment!=null){
            mCommentListFragment.setFeedbackRate(mFeedbackRate);
        }
    }

    @Override
    protected void initData() {

    }

    public void bindGoodDetail(String detail) {

        // Only the car layout creates the detail fragment, so for other goods types the detail
        // text is dropped.
        if (mGoodsDetailFragment != null) {
            mGoodsDetailFragment.bindData(detail);
        }

    }

    public void bindPurchaseNotes(String dateMessage, String purchaseNotes) {
        // Only the recreation, food and wash layouts create this fragment, so car goods ignore
        // purchase notes.
        if (mPurchaseNotesFragment != null) {
            mPurchaseNotesFragment.bindData(dateMessage, purchaseNotes);
        }
    }


    // 切换Fragment
    private void switchFragment(Fragment from, Fragment to) {

        // Clicking the tab that is already shown does nothing here. A child is added to the frame
        // the first time it is picked and only shown after that. commitAllowingStateLoss lets the
        // switch run even after the host's state is saved, at the cost of that change possibly not
        // being restored.
        if (mNowFragment != to) {

            FragmentTransaction transaction = getChildFragmentManager()
                    .beginTransaction();

            if (!to.isAdded()) { // 先判断是否被add过

                transaction.hide(from)
                        .add(R.id.fl_content, to)
                        .commitAllowingStateLoss();
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss();
            }
            // Looks up each fragment's tab index through mFragmentList so the cursor and the
            // selected row follow the fragment that is now shown.
            scrollCursor(mFragmentList.indexOf(from), mFragmentList.indexOf(to));
            mNowFragment = to;
        }
    }

    //设置下滑线
    private void scrollCursor(int from, int to) {
        // Cursor positions are whole multiples of the cursor width. With a 360-pixel cursor, going
        // from tab 0 to tab 2 animates from 0 to 720 pixels. setFillAfter keeps the cursor at the
        // end position, because the animation does not move the view's layout.
        float fromX = mCursorView.getWidth() * from;
        float toX = mCursorView.getWidth() * to;
        TranslateAnimation transAnim = new TranslateAnimation(fromX, toX, 0, 0);

        transAnim.setFillAfter(true);
        transAnim.setDuration(50);
        mCursorView.startAnimation(transAnim);

        // Moves the selected state from the old tab row to the new one so the row styling follows
        // the cursor.
        mCursorList.get(from).setSelected(false);
        mCursorList.get(to).setSelected(true);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields through the view binder's unbind.
        ButterKnife.unbind(this);
    }
}
