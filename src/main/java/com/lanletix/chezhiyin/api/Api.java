/*
 * Gives the app one shared entry point for its server calls. getInstance lazily builds a single
 * Api, whose constructor creates an OkHttpApi, and each data method hands its arguments, in the
 * same order, straight to that proxy. No result comes back as a return value: every data method is
 * void, and the outcome reaches the caller only through the Callback it passed, which Api forwards
 * without wrapping. Api keeps no state besides the singleton and the proxy, so calls need no
 * set-up beyond obtaining the instance.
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
 * Because Api implements IApi and only delegates, changing the object built in the constructor
 * changes the transport for every caller of getInstance without touching any call site.
 */
public class Api implements IApi {
    /**
     * volatile makes the fully built Api visible to other threads once assigned, and the unlocked
     * first check in getInstance depends on that.
     */
    private static volatile Api sInstance;
    /**
     * Assigned once in the constructor and never reassigned in this class, so all threads using
     * the singleton share one OkHttpApi.
     */
    private IApi mProxyApi;

    /**
     * Private, so getInstance is the only way to get an Api and the process holds a single proxy.
     */
    private Api() {
        mProxyApi = new OkHttpApi();
    }

    public static Api getInstance() {
        // The outer null test lets every call after the first return without taking the lock.
        if (sInstance == null) {
            synchronized (Api.class) {
                // Repeated under the lock so that two threads which both saw null do not each
                // build an instance: if A and B both pass the outer test, A creates the Api, then
                // B enters, finds it set and returns A's.
                if (sInstance == null) {
                    sInstance = new Api();
                }
            }
        }
        // Never null here, because the constructor either completes or throws.
        return sInstance;
    }

    /**
     * Neither mobile nor sendType is checked here, so blank or null values reach OkHttpApi
     * unchanged.
     */
    @Override
    public void submitSendMessage(String mobile, String sendType, Callback<String> callback) {
        mProxyApi.submitSendMessage(mobile, sendType, callback);
    }

    /**
     * Seven Strings precede the callback, with carBrand, carFamily and carModel after password and
     * invitationCode; since all share one type, two swapped at a call site still compile.
     */
    @Override
    public void submitRegister(String mobile, String code, String password, String invitationCode,
                               String carBrand, String carFamily, String carModel, Callback<User> callback) {
        mProxyApi.submitRegister(mobile, code, password, invitationCode, carBrand, carFamily, carModel, callback);
    }

    /**
     * The User inside the DataResponse is the only result, and Api stores nothing, so a caller
     * that needs the logged-in user later must keep it itself.
     */
    @Override
    public void submitLogin(String mobile, String password, Callback<User> callback) {
        mProxyApi.submitLogin(mobile, password, callback);
    }

    /**
     * parentId is an int here, but the ids of fetchCarProductList, fetchRecommendProductList and
     * the other catalogue calls are Strings. Callers must convert between the two.
     */
    @Override
    public void fetchCarProductClassify(int parentId, Callback<List<CarProductClassify>> callback) {
        mProxyApi.fetchCarProductClassify(parentId, callback);
    }

    @Override
    public void fetchBanner(Callback<List<Banner>> callback) {
        mProxyApi.fetchBanner(callback);
    }

    /**
     * All four filters are Strings and page is an int; Api applies no default or bound to page, so
     * the caller's value reaches the proxy as given.
     */
    @Override
    public void fetchCarProductList(String typeid, String order, String small, String key, int page, Callback<List<CarGoods>> callback) {
        mProxyApi.fetchCarProductList(typeid, order, small, key, page, callback);
    }

    @Override
    public void fetchCarProductDetail(String goodsId, Callback<CarProductDetail> callback) {
        mProxyApi.fetchCarProductDetail(goodsId, callback);
    }

    @Override
    public void fetchRecommendProductList(String store, int page, Callback<List<CarGoods>> callback) {
        mProxyApi.fetchRecommendProductList(store, page, callback);
    }

    /**
     * isImage is a String, not a boolean; fetchWashCommentList takes the same arguments except
     * isImage.
     */
    @Override
    public void fetchCommentList(String objectId, String objectType, String isImage, int page, Callback<List<Comment>> callback) {
        mProxyApi.fetchCommentList(objectId, objectType, isImage, page, callback);
    }

