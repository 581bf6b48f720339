package com.lanletix.chezhiyin.entity;

/**
 * The state of an application, as display text, and the reason given.
 */
public class ApplyResult {

    String status;
    String reason;

    public String getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }
}
