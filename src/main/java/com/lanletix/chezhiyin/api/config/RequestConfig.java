package com.lanletix.chezhiyin.api.config;

/**
 * Request constants.
 */
public class RequestConfig {

    /** Items per page. */
    public static final int PAGE_COUNT = 10;
}
