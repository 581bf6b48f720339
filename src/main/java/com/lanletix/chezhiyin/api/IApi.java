/*
 * Declares the client-side contract for the app's remote operations: accounts and passwords, shops
 * and goods, car wash, oil cards, points, orders and refunds, FAQs, news, sign-in and withdrawal.
 * Every method returns void. Every method except setTag and cancel takes a generic Callback as its
 * last parameter, typed by what the call yields: a User, a List of entities, PayInfo for payment
 * calls, or BaseEntity, String or Integer for plain submissions. Callers therefore continue inside
 * the callback rather than reading a return value. The interface declares no fields. Its only
 * calls that do not take a Callback are setTag and cancel, which both take an arbitrary Object.
 */
package com.lanletix.chezhiyin.api;

import com.lanletix.chezhiyin.base.BaseEntity;
import com.lanletix.chezhiyin.entity.ApplyRefundDetail;
import com.lanletix.chezhiyin.entity.ApplyResult;
import com.lanletix.chezhiyin.entity.ApplyType;
import com.lanletix.chezhiyin.entity.AutomobileBrand;
import com.lanletix.chezhiyin.entity.Banner;
import com.lanletix.chezhiyin.entity.CarArchive;
import com.lanletix.chezhiyin.entity.CarGoods;
import com.lanletix.chezhiyin.entity.CarProductClassify;
import com.lanletix.chezhiyin.entity.CarProductDetail;
import com.lanletix.chezhiyin.entity.Comment;
import com.lanletix.chezhiyin.entity.EntertainmentShops;
import com.lanletix.chezhiyin.entity.FAQsAnswerDetail;
import com.lanletix.chezhiyin.entity.FoodGoodsDetail;
import com.lanletix.chezhiyin.entity.FoodShops;
import com.lanletix.chezhiyin.entity.GoodCommentKeyword;
import com.lanletix.chezhiyin.entity.Goods;
import com.lanletix.chezhiyin.entity.Headline;
import com.lanletix.chezhiyin.entity.HomeImageInfo;
import com.lanletix.chezhiyin.entity.HotAndNewGoodsInfo;
import com.lanletix.chezhiyin.entity.HotNewComment;
import com.lanletix.chezhiyin.entity.HotNews;
import com.lanletix.chezhiyin.entity.ImageUrlActivityEntity;
import com.lanletix.chezhiyin.entity.IntegralDetail;
import com.lanletix.chezhiyin.entity.IntegralRecord;
import com.lanletix.chezhiyin.entity.IntegralUser;
import com.lanletix.chezhiyin.entity.OilCardInfo;
import com.lanletix.chezhiyin.entity.OrderDetail;
import com.lanletix.chezhiyin.entity.OrderEntity;
import com.lanletix.chezhiyin.entity.PayInfo;
import com.lanletix.chezhiyin.entity.PayMoneyInfo;
import com.lanletix.chezhiyin.entity.RechargeRecord;
import com.lanletix.chezhiyin.entity.RecreationGoodsDetail;
import com.lanletix.chezhiyin.entity.SearchEntity;
import com.lanletix.chezhiyin.entity.ShoppingCartInfo;
import com.lanletix.chezhiyin.entity.Shops;
import com.lanletix.chezhiyin.entity.SiftMenu;
import com.lanletix.chezhiyin.entity.SignCard;
import com.lanletix.chezhiyin.entity.SignDateList;
import com.lanletix.chezhiyin.entity.SignResult;
import com.lanletix.chezhiyin.entity.SpecialFAQ;
import com.lanletix.chezhiyin.entity.SpecialFAQDetail;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.entity.WashGoods;
import com.lanletix.chezhiyin.entity.WasherMakeMoneyMessage;
import com.lanletix.chezhiyin.entity.WasherOrder;
import com.lanletix.chezhiyin.entity.WashwashGoods;

import java.util.List;

/**
 * Implementations receive only plain values. Nothing in these signatures checks phone numbers,
 * amounts or ids, so empty or malformed strings reach the implementation unchanged. User ids are
 * int in some methods and String in others, so a caller holding one form must convert, for example
 * with String.valueOf(42) or Integer.parseInt("42").
 */
public interface IApi {