    @Override
    public void fetchFoodAndEntertainmentClassify(String classifyType, Callback<List<SiftMenu>> callback) {
        mProxyApi.fetchFoodAndEntertainmentClassify(classifyType, callback);
    }

    /**
     * Takes exactly the same parameters as fetchEntertainmentShopsList; the two differ only in the
     * element type of the result, FoodShops against EntertainmentShops.
     */
    @Override
    public void fetchFoodShopsList(String catid, String order, String small, int page, Callback<List<FoodShops>> callback) {
        mProxyApi.fetchFoodShopsList(catid, order, small, page, callback);
    }

    @Override
    public void fetchEntertainmentShopsList(String catid, String order, String small, int page, Callback<List<EntertainmentShops>> callback) {
        mProxyApi.fetchEntertainmentShopsList(catid, order, small, page, callback);
    }

    @Override
    public void fetchPersonalInformation(String userId, Callback<User> callback) {
        mProxyApi.fetchPersonalInformation(userId, callback);
    }

    @Override
    public void submitSignature(String userId, String signature, Callback<String> callback) {
        mProxyApi.submitSignature(userId, signature, callback);
    }

    /**
     * money is a String, so Api does no parsing or range check on the amount; the five account
     * fields are forwarded strictly in this position.
     */
    @Override
    public void submitWithdraw(String userId, String money, String bankInfo, String accountNumber, String accountName, String verticalCode, Callback<String> callback) {
        mProxyApi.submitWithdraw(userId, money, bankInfo, accountNumber, accountName, verticalCode, callback);
    }

    @Override
    public void submitFeedback(String userId, String content, Callback<String> callback) {
        mProxyApi.submitFeedback(userId, content, callback);
    }

    @Override
    public void fetchFoodProductDetail(String goodsId, Callback<FoodGoodsDetail> callback) {
        mProxyApi.fetchFoodProductDetail(goodsId, callback);
    }

    @Override
    public void fetchEntertainmentProductDetail(String goodsId, Callback<RecreationGoodsDetail> callback) {
        mProxyApi.fetchEntertainmentProductDetail(goodsId, callback);
    }

    /**
     * Sends userImg together with the other profile fields, while submitAvatar sends userImg alone
     * for the same userId.
     */
    @Override
    public void submitPersonalInformation(String userId, String nickname, String sex, String birthday, String province, String city, String district, String userImg, Callback<String> callback) {
        mProxyApi.submitPersonalInformation(userId, nickname, sex, birthday, province, city, district, userImg, callback);
    }

    @Override
    public void submitAvatar(String userId, String userImg, Callback<String> callback) {
        mProxyApi.submitAvatar(userId, userImg, callback);
    }

    /**
     * Both page and order come from the caller, unlike most paged calls here, which take only
     * page. lng and lat are forwarded in that order.
     */
    @Override
    public void fetchWashList(double lng, double lat, int page, int order, Callback<List<WashGoods>> callback) {
        mProxyApi.fetchWashList(lng, lat, page, order, callback);
    }

    /**
     * Uses the same coordinate order as fetchWashList, lng then lat, but has no page or order, so
     * the callback gets the list in a single call.
     */
    @Override
    public void fetchAllWashList(double lng, double lat, Callback<List<WashGoods>> callback) {
        mProxyApi.fetchAllWashList(lng, lat, callback);
    }

    /**
     * Though keyed by one washOwerId, the result is a List of WashGoods, as with fetchShopDetail
     * and fetchHotNewsDetail, so callers read elements from the list rather than a single object.
     */
    @Override
    public void fetchWashDetail(String washOwerId, Callback<List<WashGoods>> callback) {
        mProxyApi.fetchWashDetail(washOwerId, callback);
    }

    @Override
    public void fetchWashCommentList(String objectId, String objectType, int page, Callback<List<Comment>> callback) {
        mProxyApi.fetchWashCommentList(objectId, objectType, page, callback);
    }

    /**
     * state is an int filter, as in fetchOrderList, and its value is not checked here.
     */
    @Override
    public void fetchWasherOrderList(String washOwerId, int state, int page, Callback<List<WasherOrder>> callback) {
        mProxyApi.fetchWasherOrderList(washOwerId, state, page, callback);
    }

