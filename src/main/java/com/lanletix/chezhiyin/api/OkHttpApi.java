/*
 * Implements IApi by sending one asynchronous HTTP request per method to a single backend host,
 * using OkHttpEx GET or POST builders with values put into the URL query and, for some calls, form
 * fields added through addParams. Each reply is read as plain text by OkTextParser and turned into
 * a BaseEntity envelope by a JsonParse helper chosen to match the payload's shape: a JSON object,
 * a JSON array, a string or an integer. The envelope's data is then converted to the caller's
 * type, usually with Gson, and placed in a DataResponse whose code and msg come from
 * buildResponseWithData. Results reach the caller only through Callback.onComplete, with the
 * envelope's success flag and msg, or with false and NETWORK_ERROR when the transport fails. The
 * class holds no instance fields, so calls need no set-up and can be made in any order.
 */
package com.lanletix.chezhiyin.api;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.lanletix.chezhiyin.api.config.RequestConfig;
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
import com.lanletix.chezhiyin.net.OkHttpEx;
import com.lanletix.common.log.XCLOG;
import com.lanletix.lib_okhttp.callback.OkCallback;
import com.lanletix.lib_okhttp.parser.OkTextParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Each method returns as soon as its request is enqueued, and its result arrives later through the
 * callback. The methods differ only in the endpoint, the HTTP verb, the JsonParse variant and the
 * target type. Adding an endpoint means repeating the same three steps: parse the envelope, copy
 * code and msg, then fill data.
 */
public class OkHttpApi implements IApi {

    /**
     * Passed as the message on every transport failure below. Success paths pass the server's own
     * msg instead, so a caller can tell the two cases apart by this text as well as by the flag.
     */
    public static final String NETWORK_ERROR = "网络错误";


    /**
     * Copies the envelope's code and msg into a new DataResponse and leaves data for the caller to
     * set, which every onSuccess does on the next line. It is raw-typed, so the one helper can be
     * assigned to any DataResponse<T>. On failure paths it receives a freshly built BaseEntity, so
     * code and msg then hold that empty envelope's defaults rather than anything from the server.
     */
    private static DataResponse buildResponseWithData(BaseEntity baseEntity) {
        DataResponse response = new DataResponse<>();
        response.code = baseEntity.getCode();
        response.msg = baseEntity.getMsg();
        return response;
    }

    /**
     * Turns a 1-based page number into an offset window of RequestConfig.PAGE_COUNT items. Page 1
     * gives &start=0&num=PAGE_COUNT, and page 3 gives start equal to 2 × PAGE_COUNT. Page 0 or any
     * negative page returns an empty string, so no window is appended at all. The result begins
     * with &, so it has to follow a query that already holds at least one parameter.
     */
    private static String buildPageParams(int page) {
        if (page >= 1) {
            return "&start=" + (page - 1) * RequestConfig.PAGE_COUNT + "&num=" + RequestConfig.PAGE_COUNT;
        }
        return "";
    }