    /**
     * 发送验证码
     *
     * @param phone
     * @param type
     */
    void submitSendMessage(String phone, String type, Callback<String> callback);

    /**
     * 注册
     *
     * @param phone
     * @param password
     * @param code
     * @param nickname
     * @param sex
     * @param birthday
     * @param recommendCode
     */
    void submitRegister(String phone, String password, String code, String nickname, String sex,
                        String birthday, String recommendCode, Callback<User> callback);

    /**
     * 获取找回密码的时候发送验证码
     *
     * @param phone
     * @param callback
     */
    void submitGetPasswordSendMessage(String phone, Callback<BaseEntity> callback);

    /**
     * 获取找回密码
     *
     * @param phone
     * @param code
     * @param newPassword
     * @param reNewPassword
     */
    void submitFindPassword(String phone, String code, String newPassword, String reNewPassword, Callback<BaseEntity> callback);

    /**
     * 登录
     *
     * @param account
     * @param password
     */
    void submitLogin(String account, String password, Callback<User> callback);

    /**
     * 第三方登录
     *
     * @param openId
     * @param nickname
     * @param avatar
     * @param loginType
     */
    void submitOtherLogin(String openId, String nickname, String avatar, String loginType, Callback<User> callback);

    /**
     * 用户反馈
     *
     * @param phone
     * @param content
     */
    void submitFeedback(String phone, String content, Callback<String> callback);

    /**
     * 获取用户信息
     * @param userId
     */
    void fetchPersonalInformation(String userId, Callback<User> callback);

    /**
     * 上传头像
     * @param userId
     * @param avatar
     */
    void submitAvatar(String userId, String avatar, Callback<String> callback);

    /**
     * 提交个人信息
     * @param userId
     * @param nickName
     * @param sex
     * @param birthday
     * @param headImgUrl
     * @param address
     * @param signature
     * @param email
     */
    void submitPersonalInformation(String userId, String nickName, String sex,
                                   String birthday, String headImgUrl, String address, String signature, String email, Callback<String> callback);



    /**
     * 资讯类型列表
     *
     * @param parentId
     */
    void fetchNewsTypeList(String catid, Callback<List<SiftMenu>> callback);



    /**
     * 查询汽车品牌列表
     */
    void fetchAutomobileBrandList(Callback<List<AutomobileBrand>> callback);

    /**
     * 增值服务--美食娱乐分类
     */
    void fetchFoodAndEntertainmentClassify(String categoryLevel, Callback<List<SiftMenu>> callback);

    /**
     * 增值服务
     * @param catid
     * @param order
     * @param small
     * @param page
     */
    void fetchFoodShopsList(String catid, String order, String small, int page, Callback<List<FoodShops>> callback);

    /**
     * 娱乐服务列表
     * @param catid
     * @param order
     * @param small
     * @param page
     */
    void fetchEntertainmentShopsList(String catid, String order, String small, int page, Callback<List<EntertainmentShops>> callback);

    /**
     * 车商品分类列表
     */
    void fetchCarProductClassify(int parentId, Callback<List<CarProductClassify>> callback);

    /**
     * 车商品列表
     *
     * @param typeid
     * @param key
     * @param page
     */
    void fetchCarProductList(String typeid, String order, String small, String key, int page, Callback<List<CarGoods>> callback);

    /**
     * 增值休闲车商品详情
     * @param goodsId
     */
    void fetchCarProductDetail(String goodsId, Callback<CarProductDetail> callback);

    /**
     * 增值休闲娱乐产品详情
     * @param goodsId
     */
    void fetchEntertainmentProductDetail(String goodsId, Callback<RecreationGoodsDetail> callback);

    /**
     * 加入购物车
     *
     * @param shopId
     * @param goodsId
     * @param skuId
     * @param count
     * @param userId
     */
    void submitPutIntoShoppingCart(String shopId, String goodsId, String skuId, String count, String userId, Callback<String> callback);

    /**
     * 查询个人中心购物车列表
     *
     * @param userId
     * @param pageSize
     */
    void fetchShoppingCartList(String userId, int pageSize, Callback<ShoppingCartInfo> callback);


    /**
     * 获取最热搜索
     */
    void fetchHotSearch(Callback<List<String>> callback);

