/*
 * Shows a paged list of beauty goods. Each goods entry expands into a header row, its activity
 * rows and, when it has more than two activities, a footer that switches between showing two and
 * showing all. onRequest builds sample goods, flattens them with fittingDataSource and hands the
 * rows to the base list, and a custom BeautyListAdapter binds each row by its dataType. Clicking a
 * row calls showMore, which flips the expanded flag of the header whose id matches the row's
 * parent id and rebuilds the list from the header rows alone.
 */
package com.lanletix.chezhiyin.mvc.mall.container;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseListFragment;
import com.lanletix.chezhiyin.entity.BeautyActivity;
import com.lanletix.chezhiyin.entity.BeautyGoods;
import com.lanletix.common.adapter.MultiItemTypeAdapter;
import com.lanletix.common.adapter.base.ViewHolder;
import com.lanletix.common.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class BeautyListFragment extends BaseListFragment<BeautyGoods> {
    public static final String TAG = "BeautyListFragment";

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, BeautyGoods item) {
        // Every row click reaches showMore. A click changes something only when the row's parent
        // id matches a header id, which among the rows built here is true only of footers.
        showMore(item);
    }

    /**
     * Next goods id. It is reset only on refresh, so loading more pages continues the numbering
     * from earlier pages.
     */
    int countId;

    @Override
    public void onRequest(int page) {
        if (isRefresh()) {
            countId = 0;
        }

        // Five activities are shared by all goods, with the first two also in a second list. Every
        // even goods item gets the same five-item list instance and every odd one the same
        // two-item list.
        List<BeautyActivity> activityList = new ArrayList<>();
        List<BeautyActivity> activityListDefault = new ArrayList<>();
        List<BeautyGoods> dataSource = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            BeautyActivity beautyActivity = new BeautyActivity();
            activityList.add(beautyActivity);
            if (i < 2) {
                activityListDefault.add(beautyActivity);
            }
        }
        for (int i = 0; i < 5; i++) {
            // 偶数项五条活动，奇数项两条活动
            if (i % 2 == 0) {
                dataSource.add(new BeautyGoods(countId + "", activityList));
            } else {
                dataSource.add(new BeautyGoods(countId + "", activityListDefault));
            }
            countId++;
        }

        // For ids 0 to 4 this gives eighteen rows: a header and two activity rows each, plus
        // footers after 0, 2 and 4.
        final List<BeautyGoods> beautyGoods = fittingDataSource(dataSource);


        // Only this page's rows are dispatched. Expanding a goods entry later rebuilds the rows
        // from every header already in the data source.
        dispatchResult(beautyGoods);
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_recreation_list_fragment;
    }

    // type=1
    private void onBindHeader(ViewHolder holder, BeautyGoods item, int position) {

        // 隐藏最上面那条分隔线
        if (position == 0) {
            // Position 0 is the first adapter row, which is a header whenever the list comes from
            // fittingDataSource.
            View line = holder.getView(R.id.view_header_recreation_list_fragment);
            line.setVisibility(View.GONE);
        } else {
            View line = holder.getView(R.id.view_header_recreation_list_fragment);
            line.setVisibility(View.VISIBLE);
        }

        Glide.with(getContext())
                .load("http://img3.imgtn.bdimg.com/it/u=1239112544,2935210315&fm=11&gp=0.jpg").into
                ((ImageView) holder.getView(R.id.img_header_recreation_list_fragment));
        holder.setText(R.id.text_header_recreation_list_fragment_name, "汽车坐垫全包新朗逸CRV凯美瑞卡罗拉哈弗H6途观速腾四季通用座垫");
        holder.setText(R.id.text_header_recreation_list_fragment_order_count, "消费142");
        holder.setText(R.id.text_header_recreation_list_fragment_praise, "好评率98%");
    }


    // type=2
    private void onBindItem(ViewHolder holder, BeautyGoods item, int position) {

        holder.setText(R.id.text_item_recreation_list_fragment_title, "单人面部皮肤检测+痘肌洁面护理1次");
        holder.setText(R.id.text_item_recreation_list_fragment_price, "¥230.00/次");
        holder.setText(R.id.text_item_recreation_list_fragment_old_price, "¥330.00");
    }


    // type=3
    private void onBindFooter(ViewHolder holder, BeautyGoods item, int position) {

        // Footers hold no activities themselves. Their parent id is the id of the header they
        // follow, and that header's showMore flag sets the label and the selected state.
        if (item != null && item.getDataType() == 3) {

            // Returns null when no header with that id is in the current data source.
            final BeautyGoods beautyGoodsByParentId = getBeautyGoodsByParentId(item.getParentId());

            TextView textView = holder.getView(R.id.text_footer_recreation_list_fragment_more);

            if (beautyGoodsByParentId.isShowMore()) {
                textView.setSelected(true);
                textView.setText("收起");
            } else {
                textView.setSelected(false);
                textView.setText("更多");
            }
        }
    }


    @Override
    public void onBindView(ViewHolder holder, BeautyGoods item, int position) {

    }


    @Override
    protected MultiItemTypeAdapter createAdapter() {

        // Replaces the base adapter so that rows are bound by type through the three private
        // binders. This adapter never calls onBindView above.
        BeautyListAdapter adapter = new BeautyListAdapter<BeautyGoods>(getContext(), getItemLayoutResId(), getDataSource()) {
            @Override
            protected void convert(int viewType, ViewHolder holder, BeautyGoods item, int position) {
                if (viewType == BeautyListAdapter.ITEM_VIEW_TYPE_HEADER) {
                    onBindHeader(holder, item, position);
                } else if (viewType == BeautyListAdapter.ITEM_VIEW_TYPE_ITEM) {
                    onBindItem(holder, item, position);
                } else if (viewType == BeautyListAdapter.ITEM_VIEW_TYPE_FOOTER) {
                    onBindFooter(holder, item, position);
                }
            }
        };

        return adapter;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {

        Drawable drawable = getResources().getDrawable(R.drawable.shape_recycler_view_divider_transparent);

        return new DividerItemDecoration(getContext(), drawable, 1);
    }

    /**
     * 格式化数据源，未展开时默认显示两条信息，超过两条时追加“更多”尾项
     *
     * @param baseList
     */
    private List<BeautyGoods> fittingDataSource(List<BeautyGoods> baseList) {

        List<BeautyGoods> beautyGoods = new ArrayList<>();

        if (baseList != null && baseList.size() > 0) {

            for (int i = 0; i < baseList.size(); i++) {
                BeautyGoods item = baseList.get(i);

                if (item != null) {

                    item.setDataType(1);
                    beautyGoods.add(item);

                    List<BeautyActivity> itemList = item.getBeautyActivityList();
                    if (itemList != null && itemList.size() > 0) {
                        for (int j = 0; j < itemList.size(); j++) {
                            BeautyActivity beautyActivity = itemList.get(j);

                            // 如果没有点击更多 默认显示两条
                            if (!item.isShowMore() && j >= 2) {

                                break;

                            }

                            // Each activity row is a new BeautyGoods with an empty id and no
                            // activity list. The binder shows fixed text and does not read the
                            // activity.
                            BeautyGoods activityRow = new BeautyGoods("", null);

                            activityRow.setDataType(2);

                            beautyGoods.add(activityRow);
                        }
                    }


                    if (itemList != null && itemList.size() > 2) {


                        BeautyGoods footer = new BeautyGoods("", null);

                        footer.setParentId(item.getId());

                        footer.setDataType(3);

                        beautyGoods.add(footer);

                    }
                }
            }
        }


        return beautyGoods;

    }

    private void showMore(BeautyGoods filterBeautyGoods) {

        // Keeps only header rows and drops the old activity and footer rows, because
        // fittingDataSource rebuilds those from each header's flag.
        List<BeautyGoods> beautyGoods = getDataSource();

        List<BeautyGoods> baseList = new ArrayList<>();


        for (BeautyGoods item : beautyGoods) {

            if (item != null && item.getDataType() == 1) {

                baseList.add(item);

                // 显示更多
                if (item.getId().equals(filterBeautyGoods.getParentId())) {

                    // The flag toggles, so clicking the same footer again collapses that goods
                    // entry back to two activity rows.
                    item.setShowMore(!item.isShowMore());
                }

            }
        }

        baseList = fittingDataSource(baseList);

        // Replaces the whole data source with the rebuilt rows, including headers from every page
        // loaded so far.
        onRefreshResult(baseList);
    }

    private BeautyGoods getBeautyGoodsByParentId(String parentId) {

        List<BeautyGoods> beautyGoods = getDataSource();

        for (BeautyGoods item : beautyGoods) {

            if (item != null && item.getDataType() == 1 && item.getId().equals(parentId)) {

                return item;
            }
        }
        return null;
    }

}
