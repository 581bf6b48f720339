/*
 * Static helpers with no shared state; each method stands alone.
 */
package com.lanletix.chezhiyin.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.security.MessageDigest;
import java.text.DecimalFormat;

/**
 * 常用工具：价格格式化、拨打电话、设备id、MD5、版本名
 */
public class CommonTool {

    /**
     * 保留两位小数，例如 28.0 → "28.00"
     */
    public static String double2String(double value) {
        // DecimalFormat uses the default locale's decimal separator and HALF_EVEN rounding, so on
        // some locales the separator is a comma.
        return new DecimalFormat("0.00").format(value);
    }

    /**
     * 打开拨号界面并填入号码
     */
    public static void CallPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 设备的 Android id，可能为 null
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 32 位小写 MD5，失败时返回 ""
     */
    public static String getMd5Value(String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(value.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff turns the signed byte into 0..255 so negative bytes print as two hex
                // digits, e.g. -1 as ff; a null input throws inside the try and yields "".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 当前版本名，取不到时返回 ""
     */
    public static String getVersionName(Context context) {
        try {
            // Flag 0 asks for no extra package details; only versionName is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
