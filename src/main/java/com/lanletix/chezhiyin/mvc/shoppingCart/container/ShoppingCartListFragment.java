/*
 * Loads the current user's cart page by page as a list of shops, each shown with one row per goods
 * item, and tracks which goods and shops are selected so the host activity can show the price
 * total and select-all state. Three collections share that state: selected goods ids, selected
 * shop adapter positions, and per shop position how many of its goods are selected. Clicks on a
 * shop checkbox, on a goods row (shoppingCartGoodsCheckedChange) or on the activity's select-all
 * (checkAll) update them, then changeSumPrice and checkAllStatus push results to
 * ShoppingCartActivity, which must host this fragment.
 */
package com.lanletix.chezhiyin.mvc.shoppingCart.container;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseListFragment;
import com.lanletix.chezhiyin.entity.Goods;
import com.lanletix.chezhiyin.entity.ShoppingCartInfo;
import com.lanletix.chezhiyin.entity.ShoppingCartItemModel;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.mvc.shoppingCart.view.ShoppingCartGoodsView;
import com.lanletix.chezhiyin.tools.CommonTool;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.common.adapter.base.ViewHolder;
import com.lanletix.common.tool.DimensionTool;
import com.lanletix.common.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShoppingCartListFragment extends BaseListFragment<ShoppingCartItemModel>
        implements ShoppingCartGoodsView.ShoppingCartGoodsCheckedChangeListener {

    /**
     * Tag under which ShoppingCartActivity adds and later looks up this fragment.
     */
    public static final String TAG = "ShoppingCartListFragment";

    private int id;

    private User mUser;
    /**
     * Positions are stored as strings, so lookups and removals use String.valueOf(position) rather
     * than the int.
     */
    List<String> checkedShopPositionList = new ArrayList<>();

    List<String> checkedGoodsIdList = new ArrayList<>();
    /**
     * Keyed by shop adapter position; unchecking a shop, or a goods item that brings its count to
     * zero, removes the entry rather than storing zero.
     */
    Map<Integer, Integer> childCheckedCountMap = new ArrayMap<>();

    // 是否全选
    private boolean isCheckedAll;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // The user is read once the view exists; onStart retries if none was saved yet, and
        // onRequest serves an empty list while it stays null.
        mUser = SharedPreferencesTool.getUser(getContext().getApplicationContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mUser == null) {
            mUser = SharedPreferencesTool.getUser(getContext().getApplicationContext());
        }
    }

    @Override
    public void onRequest(int currentPage) {
        // A refresh reloads from the first page, so the selection is reset, except when everything
        // is selected: then the existing sets are kept as they are.
        if (isRefresh() && !isCheckedAll) {
            id = 0;
            childCheckedCountMap.clear();
            checkedShopPositionList.clear();
            checkedGoodsIdList.clear();
        }

        if (mUser == null) {
            dispatchResult(new ArrayList<ShoppingCartItemModel>());
        } else {
            Api.getInstance().fetchShoppingCartList(String.valueOf(mUser.getUid()), currentPage, new Callback<ShoppingCartInfo>() {
                @Override
                public void onComplete(boolean success, String message, DataResponse<ShoppingCartInfo> response) {
                    // The fragment may have been detached while the request ran; without a context
                    // the response is dropped, since the activity cast below needs one.
                    if (getContext() == null) return;
                    if (success) {
                        if (response.data != null) {
                            ((ShoppingCartActivity) getContext()).setSumCount(response.data.getZongshu());
                            // getZongshu feeds the activity's item count; getNeirong is this
                            // page's list of shops.
                            List<ShoppingCartItemModel> dataSource = response.data.getNeirong();

                            // 如果加载为加载更多
                            if (isLoadMore()) {
                                // 如果此时是全选状态，则自动选中新加载的数据
                                if (isCheckedAll) {

                                    List<ShoppingCartItemModel> source = getDataSource();
                                    // Appended shops get adapter positions after those already
                                    // loaded: with 10 shops shown and a page of 5, the new ones
                                    // become positions 10 to 14, and each is marked selected along
                                    // with all its goods.
                                    int lastItemPosition = 0;
                                    if (source != null) {
                                        lastItemPosition = getDataSource().size();
                                    }

                                    if (dataSource != null) {
                                        for (int i = 0; i < dataSource.size(); i++) {
                                            ShoppingCartItemModel itemModel = dataSource.get(i);

                                            // 记录店铺位置
                                            checkedShopPositionList.add(String.valueOf(lastItemPosition + i));

                                            if (itemModel != null) {
                                                List<Goods> goodsList = itemModel.getShangpin();
                                                if (goodsList != null) {
                                                    // Any previous count at that position is replaced by
                                                    // the full goods count, so the shop reads as
                                                    // completely selected.
                                                    if (childCheckedCountMap.containsKey(lastItemPosition + i)) {
                                                        childCheckedCountMap.remove(lastItemPosition + i);
                                                    }

                                                    // 记录当前店家选中的商品数量
                                                    childCheckedCountMap.put(lastItemPosition + i, goodsList.size());

                                                    // 记录商品id
                                                    for (Goods goods : goodsList) {
                                                        if (goods != null) {
                                                            // Ids already present are skipped, keeping the list
                                                            // free of duplicates so its size can be compared
                                                            // with the goods count in checkAllStatus.
                                                            if (!checkedGoodsIdList.contains(goods.getId())) {
                                                                checkedGoodsIdList.add(goods.getId());
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Reached for every page with data, including load-more pages just
                            // marked selected above, so the adapter binds them against the updated
                            // sets.
                            dispatchResult(dataSource);
                        } else {
                            dispatchResult(new ArrayList<ShoppingCartItemModel>());
                        }
                    } else {
                        // A failed request still dispatches an empty page so the base list
                        // receives a result for this request, and the server message is shown.
                        dispatchResult(new ArrayList<ShoppingCartItemModel>());
                        showToast(message);
                    }
                }
            });
        }
    }

    /**
     * Row clicks do nothing; selection is handled by the checkbox and goods row listeners.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, ShoppingCartItemModel itemData) {

    }

    @Override
    public void onBindView(final ViewHolder holder, final ShoppingCartItemModel itemData, final int position) {
        // Each shop row keeps a container of ShoppingCartGoodsView children that is reused across
        // binds; the branches below resize it to the number of goods before binding.
        final LinearLayout linearLayout = holder.getView(R.id.lin_item_shopping_cart_goods_container);
        final TextView checkBox = holder.getView(R.id.checkbox_item_shopping_cart);
        checkBox.setText(itemData.getDtitle());
        // 选中状态
        checkBox.setSelected(checkedShopPositionList.contains(String.valueOf(position)));

        final List<Goods> goodsList = itemData.getShangpin();

        if (goodsList != null && goodsList.size() > 0) {
            final int childCount = linearLayout.getChildCount();
            // Same count: every existing child is rebound in place, and the last one gets the
            // bottom margin.
            if (childCount == goodsList.size()) {
                for (int i = 0; i < childCount; i++) {
                    Goods goods = goodsList.get(i);
                    if (goods == null) return;

                    ShoppingCartGoodsView view = (ShoppingCartGoodsView) linearLayout.getChildAt(i);
                    bindShoppingCartGoodsView(view, goods, i == childCount - 1, position);
                    view.setGoodsChecked(checkedGoodsIdList.contains(goods.getId()));
                }
            } else if (childCount > goodsList.size()) {
                // More children than goods: the first goodsList.size() children are rebound; each
                // later pass removes the child at index goodsList.size(), since each removal
                // shifts the next surplus child into that slot. With 4 children and 2 goods,
                // passes 2 and 3 each remove index 2, leaving 2 children.
                for (int i = 0; i < childCount; i++) {
                    if (i < goodsList.size()) {
                        Goods goods = goodsList.get(i);
                        if (goods == null) return;

                        ShoppingCartGoodsView view = (ShoppingCartGoodsView) linearLayout.getChildAt(i);
                        bindShoppingCartGoodsView(view, goods, i == goodsList.size() - 1, position);
                        view.setGoodsChecked(checkedGoodsIdList.contains(goods.getId()));
                    } else {
                        // 多余的子视图都位于商品数量之后，逐个移除
                        linearLayout.removeViewAt(goodsList.size());
                    }
                }
            } else if (childCount < goodsList.size()) {
                // Fewer children than goods: existing children are reused and the rest are created
                // with an 8dp top margin and appended, e.g. 1 child and 3 goods reuses child 0 and
                // adds two new views.
                for (int i = 0; i < goodsList.size(); i++) {
                    Goods goods = goodsList.get(i);
                    if (goods == null) return;

                    ShoppingCartGoodsView view;
                    if (i < childCount) {
                        view = (ShoppingCartGoodsView) linearLayout.getChildAt(i);
                    } else {
                        view = new ShoppingCartGoodsView(getContext());
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        layoutParams.setMargins(0, DimensionTool.dp2px(getContext(), 8), 0, 0);
                        view.setLayoutParams(layoutParams);
                        linearLayout.addView(view);
                    }
                    view.setGoodsChecked(checkedGoodsIdList.contains(goods.getId()));
                    bindShoppingCartGoodsView(view, goods, i == goodsList.size() - 1, position);
                }
            }

            // Clicking the shop checkbox selects or deselects all of that shop's goods, then
            // refreshes the whole list so the goods rows redraw with the new state.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBox.setSelected(!checkBox.isSelected());
                    boolean checked = checkBox.isSelected();
                    for (int i = 0; i < linearLayout.getChildCount(); i++) {
                        Goods goods = goodsList.get(i);
                        if (goods != null) {
                            if (checked) {
                                if (!checkedGoodsIdList.contains(goods.getId())) {
                                    checkedGoodsIdList.add(goods.getId());
                                }
                            } else {
                                if (checkedGoodsIdList.contains(goods.getId())) {
                                    checkedGoodsIdList.remove(goods.getId());
                                }
                            }
                        }
                    }

                    // A checked shop records its full goods count and its position; an unchecked
                    // one drops both, so a later goods click on that shop starts counting from
                    // scratch.
                    if (checked) {
                        // 记录当前店家选中的商品数量
                        if (childCheckedCountMap.containsKey(position)) {
                            childCheckedCountMap.remove(position);
                        }

                        // 记录当前店家选中的商品数量
                        childCheckedCountMap.put(position, goodsList.size());

                        if (!checkedShopPositionList.contains(String.valueOf(position))) {
                            checkedShopPositionList.add(String.valueOf(position));
                        }
                    } else {
                        if (childCheckedCountMap.containsKey(position)) {
                            childCheckedCountMap.remove(position);
                        }

                        if (checkedShopPositionList.contains(String.valueOf(position))) {
                            checkedShopPositionList.remove(String.valueOf(position));
                        }
                    }
                    notifyDataSetChanged();

                    // Both run after the sets are updated, so the price total and select-all state
                    // reflect this click.
                    changeSumPrice();
                    checkAllStatus();
                }
            });
        }
    }

    /**
     * 设置商品信息
     *
     * @param view
     * @param goods
     * @param isLast
     */
    private void bindShoppingCartGoodsView(ShoppingCartGoodsView view, Goods goods, boolean isLast, int shopPosition) {
        if (goods == null) return;
        view.setGoods(goods);
        // The fragment listens to every goods row; the tag carries the shop position so
        // shoppingCartGoodsCheckedChange knows which shop's count to adjust.
        view.setShoppingCartGoodsCheckedChangeListener(this);
        view.setGoodsChecked(checkedGoodsIdList.contains(goods.getId()));
        view.setTag(shopPosition);

        // The last goods row gets 8dp above and below; other rows keep their current layout
        // params.
        if (isLast) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            layoutParams.setMargins(0, DimensionTool.dp2px(getContext(), 8), 0, DimensionTool.dp2px(getContext(), 8));
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_shopping_cart;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(getContext(), getResources().getDrawable(R.drawable.shape_recycler_view_divider_transparent), 1);
    }

    @Override
    public void shoppingCartGoodsCheckedChange(View view, Goods goods, boolean checked) {
        // The tag holds the shop position set in bindShoppingCartGoodsView; a missing tag leaves
        // -1, which makes the method return without changes.
        Object tag = view.getTag();
        int shopPosition = -1;
        if (tag != null) {
            shopPosition = (int) tag;
        }

        if (goods == null || shopPosition < 0) return;

        // Checking a new id adds one to the shop's count, starting at 1 if absent. Once the count
        // reaches the shop's goods total the shop checkbox is selected: a shop at position 2 with
        // 3 goods whose third item is checked goes from 2 to 3, meets 3, and "2" is added to the
        // position list.
        if (checked) {
            if (!checkedGoodsIdList.contains(goods.getId())) {
                checkedGoodsIdList.add(goods.getId());

                // 记录当前店家选中的商品数量
                int count = 1;
                if (childCheckedCountMap.containsKey(shopPosition)) {
                    int preCount = childCheckedCountMap.get(shopPosition);
                    count = preCount + 1;
                    childCheckedCountMap.remove(shopPosition);
                }

                // 记录当前店家选中的商品数量
                childCheckedCountMap.put(shopPosition, count);

                if (childCheckedCountMap.get(shopPosition) >= getItemGoodsCount(shopPosition)) {
                    // Changes the row's checkbox directly instead of rebinding the list.
                    TextView textView = getParentCheckBox(shopPosition);
                    if (!textView.isSelected()) {
                        textView.setSelected(true);
                    }

                    if (!checkedShopPositionList.contains(String.valueOf(shopPosition))) {
                        checkedShopPositionList.add(String.valueOf(shopPosition));
                    }
                }
            }
        } else {
            // Unchecking lowers the count by one and drops the entry at zero; when the count falls
            // below the shop's goods total, the shop checkbox is cleared and its position removed.
            if (checkedGoodsIdList.contains(goods.getId())) {
                checkedGoodsIdList.remove(goods.getId());

                // 记录当前店家选中的商品数量
                int count = 0;
                if (childCheckedCountMap.containsKey(shopPosition)) {
                    int preCount = childCheckedCountMap.get(shopPosition);
                    count = preCount - 1;
                    childCheckedCountMap.remove(shopPosition);
                }

                // 记录当前店家选中的商品数量
                if (count > 0) {
                    childCheckedCountMap.put(shopPosition, count);
                }

                if (count < getItemGoodsCount(shopPosition)) {
                    TextView textView = getParentCheckBox(shopPosition);
                    if (textView.isSelected()) {
                        textView.setSelected(false);
                    }

                    if (checkedShopPositionList.contains(String.valueOf(shopPosition))) {
                        checkedShopPositionList.remove(String.valueOf(shopPosition));
                    }
                }
            }
        }

        // Runs even when the id was already in the requested state, recomputing the total and
        // select-all state from the sets.
        changeSumPrice();
        checkAllStatus();
    }

    /**
     * Returns how many goods the shop at this adapter position holds, counting null entries too;
     * an out-of-range position, a null shop or a null goods list gives 0.
     */
    private int getItemGoodsCount(int position) {
        List<ShoppingCartItemModel> modelList = getDataSource();
        if (modelList != null && modelList.size() > position) {
            ShoppingCartItemModel itemModel = modelList.get(position);
            if (itemModel != null) {
                List<Goods> goodsList = itemModel.getShangpin();
                if (goodsList != null) {
                    return goodsList.size();
                }
            }
        }
        return 0;
    }

    /**
     * Looks up the shop checkbox in the row view the layout manager currently holds for this
     * position.
     */
    private TextView getParentCheckBox(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
        View parentView = layoutManager.findViewByPosition(position);
        return (TextView) parentView.findViewById(R.id.checkbox_item_shopping_cart);
    }

    /**
     * Called by the activity's select-all control. All three sets are cleared first; when checked,
     * every loaded shop position, its goods count and each goods id are added back, so unchecking
     * leaves them empty. The list is then rebound and the total recomputed.
     */
    public void checkAll(boolean checked) {
        childCheckedCountMap.clear();
        checkedShopPositionList.clear();
        checkedGoodsIdList.clear();

        isCheckedAll = checked;
        if (isCheckedAll) {
            List<ShoppingCartItemModel> dataList = getDataSource();
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    ShoppingCartItemModel itemModel = dataList.get(i);

                    // 记录店铺位置
                    checkedShopPositionList.add(String.valueOf(i));

                    if (itemModel != null) {
                        List<Goods> goodsList = itemModel.getShangpin();
                        if (goodsList != null) {

                            if (childCheckedCountMap.containsKey(i)) {
                                childCheckedCountMap.remove(i);
                            }

                            // 记录当前店家选中的商品数量
                            childCheckedCountMap.put(i, getItemGoodsCount(i));

                            // 记录商品id
                            for (Goods goods : goodsList) {
                                if (goods != null) {
                                    if (!checkedGoodsIdList.contains(goods.getId())) {
                                        checkedGoodsIdList.add(goods.getId());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
        changeSumPrice();
    }

    /**
     * 修改总价
     */
    private void changeSumPrice() {
        // Sums price times quantity over every selected goods item across all loaded shops, then
        // sends it to the activity formatted by CommonTool.double2String.
        List<ShoppingCartItemModel> dataList = getDataSource();
        double sum = 0.0;

        if (dataList != null && dataList.size() > 0) {
            for (ShoppingCartItemModel item : dataList) {
                if (item == null) continue;
                List<Goods> goodsList = item.getShangpin();

                if (goodsList != null && goodsList.size() > 0) {
                    for (Goods goods : goodsList) {
                        if (goods == null) continue;

                        if (checkedGoodsIdList.contains(goods.getId())) {
                            // getYouhuijiage is used when non-empty, else getOrder_price, else 0;
                            // an empty getNum counts as 0. For example a price of "12.5" with num
                            // "2" adds 25.0.
                            double price = TextUtils.isEmpty(goods.getYouhuijiage()) ?
                                    (TextUtils.isEmpty(goods.getOrder_price()) ? 0 : Double.parseDouble(goods.getOrder_price())) :
                                    Double.parseDouble(goods.getYouhuijiage());
                            int count = TextUtils.isEmpty(goods.getNum()) ? 0 : Integer.parseInt(goods.getNum());
                            sum += price * count;
                        }
                    }
                }
            }
        }

        ((ShoppingCartActivity) getContext()).setSumPrice(CommonTool.double2String(sum));
    }

    /**
     * Counts all loaded non-null goods and compares that with the number of selected ids; a match
     * sets isCheckedAll and the activity's select-all checkbox. With shops of 3 and 2 goods, all 5
     * ids must be selected.
     */
    private void checkAllStatus() {
        int goodsCount = 0;
        List<ShoppingCartItemModel> dataList = getDataSource();
        if (dataList != null && dataList.size() > 0) {
            for (ShoppingCartItemModel item : dataList) {
                if (item == null) continue;
                List<Goods> goodsList = item.getShangpin();

                if (goodsList != null && goodsList.size() > 0) {
                    for (Goods goods : goodsList) {
                        if (goods == null) continue;

                        goodsCount++;
                    }
                }
            }
        }

        isCheckedAll = goodsCount == checkedGoodsIdList.size();
        ((ShoppingCartActivity) getContext()).updateCheckBoxStatus(isCheckedAll);
    }
}