    /**
     * 查询门店详情
     *
     * @param storeId
     */
    void fetchShopDetail(String storeId, Callback<List<Shops>> callback);

    /**
     * 查询门店商品列表
     *
     * @param storeId
     * @param orderType
     * @param keyword
     */
    void fetchShopGoodsList(String storeId, String orderType, String keyword, int pageSize, Callback<List<Goods>> callback);

    /**
     * 查询推荐商品列表
     *
     * @param storeId
     */
    void fetchRecommendProductList(String storeId, int page, Callback<List<CarGoods>> callback);

    /**
     * 搜索
     */
    void fetchSearch(String keyword, Callback<List<SearchEntity>> callback);
    
    
    /**
     * 查询个人免密充油卡信息
     */
    void fetchOilCardInfo(int userId,Callback<OilCardInfo> callback);
    
    /**
     * 查询个人免密充油卡系列
     */
    void fetchOilCardTypeList(Callback<List<String>> callback);
    
    /**
     * 免密充油卡充值下单
     */
	void submitOilRechargeGetOrder(int userId , String cardType , String oilcardNo , String oilMob,
			String province ,String city,String address ,String remark ,Callback<PayInfo> callback);
    
    /**
     * 获取免密充油卡
     */
	void submitGetOilCardGetOrder(int userId , String cardType , String cardAmount,
			String cardNum ,String oilcardNo ,String oilMob ,String province ,String city
			,String address ,String remark ,Callback<PayInfo> callback);
    
    /**
     * 查询充值记录列表
     */
    void fetchOilCardRechargeRecordList(int userId, int pageSize, Callback<List<RechargeRecord>> callback);
    
    /**
     * 搜索洗车服务
     */
    void fetchSearchwash(String keyword, Callback<List<WashwashGoods>> callback);
    
    /**
     * 预约服务列表
     */
    void fetchWashList(double lng, double lat, int page, int order, Callback<List<WashGoods>> callback);
    
    /**
     * 获取附近车服务列表
     */
    void fetchAllWashList(double lng,double lat, Callback<List<WashGoods>> callback);
    
    
    /**
     * 在线预约洗车下单
     */
    void submitWashOrder(String totalMoney, String skuNum, String skuId,
			String yhqId, String payMoney, String detailAddressIds, String shopUserId,
			String payMode, String contactPerson, String contactMob, String remark,
			Callback<BaseEntity> callback);
    
    /**
     * 查询是否是首单
     */
    void fetchIsFirstWashOrder(int userId,String sn, Callback<BaseEntity> callback);

    
    /**
     * 获取普通洗车
     */
    void fetchWashGoodList(Callback<List<WashGoods>> callback);
    
    /**
     * 获取洗车详情
     * @param skuId
     * @param callback
     */
    void fetchWashDetail(String skuId, Callback<List<WashGoods>> callback);
    
    /**
     * 用积分兑换
     */
    void fetchIntegralExchangeList(int page, Callback<List<ImageUrlActivityEntity>> callback);
    
    /**
     * 积分详情
     */
    void fetchIntegralDetail(int userId, Callback<IntegralDetail> callback);
    
    /**
     * 我的积分
     */
    void fetchMyIntegralList(int userId, int pageSize, Callback<List<IntegralUser>> callback);
    
    /**
     * 积分明细
     */
    void fetchIntegralRecord(int userId, int pageSize, Callback<List<IntegralRecord>> callback);
    
    /**
     * 积分提货
     */
    void submitGetGoods(String goodsId,
			Callback<BaseEntity> callback);
    
    /**
     * 下单支付
     */
    void submitPayToGetOrder(String payMoney, String fromType, String couponId,
			double lat, double lng, int userId,
			String expressCompanyId, String productName, String mob,
			String address, String username, String payType, String expressFee,
			String productsId, String shopUserId, String discountMoney,
			String productsNum, String productList,String cardNumber,
			String contactPerson, String contactMob, String remark,Callback<PayInfo> callback);
    /**
     * 去充值
     */
    void submitRecharge(int userId,String amount,String chargeMode,Callback<PayInfo> callback);
    
    /**
     * 我要加盟申请详情
     */
    void fetchApplyPartnerStatus(int userId,Callback<ApplyResult> callback);
    
