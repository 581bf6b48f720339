/*
 * Feeds a RecyclerView home screen with one header, a flat run of section titles, shop cards and
 * goods cards, then one footer. Adapter position 0 is the header and the last position is the
 * footer. Each position p in between shows objectList element p - 1, and that element's runtime
 * class (String, Shops or Goods) picks the view type in getItemViewType. onCreateViewHolder
 * inflates a holder per type and keeps the header holder, which setHeadline and getAutoTextView
 * later reach into, while onBindViewHolder fills banners, activity images and cards and wires
 * clicks. Banner and headline clicks open detail screens chosen by the item's mid string; card
 * clicks go out through ContentItemViewOnClickCallBack, and header and footer clicks go through
 * one shared listener.
 */
package com.lanletix.chezhiyin.mvc.home.container;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.WebViewActivity;
import com.lanletix.chezhiyin.entity.Banner;
import com.lanletix.chezhiyin.entity.Goods;
import com.lanletix.chezhiyin.entity.Headline;
import com.lanletix.chezhiyin.entity.HomeImageInfo;
import com.lanletix.chezhiyin.entity.Shops;
import com.lanletix.chezhiyin.mvc.discover.container.FAQsDetailActivity;
import com.lanletix.chezhiyin.mvc.discover.container.HotNewDetailActivity;
import com.lanletix.chezhiyin.mvc.goods.container.GoodsDetailActivity;
import com.lanletix.chezhiyin.mvc.home.view.AutoTextView;
import com.lanletix.chezhiyin.mvc.store.container.CarStoreActivity;
import com.lanletix.common.tool.DimensionTool;
import com.lanletix.lib_slider.SliderLayout;
import com.lanletix.lib_slider.SliderTypes.BaseSliderView;
import com.lanletix.lib_slider.SliderTypes.TextSliderView;

import java.util.List;