    /**
     * orderId is an int and comes first here, while submitFinashWash takes washOwerId first and
     * orderId as a String, so callers must convert and reorder between the two.
     */
    @Override
    public void submitAcceptOrder(int orderId, String washOwerId, Callback<String> callback) {
        mProxyApi.submitAcceptOrder(orderId, washOwerId, callback);
    }

    @Override
    public void submitFinashWash(String washOwerId, String orderId, Callback<String> callback) {
        mProxyApi.submitFinashWash(washOwerId, orderId, callback);
    }

    /**
     * img and type are passed as Strings; Api neither reads nor encodes the image.
     */
    @Override
    public void submitUploadImage(String img, String type, Callback<String> callback) {
        mProxyApi.submitUploadImage(img, type, callback);
    }

    /**
     * Eleven Strings precede the callback, with couponCode, activityId and goodsId at the end; a
     * swapped pair compiles silently. The result is a BaseEntity, not the PayInfo that
     * submitPayToGetOrder returns.
     */
    @Override
    public void submitWashOrder(String userId, String washOwerID, String carId, String userAddr, String phone, String makedate, String maketime, String remark, String couponCode, String activityId, String goodsId, Callback<BaseEntity> callback) {
        mProxyApi.submitWashOrder(userId, washOwerID, carId, userAddr, phone, makedate, maketime, remark, couponCode, activityId, goodsId, callback);
    }

    @Override
    public void fetchShopDetail(String shoperId, Callback<List<Shops>> callback) {
        mProxyApi.fetchShopDetail(shoperId, callback);
    }

    @Override
    public void fetchShopGoodsList(String shopId, String goodsName, String carBrandId, int page, Callback<List<Goods>> callback) {
        mProxyApi.fetchShopGoodsList(shopId, goodsName, carBrandId, page, callback);
    }

    @Override
    public void fetchNewsTypeList(String catid, Callback<List<SiftMenu>> callback) {
        mProxyApi.fetchNewsTypeList(catid, callback);
    }

    /**
     * uid is sent with the category and page; fetchHotNewsDetail likewise takes a userId next to
     * the newsId.
     */
    @Override
    public void fetchHotNewsList(String catid, String uid, int page, Callback<List<HotNews>> callback) {
        mProxyApi.fetchHotNewsList(catid, uid, page, callback);
    }

    @Override
    public void fetchHotNewsDetail(String newsId, String userId, Callback<List<HotNews>> callback) {
        mProxyApi.fetchHotNewsDetail(newsId, userId, callback);
    }

    @Override
    public void fetchHotNewsCommentList(String articleId, String userId, int page, Callback<List<HotNewComment>> callback) {
        mProxyApi.fetchHotNewsCommentList(articleId, userId, page, callback);
    }

    /**
     * The callback carries an Integer, like submitHotNewsCommentReply, submitCreateQuestion,
     * submitAnswerQuestion and submitCommentAnswer, whereas the praise and favourite calls deliver
     * a String.
     */
    @Override
    public void submitHotNewsComment(String articleId, String objectId, String content, Callback<Integer> callback) {
        mProxyApi.submitHotNewsComment(articleId, objectId, content, callback);
    }

    /**
     * Unlike submitHotNewsComment, this call also takes userId, after articleId and objectId.
     */
    @Override
    public void submitHotNewsPraise(String articleId, String objectId, String userId, Callback<String> callback) {
        mProxyApi.submitHotNewsPraise(articleId, objectId, userId, callback);
    }

    @Override
    public void submitHotNewsFavorite(String articleId, String userId, Callback<String> callback) {
        mProxyApi.submitHotNewsFavorite(articleId, userId, callback);
    }

    @Override
    public void fetchHotNewsCommentDetail(String articleId, String commentId, int page, Callback<List<HotNewComment>> callback) {
        mProxyApi.fetchHotNewsCommentDetail(articleId, commentId, page, callback);
    }

    @Override
    public void submitHotNewsCommentReply(String articleId, String commentId, String objectId, String content, Callback<Integer> callback) {
        mProxyApi.submitHotNewsCommentReply(articleId, commentId, objectId, content, callback);
    }