    /**
     * 我要加盟
     */
    void submitApplyPartner(int userId, String shopUserId, String mob,
    		String email, String qqNumber, String address,
			String bankCardNumber, String bankName, String idCardNumber,
			String idCardPicUrls, String bankAccountName,Callback<BaseEntity> callback);
    
    /**
     * 赚的明细
     */
    void fetchWasherMakeMoneyDetail(int userId,Callback<WasherMakeMoneyMessage> callback);
    
    /**
     * 申请成为员工
     */
    void submitApplyWasher(int userId, String name, String address,
    	 double lat,double lng, String cardFrontImage,String cardReverseImage,
			String header,Callback<BaseEntity> callback);
    
    /**
     * 判断工人正处于哪种状态
     */
    void fetchApplyWasherResult(int userId,Callback<ApplyResult> callback);
    
    /**
     * 接单员
     */
    void fetchWasherOrderList(String status, int shopUserId, int pageSize,
			Callback<List<WasherOrder>> callback);
    
    /**
     * 接单按钮
     */
    void submitAcceptOrder(int userId,String orderNumber,Callback<String> callback);
    
    /**
     * 去洗车
     */
    void submitFinashWash(String product_N,String washerUserId,Callback<String> callback);
	
	/**
	 * 新增车辆
	 */
    void submitCarInfo(int userId, String modelId,
			String remark, String buyTime, String detailId,
			String licensePlate, String rackNumber, String engineeNumber,
			String kilometers,
			String brandId, String seriesId, Callback<BaseEntity> callback);
	
	/**
	 * 获取用户车辆信息
	 */
    void fetchCarInfo(int userId,Callback<CarArchive> callback);

    /**
     * 首页轮播图
     * @param callback
     */
    void fetchHomeImageInfo(Callback<List<HomeImageInfo>> callback);

    /**
     * 申请退款
     * @param orderNumber
     * @param orderStatus
     * @param remark
     * @param picUrl
     * @param contactMobile
     * @param callback
     */
    void submitApplyRefund(String orderNumber, String orderStatus, String remark, String picUrl, String contactMobile, Callback<BaseEntity> callback);

    /**
     * 申请类型
     * @param callback
     */
    void fetchApplyTypeList(Callback<List<ApplyType>> callback);

    /**
     * 申请退款详情
     * @param orderNumber
     * @param callback
     */
    void fetchApplyRefundDetail(String orderNumber, Callback<ApplyRefundDetail> callback);

    /**
     * 获取订单列表
     * @param status
     * @param userId
     * @param pageSize
     * @param callback
     */
    void fetchOrderList(String status, int userId, int pageSize, Callback<List<OrderEntity>> callback);

    /**
     * 获取订单详细信息
     * @param orderNumber
     * @param callback
     */
    void fetchOrderDetail(String orderNumber, Callback<OrderDetail> callback);

    /**
     * 订单评论
     * @param userId
     * @param orderNumber
     * @param parityLevel
     * @param content
     * @param fileName
     * @param isMark
     * @param callback
     */
    void submitCommentOrder(int userId, String orderNumber, String parityLevel, String content,
                            String fileName, String isMark, Callback<BaseEntity> callback);

    /**
     * 获取评论列表
     * @param productNumber
     * @param lastId
     * @param scoreLevel
     * @param pageSize
     * @param callback
     */
    void fetchCommentList(String productNumber, String lastId, String scoreLevel, int pageSize, Callback<List<Comment>> callback);


    /**
     * 上传图片
     */
    void submitUploadImage(String filePath, String userId, Callback<String> callback);

    /**
     * 获取热门及新品商品
     * @param callback
     */
    void fetchHotAndNewsGoods(Callback<HotAndNewGoodsInfo> callback);

    /**
     * 再次支付
     * @param number
     * @param payType
     * @param contactPhone
     * @param remark
     * @param callback
     */
    void submitAgainPay(String number, String payType, String contactPhone, String remark, Callback<PayInfo> callback);

    /**
     * 取消超时订单
     * @param number
     * @param callback
     */
    void submitCancelOrderOverTime(String number, Callback<BaseEntity> callback);


    /**
     * 获取商家优惠列表
     * @param callback
     */
    void fetchPreferentialShopList(Callback<List<Shops>> callback);

