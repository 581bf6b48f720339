/*
 * Holds the app's two custom permission names as String constants, nested under permission.
 */
package com.lanletix.chezhiyin;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.lanletix.chezhiyin.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.lanletix.chezhiyin.permission.MIPUSH_RECEIVE";
    }
}
