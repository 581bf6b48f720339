/*
 * Input checks: a phone passes only as exactly 11 digits starting with 1, and null or empty fails.
 */
package com.lanletix.chezhiyin.tools;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class VerificationTools {

    /**
     * 手机号码：1 开头的 11 位数字
     */
    public static boolean VerificationPhone(String phone) {
        if (TextUtils.isEmpty(phone)) return false;
        return Pattern.matches("^1\\d{10}$", phone);
    }
}