    /**
     * Percent-encodes free text as UTF-8 so it can be used as a query value. A space becomes +,
     * and each non-ASCII character becomes one %XX group per UTF-8 byte, so a three-byte Chinese
     * character yields three groups. Null and empty input are returned unchanged; when
     * concatenated into a URL, a null then shows up as the text null.
     */
    private static String encodeParam(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            // Java requires every platform to support UTF-8, so the catch below only serves as a
            // fallback that returns the unencoded value.
            return URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Does nothing. None of the requests below are given a tag.
     */
    @Override
    public void setTag(Object tag) {
    }

    /**
     * Also empty, so calling it leaves in-flight requests running, and their callbacks still fire
     * when replies arrive.
     */
    @Override
    public void cancel(Object tag) {
    }


    /**
     * Asks the member/register module to send a verification message to phone, with uid alongside,
     * via GET. The reply is parsed by the string variant of JsonParse, and its data string is
     * passed to the caller as-is, without a Gson step.
     */
    @Override
    public void submitSendMessage(String uid, String phone, final Callback<String> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?s=member&c=register&m=vitid&phone=" + phone + "&uid=" + uid)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitSendMessage  s="+response);
                        // The string variant pairs with the direct use of getJsonData on the next
                        // lines. A call whose payload is plain text needs no deserialization.
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForSting(response);
                        DataResponse<String> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = baseEntity.getJsonData();
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On a transport failure the caller gets false, the fixed NETWORK_ERROR
                        // text, and a response built from an empty envelope. Nothing from the
                        // server is passed on, since no reply was read.
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Registers a user with a POST. uid, vuid and pingtai travel in the URL query, while username,
     * password, code and yaoqingren are form fields named with the data[...] bracket form. The
     * object payload is mapped by Gson into User.
     */
    @Override
    public void submitRegister(String phone, String password, String code, String recommend, String uid, String pingtai, String vuid, final Callback<User> callback) {

        OkHttpEx.post().url("http://api.carservice.example/index.php?s=member&c=register&uid=" + uid + "&vuid=" + vuid + "&pingtai=" + pingtai)
                .addParams("data[username]", phone)
                .addParams("data[password]", password)
                .addParams("data[code]", code)
                .addParams("data[yaoqingren]",recommend)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitRegister  s="+response);
                        // The object variant of JsonParse is used because the registration payload
                        // is a single JSON object. Gson then binds it to User by class, with no
                        // TypeToken needed.
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<User> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), User.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Logs in with a GET that carries phone and password as query values. The reply's object
     * payload becomes a User, which the callback receives together with the server's success flag
     * and msg.
     */
    @Override
    public void submitLogin(String phone, String password, final Callback<User> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=login&username=ADMIN_USERNAME&password=ADMIN_PASSWORD&username="
                + phone + "&password=" + password)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitLogin  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<User> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), User.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Loads the home banner list. No parameters are sent. The JSON-array variant of JsonParse
     * isolates the array payload, and Gson builds an ArrayList<Banner> from it.
     */
    @Override
    public void fetchBanner(final Callback<List<Banner>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_index_banner")
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        Log.d("TAG","fetchBanner s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<Banner>> dataResponse = buildResponseWithData(baseEntity);
                        // An anonymous TypeToken subclass is needed because a Class literal cannot
                        // carry the element type. Without it, Gson would fill the list with
                        // generic maps instead of Banner objects. Gson also returns null for null
                        // or empty input, so data can be null when the envelope has no payload.
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),new TypeToken<ArrayList<Banner>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Fetches the child categories under parentId. The int is concatenated in decimal form, so 0
     * is sent as catid=0. The array payload becomes a List<CarProductClassify>.
     */
    @Override
    public void fetchCarProductClassify(int parentId, final Callback<List<CarProductClassify>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_automobile_category&catid=" + parentId)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        Log.d("TAG","fetchCarProductClassify s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<CarProductClassify>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),new TypeToken<ArrayList<CarProductClassify>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Lists products by typeid, sort order and page. The page is sent as a plain number and does
     * not go through buildPageParams, so the second page arrives at the server as page=2 rather
     * than as a start/num window.
     */
    @Override
    public void fetchCarProductList(String typeid, String order, String small, String key, int page, final Callback<List<CarGoods>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_automobile_by_typeid&typeid="
                + typeid + "&order=" + order + "&page=" + page )
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        Log.d("TAG","fetchCarProductList s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<CarGoods>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),new TypeToken<ArrayList<CarGoods>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Fetches one product by id. The payload is a single JSON object, so the object variant of
     * JsonParse is used and Gson maps it straight to CarProductDetail.
     */
    @Override
    public void fetchCarProductDetail(String id, final Callback<CarProductDetail> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_automobile_detail_by_id&id=" + id)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchCarProductDetail  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<CarProductDetail> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),CarProductDetail.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Fetches other products from the same store. The store value is sent under the id key
     * together with the page number, and the array payload becomes a List<CarGoods>, the same
     * element type that fetchCarProductList returns.
     */
    @Override
    public void fetchRecommendProductList(String store, int page, final Callback<List<CarGoods>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_automobile_store_other&id="
                + store + "&page=" + page)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchRecommendProductList  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<CarGoods>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),new TypeToken<ArrayList<CarGoods>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Pages through the comments for item id. hduid is sent under the mid key, and where is passed
     * as given as a filter value. The array payload becomes a List<Comment>.
     */
    @Override
    public void fetchCommentList(String id, String hduid, String where, int page, final Callback<List<Comment>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_comment&id=" + id + "&mid=" + hduid + "&where=" + where + "&page=" + page)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchCommentList  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<Comment>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),new TypeToken<ArrayList<Comment>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Loads a category menu, with model sent under the mid key. The array comes back as SiftMenu
     * entries, the same type used by the news, FAQ and same-type lookups further down.
     */
    @Override
    public void fetchFoodAndEntertainmentClassify(String model, final Callback<List<SiftMenu>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=food_entertainment_category&mid=" + model )
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchFoodAndEntertainmentClassify  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<SiftMenu>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),new TypeToken<ArrayList<SiftMenu>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Lists food stores in category catid, sorted by order and paged by page number. The array
     * payload is deserialized into FoodShops entries.
     */
    @Override
    public void fetchFoodShopsList(String catid, String order, String small, int page, final Callback<List<FoodShops>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_foot_store_by_catid&catid=" + catid + "&order=" + order + "&page=" + page)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchFoodAndEntertainmentClassify  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<FoodShops>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),new TypeToken<ArrayList<FoodShops>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Works like fetchFoodShopsList but calls the entertainment endpoint, so the same catid, order
     * and page values produce a list of EntertainmentShops.
     */
    @Override
    public void fetchEntertainmentShopsList(String catid, String order, String small, int page, final Callback<List<EntertainmentShops>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_entertaiment_by_catid&catid=" + catid + "&order=" + order + "&page=" + page)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchEntertainmentShopsList  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<EntertainmentShops>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),new TypeToken<ArrayList<EntertainmentShops>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Loads the profile for uid. The object payload is mapped into User, the same type that login
     * and registration return.
     */
    @Override
    public void fetchPersonalInformation(String uid, final Callback<User> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_personal_index&uid=" + uid)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchPersonalInformation  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<User> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),User.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Updates the personal signature. Unlike encodeParam, a null or empty signature becomes an
     * empty string here, so the query ends with an empty qianming value rather than the text null.
     */
    @Override
    public void submitSignature(String uid, String signature, final Callback<String> callback) {
        String encode = "";
        if (!TextUtils.isEmpty(signature)){
            try {
                encode = URLEncoder.encode(signature, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                encode = signature;
            }
        }
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=update_psignature&uid=" + uid + "&qianming=" + encode)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitSignature  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<String> dataResponse = buildResponseWithData(baseEntity);
                        // The data must hold a JSON string or primitive for Gson to produce a
                        // String. An object or array payload cannot be read as String.class.
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),String.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Submits a withdrawal as a GET. The account holder's name, ID number, bank name, card number
     * and amount each go under their own query key, and the reply's data is read as a String.
     */
    @Override
    public void submitWithdraw(String uid, String realName, String cerNo, String bankName, String bankNo, String amount, final Callback<String> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=jftx&uid=" + uid + "&xingming=" + realName + "&shenfenzheng=" + cerNo + "&yhmc=" + bankName + "&yhkh=" + bankNo + "&jine=" + amount)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitWithdraw  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<String> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),String.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Sends feedback text. The content goes through encodeParam so spaces and Chinese characters
     * survive in the yijian value; for example, hi there is sent as hi+there.
     */
    @Override
    public void submitFeedback(String uid, String content, final Callback<String> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=release_opinion&uid=" + uid + "&yijian=" + encodeParam(content))
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitFeedback  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<String> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),String.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Fetches one food item by id. The single-object payload is bound to FoodGoodsDetail.
     */
    @Override
    public void fetchFoodProductDetail(String id, final Callback<FoodGoodsDetail> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_food_detail_by_id&id=" + id)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchFoodProductDetail  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<FoodGoodsDetail> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),FoodGoodsDetail.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Fetches one entertainment item by id. It parses the same way as the food detail call but
     * binds to RecreationGoodsDetail.
     */
    @Override
    public void fetchEntertainmentProductDetail(String id, final Callback<RecreationGoodsDetail> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_entertainment_detail_by_id&id=" + id)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchEntertainmentProductDetail  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<RecreationGoodsDetail> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), RecreationGoodsDetail.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }


    /**
     * Maps display strings to numeric codes before sending the profile. sex 男 becomes 1 and 女
     * becomes 2, while receiveNews and update each map 是 to 1 and 否 to 2. Any other value,
     * including null, leaves its code empty, so that key is still sent but with no value.
     */
    @Override
    public void submitPersonalInformation(String uid, String pic, String phoneNumber, String nickName, String sex, String age, String receiveNews, String update, final Callback<String> callback) {
        // The equals calls are made on the literal, so a null sex does not throw and simply falls
        // through to the empty code.
        String genderNum = "";
        if ("男".equals(sex)) {
            genderNum = "1";
        } else if ("女".equals(sex)) {
            genderNum = "2";
        }

        String receiveNewsNum = "";  // 是否接收消息推送
        String updateNum = "";     // 是否自动更新
        if ("是".equals(receiveNews)) {
            receiveNewsNum = "1";
        } else if("否".equals(receiveNews)) {
            receiveNewsNum = "2";
        }

        // The update flag uses the same 是/否 to 1/2 mapping as receiveNews above. An update of 否
        // therefore sends zidongshengji=2.
        if ("是".equals(update)) {
            updateNum = "1";
        } else if ("否".equals(update)) {
            updateNum = "2";
        }
        // Only the three mapped codes are transformed. uid, pic, nickName, age and phoneNumber are
        // appended as given.
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=update_pinformation&uid=" + uid
                + "&touxiang=" + pic + "&xingming=" + nickName + "&xingbie=" + genderNum + "&nianling=" + age
                + "&dianhua=" + phoneNumber + "&xiaoxituisong=" + receiveNewsNum + "&zidongshengji=" + updateNum)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitPersonalInformation  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<String> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),String.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Uploads the avatar as a POST form. avatar must be bare base64 JPEG data, because the
     * data:image/jpeg;base64, prefix is prepended here; a value that already carries the prefix
     * would end up with it twice.
     */
    @Override
    public void submitAvatar(String uid, String avatar, final Callback<String> callback) {
        OkHttpEx.post().url("http://api.carservice.example/index.php?c=api&m=data2&param=update_avatar")
                .addParams("uid", uid)
                .addParams("file", "data:image/jpeg;base64," + avatar)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitAvatar  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        // The raw DataResponse takes the payload string directly as data, with no
                        // Gson step.
                        DataResponse dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = baseEntity.getJsonData();
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Lists stores near a point. The doubles are appended in their Java string form, so lng 116.4
     * and lat 39.9 give &lng=116.4&lat=39.9. page and order are sent as ints.
     */
    @Override
    public void fetchWashList(double lng, double lat, int page, int order, final Callback<List<WashGoods>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_car_store&lng=" + lng +
                "&lat=" + lat + "&page=" + page + "&order=" + order)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchWashList  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<WashGoods>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),new TypeToken<ArrayList<WashGoods>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Calls the same endpoint as fetchWashList but sends no page or order values, only the
     * coordinates.
     */
    @Override
    public void fetchAllWashList(double lng, double lat, final Callback<List<WashGoods>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_car_store&lng=" + lng +
                "&lat=" + lat )
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchAllWashList  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<WashGoods>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),new TypeToken<ArrayList<WashGoods>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Fetches a store by id, but the payload is handled as an array and returned as a
     * List<WashGoods>, not as a single object.
     */
    @Override
    public void fetchWashDetail(String id, final Callback<List<WashGoods>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_car_store_detail_id&id=" + id)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchWashDetail  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<WashGoods>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),new TypeToken<ArrayList<WashGoods>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Pages through the comments for store id, filtered by where. The array payload becomes
     * Comment entries, the same type that fetchCommentList returns.
     */
    @Override
    public void fetchWashCommentList(String id, String where, int page, final Callback<List<Comment>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_cat_store_comment_id&id=" + id + "&where=" + where + "&page=" + page)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchWashCommentList  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<Comment>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),new TypeToken<ArrayList<Comment>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Lists orders for uid. The type int is sent under the zhuangtai key and the page as a plain
     * number.
     */
    @Override
    public void fetchWasherOrderList(String uid, int type, int page, final Callback<List<WasherOrder>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_cashcar_order&uid=" + uid + "&zhuangtai=" + type + "&page=" + page)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchWasherOrderList  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<WasherOrder>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),new TypeToken<ArrayList<WasherOrder>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Accepts order id on behalf of uid. The int uid is appended after id in the query. The data
     * is read as a String.
     */
    @Override
    public void submitAcceptOrder(int uid, String id, final Callback<String> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=accept_order&id=" + id + "&uid=" + uid)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitAcceptOrder  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<String> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),String.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Marks a wash as finished. The id argument is sent as the oid query value, and the reply's
     * data is read as a String.
     */
    @Override
    public void submitFinashWash(String id, String oid, final Callback<String> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=end_cashcar&oid=" + id)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitFinashWash  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<String> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),String.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Attaches image data to record id. data is sent under the thumb key as given, and the reply's
     * data is read as a String.
     */
    @Override
    public void submitUploadImage(String id, String data, final Callback<String> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=submit_thumb&id=" + id + "&thumb=" + data)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitUploadImage  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<String> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),String.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Places a wash order with a GET whose query holds every field of the form, from car owner and
     * phone to parking slot and position. The reply is bound to BaseEntity.
     */
    @Override
    public void submitWashOrder(String uid, String id, String carName, String phone, String plateNumber, String arriveTime, String leaveTime, String carType, String parkingNumber, String carPosition, String thumb, final Callback<BaseEntity> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=submit_cashcar&uid=" + uid + "&xid=" + id + "&czxm=" + carName + "&shoujihaoma=" + phone + "&chepai=" + plateNumber + "&daodashijian=" + arriveTime + "&thumb=" + thumb + "&ycsj=" + leaveTime + "&cllx=" + carType + "&tcwh=" + parkingNumber + "&clwz=" + carPosition)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitWashOrder  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<BaseEntity> dataResponse = buildResponseWithData(baseEntity);
                        // Gson maps the payload into a second BaseEntity. The outer envelope still
                        // supplies the success flag and msg that are passed to onComplete.
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),BaseEntity.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Looks up a store, with isp sent under the dianpu key. The array payload becomes a
     * List<Shops>.
     */
    @Override
    public void fetchShopDetail(String isp, final Callback<List<Shops>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_store&dianpu=" + isp)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchShopDetail  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<Shops>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),new TypeToken<ArrayList<Shops>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Lists a store's goods for shopId, filtered by category and paged by page. The array payload
     * becomes a List<Goods>.
     */
    @Override
    public void fetchShopGoodsList(String id, String shopId, String category, int page, final Callback<List<Goods>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_store_goods" + "&mid=" + "automobile" + "&mid=" + id + "&dianpu=" + shopId + "&page=" + page + "&fenlei=" + category)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchShopGoodsList  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<Goods>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),new TypeToken<ArrayList<Goods>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Loads the news categories under catid as SiftMenu entries.
     */
    @Override
    public void fetchNewsTypeList(String catid, final Callback<List<SiftMenu>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_news_category&catid=" + catid)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchNewsTypeList  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<SiftMenu>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),new TypeToken<ArrayList<SiftMenu>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Pages through the news in catid for uid. The array payload becomes a List<HotNews>.
     */
    @Override
    public void fetchHotNewsList(String catid, String uid, int page, final Callback<List<HotNews>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_news&catid=" + catid + "&page=" + page + "&uid=" + uid)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchHotNewsList  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<HotNews>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),new TypeToken<ArrayList<HotNews>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Fetches one news item by id for uid. Like fetchWashDetail, it returns the array payload as a
     * List<HotNews> rather than a single object.
     */
    @Override
    public void fetchHotNewsDetail(String id, String uid, final Callback<List<HotNews>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_news_detail&id=" + id + "&uid=" +uid)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchHotNewsDetail  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<HotNews>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),new TypeToken<ArrayList<HotNews>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Pages through the comments on news id for uid, as HotNewComment entries.
     */
    @Override
    public void fetchHotNewsCommentList(String id, String uid, int page, final Callback<List<HotNewComment>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_news_comments&id=" + id + "&uid=" + uid + "&page=" + page)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchHotNewsCommentList  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<HotNewComment>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),new TypeToken<ArrayList<HotNewComment>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Posts a comment on news id. The content is encoded by encodeParam, and the reply's integer
     * payload is passed back as an Integer.
     */
    @Override
    public void submitHotNewsComment(String uid, String id, String content, final Callback<Integer> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=release_comment&uid=" + uid + "&id=" + id + "&content=" + encodeParam(content))
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitHotNewsComment  s="+response);
                        // The integer variant of JsonParse matches the parseInt on the data below.
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForInteger(response);
                        DataResponse<Integer> dataResponse = buildResponseWithData(baseEntity);
                        // The data must be a decimal integer string: for example, 42 gives 42.
                        // parseInt throws on null or non-numeric text, and in that case onComplete
                        // is not reached.
                        dataResponse.data = Integer.parseInt(baseEntity.getJsonData());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Sends a like for news item nid, with type passed as given. The reply's data string goes
     * straight to the caller.
     */
    @Override
    public void submitHotNewsPraise(String uid, String nid, String type, final Callback<String> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=comment_zan&uid=" + uid + "&nid=" + nid + "&type=" + type)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitHotNewsPraise  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForSting(response);
                        DataResponse<String> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = baseEntity.getJsonData();
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Toggles or sets a favorite on news id for uid. The string payload is passed through
     * unchanged.
     */
    @Override
    public void submitHotNewsFavorite(String uid, String id, final Callback<String> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=news_favorite&uid=" + uid + "&id=" + id)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitHotNewsFavorite  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForSting(response);
                        DataResponse<String> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = baseEntity.getJsonData();
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Pages through one comment thread: id identifies the comment and mid is passed as given. The
     * result uses the same HotNewComment list as the comment listing.
     */
    @Override
    public void fetchHotNewsCommentDetail(String id, String mid, int page, final Callback<List<HotNewComment>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=commemt_detail&id=" + id + "&mid=" + mid + "&page=" + page)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchHotNewsCommentDetail  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<HotNewComment>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),new TypeToken<ArrayList<HotNewComment>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Replies to a comment. commentId is sent under the id key and newsId under nid, and str is
     * encoded by encodeParam. The integer payload is parsed exactly as in submitHotNewsComment.
     */
    @Override
    public void submitHotNewsCommentReply(String uid, String newsId, String commentId, String str, final Callback<Integer> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=reply_comment&uid=" + uid + "&id=" + commentId + "&nid=" + newsId + "&content=" + encodeParam(str))
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitHotNewsCommentReply  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForInteger(response);
                        // The raw DataResponse allows the Integer to be stored without a cast. The
                        // callback still receives it through unchecked conversion.
                        DataResponse dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = Integer.parseInt(baseEntity.getJsonData());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Loads the FAQ categories as SiftMenu entries. No parameters are sent.
     */
    @Override
    public void fetchFAQsTypeList(final Callback<List<SiftMenu>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_special_category")
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchFAQsTypeList  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<SiftMenu>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),new TypeToken<ArrayList<SiftMenu>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Pages through the FAQ questions in catid as SpecialFAQ entries.
     */
    @Override
    public void fetchFAQsList(String catid, int page, final Callback<List<SpecialFAQ>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_special" + "&catid=" + catid + "&page=" + page)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchFAQsList  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<SpecialFAQ>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),new TypeToken<ArrayList<SpecialFAQ>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Loads one question, id, with a page of its answers for uid. The payload is a single object,
     * so it binds to SpecialFAQDetail rather than to a list.
     */
    @Override
    public void fetchFAQsAnswerList(String uid, String id, int page, final Callback<SpecialFAQDetail> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_special_detail" +
                "&uid=" + uid + "&page=" + page + "&id=" + id)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchFAQsAnswerList  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<SpecialFAQDetail> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),SpecialFAQDetail.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Posts a new question. The text s is encoded by encodeParam, while data is appended as given
     * under the tupian key. The integer payload is parsed with parseInt.
     */
    @Override
    public void submitCreateQuestion(String uid, String s, String data, final Callback<Integer> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=release_question" +
                "&uid=" + uid + "&question=" + encodeParam(s) + "&tupian=" + data)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitCreateQuestion  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForInteger(response);
                        DataResponse dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = Integer.parseInt(baseEntity.getJsonData());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Posts an answer to question id. The answer text s is encoded and data goes under tupian. The
     * reply is parsed into an Integer, as with the other submit calls that return a number.
     */
    @Override
    public void submitAnswerQuestion(String uid, String id, String s, String data, final Callback<Integer> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=answer_question" + "&uid=" + uid + "&id=" + id + "&tupian=" + data + "&content=" + encodeParam(s))
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitAnswerQuestion  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForInteger(response);
                        DataResponse dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = Integer.parseInt(baseEntity.getJsonData());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Pages through the replies to answer id. The single-object payload binds to FAQsAnswerDetail.
     */
    @Override
    public void fetchAnswerCommentList(String id, int page, final Callback<FAQsAnswerDetail> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=view_replies" + "&id=" + id + "&page=" + page)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchAnswerCommentList  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<FAQsAnswerDetail> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),FAQsAnswerDetail.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Comments on answer id. content is encoded, and img goes under tupian as given. The integer
     * reply is parsed with parseInt.
     */
    @Override
    public void submitCommentAnswer(String uid, String id, String content, String img, final Callback<Integer> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=comment_answer&uid=" + uid + "&id=" + id + "&tupian=" + img + "&content=" + encodeParam(content))
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitCommentAnswer  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForInteger(response);
                        DataResponse dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = Integer.parseInt(baseEntity.getJsonData());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Registers a like on answer id for uid. The string payload is passed through unchanged.
     */
    @Override
    public void submitPraiseAnswer(String uid, String id, final Callback<String> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=click_support" + "&uid=" + uid + "&id=" + id)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitPraiseAnswer  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForSting(response);
                        DataResponse<String> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = baseEntity.getJsonData();
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Creates an order and returns payment info. The order fields travel in the query of a POST,
     * while pay_type (always 2), pay (set from price), jifen and the three shipping fields are
     * form fields. carId is sent as spec, and lat and lng use their Java double text.
     */
    @Override
    public void submitPayToGetOrder(String uid, String goodsId, String xcyid, double lat, double lng, int num, String model, String price, String carId, String carUser, String carCell, String carImgId, String plateNumber, String comeTime, String leaveTime, String carType, String carSequence, String carPosition, String consigneeName, String consigneePhone, String consigneeAddress, String jifen,final Callback<PayInfo> callback) {
        // goodsId is sent under cid and model under mid. The numeric num, lat and lng are
        // concatenated in decimal form.
        OkHttpEx.post().url("http://api.carservice.example/index.php?s=order&c=API&m=index&uid=" + uid + "&mid=" + model + "&cid=" + goodsId
                + "&xcyid=" + xcyid + "&lat=" + lat + "&lng=" + lng + "&num=" + num + "&spec=" + carId
                + "&czxm=" + carUser + "&shoujihaoma=" + carCell + "&thumb=" + carImgId
                + "&chepai=" + plateNumber + "&daodashijian=" + comeTime + "&ycsj=" + leaveTime
                + "&cllx=" + carType + "&tcwh=" +carSequence + "&clwz=" + carPosition)
                .addParams("data[pay_type]", String.valueOf(2))
                .addParams("pay", price)
                .addParams("jifen", jifen)
                .addParams("data[shipping_name]", consigneeName)
                .addParams("data[shipping_phone]", consigneePhone)
                .addParams("data[shipping_address]", consigneeAddress)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitPayToGetOrder  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<PayInfo> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), PayInfo.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Creates an oil-card recharge order. The recharge amount is derived from goodsCode; the
     * caller's pay and jifen are sent as form fields, and pay_type is fixed at 2.
     */
    @Override
    public void submitOilRechargeGetOrder(int uid, String model, String pay, String goodsCode, String cardType, String cardNumber, String cardImage, String jifen, final Callback<PayInfo> callback) {
        // goodsCode 3, 4, 5 and 6 give 100, 200, 300 and 400; for example, 5 yields
        // chongzhijine=300. Any other code, or a null one, leaves the amount empty.
        String price = "";
        if ("3".equals(goodsCode)) {
            price = "100";
        } else if ("4".equals(goodsCode)) {
            price = "200";
        } else if ("5".equals(goodsCode)) {
            price = "300";
        } else if ("6".equals(goodsCode)) {
            price = "400";
        }
        // num is fixed at 1 and goodsCode doubles as cid. The derived price travels in the query,
        // while the caller's pay amount travels in the form.
        OkHttpEx.post().url("http://api.carservice.example/index.php?s=order&c=API&m=index&uid=" + uid + "&mid=" + model + "&cid=" + goodsCode + "&num=1" + "&jykzp=" + cardImage + "&kahao=" + cardNumber + "&kazhong=" + cardType + "&chongzhijine="+price)
                .addParams("data[pay_type]", String.valueOf(2))
                .addParams("pay", pay)
                .addParams("jifen", jifen)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitOilRechargeGetOrder  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<PayInfo> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), PayInfo.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Pays again for an existing order identified by plid, through the repayorder method. It sends
     * the same pay_type, pay and jifen form fields as a new order.
     */
    @Override
    public void submitAgainPay(String uid, String plid, String price, String jifen, final Callback<PayInfo> callback) {
        OkHttpEx.post().url("http://api.carservice.example/index.php?s=order&c=API&m=repayorder&uid=" + uid + "&plid=" + plid)
                .addParams("data[pay_type]", String.valueOf(2))
                .addParams("pay", price)
                .addParams("jifen", jifen)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitAgainPay  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<PayInfo> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), PayInfo.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Binds device id to uid, passing key as given. The reply's object payload binds to
     * BaseEntity.
     */
    @Override
    public void submitBindDeviceId(String uid, String id, String key, final Callback<BaseEntity> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=binding_device" + "&sblx=" +
                1 + "&uid=" + uid + "&shebeiid=" + id + "&sblx=" + key)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitWashOrder  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<BaseEntity> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),BaseEntity.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Pages through the orders of uid. The type int is sent under the status key.
     */
    @Override
    public void fetchOrderList(String uid, int type, int page, final Callback<List<OrderEntity>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_order_list"
                + "&uid=" + uid + "&status=" + type + "&page=" + page)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchOrderList  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<OrderEntity>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),new TypeToken<ArrayList<OrderEntity>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Adds item cid from module mid to the cart, with quantity num and spec, through the
     * order/cart module. The reply's string payload is passed through.
     */
    @Override
    public void submitPutIntoShoppingCart(String uid, String cid, String mid, String num, String spec, final Callback<String> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?s=order&c=cart&m=add&uid=" + uid
                +  "&cid=" + cid + "&mid=" + mid + "&num=" + num + "&spec=" + spec)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitPutIntoShoppingCart  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForSting(response);
                        DataResponse<String> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = baseEntity.getJsonData();
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Loads one page of the cart for uid. The payload is a single object that binds to
     * ShoppingCartInfo, not a list.
     */
    @Override
    public void fetchShoppingCartList(String uid, int page, final Callback<ShoppingCartInfo> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_order_cart" + "&uid=" + uid + "&page=" + page)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchShoppingCartList  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<ShoppingCartInfo> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),ShoppingCartInfo.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Loads the preferential store list as Shops entries. No parameters are sent.
     */
    @Override
    public void fetchPreferentialShopList(final Callback<List<Shops>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_preferential_store")
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchPreferentialShopList  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<Shops>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),new TypeToken<ArrayList<Shops>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Loads the home page's hot goods from the get_preferential_good endpoint as a List<Goods>.
     */
    @Override
    public void fetchHomeHotGoodsList(final Callback<List<Goods>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_preferential_good")
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchHomeHotGoodsList  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<Goods>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), new TypeToken<ArrayList<Goods>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Fetches one order. The id is sent under the oid key, and the object payload binds to
     * OrderDetail.
     */
    @Override
    public void fetchOrderDetail(String id, final Callback<OrderDetail> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_order_detail&oid=" + id)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchOrderDetail  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<OrderDetail> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), OrderDetail.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Loads the hot and new goods together as one HotAndNewGoodsInfo object.
     */
    @Override
    public void fetchHotAndNewsGoods(final Callback<HotAndNewGoodsInfo> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_hot_new_good")
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchHotAndNewsGoods  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<HotAndNewGoodsInfo> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), HotAndNewGoodsInfo.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Confirms receipt of goods for order id. The reply binds to BaseEntity.
     */
    @Override
    public void submitGetGoods(String id, final Callback<BaseEntity> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=shouhuo&id=" + id)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitGetGoods  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<BaseEntity> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), BaseEntity.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Posts a review for order oid as a POST. uid, oid and rid travel in the query, while content,
     * the star rating under review[1], and thumb under tupian are form fields.
     */
    @Override
    public void submitCommentOrder(int uid, String oid, String rid, String content, String thumb, String star, final Callback<BaseEntity> callback) {
        OkHttpEx.post().url("http://api.carservice.example/index.php?s=food&c=comment&m=food_comment&uid=" + uid + "&oid=" + oid + "&rid=" + rid)
                .addParams("content", content)
                .addParams("review[1]", String.valueOf(star))
                .addParams("tupian", thumb)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitCommentCarOrder  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<BaseEntity> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), BaseEntity.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Loads the oil card types as a plain List<String>. The TypeToken is still required to make
     * the element type String.
     */
    @Override
    public void fetchOilCardTypeList(final Callback<List<String>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=return_oilcard_type")
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchOilCardTypeList  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<String>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), new TypeToken<ArrayList<String>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Loads the oil card record for uid into OilCardInfo.
     */
    @Override
    public void fetchOilCardInfo(int uid, final Callback<OilCardInfo> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_oilcard_uid&uid=" + uid)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchOilCardInfo  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<OilCardInfo> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), OilCardInfo.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Orders a new oil card. mid is fixed to oil and num to 1; goodsId goes under cid, and the
     * applicant's details and ID images go in the query. pay, jifen and a pay_type of 2 go in the
     * form.
     */
    @Override
    public void submitGetOilCardGetOrder(int uid, String pay, String goodsId, String cardType, String name, String phone, String cardNumber, String idCardFront, String idCardBack, String jifen, final Callback<PayInfo> callback) {
        OkHttpEx.post().url("http://api.carservice.example/index.php?s=order&c=API&m=index&uid=" + uid + "&mid=oil" + "&cid=" + goodsId + "&num=1"
                + "&title=" + name + "&phone=" + phone + "&sfzzm=" + idCardFront + "&sfzfm=" + idCardBack + "&kazhong=" + cardType)
                .addParams("data[pay_type]", String.valueOf(2))
                .addParams("pay", pay)
                .addParams("jifen", jifen)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitGetOilCardGetOrder  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<PayInfo> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), PayInfo.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Pages through the recharge history of uid as RechargeRecord entries.
     */
    @Override
    public void fetchOilCardRechargeRecordList(int uid, int page, final Callback<List<RechargeRecord>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_recharge_record&uid=" + uid + "&page=" + page)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchOilCardRechargeRecordList  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<RechargeRecord>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), new TypeToken<ArrayList<RechargeRecord>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Lets the customer confirm that wash order oid is finished. The reply binds to BaseEntity.
     */
    @Override
    public void submitConfirmWashOrderFinish(int uid, String oid, final Callback<BaseEntity> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=user_end_order&uid=" + uid + "&oid=" + oid)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitConfirmWashOrderFinish  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<BaseEntity> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), BaseEntity.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Loads ApplyType entries from the get_oilcard_price endpoint. No parameters are sent.
     */
    @Override
    public void fetchApplyTypeList(final Callback<List<ApplyType>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_oilcard_price")
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchApplyTypeList  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<ApplyType>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), new TypeToken<ArrayList<ApplyType>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Loads the headline list as Headline entries.
     */
    @Override
    public void fetchHeadLineList(final Callback<List<Headline>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_headlines")
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchHeadLineList  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<Headline>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), new TypeToken<ArrayList<Headline>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Loads the mall page banners. It uses the same Banner type as fetchBanner but calls a
     * different endpoint.
     */
    @Override
    public void fetchMallBannerList(final Callback<List<Banner>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_shop_banner")
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchMallBannerList  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<Banner>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), new TypeToken<ArrayList<Banner>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Saves the car archive for uid with a GET carrying owner, plate, brand, phone, model, type,
     * fuel, colour, displacement and frame number, each under its own key.
     */
    @Override
    public void submitCarInfo(int uid, String carName, String plateNumber, String carBrand, String cellPhone, String type, String lx, String fdj, String color, String pl, String cjh, final Callback<BaseEntity> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=edit_car_archives"
                + "&uid=" + uid + "&czxm=" + carName + "&chepaihao=" + plateNumber + "&pinpai="
                + carBrand + "&czdh=" + cellPhone + "&chexing=" + type + "&cllx=" + lx + "&rylx=" +
                fdj + "&yanse=" + color + "&fdjpl=" + pl + "&chejiahao=" + cjh)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitCarInfo  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<BaseEntity> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), BaseEntity.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Loads the car archive for uid into CarArchive.
     */
    @Override
    public void fetchCarInfo(int uid, final Callback<CarArchive> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_car_archives&uid=" + uid)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchCarInfo  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<CarArchive> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), CarArchive.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Asks the register module to send a password-reset message to phone. The reply binds to
     * BaseEntity.
     */
    @Override
    public void submitGetPasswordSendMessage(String phone, final Callback<BaseEntity> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?s=member&c=register&m=password_message&phone=" + phone)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitGetPasswordSendMessage  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<BaseEntity> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), BaseEntity.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Resets the password with phone and code, sending password and repeatPassword as password1
     * and password2.
     */
    @Override
    public void submitFindPassword(String phone, String code, String password, String repeatPassword, final Callback<BaseEntity> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?s=member&c=register&m=password_retrieval" + "&phone=" + phone
                + "&code=" + code + "&password1=" + password + "&password2=" + repeatPassword)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitFindPassword  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<BaseEntity> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), BaseEntity.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Changes the password of uid by sending oldPassword and newPassword.
     */
    @Override
    public void submitUpdatePassword(int uid, String oldPassword, String newPassword, String rePassword, final Callback<BaseEntity> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=edit_password&uid=" + uid
                + "&oldpassword=" + oldPassword + "&newpassword=" + newPassword)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitUpdatePassword  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<BaseEntity> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), BaseEntity.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Applies for washer status. name, address, ID images, the header image, lat and lng go in the
     * query; the doubles are in their Java string form.
     */
    @Override
    public void submitApplyWasher(int uid, String name, String address, double lat, double lng, String cardFrontImage, String cardReverseImage, String header, final Callback<BaseEntity> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=apply_car_wash" + "&uid=" + uid
                + "&xingming=" + name + "&sfzzm=" + cardFrontImage + "&sfzfm=" + cardReverseImage
                + "&dizhi=" + address + "&lat=" + lat + "&lng=" + lng + "&xcyfmt=" + header)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitApplyWasher  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<BaseEntity> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), BaseEntity.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Searches with keyword encoded by encodeParam, so a multi-word query stays one value. The
     * array payload becomes SearchEntity entries.
     */
    @Override
    public void fetchSearch(String keyword, final Callback<List<SearchEntity>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=search_&keyword=" + encodeParam(keyword))
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchSearch  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<SearchEntity>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), new TypeToken<ArrayList<SearchEntity>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Calls the same search endpoint as fetchSearch but binds the array to WashwashGoods. The same
     * reply can therefore be read as either type, depending on which fields the caller needs.
     */
    @Override
    public void fetchSearchwash(String keyword, final Callback<List<WashwashGoods>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=search_&keyword=" + encodeParam(keyword))
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int i, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchSearch  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<WashwashGoods>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), new TypeToken<ArrayList<WashwashGoods>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Loads the popular search terms as a List<String>.
     */
    @Override
    public void fetchHotSearch(final Callback<List<String>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=hot_search")
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchHotSearch  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<String>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), new TypeToken<ArrayList<String>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Logs in through a third-party account. uid is sent as vuid, headPortrait as avatar and
     * platform as pingtai, and the object payload becomes a User.
     */
    @Override
    public void submitOtherLogin(String platform, String uid,String headPortrait, String userName, final Callback<User> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=three_party_login&username=demo_user"
                + "&vuid=" + uid + "&avatar=" + headPortrait + "&username=" + userName + "&pingtai=" + platform)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitOtherLogin  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<User> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), User.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Files an after-sale request for order oid, with reason, amount, description and image each
     * under their own key.
     */
    @Override
    public void submitApplyRefund(String oid, String reason, String moeny, String describe, String image, final Callback<BaseEntity> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=apply_for_after_sale"
                + "&oid=" + oid + "&tkthyy=" + reason + "&tuikuanjine=" + moeny + "&tksm=" + describe
                + "&zhaopian=" + image)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitOtherLogin  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<BaseEntity> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), BaseEntity.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Pages through the points log of uid as IntegralRecord entries.
     */
    @Override
    public void fetchIntegralRecord(int uid, int page, final Callback<List<IntegralRecord>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=scroelog_list" + "&uid=" + uid + "&page=" + page)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchIntegralRecord  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<IntegralRecord>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), new TypeToken<ArrayList<IntegralRecord>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });

    }

    /**
     * Loads the after-sale request for order oid into ApplyRefundDetail.
     */
    @Override
    public void fetchApplyRefundDetail(String oid, final Callback<ApplyRefundDetail> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=apply_for_after_sale_detail&oid=" + oid)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchApplyRefundDetail  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<ApplyRefundDetail> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), ApplyRefundDetail.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Loads comment keywords for item oid, sent as id, in module hdid, sent as mid.
     */
    @Override
    public void fetchGoodCommentKeyword(String oid, String hdid, final Callback<List<GoodCommentKeyword>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=comment_keyword" + "&mid=" + hdid + "&id=" + oid)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchGoodCommentKeyword  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<GoodCommentKeyword>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), new TypeToken<ArrayList<GoodCommentKeyword>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Loads the sign-in days of uid for a given year and month from the sign-in module. The
     * payload binds to SignDateList.
     */
    @Override
    public void fetchSignCalendarList(int uid, String year, String month, final Callback<SignDateList> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?s=qiandao&c=home&m=get_qiandao_list" + "&uid=" + uid + "&year=" + year + "&month=" + month)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchSignCalendarList  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<SignDateList> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), SignDateList.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Signs uid in for the given year, month and day, and returns a SignResult.
     */
    @Override
    public void submitSign(int uid, String year, String month, String day, final Callback<SignResult> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?s=qiandao&c=home&m=qiandao" + "&uid=" + uid + "&year=" + year + "&month=" + month + "&day=" + day)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitSign  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<SignResult> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), SignResult.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Pages through the IntegralUser entries for uid.
     */
    @Override
    public void fetchMyIntegralList(int uid, int page, final Callback<List<IntegralUser>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=see_offline" + "&uid=" + uid + "&page=" + page)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchMyIntegralList  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<IntegralUser>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), new TypeToken<ArrayList<IntegralUser>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Pages through the exchange items as ImageUrlActivityEntity entries.
     */
    @Override
    public void fetchIntegralExchangeList(int page, final Callback<List<ImageUrlActivityEntity>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=score_exchange" + "&page=" + page)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchIntegralExchangeList  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<ImageUrlActivityEntity>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), new TypeToken<ArrayList<ImageUrlActivityEntity>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Asks whether uid's order at storeId, sent as cid, is the first. The answer comes back in the
     * envelope and its BaseEntity payload.
     */
    @Override
    public void fetchIsFirstWashOrder(int uid, String storeId, final Callback<BaseEntity> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=judge_first_shopping" + "&uid=" + uid + "&cid=" + storeId)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchIsFirstWashOrder  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<BaseEntity> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), BaseEntity.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Loads the washer application status of uid as an ApplyResult.
     */
    @Override
    public void fetchApplyWasherResult(int uid, final Callback<ApplyResult> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=apply_status&uid=" + uid)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchApplyWasherResult  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<ApplyResult> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), ApplyResult.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Loads the wash goods list as WashGoods entries, the same type the store lists use.
     */
    @Override
    public void fetchWashGoodList(final Callback<List<WashGoods>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_car_wash_goods")
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchWashGoodList  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<WashGoods>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(),new TypeToken<ArrayList<WashGoods>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Applies for partner status. The personal and bank fields each go under their own key:
     * bankName is sent as yhzh and bankId as yhkzh.
     */
    @Override
    public void submitApplyPartner(int uid, String name, String number, String address, String sex, String email, String idNumber, String imageFile, String imageZheng, String bankId, String bankName, final Callback<BaseEntity> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=apply_partner" + "&uid=" + uid
                + "&xingming=" + name + "&shoujihaoma=" + number + "&juzhudizhi=" + address + "&xingbie=" + sex + "&youxiang=" + email + "&sfzzm=" + imageFile + "&sfzfm=" + imageZheng + "&sfzhm=" + idNumber + "&yhzh=" + bankName + "&yhkzh=" + bankId)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchApplyPartnerStatus  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<BaseEntity> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), BaseEntity.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Loads the partner application status of uid. It reuses the ApplyResult type of
     * fetchApplyWasherResult.
     */
    @Override
    public void fetchApplyPartnerStatus(int uid, final Callback<ApplyResult> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=query_partner_status&uid=" + uid)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchApplyPartnerStatus  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<ApplyResult> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), ApplyResult.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Starts a balance recharge of price with payment type for uid, using a GET. Unlike the order
     * endpoints, there are no form fields; the reply binds to PayInfo.
     */
    @Override
    public void submitRecharge(int uid, String price, String type, final Callback<PayInfo> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=recharge" + "&uid=" + uid + "&price=" + price + "&type=" + type)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitRecharge  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<PayInfo> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), PayInfo.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Loads the home image entries from the get_advert endpoint as HomeImageInfo.
     */
    @Override
    public void fetchHomeImageInfo(final Callback<List<HomeImageInfo>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_advert")
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchHomeImageInfo  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<HomeImageInfo>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), new TypeToken<ArrayList<HomeImageInfo>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Loads the SignCard entries from the get_bqk endpoint.
     */
    @Override
    public void fetchSignCardInfo(final Callback<List<SignCard>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_bqk")
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchHomeImageInfo  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<SignCard>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), new TypeToken<ArrayList<SignCard>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Orders a sign card through the order module. Only uid, mid and cid are in the query; pay,
     * jifen and a pay_type of 2 are in the form.
     */
    @Override
    public void submitBuySignCard(int uid, String model, String pay, String goodsCode, String jifen, final Callback<PayInfo> callback) {
        OkHttpEx.post().url("http://api.carservice.example/index.php?s=order&c=API&m=index&uid=" + uid + "&mid=" + model + "&cid=" + goodsCode)
                .addParams("data[pay_type]", String.valueOf(2))
                .addParams("pay", pay)
                .addParams("jifen", jifen)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","submitOilRechargeGetOrder  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<PayInfo> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), PayInfo.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Loads PayMoneyInfo entries for item id in module hdid at quantity num for uid.
     */
    @Override
    public void fetchPayMoney(int uid, String id, String hdid, String num, final Callback<List<PayMoneyInfo>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_youhui_price" +
                "&uid=" + uid + "&mid=" + hdid + "&id=" + id + "&num=" + num)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchPayMoney  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<PayMoneyInfo>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), new TypeToken<ArrayList<PayMoneyInfo>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Loads the points and earnings summary of uid into IntegralDetail.
     */
    @Override
    public void fetchIntegralDetail(int uid, final Callback<IntegralDetail> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=member_profit&uid=" + uid)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchIntegralDetail  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<IntegralDetail> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), IntegralDetail.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Loads the washer earnings of uid into WasherMakeMoneyMessage.
     */
    @Override
    public void fetchWasherMakeMoneyDetail(int uid, final Callback<WasherMakeMoneyMessage> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=washcar_profit&uid=" + uid)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchWasherMakeMoneyDetail  s="+response);
                        BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                        DataResponse<WasherMakeMoneyMessage> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), WasherMakeMoneyMessage.class);
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Loads the car brand list as AutomobileBrand entries.
     */
    @Override
    public void fetchAutomobileBrandList(final Callback<List<AutomobileBrand>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_carbrand")
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchAutomobileBrandList  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<AutomobileBrand>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), new TypeToken<ArrayList<AutomobileBrand>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Loads the categories related to typeid as SiftMenu entries.
     */
    @Override
    public void fetchCarGoodsSameType(String typeid, final Callback<List<SiftMenu>> callback) {
        OkHttpEx.get().url("http://api.carservice.example/index.php?c=api&m=data2&param=function&name=get_automobile_catid_&typeid=" + typeid)
                .enqueue(new OkCallback<String>(new OkTextParser()) {
                    @Override
                    public void onSuccess(int code, String response) {
                        XCLOG.d(response);
                        Log.d("TAG","fetchCarGoodsSameType  s="+response);
                        BaseEntity baseEntity = JsonParse.getBaseEntityForJsonArray(response);
                        DataResponse<List<SiftMenu>> dataResponse = buildResponseWithData(baseEntity);
                        dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), new TypeToken<ArrayList<SiftMenu>>(){}.getType());
                        callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
                    }
                });
    }

    /**
     * Sends a GET to whatever full URL the caller supplies, so the caller builds the query, and
     * parses the reply like the other BaseEntity calls.
     */
    @Override
    public void submitCancelOrderOverTime(String url, final Callback<BaseEntity> callback) {
        OkHttpEx.get().url(url).enqueue(new OkCallback<String>(new OkTextParser()) {
            @Override
            public void onSuccess(int i, String response) {
                XCLOG.d(response);
                Log.d("TAG","submitCancelOrderOverTime  s="+response);
                BaseEntity baseEntity = JsonParse.getCommonBaseEntityForJsonObject(response);
                DataResponse<BaseEntity> dataResponse = buildResponseWithData(baseEntity);
                dataResponse.data = JsonParse.gson.fromJson(baseEntity.getJsonData(), BaseEntity.class);
                callback.onComplete(baseEntity.isSuccess(),baseEntity.getMsg(),dataResponse);
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onComplete(false, NETWORK_ERROR, buildResponseWithData(new BaseEntity()));
            }
        });
    }
}
