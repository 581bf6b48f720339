package com.lanletix.chezhiyin.entity;

/**
 * One day of the sign-in calendar: status 1 signed, 0 not; jiangli 1 when the day has a
 * reward.
 */
public class SignDateStatus {

    int status;
    int jiangli;

    public int getStatus() {
        return status;
    }

    public int getJiangli() {
        return jiangli;
    }
}