    @Override
    public void fetchFAQsTypeList(Callback<List<SiftMenu>> callback) {
        mProxyApi.fetchFAQsTypeList(callback);
    }

    @Override
    public void fetchFAQsList(String categoryId, int page, Callback<List<SpecialFAQ>> callback) {
        mProxyApi.fetchFAQsList(categoryId, page, callback);
    }

    /**
     * Although paged, it delivers one SpecialFAQDetail per call rather than a List;
     * fetchAnswerCommentList does the same with FAQsAnswerDetail.
     */
    @Override
    public void fetchFAQsAnswerList(String questionId, String objectId, int page, Callback<SpecialFAQDetail> callback) {
        mProxyApi.fetchFAQsAnswerList(questionId, objectId, page, callback);
    }

    @Override
    public void submitCreateQuestion(String name, String type, String title, Callback<Integer> callback) {
        mProxyApi.submitCreateQuestion(name, type, title, callback);
    }

    @Override
    public void submitAnswerQuestion(String objectId, String questionId, String content, String imgs, Callback<Integer> callback) {
        mProxyApi.submitAnswerQuestion(objectId, questionId, content, imgs, callback);
    }

    @Override
    public void fetchAnswerCommentList(String answerId, int page, Callback<FAQsAnswerDetail> callback) {
        mProxyApi.fetchAnswerCommentList(answerId, page, callback);
    }

    /**
     * num is a String forwarded after content; Api does not check or convert it.
     */
    @Override
    public void submitCommentAnswer(String answerId, String objectId, String content, String num, Callback<Integer> callback) {
        mProxyApi.submitCommentAnswer(answerId, objectId, content, num, callback);
    }

    @Override
    public void submitPraiseAnswer(String answerId, String objectId, Callback<String> callback) {
        mProxyApi.submitPraiseAnswer(answerId, objectId, callback);
    }

    /**
     * Twenty-two arguments precede the callback: strprice and bookprice are doubles, bookcount is
     * an int and the rest are Strings. Api forwards them by position, so the order here must stay
     * identical to IApi's.
     */
    @Override
    public void submitPayToGetOrder(String customerID, String goodsId, String makedate, double strprice, double bookprice, int bookcount, String name, String phone, String province, String city, String district, String address, String maxdate, String mindate, String maxtime, String mintime, String usedCode, String remark, String tiltle, String taxpayer, String payType, String lenium, Callback<PayInfo> callback) {
        mProxyApi.submitPayToGetOrder(customerID, goodsId, makedate, strprice, bookprice, bookcount, name, phone, province, city, district, address, maxdate, mindate, maxtime, mintime, usedCode, remark, tiltle, taxpayer, payType, lenium, callback);
    }

    /**
     * Takes an existing orderId instead of the goods fields of submitPayToGetOrder, plus a
     * deviceId that the first call lacks; both deliver a PayInfo.
     */
    @Override
    public void submitAgainPay(String orderId, String payType, String lenium, String deviceId, Callback<PayInfo> callback) {
        mProxyApi.submitAgainPay(orderId, payType, lenium, deviceId, callback);
    }

    /**
     * The device is bound by phone, not by user id, with deviceId and jpushToken forwarded in that
     * order.
     */
    @Override
    public void submitBindDeviceId(String phone, String deviceId, String jpushToken, Callback<BaseEntity> callback) {
        mProxyApi.submitBindDeviceId(phone, deviceId, jpushToken, callback);
    }

    /**
     * userId is a String here, while fetchOilCardInfo, fetchCarInfo, fetchIntegralRecord and
     * similar calls take an int id, so callers keep both forms or convert.
     */
    @Override
    public void fetchOrderList(String userId, int state, int page, Callback<List<OrderEntity>> callback) {
        mProxyApi.fetchOrderList(userId, state, page, callback);
    }

    @Override
    public void submitPutIntoShoppingCart(String userId, String goodIntoId, String mainSkuKey, String subSkuKey, String goodsType, Callback<String> callback) {
        mProxyApi.submitPutIntoShoppingCart(userId, goodIntoId, mainSkuKey, subSkuKey, goodsType, callback);
    }