    /**
     * Reports its result as an Integer, unlike most submit calls here, which use String or
     * BaseEntity. The asker is passed as a String named customerId rather than an int userId.
     */
    void submitCreateQuestion(String customerId, String title, String content, Callback<Integer> callback);

    /**
     * Returns the same SiftMenu element type as fetchNewsTypeList,
     * fetchFoodAndEntertainmentClassify and fetchCarGoodsSameType, so one list-of-SiftMenu handler
     * can take any of them.
     */
    void fetchFAQsTypeList(Callback<List<SiftMenu>> callback);

    /**
     * Pages by an int pageIndex, while the product key is free text. The signature does not say
     * whether the first page is 0 or 1.
     */
    void fetchFAQsList(String productId, int pageIndex, Callback<List<SpecialFAQ>> callback);

    /**
     * Takes both a lastId string and a pageIndex, and yields one SpecialFAQDetail object rather
     * than a list. Any list of answers must be read out of that object.
     */
    void fetchFAQsAnswerList(String productSeriesId, String lastId, int pageIndex, Callback<SpecialFAQDetail> callback);

    /**
     * Both ids are Strings, so passing them in the wrong order still compiles but praises under
     * the wrong question or user.
     */
    void submitPraiseAnswer(String questionId, String customerId, Callback<String> callback);

    /**
     * Carries two text fields, content and callbackContent, side by side as Strings. Like
     * submitCreateQuestion, it reports an Integer.
     */
    void submitCommentAnswer(String questionId, String customerId, String content, String callbackContent, Callback<Integer> callback);

    /**
     * Joins the other payment calls (submitRecharge, submitAgainPay, submitPayToGetOrder and the
     * oil-card orders) in yielding PayInfo. The amount travels as a String, not a number, while
     * the user id is an int.
     */
    void submitBuySignCard(int userId, String cardId, String payType, String couponId, String amount, Callback<PayInfo> callback);

    /**
     * Takes no parameters and yields a List of Banner, the same signature as fetchBanner further
     * down. The two differ only by which method is called.
     */
    void fetchMallBannerList(Callback<List<Banner>> callback);

    /**
     * Like fetchFAQsAnswerList, it yields a single detail object, FAQsAnswerDetail, and pages by
     * an int pageIndex.
     */
    void fetchAnswerCommentList(String answerId, int pageIndex, Callback<FAQsAnswerDetail> callback);

    /**
     * Here the user id is a String, unlike the int userId of the sign and payment calls. Pictures
     * go in one String rather than a list.
     */
    void submitAnswerQuestion(String questionKey, String content, String userId, String pics, Callback<Integer> callback);

    /**
     * Pages with an int named page, while the category and user go in as Strings (catid, uid).
     */
    void fetchHotNewsList(String catid, String uid, int page, Callback<List<HotNews>> callback);

    /**
     * The favorite takes only the news and user ids as Strings and reports back a String.
     */
    void submitHotNewsFavorite(String newsId, String userId, Callback<String> callback);

    /**
     * Unlike the favorite and praise calls around it, this takes no user id. Only the news id, the
     * text and one pics String are passed.
     */
    void submitHotNewsComment(String newsId, String content, String pics, Callback<Integer> callback);

    /**
     * Extends submitHotNewsComment with an extra ids String naming what is replied to. It keeps
     * the same Integer result.
     */
    void submitHotNewsCommentReply(String newsId, String ids, String content, String pics, Callback<Integer> callback);

    /**
     * The type argument is free text and chooses the kind of list. The signature gives no fixed
     * set of values.
     */
    void fetchHotNewsCommentList(String newsId, String type, int pageIndex, Callback<List<HotNewComment>> callback);

    /**
     * Although it fetches one comment's detail, it yields a List of HotNewComment, paged by
     * pageIndex. The same element type is used as in the comment list above.
     */
    void fetchHotNewsCommentDetail(String newsId, String commentId, int pageIndex, Callback<List<HotNewComment>> callback);

    /**
     * A single news id still yields a List of HotNews. Callers must read the entry out of the list
     * and handle the case where the list is empty.
     */
    void fetchHotNewsDetail(String id, String userId, Callback<List<HotNews>> callback);

