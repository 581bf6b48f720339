package com.lanletix.chezhiyin.entity;

/**
 * A member invited by the user. The key uesrname is spelt as the server sends it.
 */
public class IntegralUser {

    String uid;
    String uesrname;
    String phone;
    String groupid;

    public String getUid() {
        return uid;
    }

    public String getUesrname() {
        return uesrname;
    }

    public String getPhone() {
        return phone;
    }

    public String getGroupid() {
        return groupid;
    }
}
