/*
 * Hosts a product list screen whose body is one of six list fragments, chosen by the page type in
 * the launch intent, under a toolbar and a bar of three menus: type, rank and sift.
 * onCreateViewAfter builds the fixed rank options and installs the fragment. For car, food and
 * entertainment pages it also starts a request whose callback fills mTypeDataList and builds the
 * sift popup. A menu click opens that menu's popup and clears the other two headers' selected
 * state. Choosing an entry updates mChooseType or mChooseRank, then calls changLoadType on
 * whichever of the car, food or recreation fragments exists.
 */
package com.lanletix.chezhiyin.mvc.mall.container;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.entity.SiftMenu;
import com.lanletix.chezhiyin.entity.SiftMenuItemEntity;
import com.lanletix.chezhiyin.mvc.mall.view.MenuPopupWindow;
import com.lanletix.chezhiyin.mvc.mall.view.SiftMenuPopupWindow;
import com.lanletix.chezhiyin.mvc.me.container.PushMessageCenterActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CarProductListActivity extends BaseActivity {

    /**
     * The page type is read with getInt, so a missing extra yields 0, which matches no PAGE_TYPE
     * value and leaves the list container empty.
     */
    public static final String BUNDLE_KEY_PAGE_TYPE = "bundle_key_page_type";
    public static final String BUNDLE_KEY_CAR_PRODUCT_TYPE_ID = "bundle_key_car_product_type_id";

    /**
     * Each value selects one fragment in onCreateViewAfter; RECREATION also removes the price
     * options from the rank and sift menus.
     */
    public static final int PAGE_TYPE_CAR_PRODUCT = 1;
    public static final int PAGE_TYPE_FOOD = 2;
    public static final int PAGE_TYPE_HOTEL = 3;
    public static final int PAGE_TYPE_RECREATION = 4;
    public static final int PAGE_TYPE_BEAUTY = 5;
    public static final int PAGE_TYPE_ADULT = 6;

    @Bind(R.id.img_home_toolbar_left)
    ImageView mBackImageView;
    @Bind(R.id.text_home_toolbar_search)
    TextView mSearchTextView;
    @Bind(R.id.img_home_toolbar_right)
    ImageView mMessageImageView;
    @Bind(R.id.fl_car_product_list_container)
    FrameLayout mListContainer;
    @Bind(R.id.lin_car_product_menu_container)
    LinearLayout mMenuContainer;
    @Bind(R.id.view_car_product_list)
    View mMenuLineView;
    @Bind(R.id.text_car_product_list_type)
    TextView mTypeTextView;
    @Bind(R.id.text_car_product_list_rank)
    TextView mRankTextView;
    @Bind(R.id.text_car_product_list_sift)
    TextView mSiftTextView;
    @Bind(R.id.lin_car_product_list_parent)
    LinearLayout mParentView;

    /**
     * The type and rank popups are created on first open and then reused. The sift popup is
     * rebuilt by each category response and stays null until one arrives.
     */
    MenuPopupWindow mTypePopWindow;
    MenuPopupWindow mRankPopWindow;
    SiftMenuPopupWindow mSiftPopWindow;

    /**
     * onCreateViewAfter sets at most one of these, so the menu callbacks find the active fragment
     * by testing them for null in a fixed order.
     */
    CarProductListFragment mCarProductListFragment;
    FoodListFragment mFoodListFragment;
    HotelListFragment mHotelListFragment;
    RecreationListFragment mRecreationListFragment;
    BeautyListFragment mBeautyListFragment;
    AdultListFragment mAdultListFragment;

    /**
     * mTypeDataList is the one list object handed both to the type popup and to the sift popup's
     * type section. The request callbacks clear and refill it in place rather than replacing it.
     */
    List<SiftMenu> mTypeDataList;
    List<SiftMenu> mRankDataList;
    List<SiftMenu> mSiftDataList;

    /**
     * Two-entry groups of opposite directions that form the price, sales and rating sections of
     * the sift popup; the price group is also appended to the rank list.
     */
    List<SiftMenu> mPriceSiftMenuList;
    List<SiftMenu> mSalesVolumeSiftMenuList;
    List<SiftMenu> mStarSiftMenuList;

    private int mPageType;

    /**
     * The current filter, passed to the fragment on every reload: an empty type means no type
     * filter, and rank "0" is the default sort. No code in this class reassigns mChooseSift, so
     * every reload passes "0" for it.
     */
    private String mChooseType = "";
    private String mChooseRank = "0";
    private String mChooseSift = "0";

    @OnClick({R.id.rel_car_product_list_type, R.id.rel_car_product_list_rank, R.id.rel_car_product_list_sift
            , R.id.img_home_toolbar_right, R.id.img_home_toolbar_left, R.id.text_home_toolbar_search})
    public void click(View v) {
        // Each menu header opens its own popup, and its change*Status call also deselects the
        // other two headers.
        if (v.getId() == R.id.rel_car_product_list_type) {
            changeTypeStatus(true);
        } else if (v.getId() == R.id.rel_car_product_list_rank) {
            changeRankStatus(true);
        } else if (v.getId() == R.id.rel_car_product_list_sift) {
            changeSiftStatus(true);
        } else if (v.getId() == R.id.img_home_toolbar_right) {//消息
            openActivity(this, PushMessageCenterActivity.class, null);
        } else if (v.getId() == R.id.img_home_toolbar_left) {//返回
            finish();
        } else if (v.getId() == R.id.text_home_toolbar_search) {//搜索
            openActivity(this, SearchActivity.class, null);
        }
    }

    @Override
    protected boolean toolbarIsEnable() {
        return false;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_car_product_list;
    }

    /**
     * Runs once the layout is bound. It reads the launch extras, builds the rank data, then
     * installs the page's fragment and starts any category request.
     */
    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        // The left toolbar image is shown as a back arrow, and click finishes the activity when it
        // is tapped.
        mBackImageView.setImageResource(R.mipmap.icon_back_arrow);

        Intent intent = getIntent();
        String carProductTypeId = "";
        // getString returns null when the id extra is absent; the later TextUtils.isEmpty check
        // treats that the same as "".
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mPageType = bundle.getInt(BUNDLE_KEY_PAGE_TYPE);
                carProductTypeId = bundle.getString(BUNDLE_KEY_CAR_PRODUCT_TYPE_ID);
            }
        }

        mTypeDataList = new ArrayList<>();
        mRankDataList = new ArrayList<>();
        mSiftDataList = new ArrayList<>();

        mPriceSiftMenuList = new ArrayList<>();
        mSalesVolumeSiftMenuList = new ArrayList<>();
        mStarSiftMenuList = new ArrayList<>();

        // Sort ids are strings passed to the fragments as the rank argument: "0" is the default,
        // "1"/"6" sort sales high/low, "2"/"3" sort price high/low, and "4"/"5" sort rating
        // high/low.
        SiftMenu rankItem1 = new SiftMenu();
        rankItem1.setId("0");
        rankItem1.setName("综合排序");

        SiftMenu rankItem2 = new SiftMenu();
        rankItem2.setId("1");
        rankItem2.setName("销量由高到低");

        SiftMenu rankItem3 = new SiftMenu();
        rankItem3.setId("2");
        rankItem3.setName("价格由高到低");

        SiftMenu rankItem4 = new SiftMenu();
        rankItem4.setId("3");
        rankItem4.setName("价格由低到高");

        SiftMenu rankItem5 = new SiftMenu();
        rankItem5.setId("4");
        rankItem5.setName("好评由高到低");

        SiftMenu rankItem6 = new SiftMenu();
        rankItem6.setId("5");
        rankItem6.setName("好评由低到高");

        SiftMenu rankItem7 = new SiftMenu();
        rankItem7.setId("6");
        rankItem7.setName("销量由低到高");

        mPriceSiftMenuList.add(rankItem3);
        mPriceSiftMenuList.add(rankItem4);

        mSalesVolumeSiftMenuList.add(rankItem2);
        mSalesVolumeSiftMenuList.add(rankItem7);

        mStarSiftMenuList.add(rankItem5);
        mStarSiftMenuList.add(rankItem6);

        // The rank menu reuses ids "1" and "4" with shorter labels, so the fragment gets the same
        // sort from either menu. Non-recreation pages end up with five entries (0, 1, 2, 3, 4),
        // recreation pages with three (0, 1, 4).
        mRankDataList.add(rankItem1);

        SiftMenu rankItem8 = new SiftMenu();
        rankItem8.setId("1");
        rankItem8.setName("销量最高");
        mRankDataList.add(rankItem8);

        if (mPageType != PAGE_TYPE_RECREATION) {//去掉价格排序
            mRankDataList.addAll(mPriceSiftMenuList);
        }

        SiftMenu rankItem10 = new SiftMenu();
        rankItem10.setId("4");
        rankItem10.setName("好评最高");
        mRankDataList.add(rankItem10);

        // A car page with an empty or missing type id skips this branch, and because 1 matches no
        // later branch, no fragment is added. mChooseType is set at once so the first type popup
        // highlights it. The label stays blank until requestCarTypeList finds the matching name.
        if (mPageType == PAGE_TYPE_CAR_PRODUCT && !TextUtils.isEmpty(carProductTypeId)) {//汽车
            requestCarTypeList(carProductTypeId);
            mChooseType = carProductTypeId;
            mTypeTextView.setText("");
            mCarProductListFragment = CarProductListFragment.newInstance(carProductTypeId);
            // commit only schedules the transaction, so the fragment is attached after this method
            // returns. The tag lets the fragment be found again by name.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_car_product_list_container, mCarProductListFragment, "CarProductListFragment").commit();
        } else if (mPageType == PAGE_TYPE_FOOD) {//餐食
            requestFoodAndEntertainmentClassify("food");
            mFoodListFragment = new FoodListFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_car_product_list_container, mFoodListFragment, "FoodListFragment").commit();
        } else if (mPageType == PAGE_TYPE_HOTEL) {//住宿
            // Hotel, beauty and adult pages fetch no categories, so mSiftPopWindow stays null for
            // them. Their fragments are also not among those the menu callbacks call changLoadType
            // on.
            mHotelListFragment = new HotelListFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_car_product_list_container, mHotelListFragment, "HotelListFragment").commit();
        } else if (mPageType == PAGE_TYPE_RECREATION) {//娱乐活动
            requestFoodAndEntertainmentClassify("entertainment");
            mRecreationListFragment = new RecreationListFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_car_product_list_container, mRecreationListFragment, "RecreationListFragment").commit();
        } else if (mPageType == PAGE_TYPE_BEAUTY) {//美容
            mBeautyListFragment = new BeautyListFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_car_product_list_container, mBeautyListFragment, "BeautyListFragment").commit();
        } else if (mPageType == PAGE_TYPE_ADULT) {
            mAdultListFragment = new AdultListFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_car_product_list_container, mAdultListFragment, "AdultListFragment").commit();
        }
    }

    /**
     * 类型选择
     */
    private void changeTypeStatus(boolean show) {
        // With show false, only the header's selected state is cleared; the popup itself is not
        // dismissed here. With true, the other headers are deselected first, and because those
        // calls pass false they do not recurse further.
        mTypeTextView.setSelected(show);
        if (show) {
            this.changeRankStatus(false);
            this.changeSiftStatus(false);
            if (mTypePopWindow == null) {
                // Built on first open, after layout, so mMenuLineView.getBottom() holds its
                // laid-out position.
                mTypePopWindow = new MenuPopupWindow(this, this.mMenuLineView.getBottom(), mTypeTextView);
                mTypePopWindow.setMenuItemClickListener(new MenuPopupWindow.MenuItemClickListener() {

                    @Override
                    public void menuItemClick(int position, SiftMenu data) {
                        // A type choice keeps the current rank and sift. For example, choosing
                        // type "12" while rank is "3" reloads with ("12", "3", "0").
                        if (data != null) {
                            mTypeTextView.setText(data.getName());
                            mChooseType = data.getId();

                            if (mCarProductListFragment != null) {
                                mCarProductListFragment.changLoadType(mChooseType, mChooseRank, mChooseSift);
                            } else if (mFoodListFragment != null) {
                                mFoodListFragment.changLoadType(mChooseType, mChooseRank, mChooseSift);
                            } else if (mRecreationListFragment != null) {
                                mRecreationListFragment.changLoadType(mChooseType, mChooseRank, mChooseSift);
                            }
                        }
                    }
                });
            }
            mTypePopWindow.showAsDropDown(mMenuLineView);
            // Data and selection are set on every open because a category response may have
            // refilled mTypeDataList since the last open.
            mTypePopWindow.setDataList(mTypeDataList);
            mTypePopWindow.setSelectedItemId(mChooseType);
        }
    }

    /**
     * 排序选择
     */
    private void changeRankStatus(boolean show) {
        // Follows the same pattern as changeTypeStatus, but only this menu's choice changes
        // mChooseRank.
        this.mRankTextView.setSelected(show);
        if (show) {
            this.changeTypeStatus(false);
            this.changeSiftStatus(false);
            if (mRankPopWindow == null) {
                mRankPopWindow = new MenuPopupWindow(this, this.mMenuLineView.getBottom(), mRankTextView);
                mRankPopWindow.setMenuItemClickListener(new MenuPopupWindow.MenuItemClickListener() {

                    @Override
                    public void menuItemClick(int position, SiftMenu data) {
                        if (data != null) {
                            mRankTextView.setText(data.getName());
                            mChooseRank = data.getId();

                            if (mCarProductListFragment != null) {
                                mCarProductListFragment.changLoadType(mChooseType, mChooseRank, mChooseSift);
                            } else if (mFoodListFragment != null) {
                                mFoodListFragment.changLoadType(mChooseType, mChooseRank, mChooseSift);
                            } else if (mRecreationListFragment != null) {
                                mRecreationListFragment.changLoadType(mChooseType, mChooseRank, mChooseSift);
                            }
                        }
                    }
                });
            }
            mRankPopWindow.showAsDropDown(mMenuLineView);
            // The rank popup gets no selected id here; only the sift callback resets it, to "".
            mRankPopWindow.setDataList(mRankDataList);
        }
    }

    /**
     * 筛选选择
     */
    private void changeSiftStatus(boolean show) {
        // The sift popup exists only after a category response, so before one arrives, or on pages
        // without a request, a click just toggles the header's selected state.
        mSiftTextView.setSelected(show);
        if (show) {
            this.changeRankStatus(false);
            this.changeTypeStatus(false);
            if (mSiftPopWindow != null) {
                // The callback is installed again on every open, replacing the previous one on the
                // same popup.
                mSiftPopWindow.setSiftMenuSelectedCallBack(new SiftMenuPopupWindow.SiftMenuSelectedCallBack() {


                    @Override
                    public void getSiftMenuSelected(SiftMenu typeData, List<SiftMenu> rankDataList) {
                        // A null type and a type with an empty id both mean all types and are
                        // stored as "".
                        if (typeData != null) {
                            if (!TextUtils.isEmpty(typeData.getId())) {
                                mChooseType = typeData.getId();
                            } else {
                                mChooseType = "";
                            }
                        } else {
                            mChooseType = "";
                        }

                        // Selected sort ids are joined with "-" in list order, skipping null
                        // entries and empty ids, so picks "1" and "3" give "1-3". With no usable
                        // id the value falls back to "0". The result overrides whatever the rank
                        // menu chose.
                        if (rankDataList != null && rankDataList.size() > 0) {
                            String rankId = "";
                            for (SiftMenu menu : rankDataList) {
                                if (menu != null && !TextUtils.isEmpty(menu.getId())) {
                                    if (!TextUtils.isEmpty(rankId)) {
                                        rankId += ("-" + menu.getId());
                                    } else {
                                        rankId = menu.getId();
                                    }
                                }
                            }
                            if (!TextUtils.isEmpty(rankId)) {
                                mChooseRank = rankId;
                            } else {
                                mChooseRank = "0";
                            }
                        } else {
                            mChooseRank = "0";
                        }

                        if (mCarProductListFragment != null) {
                            mCarProductListFragment.changLoadType(mChooseType, mChooseRank, mChooseSift);
                        } else if (mFoodListFragment != null) {
                            mFoodListFragment.changLoadType(mChooseType, mChooseRank, mChooseSift);
                        } else if (mRecreationListFragment != null) {
                            mRecreationListFragment.changLoadType(mChooseType, mChooseRank, mChooseSift);
                        }

                        // After the reload, the type header and type popup follow the sift choice.
                        // A null type leaves the header label unchanged even though mChooseType is
                        // now "".
                        if (typeData != null) {
                            mTypeTextView.setText(typeData.getName());
                            if (mTypePopWindow != null) {
                                mTypePopWindow.setSelectedItemId(typeData.getId());
                            }
                        }

                        // Since mChooseRank now comes from the sift popup, the rank header returns
                        // to its default label and the rank popup loses its selection. This is
                        // skipped if the rank popup was never opened.
                        if (mRankPopWindow != null) {
                            mRankPopWindow.setSelectedItemId("");
                            mRankTextView.setText("排序");
                        }
                    }
                });
                mSiftPopWindow.showAtLocation(mParentView, Gravity.CENTER, 0, 0);
            }
        }
    }

    /**
     * 获取餐食或娱乐类目
     */
    private void requestFoodAndEntertainmentClassify(String pageType) {
        // All three outcomes rebuild the sift popup from the current lists; they differ only in
        // what mTypeDataList ends up holding.
        Api.getInstance().fetchFoodAndEntertainmentClassify(pageType, new Callback<List<SiftMenu>>() {
            @Override
            public void onComplete(boolean isSuccess, String errorMsg, DataResponse<List<SiftMenu>> response) {
                if (isSuccess) {
                    if (response != null && response.data != null) {
                        mTypeDataList.clear();
                        mTypeDataList.addAll(response.data);

                        // A successful but empty result gets a single "全部" entry with id "", which
                        // matches the empty mChooseType meaning no type filter. A non-empty result
                        // gets no such entry.
                        if (mTypeDataList.size() == 0) {
                            SiftMenu menu = new SiftMenu();
                            menu.setId("");
                            menu.setName("全部");
                            mTypeDataList.add(0, menu);
                        }

                        // Each response creates a new popup, replacing any earlier one. Sections
                        // go type, sales, rating, then price on all but recreation pages, and only
                        // the type section passes true as its first argument.
                        mSiftPopWindow = new SiftMenuPopupWindow(CarProductListActivity.this, mSiftTextView);
                        ArrayList<SiftMenuItemEntity> siftMenuItemEntityArrayList = new ArrayList<>();
                        siftMenuItemEntityArrayList.add(new SiftMenuItemEntity(true, "类型", mTypeDataList));
                        siftMenuItemEntityArrayList.add(new SiftMenuItemEntity(false, "销量", mSalesVolumeSiftMenuList));
                        siftMenuItemEntityArrayList.add(new SiftMenuItemEntity(false, "评价", mStarSiftMenuList));

                        if (mPageType != PAGE_TYPE_RECREATION) {//去掉价格筛选排序
                            siftMenuItemEntityArrayList.add(new SiftMenuItemEntity(false, "价钱", mPriceSiftMenuList));
                        }

                        mSiftPopWindow.bindData(siftMenuItemEntityArrayList);
                    } else {
                        // Success with null data falls back to the same single "全部" entry as an
                        // empty result.
                        mTypeDataList.clear();
                        SiftMenu menu = new SiftMenu();
                        menu.setId("");
                        menu.setName("全部");
                        mTypeDataList.add(0, menu);

                        mSiftPopWindow = new SiftMenuPopupWindow(CarProductListActivity.this, mSiftTextView);
                        ArrayList<SiftMenuItemEntity> siftMenuItemEntityArrayList = new ArrayList<>();
                        siftMenuItemEntityArrayList.add(new SiftMenuItemEntity(true, "类型", mTypeDataList));
                        siftMenuItemEntityArrayList.add(new SiftMenuItemEntity(false, "销量", mSalesVolumeSiftMenuList));
                        siftMenuItemEntityArrayList.add(new SiftMenuItemEntity(false, "评价", mStarSiftMenuList));

                        if (mPageType != PAGE_TYPE_RECREATION) {//去掉价格筛选排序
                            siftMenuItemEntityArrayList.add(new SiftMenuItemEntity(false, "价钱", mPriceSiftMenuList));
                        }

                        mSiftPopWindow.bindData(siftMenuItemEntityArrayList);
                    }
                } else {
                    // A failed request also falls back to "全部", so the sift popup can still open
                    // with a type section.
                    mTypeDataList.clear();
                    SiftMenu menu = new SiftMenu();
                    menu.setId("");
                    menu.setName("全部");
                    mTypeDataList.add(0, menu);

                    mSiftPopWindow = new SiftMenuPopupWindow(CarProductListActivity.this, mSiftTextView);
                    ArrayList<SiftMenuItemEntity> siftMenuItemEntityArrayList = new ArrayList<>();
                    siftMenuItemEntityArrayList.add(new SiftMenuItemEntity(true, "类型", mTypeDataList));
                    siftMenuItemEntityArrayList.add(new SiftMenuItemEntity(false, "销量", mSalesVolumeSiftMenuList));
                    siftMenuItemEntityArrayList.add(new SiftMenuItemEntity(false, "评价", mStarSiftMenuList));

                    if (mPageType != PAGE_TYPE_RECREATION) {//去掉价格筛选排序
                        siftMenuItemEntityArrayList.add(new SiftMenuItemEntity(false, "价钱", mPriceSiftMenuList));
                    }
                    mSiftPopWindow.bindData(siftMenuItemEntityArrayList);
                }
            }
        });
    }

    /**
     * 获取汽车同类的类型
     */
    private void requestCarTypeList(final String typeId) {
        // typeId is final so the callback can compare against it when the response arrives.
        Api.getInstance().fetchCarGoodsSameType(typeId, new Callback<List<SiftMenu>>() {
            @Override
            public void onComplete(boolean isSuccess, String errorMsg, DataResponse<List<SiftMenu>> response) {
                if (isSuccess) {
                    // The list is cleared before refilling so a repeated response does not
                    // duplicate entries; a null response leaves it empty.
                    mTypeDataList.clear();
                    if (response != null && response.data != null) {
                        mTypeDataList.addAll(response.data);
                    }

                    SiftMenu menu;
                    // Finds the entry whose id equals the launch type id and uses its name to fill
                    // the header label blanked in onCreateViewAfter. The loop stops at the first
                    // match; with no match the label stays empty.
                    if (mTypeDataList.size() > 0) {
                        for (Iterator<SiftMenu> iterator = mTypeDataList.iterator(); iterator.hasNext(); ) {
                            menu = iterator.next();
                            if (menu != null && typeId.equals(menu.getId())) {
                                mTypeTextView.setText(menu.getName());
                                if (mTypePopWindow != null) {
                                    mTypePopWindow.setSelectedItemId(menu.getId());
                                }
                                break;
                            }
                        }
                    }

                    // Car pages always get the price section, because no recreation check applies
                    // on this path.
                    mSiftPopWindow = new SiftMenuPopupWindow(CarProductListActivity.this, mSiftTextView);
                    ArrayList<SiftMenuItemEntity> siftMenuItemEntityArrayList = new ArrayList<>();
                    siftMenuItemEntityArrayList.add(new SiftMenuItemEntity(true, "类型", mTypeDataList));
                    siftMenuItemEntityArrayList.add(new SiftMenuItemEntity(false, "销量", mSalesVolumeSiftMenuList));
                    siftMenuItemEntityArrayList.add(new SiftMenuItemEntity(false, "评价", mStarSiftMenuList));
                    siftMenuItemEntityArrayList.add(new SiftMenuItemEntity(false, "价钱", mPriceSiftMenuList));
                    mSiftPopWindow.bindData(siftMenuItemEntityArrayList);
                } else {
                    // On failure the type list stays empty without a "全部" entry, and the sift
                    // popup is still built with that empty type section.
                    mTypeDataList.clear();

                    mSiftPopWindow = new SiftMenuPopupWindow(CarProductListActivity.this, mSiftTextView);
                    ArrayList<SiftMenuItemEntity> siftMenuItemEntityArrayList = new ArrayList<>();
                    siftMenuItemEntityArrayList.add(new SiftMenuItemEntity(true, "类型", mTypeDataList));
                    siftMenuItemEntityArrayList.add(new SiftMenuItemEntity(false, "销量", mSalesVolumeSiftMenuList));
                    siftMenuItemEntityArrayList.add(new SiftMenuItemEntity(false, "评价", mStarSiftMenuList));
                    siftMenuItemEntityArrayList.add(new SiftMenuItemEntity(false, "价钱", mPriceSiftMenuList));
                    mSiftPopWindow.bindData(siftMenuItemEntityArrayList);
                }
            }
        });
    }
}