/**
 * Des: 首页
 */

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; 0 is not
     * among them and is what getItemViewType returns for a position it cannot classify.
     */
    public static final int ITEM_VIEW_TYPE_HEADER = 0X1;
    public static final int ITEM_VIEW_TYPE_TITLE_SHOP = 0X2;
    public static final int ITEM_VIEW_TYPE_CONTENT_SHOP = 0X3;
    public static final int ITEM_VIEW_TYPE_FOOTER = 0X4;
    public static final int ITEM_VIEW_TYPE_CONTENT_GOODS = 0X5;
    public static final int ITEM_VIEW_TYPE_TITLE_GOODS = 0X6;

    /**
     * Results of getItemLocation, telling whether a content card sits in the left or the right
     * column.
     */
    public static final int ITEM_LOCATION_LEFT = 0X1; // 左侧item
    public static final int ITEM_LOCATION_RIGHT = 0X2;// 右侧item

    /**
     * Section titles (String), Shops and Goods in display order, held by reference; adapter
     * position p reads index p - 1 because the header takes position 0.
     */
    private List<Object> objectList;
    private Context mContext;
    /**
     * Width in pixels that sizes both the banner slider height and the content card image height.
     */
    private int mPageWidth;// pageView的宽度
    /**
     * Set when the header holder is created and null before that, in which case setHeadline does
     * nothing and getAutoTextView returns null.
     */
    private HeaderViewHolder mHeaderViewHolder;
    /**
     * Shared by the three quick-entry text views, the four activity images and the footer image;
     * the banner slider is also built only while this is non-null.
     */
    private View.OnClickListener mHeaderItemViewOnClickListener;// header的item的监听
    /**
     * Headline click listener, built on the first setHeadline call that has both a header holder
     * and a headline, then reused.
     */
    private View.OnClickListener mOnClickListener;

    /**
     * headerView的initData
     */
    private List<Banner> mBannerList;
    /**
     * Entries are matched to activity image slots 1 to 4 by their name in onBindViewHolder.
     */
    private List<HomeImageInfo> mActivityImageList;
    /**
     * contentView的条目点击监听
     */
    private ContentItemViewOnClickCallBack mContentItemViewOnClickCallBack;

    /**
     * Counted once in the constructor from the list's Shops and Goods entries; nothing in this
     * class recomputes them if the list changes afterwards.
     */
    private int mShopCount;// item数据中的店铺类型数据的个数
    private int mGoodsCount;// item数据中的商品类型数据的个数

    /**
     * A null objectList is accepted: both counts stay 0 and the adapter shows only the header and
     * the footer.
     */
    public HomeAdapter(List<Object> objectList, int pageWidth, Context context) {
        this.objectList = objectList;
        this.mContext = context;
        mPageWidth = pageWidth;
        if (objectList != null) {
            for (Object o : objectList) {
                if (o instanceof Shops) {
                    mShopCount++;
                } else if (o instanceof Goods) {
                    mGoodsCount++;
                }
            }
        }

    }

    /**
     * Triggers a full rebind, so the header loads the new activity images on its next bind.
     */
    public void setActivityImageList(List<HomeImageInfo> activityImageList) {
        mActivityImageList = activityImageList;
        notifyDataSetChanged();
    }

    /**
     * The slider is rebuilt from this list in onBindViewHolder, but only when a header item
     * listener has also been set.
     */
    public void setBannerList(List<Banner> bannerList) {
        mBannerList = bannerList;
        notifyDataSetChanged();

    }


    /**
     * Has effect only once onCreateViewHolder has made the header holder; a headline passed
     * earlier is not kept anywhere. The headline is stored as the text view's tag so that one
     * listener can read the current headline when clicked.
     */
    public void setHeadline(Headline headline) {
        if (mHeaderViewHolder != null && headline != null) {
            mHeaderViewHolder.autoTextView.setText(headline.getTitle());
            mHeaderViewHolder.autoTextView.setTag(headline);
            // Building the listener once is enough because it reads the headline from the view's
            // tag at click time rather than from the captured argument, so later headlines are
            // picked up without a new listener.
            if (mOnClickListener == null) {
                mOnClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mHeaderViewHolder != null) {
                            Headline headline1 = (Headline) mHeaderViewHolder.autoTextView.getTag();
                            if (headline1 != null) {
                                // The mid selects the screen: automobile, food, mall and
                                // entertainment open goods detail with the car, food, wash and
                                // recreation types, news and special open the news and FAQ detail
                                // screens with the id, and any other mid does nothing. mContext
                                // must be a BaseActivity or the cast throws when clicked.
                                if ("automobile".equals(headline1.getMid())) {// 汽车
                                    Bundle bundle = new Bundle();
                                    bundle.putString("bundle_key_goods_id", headline1.getId());
                                    bundle.putInt("bundle_key_goods_type", GoodsDetailActivity.GOODS_TYPE_CAR);
                                    GoodsDetailActivity.openActivity((BaseActivity) mContext, GoodsDetailActivity.class, bundle);
                                } else if ("food".equals(headline1.getMid())) {// 美食
                                    Bundle bundle = new Bundle();
                                    bundle.putString("bundle_key_goods_id", headline1.getId());
                                    bundle.putInt("bundle_key_goods_type", GoodsDetailActivity.GOODS_TYPE_FOOD);
                                    GoodsDetailActivity.openActivity((BaseActivity) mContext, GoodsDetailActivity.class, bundle);
                                } else if ("mall".equals(headline1.getMid())) {// 商城
                                    Bundle bundle = new Bundle();
                                    bundle.putString("bundle_key_goods_id", headline1.getId());
                                    bundle.putInt("bundle_key_goods_type", GoodsDetailActivity.GOODS_TYPE_WASH);
                                    GoodsDetailActivity.openActivity((BaseActivity) mContext, GoodsDetailActivity.class, bundle);
                                } else if ("entertainment".equals(headline1.getMid())) {// 娱乐
                                    Bundle bundle = new Bundle();
                                    bundle.putString("bundle_key_goods_id", headline1.getId());
                                    bundle.putInt("bundle_key_goods_type", GoodsDetailActivity.GOODS_TYPE_RECREATION);
                                    GoodsDetailActivity.openActivity((BaseActivity) mContext, GoodsDetailActivity.class, bundle);
                                } else if ("news".equals(headline1.getMid())) {// 热点新闻
                                    Bundle bundle = new Bundle();
                                    bundle.putString("bundle_key_hot_news_id", headline1.getId());
                                    BaseActivity.openActivity((BaseActivity) mContext, HotNewDetailActivity.class, bundle);
                                } else if ("special".equals(headline1.getMid())) {// 新车常识
                                    Bundle bundle = new Bundle();
                                    bundle.putString("bundle_key_specialFAQ_id", headline1.getId());
                                    BaseActivity.openActivity((BaseActivity) mContext, FAQsDetailActivity.class, bundle);
                                }
                            }
                        }
                    }
                };
            }
        }

        // Runs whether or not a headline was given; if none has ever been set, mOnClickListener is
        // still null and this removes any click listener from the view.
        if (mHeaderViewHolder != null && mHeaderViewHolder.autoTextView != null) {
            mHeaderViewHolder.autoTextView.setOnClickListener(mOnClickListener);
        }
    }

    /**
     * @param headerItemViewOnClickListener header的item的监听
     */
    public void setHeaderItemViewOnClickListener(View.OnClickListener headerItemViewOnClickListener) {
        // Only stored; the header and footer pick it up at their next bind, so views already bound
        // keep their old listeners until rebound.
        mHeaderItemViewOnClickListener = headerItemViewOnClickListener;

    }

    /**
     * @param contentItemViewOnClickCallBack contentView的条目点击监听
     */
    public void setContentItemViewOnClickCallBack(ContentItemViewOnClickCallBack contentItemViewOnClickCallBack) {
        // Only stored; card listeners are attached at bind time, so cards already on screen change
        // only when they are bound again.
        mContentItemViewOnClickCallBack = contentItemViewOnClickCallBack;
    }


    /**
     * 判断是否是内容条目
     */
    public boolean isContent(int position) {
        // True only for Shops and Goods entries; the header, the footer and section titles return
        // false.
        int itemViewType = getItemViewType(position);
        return itemViewType == ITEM_VIEW_TYPE_CONTENT_GOODS || itemViewType == ITEM_VIEW_TYPE_CONTENT_SHOP;

    }


    /**
     * @param position 条目的位置
     * @return 内容的位置 ITEM_LOCATION_LEFT-左侧，ITEM_LOCATION_RIGHT-右侧
     */
    public int getItemLocation(int position) {
        // Walks backwards from objectList index position, counting consecutive Shops or Goods
        // entries until it meets some other type; an odd count means left and an even count means
        // right. Example: for [title, shop, shop], index 1 counts 1 then hits the title, giving
        // LEFT; index 2 counts 2, giving RIGHT. The position is used as a list index as given. An
        // out-of-range position, or a run that reaches index 0 without meeting another type,
        // returns LEFT.
        if (objectList != null && objectList.size() > position) {
            int count = 0;
            for (int i = position; i >= 0; i--) {
                Object o = objectList.get(i);
                /**
                 * 1.如果遇到第一个非店铺、非商品的数据，就结束判断
                 */
                if (!(o instanceof Shops) && !(o instanceof Goods)) {
                    if (count % 2 != 0) {
                        return ITEM_LOCATION_LEFT;
                    } else {
                        return ITEM_LOCATION_RIGHT;
                    }
                }
                /**
                 * 2.累计加1
                 */
                count++;
            }

        }
        return ITEM_LOCATION_LEFT;
    }



    /**
     * Returns null until the header holder has been created.
     */
    public AutoTextView getAutoTextView() {
        return mHeaderViewHolder != null ? mHeaderViewHolder.autoTextView : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type that none of the branches below handles.
        RecyclerView.ViewHolder holder = null;
        /**
         * 1. header
         */
        if (viewType == ITEM_VIEW_TYPE_HEADER) {
            holder = new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.header_home, parent, false));
            // Kept so setHeadline and getAutoTextView can reach the header views; if another
            // header holder is created, this points to the newest one.
            mHeaderViewHolder = (HeaderViewHolder) holder;
        }
        /**
         * 2. 店铺推荐title
         */
        else if (viewType == ITEM_VIEW_TYPE_TITLE_SHOP) {
            // Shop and goods titles share one layout but use separate holder classes and view
            // types, so RecyclerView recycles each only within its own type.
            holder = new TitleShopViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_title, parent, false));
        }
        /**
         * 2. 精品商品推荐title
         */
        else if (viewType == ITEM_VIEW_TYPE_TITLE_GOODS) {
            holder = new TitleGoodsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_title, parent, false));
        }
        /**
         * 3.店铺推荐内容
         */
        else if (viewType == ITEM_VIEW_TYPE_CONTENT_SHOP) {
            // Shop and goods cards also share one layout; being separate view types, a goods
            // holder is never reused for a shop or the reverse.
            holder = new ContentShopViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_content, parent, false));
        }
        /**
         * 5.footer
         */
        else if (viewType == ITEM_VIEW_TYPE_FOOTER) {
            // The footer is a single image whose click goes to the shared header item listener.
            holder = new FooterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.footer_home, parent, false));
        }
        /**
         * 6.精品商品推荐内容
         */
        else if (viewType == ITEM_VIEW_TYPE_CONTENT_GOODS) {
            holder = new ContentGoodViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_content, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder != null) {
            /**
             * 1.header
             */
            if (holder instanceof HeaderViewHolder) {
                /**
                 * 设置点击监听
                 */
                if (mHeaderItemViewOnClickListener != null) {
                    // The slider is rebuilt only when both the header listener and the banner list
                    // are set.
                    if (mBannerList != null) {
                        final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                        // Clearing first keeps repeated header binds from piling up duplicate
                        // slides.
                        headerViewHolder.sliderLayout.removeAllSliders();
                        for (final Banner banner :mBannerList) {
                            if(banner!=null){
                                // Each slide gets its own listener capturing its banner, so a
                                // click routes by that banner's mid; besides the headline cases,
                                // banners also handle store and page, and an unmatched mid does
                                // nothing.
                                BaseSliderView.OnSliderClickListener onSliderClickListener = new BaseSliderView.OnSliderClickListener() {
                                    @Override
                                    public void onSliderClick(BaseSliderView slider) {
                                        if ("automobile".equals(banner.getMid())) {// 汽车
                                            Bundle bundle = new Bundle();
                                            bundle.putString("bundle_key_goods_id", banner.getId());
                                            bundle.putInt("bundle_key_goods_type", GoodsDetailActivity.GOODS_TYPE_CAR);
                                            GoodsDetailActivity.openActivity((BaseActivity) mContext, GoodsDetailActivity.class, bundle);
                                        } else if ("food".equals(banner.getMid())) {// 美食
                                            Bundle bundle = new Bundle();
                                            bundle.putString("bundle_key_goods_id", banner.getId());
                                            bundle.putInt("bundle_key_goods_type", GoodsDetailActivity.GOODS_TYPE_FOOD);
                                            GoodsDetailActivity.openActivity((BaseActivity) mContext, GoodsDetailActivity.class, bundle);
                                        } else if ("entertainment".equals(banner.getMid())) {// 娱乐
                                            Bundle bundle = new Bundle();
                                            bundle.putString("bundle_key_goods_id", banner.getId());
                                            bundle.putInt("bundle_key_goods_type", GoodsDetailActivity.GOODS_TYPE_RECREATION);
                                            GoodsDetailActivity.openActivity((BaseActivity) mContext, GoodsDetailActivity.class, bundle);
                                        } else if ("news".equals(banner.getMid())) {// 热点新闻
                                            Bundle bundle = new Bundle();
                                            bundle.putString("bundle_key_hot_news_id", banner.getId());
                                            BaseActivity.openActivity((BaseActivity) mContext, HotNewDetailActivity.class, bundle);
                                        } else if ("special".equals(banner.getMid())) {// 新车常识
                                            Bundle bundle = new Bundle();
                                            bundle.putString("bundle_key_specialFAQ_id", banner.getId());
                                            BaseActivity.openActivity((BaseActivity) mContext, FAQsDetailActivity.class, bundle);
                                        } else if ("mall".equals(banner.getMid())) {// 商城
                                            Bundle bundle = new Bundle();
                                            bundle.putString("bundle_key_goods_id", banner.getId());
                                            bundle.putInt("bundle_key_goods_type", GoodsDetailActivity.GOODS_TYPE_WASH);
                                            GoodsDetailActivity.openActivity((BaseActivity) mContext, GoodsDetailActivity.class, bundle);
                                        } else if ("store".equals(banner.getMid())) {// 商家
                                            // Store passes the shop type as a String taken from
                                            // catid. A catid other than the three listed leaves
                                            // the key out.
                                            Bundle bundle = new Bundle();
                                            bundle.putString("bundle_key_shop_id", banner.getId());
                                            if("food".equals(banner.getCatid())) {
                                                bundle.putString("bundle_key_shop_type", "food");
                                            } else if("entertainment".equals(banner.getCatid())) {
                                                bundle.putString("bundle_key_shop_type", "entertainment");
                                            } else if("automobile".equals(banner.getCatid())) {
                                                bundle.putString("bundle_key_shop_type", "automobile");
                                            }
                                            BaseActivity.openActivity((BaseActivity) mContext, CarStoreActivity.class, bundle);
                                        } else if ("page".equals(banner.getMid())) {// 单网页
                                            Bundle bundle = new Bundle();
                                            // A page banner passes its url to the web view screen
                                            // under the key url.
                                            bundle.putString("url", banner.getUrl());
                                            WebViewActivity.openActivity((BaseActivity) mContext, bundle);
                                        }
                                    }
                                };
                                // The thumbnail path is appended to a fixed image-service prefix;
                                // a null or empty thumb leaves nothing after the prefix.
                                final String imageUrl = "http://images.example/index.php?auth=YOUR_AUTH_TOKEN&c=image&m=thumb&p=" + (!TextUtils.isEmpty(banner.getThumb()) ? banner.getThumb() : "");
                                headerViewHolder.sliderLayout.addSlider(new TextSliderView(mContext).image(imageUrl).setOnSliderClickListener(onSliderClickListener));
                            }

                        }
                    }
                    // One listener serves all quick-entry and activity views, so it has to tell
                    // them apart by the view it receives.
                    final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                    headerViewHolder.washTextView.setOnClickListener(mHeaderItemViewOnClickListener);
                    headerViewHolder.freeTextView.setOnClickListener(mHeaderItemViewOnClickListener);
                    headerViewHolder.shoppingTextView.setOnClickListener(mHeaderItemViewOnClickListener);
                    headerViewHolder.activityImageView1.setOnClickListener(mHeaderItemViewOnClickListener);
                    headerViewHolder.activityImageView2.setOnClickListener(mHeaderItemViewOnClickListener);
                    headerViewHolder.activityImageView3.setOnClickListener(mHeaderItemViewOnClickListener);
                    headerViewHolder.activityImageView4.setOnClickListener(mHeaderItemViewOnClickListener);
                }
                /**
                 * 设置高度
                 */
                if (holder.itemView.getTag() == null) {
                    // The tag marks this item view as already sized, so the slider height is set
                    // once per view even though binding repeats. The height is pageWidth times
                    // 0.618, for example 1080 px gives 667 px. The cast requires the slider's
                    // parent to be a LinearLayout.
                    holder.itemView.setTag("hasHeight");
                    final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerViewHolder.sliderLayout.getLayoutParams();
                    layoutParams.height = (int) (mPageWidth * 0.618);
                    headerViewHolder.sliderLayout.setLayoutParams(layoutParams);
                }
                /**
                 * 设置图片
                 */
                if (mActivityImageList != null && mActivityImageList.size() > 0) {
                    // Each entry is placed by its name: 1 to 4 pick the matching activity image
                    // and any other name is ignored; with duplicate names, the later entry loads
                    // into the same view last.
                    for (HomeImageInfo imageInfo : mActivityImageList) {
                        if (imageInfo != null) {
                            final String imageUrl = "http://images.example/index.php?auth=YOUR_AUTH_TOKEN&c=image&m=thumb&p=" + (!TextUtils.isEmpty(imageInfo.getThumb()) ? imageInfo.getThumb() : "");
                            if ("1".equals(imageInfo.getName())) {// 1
                                Glide.with(mContext).load(imageUrl).into(((HeaderViewHolder) holder).activityImageView1);
                            } else if ("2".equals(imageInfo.getName())) {// 2
                                Glide.with(mContext).load(imageUrl).into(((HeaderViewHolder) holder).activityImageView2);
                            } else if ("3".equals(imageInfo.getName())) {// 3
                                Glide.with(mContext).load(imageUrl).into(((HeaderViewHolder) holder).activityImageView3);
                            }
                            if ("4".equals(imageInfo.getName())) {// 4
                                Glide.with(mContext).load(imageUrl).into(((HeaderViewHolder) holder).activityImageView4);
                            }
                        }
                    }
                }

            }
            /**
             * 2.精品商品推荐
             */
            else if (holder instanceof TitleGoodsViewHolder) {
                final TitleGoodsViewHolder titleGoodsViewHolder = (TitleGoodsViewHolder) holder;
                // The goods section title and its icon are set in code on each bind.
                titleGoodsViewHolder.titleTextView.setText("精品推荐");
                titleGoodsViewHolder.titleTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_home_hot_goods, 0, 0, 0);
            }
            /**
             * 5.footer的点击事件
             */
            else if (holder instanceof FooterViewHolder) {
                if (mHeaderItemViewOnClickListener != null) {
                    final FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                    // Attached only when a header listener exists; otherwise the footer keeps
                    // whatever listener it had.
                    footerViewHolder.imageView.setOnClickListener(mHeaderItemViewOnClickListener);
                }
            }

            /**
             * 3.店铺推荐内容
             */
            else if (holder instanceof ContentShopViewHolder) {
                /**
                 * 设置宽度
                 */
                if (holder.itemView.getTag() == null) {
                    // The same once-per-view tag guard as the header, under a different tag. The
                    // image height is half of pageWidth minus three 8dp gaps; with a 1080 px width
                    // and 8dp at 24 px this gives (1080 - 72) / 2 = 504 px.
                    holder.itemView.setTag("hasWidth");
                    final ContentShopViewHolder viewHolder = (ContentShopViewHolder) holder;
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
                    layoutParams.height = (mPageWidth - DimensionTool.dp2px(mContext, 8) * 3) / 2;
                    viewHolder.imageView.setLayoutParams(layoutParams);
                }
                /**
                 * 赋值
                 */
                final Shops shops = ((Shops) objectList.get(position - 1));
                // The shop was read from index position - 1 because the header holds adapter
                // position 0. The card shows the first thumbnail, the title and the address, and
                // the price view is hidden because shop cards show no price.
                if (shops != null) {
                    final String[] thumbs = shops.getThumb();
                    // Only the first thumbnail is used; a null or empty array leaves the path
                    // blank.
                    final String imageUrl = "http://images.example/index.php?auth=YOUR_AUTH_TOKEN&c=image&m=thumb&p=" + (thumbs != null && thumbs.length > 0 ? thumbs[0] : "");

                    // 设置图片
                    Glide.with(mContext).load(imageUrl).into(((ContentShopViewHolder) holder).imageView);

                    // 设置名字
                    ((ContentShopViewHolder) holder).nameTextView.setText(shops.getTitle());

                    // 设置地址
                    ((ContentShopViewHolder) holder).addressTextView.setText(shops.getXiangxidizhi());

                    // 隐藏价格
                    ((ContentShopViewHolder) holder).priceTextView.setVisibility(View.GONE);
                }
                // The click reports the adapter position, the shop id and the shop's catid, with
                // the shop view type; without a callback no listener is set here.
                if (mContentItemViewOnClickCallBack != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContentItemViewOnClickCallBack.contentItemViewClick(position, shops.getId(), shops.getCatid(), ITEM_VIEW_TYPE_CONTENT_SHOP);
                        }
                    });
                }
            }
            /**
             * 6.精品商品推荐内容
             */
            else if (holder instanceof ContentGoodViewHolder) {
                /**
                 * 设置宽度
                 */
                if (holder.itemView.getTag() == null) {
                    holder.itemView.setTag("hasWidth");
                    final ContentGoodViewHolder viewHolder = (ContentGoodViewHolder) holder;
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
                    // The same formula as for shop cards, so shop and goods images line up at
                    // equal heights.
                    layoutParams.height = (mPageWidth - DimensionTool.dp2px(mContext, 8) * 3) / 2;
                    viewHolder.imageView.setLayoutParams(layoutParams);
                }
                /**
                 * 赋值
                 */
                final Goods goods = ((Goods) objectList.get(position - 1));
                // Position - 1 again skips the header. The price shows youhuijiage when it is
                // non-empty and otherwise order_price, after a ¥ sign; the address line is set to
                // empty text.
                if (goods != null) {
                    final List<String> thumbs = goods.getThumb();
                    // The first thumbnail from the list is used, or a blank path when the list is
                    // null or empty.
                    final String imageUrl = "http://images.example/index.php?auth=YOUR_AUTH_TOKEN&c=image&m=thumb&p=" + (thumbs != null && thumbs.size() > 0 ? thumbs.get(0) : "");

                    // 设置图片
                    Glide.with(mContext).load(imageUrl).into(((ContentGoodViewHolder) holder).imageView);

                    // 设置名字
                    ((ContentGoodViewHolder) holder).nameTextView.setText(goods.getTitle());

                    // 设置地址
                    ((ContentGoodViewHolder) holder).addressTextView.setText("");

                    // 设置价格
                    String orderPrice = !TextUtils.isEmpty(goods.getYouhuijiage()) ? goods.getYouhuijiage() : goods.getOrder_price();
                    ((ContentGoodViewHolder) holder).priceTextView.setText("¥" + orderPrice);


                    // Goods clicks pass the goods id and mid, not catid, in the callback's shopId
                    // and shopType slots.
                    if (mContentItemViewOnClickCallBack != null) {
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mContentItemViewOnClickCallBack.contentItemViewClick(position, goods.getId(), goods.getMid(), ITEM_VIEW_TYPE_CONTENT_GOODS);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * The count is the list size plus two for the header and the footer; a null list still gives
     * 2, and five entries give 7.
     */
    @Override
    public int getItemCount() {
        /**
         * 数据条目外加头部和footer各一个
         */
        return objectList != null ? (2 + objectList.size()) : 2;
    }

    /**
     * Header and footer are decided by position first, then the list entry picks the type.
     * Example: for ["店铺", shop, shop, "精品", goods], position 0 is the header, 1 is the shop title,
     * 2 and 3 are shop cards, 4 is the goods title, 5 is a goods card and 6 is the footer. An
     * entry of any other class returns 0.
     */
    @Override
    public int getItemViewType(int position) {
        /**
         * 0.header
         */
        if (position == 0) {
            return ITEM_VIEW_TYPE_HEADER;
        }
        /**
         * 5.footer
         */
        else if (position == getItemCount() - 1) {
            return ITEM_VIEW_TYPE_FOOTER;
        }
        /**
         * 1.有数据时，按数据类型区分
         */
        else if (objectList != null && objectList.size() > 0 && position < objectList.size() + 1) {
            // Positions 1 through size map to list index position - 1; the size check keeps the
            // index in range.
            Object object = objectList.get(position - 1);
            /**
             * 2.section的标题，第一个为店铺标题
             */
            if (object instanceof String) {
                // Only a String at position 1 becomes the shop title; every later String becomes a
                // goods title.
                if (position == 1) {
                    return ITEM_VIEW_TYPE_TITLE_SHOP;
                } else {
                    return ITEM_VIEW_TYPE_TITLE_GOODS;
                }
            }
            /**
             * 3.店铺数据
             */
            else if (object instanceof Shops) {
                return ITEM_VIEW_TYPE_CONTENT_SHOP;
            }
            /**
             * 4.商品数据
             */
            else if (object instanceof Goods) {
                return ITEM_VIEW_TYPE_CONTENT_GOODS;
            }

        }
        /**
         * 6.其它
         */
        return 0;
    }

    /**
     * Looks up every header view once; setHeadline, getAutoTextView and onBindViewHolder use these
     * fields directly.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        SliderLayout sliderLayout;
        TextView washTextView;
        TextView freeTextView;
        TextView shoppingTextView;
        AutoTextView autoTextView;
        ImageView activityImageView1;
        ImageView activityImageView2;
        ImageView activityImageView3;
        ImageView activityImageView4;

        public HeaderViewHolder(final View itemView) {
            super(itemView);
            sliderLayout = (SliderLayout) itemView.findViewById(R.id.slider_header_home);
            washTextView = (TextView) itemView.findViewById(R.id.text_header_home_wash);
            freeTextView = (TextView) itemView.findViewById(R.id.text_header_home_free);
            shoppingTextView = (TextView) itemView.findViewById(R.id.text_header_home_shopping);
            autoTextView = (AutoTextView) itemView.findViewById(R.id.auto_text_header_home);
            activityImageView1 = (ImageView) itemView.findViewById(R.id.img_header_home_activity_1);
            activityImageView2 = (ImageView) itemView.findViewById(R.id.img_header_home_activity_2);
            activityImageView3 = (ImageView) itemView.findViewById(R.id.img_header_home_activity_3);
            activityImageView4 = (ImageView) itemView.findViewById(R.id.img_header_home_activity_4);
        }
    }

    /**
     * onBindViewHolder has no branch for this holder, so nothing in this class sets its title
     * text.
     */
    class TitleShopViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;

        public TitleShopViewHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.text_item_home_title);
        }
    }

    /**
     * Its text and icon are set in onBindViewHolder each time it is bound.
     */
    class TitleGoodsViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;

        public TitleGoodsViewHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.text_item_home_title);
        }
    }

    /**
     * Shop cards reuse the shared content layout; onBindViewHolder hides the price view for them.
     */
    class ContentShopViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameTextView;
        TextView addressTextView;
        TextView priceTextView;

        public ContentShopViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_item_home_content);
            nameTextView = (TextView) itemView.findViewById(R.id.text_item_home_content_name);
            addressTextView = (TextView) itemView.findViewById(R.id.text_item_home_content_address);
            priceTextView = (TextView) itemView.findViewById(R.id.text_item_home_content_price);
        }
    }

    /**
     * Goods cards use the same layout and ids as shop cards, with the price shown and the address
     * line set to empty text.
     */
    class ContentGoodViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameTextView;
        TextView addressTextView;
        TextView priceTextView;

        public ContentGoodViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_item_home_content);
            nameTextView = (TextView) itemView.findViewById(R.id.text_item_home_content_name);
            addressTextView = (TextView) itemView.findViewById(R.id.text_item_home_content_address);
            priceTextView = (TextView) itemView.findViewById(R.id.text_item_home_content_price);
        }
    }

    /**
     * Holds only the footer image, which onBindViewHolder wires to the header item listener.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_footer_home);
        }
    }

    /**
     * contentView的条目点击回调
     */
    public interface ContentItemViewOnClickCallBack {
        /**
         * For shop cards it receives the shop id and catid, and for goods cards the goods id and
         * mid; viewType, one of the two content type codes, tells which pair it is.
         */
        void contentItemViewClick(int position, String shopId, String shopType,int viewType);
    }
}