    /**
     * Takes a commentId as well as a newsId, so the same call shape serves praise aimed at a
     * comment within a news item.
     */
    void submitHotNewsPraise(String newsId, String commentId, String userId, Callback<String> callback);

    /**
     * The type id is a String here, while fetchCarProductClassify takes its parent id as an int.
     * The results share the SiftMenu type with the other category lists.
     */
    void fetchCarGoodsSameType(String typeid, Callback<List<SiftMenu>> callback);

    /**
     * Accepts any Object, with no type bound. The same kind of value is the only argument cancel
     * takes.
     */
    void setTag(Object tag);

    /**
     * Takes the same untyped Object as setTag and has no callback, so nothing reports back through
     * this interface when it runs.
     */
    void cancel(Object tag);

    /**
     * Passes the old password, the new password and its confirmation as three separate Strings.
     * The signature itself does not require the last two to match.
     */
    void submitUpdatePassword(int userId, String password, String newPassword, String confirmPassword, Callback<BaseEntity> callback);

    /**
     * The goods id, its type (hdid, such as "food" or "mall") and the count go in as text, so
     * swapping two of them still compiles but asks the price of something else.
     */
    void fetchPayMoney(int userId, String id, String hdid, String num, Callback<List<PayMoneyInfo>> callback);

    /**
     * Identifies the user by a username String, while submitPersonalInformation sends a signature
     * together with a userId. The two calls key the user differently.
     */
    void submitSignature(String username, String signature, Callback<String> callback);

    /**
     * Takes no user or date and yields a List of SignCard. Buying one of these goes through
     * submitBuySignCard, which needs a cardId.
     */
    void fetchSignCardInfo(Callback<List<SignCard>> callback);

    /**
     * Year, month and day are separate Strings. A caller holding ints from a calendar must convert
     * each one, and the signature fixes no format such as zero padding.
     */
    void submitSign(int userId, String year, String month, String day, Callback<SignResult> callback);

    /**
     * Takes the year and month as Strings, like submitSign, and yields one SignDateList object for
     * that month, keyed by an int userId.
     */
    void fetchSignCalendarList(int userId, String year, String month, Callback<SignDateList> callback);

    /**
     * Goods id and comment type are both Strings. The type value chooses which keywords come back,
     * as a List of GoodCommentKeyword.
     */
    void fetchGoodCommentKeyword(String goodsId, String commentType, Callback<List<GoodCommentKeyword>> callback);

    /**
     * Shares the Comment element type with fetchCommentList but pages differently. It uses
     * commentType and pageIndex here, where fetchCommentList uses lastId, scoreLevel and pageSize.
     */
    void fetchWashCommentList(String goodsId, String commentType, int pageIndex, Callback<List<Comment>> callback);

    /**
     * All three values are Strings, including the platform. Swapping deviceId and devicePlatform
     * compiles without complaint.
     */
    void submitBindDeviceId(String userId, String deviceId, String devicePlatform, Callback<BaseEntity> callback);

    /**
     * Completes the detail calls by goods id: fetchCarProductDetail,
     * fetchEntertainmentProductDetail and this one. Each yields its own detail type, so the caller
     * must pick the call that matches the goods kind.
     */
    void fetchFoodProductDetail(String goodsId, Callback<FoodGoodsDetail> callback);

    /**
     * Identical in shape to fetchMallBannerList: no parameters and a List of Banner.
     */
    void fetchBanner(Callback<List<Banner>> callback);

    /**
     * Takes no parameters and yields a List of Headline.
     */
    void fetchHeadLineList(Callback<List<Headline>> callback);

    /**
     * Yields the same Goods element type as fetchShopGoodsList, but takes no store, order or
     * paging parameters.
     */
    void fetchHomeHotGoodsList(Callback<List<Goods>> callback);

    /**
     * Keys the user by an int userId and the order by a String number. By contrast,
     * submitFinashWash takes a String washerUserId together with product_N.
     */
    void submitConfirmWashOrderFinish(int userId, String number, Callback<BaseEntity> callback);

    /**
     * 提现
     */
    void submitWithdraw(String userId, String amount, String bankName, String bankCardNumber,
                        String accountName, String remark, Callback<String> callback);
}
