/*
 * Event object posted through EventBus: code holds one of the CODE_ constants to say what
 * happened, and obj carries an optional payload whose meaning depends on that code.
 */
package com.lanletix.chezhiyin.eventBus;

public class BaseEvent {

    /**
     * Compared against the CODE_ constants below. These take the values 1 to 17 and 1023 to 1028,
     * with no value used twice, so a new constant needs a value that is not yet taken.
     */
    public int code;
    /**
     * Can be any object. MyReceiver posts CODE_HAS_NEW_MESSAGE with an empty string, so
     * subscribers must not expect a particular type unless the code decides it.
     */
    public Object obj;

    /**
     * 接单成功
     */
    public final static int CODE_ACCEPT_WASHER_ORDER = 1;
    /**
     * 完成洗车
     */
    public final static int CODE_FINISH_WASH = 2;
    /**
     * 更新热点评论点赞数
     */
    public final static int CODE_UPDATE_HOT_NEWS_COMMENT_PRAISE_COUNT = 3;
    /**
     * 更新热点评论数
     */
    public final static int CODE_UPDATE_HOT_NEWS_COMMENT_COUNT = 4;
    /**
     * 更新热点收藏状态
     */
    public final static int CODE_UPDATE_HOT_NEWS_FAVORITES_STATUS = 5;
    /**
     * 实时更新热点评论列表
     */
    public final static int CODE_UPDATE_HOT_NEWS_ADD_COMMENT = 6;
    /**
     * 更新热点评论数
     */
    public final static int CODE_UPDATE_HOT_NEWS_ADD_COMMENT_COUNT = 7;

    public final static int CODE_UPDATE_QUESTION_ADD_QUESTION = 8;

    public final static int CODE_UPDATE_QUESTION_ADD_ANSWER = 9;

    public final static int CODE_UPDATE_QUESTION_ADD_ANSWER_COMMENT = 10;

    public final static int CODE_UPDATE_QUESTION_ADD_ANSWER_COMMENT_COUNT = 11;

    public final static int CODE_UPDATE_ORDER_STATUS_HAS_PAY = 12;

    public final static int CODE_UPDATE_ORDER_STATUS_SUMBIT_GET_GOODS = 13;

    public final static int CODE_UPDATE_ORDER_STATUS_COMMENTED = 14;

    public final static int CODE_UPDATE_ORDER_STATUS_REFUND = 15;

    public final static int CODE_FINISH_WASH_CONFIRM_ORDER_ACTIVITY = 16;

    public final static int CODE_FINISH_CONFIRM_ORDER_ACTIVITY = 17;

    /**
     * 如果有新的未读消息
     */
    public final static int CODE_HAS_NEW_MESSAGE = 1026;

    /**
     * 如果已经查看或者无未读消息
     */
    public final static int CODE_NOT_HAS_NEW_MESSAGE = 1027;

    /**
     * 1024为微信支付回调
     */
    public final static int CODE_WX_PAY_CALL_BACK = 1024;

    /**
     * 请求个人信息
     */
    public final static int CODE_REQUEST_USER_INFO = 1023;

    /**
     * 小米设置别名
     */
    public final static int CODE_SET_XM_ALIAS = 1025;

    /**
     * 极光设置别名
     */
    public final static int CODE_SET_JG_ALIAS = 1028;

    /**
     * Both fields are public and not final, so a subscriber can read or even change them after the
     * event is built.
     */
    public BaseEvent(int code, Object obj) {
        this.code = code;
        this.obj = obj;
    }

}