    /**
     * Paged, but the callback receives one ShoppingCartInfo, not a List.
     */
    @Override
    public void fetchShoppingCartList(String userId, int page, Callback<ShoppingCartInfo> callback) {
        mProxyApi.fetchShoppingCartList(userId, page, callback);
    }

    @Override
    public void fetchPreferentialShopList(Callback<List<Shops>> callback) {
        mProxyApi.fetchPreferentialShopList(callback);
    }

    @Override
    public void fetchHomeHotGoodsList(Callback<List<Goods>> callback) {
        mProxyApi.fetchHomeHotGoodsList(callback);
    }

    @Override
    public void fetchOrderDetail(String orderId, Callback<OrderDetail> callback) {
        mProxyApi.fetchOrderDetail(orderId, callback);
    }

    @Override
    public void fetchHotAndNewsGoods(Callback<HotAndNewGoodsInfo> callback) {
        mProxyApi.fetchHotAndNewsGoods(callback);
    }

    @Override
    public void submitGetGoods(String orderId, Callback<BaseEntity> callback) {
        mProxyApi.submitGetGoods(orderId, callback);
    }

    /**
     * score is the only int argument and comes first; orderId, userId and goodsId are Strings.
     */
    @Override
    public void submitCommentOrder(int score, String orderId, String userId, String content, String imgs, String goodsId, Callback<BaseEntity> callback) {
        mProxyApi.submitCommentOrder(score, orderId, userId, content, imgs, goodsId, callback);
    }

    @Override
    public void fetchOilCardTypeList(Callback<List<String>> callback) {
        mProxyApi.fetchOilCardTypeList(callback);
    }

    /**
     * cardType is an int while cardNo, cardNum and value are Strings; the argument named lenum
     * here is named lenium in submitGetOilCardGetOrder, and either way it is forwarded by
     * position.
     */
    @Override
    public void submitOilRechargeGetOrder(int cardType, String userId, String mobile, String cardNo, String cardNum, String lenum, String deviceId, String value, Callback<PayInfo> callback) {
        mProxyApi.submitOilRechargeGetOrder(cardType, userId, mobile, cardNo, cardNum, lenum, deviceId, value, callback);
    }

    @Override
    public void fetchOilCardInfo(int userId, Callback<OilCardInfo> callback) {
        mProxyApi.fetchOilCardInfo(userId, callback);
    }

    @Override
    public void submitGetOilCardGetOrder(int cardType, String userId, String mobile, String customer, String postcode, String province, String city, String address, String lenium, String deviceId, Callback<PayInfo> callback) {
        mProxyApi.submitGetOilCardGetOrder(cardType, userId, mobile, customer, postcode, province, city, address, lenium, deviceId, callback);
    }

    /**
     * userId is an int, unlike the String userId of submitOilRechargeGetOrder.
     */
    @Override
    public void fetchOilCardRechargeRecordList(int userId, int page, Callback<List<RechargeRecord>> callback) {
        mProxyApi.fetchOilCardRechargeRecordList(userId, page, callback);
    }

    /**
     * orderId is an int and userId a String, the same mix as submitAcceptOrder but with the order
     * id first.
     */
    @Override
    public void submitConfirmWashOrderFinish(int orderId, String userId, Callback<BaseEntity> callback) {
        mProxyApi.submitConfirmWashOrderFinish(orderId, userId, callback);
    }

    @Override
    public void fetchApplyTypeList(Callback<List<ApplyType>> callback) {
        mProxyApi.fetchApplyTypeList(callback);
    }

    @Override
    public void fetchHeadLineList(Callback<List<Headline>> callback) {
        mProxyApi.fetchHeadLineList(callback);
    }

    @Override
    public void fetchMallBannerList(Callback<List<Banner>> callback) {
        mProxyApi.fetchMallBannerList(callback);
    }

    /**
     * id is an int and the ten car fields after it are all Strings, kms included, so Api does no
     * number parsing; fetchCarInfo reads a CarArchive by int userId.
     */
    @Override
    public void submitCarInfo(int id, String brand, String family, String model, String modelYear, String licence, String vin, String engineNos, String kms, String registrationTime, String remark, Callback<BaseEntity> callback) {
        mProxyApi.submitCarInfo(id, brand, family, model, modelYear, licence, vin, engineNos, kms, registrationTime, remark, callback);
    }

