/*
 * Holds app-wide constants: a mutable request code and the category keys for goods.
 */
package com.lanletix.chezhiyin.tools;

public class ConstantData {
    /**
     * This field is public, static and not final, so any class can change it for the whole
     * process.
     */
    public static int requestCode = 0;

    // 分类
    /** 洗车 */
    public static final String GOODS_MID_WASH = "mall";
    /** 加油卡 */
    public static final String GOODS_MID_OIL_CARD = "oil";
    public static final String GOODS_MID_ENTERTAINMENT = "entertainment";
    /** 汽车保养 */
    public static final String GOODS_MID_CAR = "automobile";
    /** 吃喝玩乐 */
    public static final String GOODS_MID_FOOD = "food";
}
