/*
 * Feeds a RecyclerView shop page whose first row is a header with a banner slider and six category
 * tiles, followed by one row per element of objectList: a String becomes a section title and a
 * Goods becomes a product card. Adapter position p maps to list index p - 1 because the header
 * takes position 0, and getItemCount, getItemViewType and onBindViewHolder all rely on that
 * offset. Slider and image sizes come from mPageWidth, so setPageWidth should be called before
 * rows are first bound. isContent and getItemLocation give callers the row kind and a left or
 * right parity within a run of products.
 */
package com.lanletix.chezhiyin.mvc.mall.container;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.entity.Banner;
import com.lanletix.chezhiyin.entity.Goods;
import com.lanletix.chezhiyin.mvc.goods.container.GoodsDetailActivity;
import com.lanletix.common.tool.DimensionTool;
import com.lanletix.lib_slider.SliderLayout;
import com.lanletix.lib_slider.SliderTypes.BaseSliderView;
import com.lanletix.lib_slider.SliderTypes.TextSliderView;

import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType; an element of any other type gets the
     * RecyclerView default type, for which onCreateViewHolder builds no holder.
     */
    public static final int ITEM_VIEW_TYPE_HEADER = 1;
    public static final int ITEM_VIEW_TYPE_TITLE = 2;
    public static final int ITEM_VIEW_TYPE_CONTENT = 3;

    /**
     * Results of getItemLocation, decided by the parity of a run of consecutive Goods.
     */
    public static final int ITEM_LOCATION_LEFT = 1;
    public static final int ITEM_LOCATION_RIGHT = 2;

    // Thumbnail service prefix; the image path is appended to it
    private static final String IMAGE_URL_PREFIX = "http://images.example/index.php?auth=YOUR_AUTH_TOKEN&c=image&m=thumb&p=";

    /**
     * Mixed list of String titles and Goods items, held by reference, so changes to it only show
     * after the caller notifies the adapter.
     */
    private List<Object> objectList;
    /**
     * Banners for the header slider; when null or empty, binding leaves the slider's current
     * slides in place.
     */
    private List<Banner> mSliderLayoutDataList;
    private HeaderViewHolder mHeaderViewHolder;
    private Context mContext;

    /**
     * One listener shared by all six header category tiles, so it receives every tile click and
     * must tell them apart by the clicked view.
     */
    private View.OnClickListener mHeaderItemViewOnClickListener;
    private ContentItemViewOnClickCallBack mContentItemViewOnClickCallBack;
    /**
     * Width in pixels used to size the slider and the product images, read only on the first bind
     * of each view.
     */
    private int mPageWidth;
    /**
     * Adapter position of the last title row bound at a position other than 1.
     */
    private int mSecondPosition;


    public void setHeaderItemViewOnClickListener(View.OnClickListener listener) {
        mHeaderItemViewOnClickListener = listener;
    }

    public void setContentItemViewOnClickCallBack(ContentItemViewOnClickCallBack contentItemViewOnClickCallBack) {
        mContentItemViewOnClickCallBack = contentItemViewOnClickCallBack;
    }

    /**
     * Does not rebind; views already tagged keep the size computed from the earlier width.
     */
    public void setPageWidth(int pageWidth) {
        mPageWidth = pageWidth;
    }

    public ShopAdapter(List<Object> objectList, Context context) {
        this.objectList = objectList;
        mContext = context;
    }

    /**
     * Triggers a full rebind so the header rebuilds its slider from the new list.
     */
    public void setSliderLayoutDataList(List<Banner> sliderLayoutDataList) {
        mSliderLayoutDataList = sliderLayoutDataList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Keeps a reference to the most recently created header holder.
        if (viewType == ITEM_VIEW_TYPE_HEADER) {
            mHeaderViewHolder = new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.header_shop, parent, false));
            holder = mHeaderViewHolder;
        } else if (viewType == ITEM_VIEW_TYPE_TITLE) {
            holder = new ItemTitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_title, parent, false));
        } else if (viewType == ITEM_VIEW_TYPE_CONTENT) {
            holder = new ItemContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_content, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder != null) {
            if (holder instanceof HeaderViewHolder) {
                // The tag marks that the slider height is already set, so it is computed once per
                // header view; with mPageWidth 1080 the height is (int) (1080 × 0.618) = 667. If
                // mPageWidth is still 0 at that first bind, the height becomes 0 and is not
                // recomputed later.
                if (holder.itemView.getTag() == null) {
                    holder.itemView.setTag("hasHeight");
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((HeaderViewHolder) holder).sliderLayout.getLayoutParams();
                    layoutParams.height = (int) (mPageWidth * 0.618);
                    ((HeaderViewHolder) holder).sliderLayout.setLayoutParams(layoutParams);
                }
                if (mSliderLayoutDataList != null && mSliderLayoutDataList.size() > 0) {
                    ((HeaderViewHolder) holder).sliderLayout.removeAllSliders();
                    for (final Banner banner : mSliderLayoutDataList) {
                        // Null banners are skipped; the click listener captures its own banner so
                        // each slide opens that banner's goods.
                        if (banner != null) {
                            BaseSliderView.OnSliderClickListener onSliderClickListener = new BaseSliderView.OnSliderClickListener() {
                                @Override
                                public void onSliderClick(BaseSliderView slider) {
                                    // The banner's mid picks the goods type passed to
                                    // GoodsDetailActivity, and any other mid makes the click do
                                    // nothing; mContext has to be a BaseActivity for the cast to
                                    // succeed.
                                    if ("automobile".equals(banner.getMid())) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("bundle_key_goods_id", banner.getId());
                                        bundle.putInt("bundle_key_goods_type", GoodsDetailActivity.GOODS_TYPE_CAR);
                                        GoodsDetailActivity.openActivity((BaseActivity) mContext, GoodsDetailActivity.class, bundle);
                                    } else if ("food".equals(banner.getMid())) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("bundle_key_goods_id", banner.getId());
                                        bundle.putInt("bundle_key_goods_type", GoodsDetailActivity.GOODS_TYPE_FOOD);
                                        GoodsDetailActivity.openActivity((BaseActivity) mContext, GoodsDetailActivity.class, bundle);
                                    } else if ("entertainment".equals(banner.getMid())) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("bundle_key_goods_id", banner.getId());
                                        bundle.putInt("bundle_key_goods_type", GoodsDetailActivity.GOODS_TYPE_RECREATION);
                                        GoodsDetailActivity.openActivity((BaseActivity) mContext, GoodsDetailActivity.class, bundle);
                                    }
                                }
                            };
                            // Without a thumb the slide's URL is the bare prefix.
                            String image = IMAGE_URL_PREFIX;
                            if (!TextUtils.isEmpty(banner.getThumb())) {
                                image = IMAGE_URL_PREFIX + banner.getThumb();
                            }
                            ((HeaderViewHolder) holder).sliderLayout.addSlider(new TextSliderView(mContext)
                                    .image(image)
                                    .setOnSliderClickListener(onSliderClickListener));
                        }
                    }
                }
                // Tile listeners are attached only if the listener was set before this bind;
                // setting it later needs a rebind to take effect.
                if (mHeaderItemViewOnClickListener != null) {
                    ((HeaderViewHolder) holder).adultRelativeLayout.setOnClickListener(mHeaderItemViewOnClickListener);
                    ((HeaderViewHolder) holder).beautyRelativeLayout.setOnClickListener(mHeaderItemViewOnClickListener);
                    ((HeaderViewHolder) holder).recreationRelativeLayout.setOnClickListener(mHeaderItemViewOnClickListener);
                    ((HeaderViewHolder) holder).carRelativeLayout.setOnClickListener(mHeaderItemViewOnClickListener);
                    ((HeaderViewHolder) holder).foodRelativeLayout.setOnClickListener(mHeaderItemViewOnClickListener);
                    ((HeaderViewHolder) holder).hotelRelativeLayout.setOnClickListener(mHeaderItemViewOnClickListener);
                }
            } else if (holder instanceof ItemTitleViewHolder) {
                // Position 1 is the first row after the header, so the first title gets the
                // new-goods icon and every later title the hot-goods icon.
                if (position == 1) {
                    ((ItemTitleViewHolder) holder).titleTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_new_goods, 0, 0, 0);
                } else {
                    ((ItemTitleViewHolder) holder).titleTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_hot_goods, 0, 0, 0);
                    mSecondPosition = position;
                }
                ((ItemTitleViewHolder) holder).titleTextView.setText((String) objectList.get(position - 1));
            } else if (holder instanceof ItemContentViewHolder) {
                // The "hasWidth" tag limits image sizing to the first bind of each content view.
                // The image height is half of the page width minus three 8dp gaps: with mPageWidth
                // 1080 and 8dp = 24px, (1080 - 72) / 2 = 504.
                if (holder.itemView.getTag() == null) {
                    holder.itemView.setTag("hasWidth");
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((ItemContentViewHolder) holder).imageView.getLayoutParams();
                    int itemWidth = mPageWidth - DimensionTool.dp2px(mContext, 8) * 3;
                    layoutParams.height = itemWidth / 2;
                    ((ItemContentViewHolder) holder).imageView.setLayoutParams(layoutParams);
                }
                ((ItemContentViewHolder) holder).addressTextView.setVisibility(View.GONE);
                // The cast holds because this holder type is only chosen when the element at
                // position - 1 is a Goods.
                final Goods goods = (Goods) objectList.get(position - 1);
                if (goods != null) {
                    ((ItemContentViewHolder) holder).nameTextView.setText(goods.getTitle());
                    // Shows getYouhuijiage when it is non-empty, otherwise getOrder_price; with
                    // order price "99" and getYouhuijiage "79" the card reads ¥79.
                    String priceString = goods.getOrder_price();
                    if (!TextUtils.isEmpty(goods.getYouhuijiage())) {
                        priceString = goods.getYouhuijiage();
                    }
                    ((ItemContentViewHolder) holder).priceTextView.setText("¥" + priceString);
                    // Only the first thumb is used; with no thumbs Glide is given the bare prefix.
                    String imgUrl = IMAGE_URL_PREFIX;
                    if (goods.getThumb() != null && goods.getThumb().size() > 0) {
                        imgUrl += goods.getThumb().get(0);
                    }
                    Glide.with(mContext).load(imgUrl).into(((ItemContentViewHolder) holder).imageView);
                    // No listener is set while the callback is null; the one set captures the
                    // position from this bind and reports the goods' mid as the type.
                    if (mContentItemViewOnClickCallBack != null) {
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mContentItemViewOnClickCallBack.contentItemViewClick(position, goods.getMid(), goods.getId());
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so a null or empty list still shows the header.
        int size = 1;
        if (objectList != null) {
            size += objectList.size();
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {//第一条是头部
            return ITEM_VIEW_TYPE_HEADER;
        } else if (objectList != null && objectList.size() > 0 && objectList.size() > position - 1) {
            Object tempObject = objectList.get(position - 1);
            if (tempObject instanceof String) {
                return ITEM_VIEW_TYPE_TITLE;
            } else if (tempObject instanceof Goods) {
                return ITEM_VIEW_TYPE_CONTENT;
            } else {
                return super.getItemViewType(position);
            }
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Takes an adapter position, header included, unlike getItemLocation, which takes a list
     * index.
     */
    public boolean isContent(int position) {
        return getItemViewType(position) == ITEM_VIEW_TYPE_CONTENT;
    }

    /**
     * Walks objectList backward from index position, counting consecutive Goods until a non-Goods
     * element is hit. An odd count gives LEFT and an even count gives RIGHT. For example, with
     * [String, Goods, Goods], index 1 counts 1 and gives LEFT, while index 2 counts 2 and gives
     * RIGHT. A null list, a position at or beyond size, or a run that reaches index 0 without
     * a break gives LEFT.
     */
    public int getItemLocation(int position) {
        // A negative index skips the loop and returns LEFT; a non-Goods element at the starting
        // index leaves count at 0 and returns RIGHT, as for index 0 of [String, Goods].
        if (objectList == null || objectList.size() <= position) {
            return ITEM_LOCATION_LEFT;
        }
        int count = 0;
        while (position >= 0) {
            if (objectList.get(position) instanceof Goods) {
                count++;
            } else {
                if (count % 2 != 0) {
                    return ITEM_LOCATION_LEFT;
                } else {
                    return ITEM_LOCATION_RIGHT;
                }
            }
            position--;
        }
        return ITEM_LOCATION_LEFT;
    }

    /**
     * Looks up the slider plus an image and a layout for each of six categories; onBindViewHolder
     * attaches the shared header listener to the six layouts.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        SliderLayout sliderLayout;
        ImageView carImageView;
        ImageView foodImageView;
        ImageView hotelImageView;
        ImageView recreationImageView;
        ImageView beautyImageView;
        ImageView adultImageView;
        RelativeLayout carRelativeLayout;
        RelativeLayout foodRelativeLayout;
        RelativeLayout hotelRelativeLayout;
        RelativeLayout recreationRelativeLayout;
        RelativeLayout beautyRelativeLayout;
        RelativeLayout adultRelativeLayout;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            sliderLayout = (SliderLayout) itemView.findViewById(R.id.slider_header_shop);
            carImageView = (ImageView) itemView.findViewById(R.id.img_header_shop_car);
            foodImageView = (ImageView) itemView.findViewById(R.id.img_header_shop_food);
            hotelImageView = (ImageView) itemView.findViewById(R.id.img_header_shop_hotel);
            recreationImageView = (ImageView) itemView.findViewById(R.id.img_header_shop_recreation);
            beautyImageView = (ImageView) itemView.findViewById(R.id.img_header_shop_beauty);
            adultImageView = (ImageView) itemView.findViewById(R.id.img_header_shop_adult);
            carRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.rel_header_shop_car);
            foodRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.rel_header_shop_food);
            hotelRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.rel_header_shop_hotel);
            recreationRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.rel_header_shop_recreation);
            beautyRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.rel_header_shop_beauty);
            adultRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.rel_header_shop_adult);
        }
    }

    /**
     * Product card views; onBindViewHolder hides addressTextView on every bind.
     */
    class ItemContentViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameTextView;
        TextView addressTextView;
        TextView priceTextView;

        public ItemContentViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_item_home_content);
            nameTextView = (TextView) itemView.findViewById(R.id.text_item_home_content_name);
            addressTextView = (TextView) itemView.findViewById(R.id.text_item_home_content_address);
            priceTextView = (TextView) itemView.findViewById(R.id.text_item_home_content_price);
        }
    }

    /**
     * Section title row whose left icon is chosen per position in onBindViewHolder.
     */
    class ItemTitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;

        public ItemTitleViewHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.text_item_home_title);
        }
    }

    /**
     * Receives the adapter position, the goods' mid as type and its id when a product card is
     * clicked.
     */
    public interface ContentItemViewOnClickCallBack {
        void contentItemViewClick(int position, String type, String id);
    }
}