    @Override
    public void fetchCarInfo(int userId, Callback<CarArchive> callback) {
        mProxyApi.fetchCarInfo(userId, callback);
    }

    /**
     * Takes only the mobile number; submitFindPassword then takes that mobile with a code and both
     * password fields.
     */
    @Override
    public void submitGetPasswordSendMessage(String mobile, Callback<BaseEntity> callback) {
        mProxyApi.submitGetPasswordSendMessage(mobile, callback);
    }

    /**
     * Api does not compare newPassword with confirmPassword; both are forwarded as given.
     */
    @Override
    public void submitFindPassword(String mobile, String code, String newPassword, String confirmPassword, Callback<BaseEntity> callback) {
        mProxyApi.submitFindPassword(mobile, code, newPassword, confirmPassword, callback);
    }

    /**
     * Keyed by an int customerId rather than the mobile used by submitFindPassword, and again both
     * new-password fields are forwarded without comparison.
     */
    @Override
    public void submitUpdatePassword(int customerId, String oldPassword, String password, String confirmPassword, Callback<BaseEntity> callback) {
        mProxyApi.submitUpdatePassword(customerId, oldPassword, password, confirmPassword, callback);
    }

    /**
     * lat and lng are doubles, latitude first, the other way round from fetchWashList.
     */
    @Override
    public void submitApplyWasher(int uid, String name, String address, double lat, double lng, String cardFrontImage, String cardReverseImage, String header, Callback<BaseEntity> callback) {
        mProxyApi.submitApplyWasher(uid, name, address, lat, lng, cardFrontImage, cardReverseImage, header, callback);
    }

    /**
     * fetchSearchwash takes the same single keyword but delivers WashwashGoods instead of
     * SearchEntity.
     */
    @Override
    public void fetchSearch(String keyword, Callback<List<SearchEntity>> callback) {
        mProxyApi.fetchSearch(keyword, callback);
    }

    @Override
    public void fetchSearchwash(String keyword, Callback<List<WashwashGoods>> callback) {
        mProxyApi.fetchSearchwash(keyword, callback);
    }

    @Override
    public void fetchHotSearch(Callback<List<String>> callback) {
        mProxyApi.fetchHotSearch(callback);
    }

    /**
     * Delivers the same User type as submitLogin, so a caller can handle both login paths with one
     * callback type.
     */
    @Override
    public void submitOtherLogin(String openId,String loginType, String nickName, String userIcon, Callback<User> callback) {
        mProxyApi.submitOtherLogin(openId,loginType, nickName, userIcon, callback);
    }

    @Override
    public void submitApplyRefund(String orderId,String userId, String reason, String reasonext, String img, Callback<BaseEntity> callback) {
        mProxyApi.submitApplyRefund(orderId,userId, reason, reasonext, img, callback);
    }

    @Override
    public void fetchIntegralRecord(int userId, int page, Callback<List<IntegralRecord>> callback) {
        mProxyApi.fetchIntegralRecord(userId, page, callback);
    }

    /**
     * Looked up by refundId, a different key from the orderId that submitApplyRefund takes.
     */
    @Override
    public void fetchApplyRefundDetail(String refundId, Callback<ApplyRefundDetail> callback) {
        mProxyApi.fetchApplyRefundDetail(refundId, callback);
    }

    @Override
    public void fetchGoodCommentKeyword(String objectId, String objectType, Callback<List<GoodCommentKeyword>> callback) {
        mProxyApi.fetchGoodCommentKeyword(objectId, objectType, callback);
    }

    /**
     * year and month are forwarded as Strings. Their format is not checked here.
     */
    @Override
    public void fetchSignCalendarList(int userId, String year, String month, Callback<SignDateList> callback) {
        mProxyApi.fetchSignCalendarList(userId, year, month, callback);
    }

    /**
     * Adds day to the year and month that fetchSignCalendarList takes, all three as Strings.
     */
    @Override
    public void submitSign(int userId, String year, String month, String day, Callback<SignResult> callback) {
        mProxyApi.submitSign(userId, year, month, day, callback);
    }

    @Override
    public void fetchMyIntegralList(int userId, int page, Callback<List<IntegralUser>> callback) {
        mProxyApi.fetchMyIntegralList(userId, page, callback);
    }

    @Override
    public void fetchIntegralExchangeList(int page, Callback<List<ImageUrlActivityEntity>> callback) {
        mProxyApi.fetchIntegralExchangeList(page, callback);
    }

    /**
     * Though named fetch, it reports through a BaseEntity, as the submit calls do.
     */
    @Override
    public void fetchIsFirstWashOrder(int customerID, String washOwerID, Callback<BaseEntity> callback) {
        mProxyApi.fetchIsFirstWashOrder(customerID, washOwerID, callback);
    }

    /**
     * Delivers the same ApplyResult type as fetchApplyPartnerStatus, both keyed by an int
     * customerID.
     */
    @Override
    public void fetchApplyWasherResult(int customerID, Callback<ApplyResult> callback) {
        mProxyApi.fetchApplyWasherResult(customerID, callback);
    }

    @Override
    public void fetchWashGoodList(Callback<List<WashGoods>> callback) {
        mProxyApi.fetchWashGoodList(callback);
    }

    /**
     * Ten Strings follow the int customerID in a fixed order; none are checked here.
     */
    @Override
    public void submitApplyPartner(int customerID, String reallyName, String mobile, String idcard, String province, String city, String district, String address, String storeName, String storePic, String others, Callback<BaseEntity> callback) {
        mProxyApi.submitApplyPartner(customerID, reallyName, mobile, idcard, province, city, district, address, storeName, storePic, others, callback);
    }

    @Override
    public void fetchApplyPartnerStatus(int customerID, Callback<ApplyResult> callback) {
        mProxyApi.fetchApplyPartnerStatus(customerID, callback);
    }

    /**
     * price is a String and customerId an int; the result is a PayInfo, as with the other payment
     * calls.
     */
    @Override
    public void submitRecharge(int customerId, String price, String lenium, Callback<PayInfo> callback) {
        mProxyApi.submitRecharge(customerId, price, lenium, callback);
    }

    @Override
    public void fetchHomeImageInfo(Callback<List<HomeImageInfo>> callback) {
        mProxyApi.fetchHomeImageInfo(callback);
    }

    @Override
    public void fetchSignCardInfo(Callback<List<SignCard>> callback) {
        mProxyApi.fetchSignCardInfo(callback);
    }

    /**
     * The argument is named lenum here, as in submitOilRechargeGetOrder, and is forwarded by
     * position after signatureSkuId.
     */
    @Override
    public void submitBuySignCard(int customerId, String signatureSkuId, String lenum, String phone, String couponCode, Callback<PayInfo> callback) {
        mProxyApi.submitBuySignCard(customerId, signatureSkuId, lenum, phone, couponCode, callback);
    }

    /**
     * uid is an int and the other three keys are Strings; the callback gets a List of
     * PayMoneyInfo.
     */
    @Override
    public void fetchPayMoney(int uid, String id, String hdid, String num, Callback<List<PayMoneyInfo>> callback) {
        mProxyApi.fetchPayMoney(uid, id, hdid, num, callback);
    }

    @Override
    public void fetchIntegralDetail(int userId, Callback<IntegralDetail> callback) {
        mProxyApi.fetchIntegralDetail(userId, callback);
    }

    @Override
    public void fetchWasherMakeMoneyDetail(int customerID, Callback<WasherMakeMoneyMessage> callback) {
        mProxyApi.fetchWasherMakeMoneyDetail(customerID, callback);
    }

    @Override
    public void fetchAutomobileBrandList(Callback<List<AutomobileBrand>> callback) {
        mProxyApi.fetchAutomobileBrandList(callback);
    }

    @Override
    public void fetchCarGoodsSameType(String typeid, Callback<List<SiftMenu>> callback) {
        mProxyApi.fetchCarGoodsSameType(typeid, callback);
    }

    /**
     * Only the orderId is sent, and the callback receives a BaseEntity.
     */
    @Override
    public void submitCancelOrderOverTime(String orderId, Callback<BaseEntity> callback) {
        mProxyApi.submitCancelOrderOverTime(orderId, callback);
    }

    @Override
    public void setTag(Object tag) {

    }

    @Override
    public void cancel(Object tag) {

    }
}
