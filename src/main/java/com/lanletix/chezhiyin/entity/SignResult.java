/*
 * Holds two strings, lianxu and jiangli, in package-private fields whose getters do no defaulting,
 * so unset values read as null.
 */
package com.lanletix.chezhiyin.entity;

public class SignResult {
    String lianxu;
    String jiangli;

    public String getLianxu() {
        return lianxu;
    }

    public void setLianxu(String lianxu) {
        this.lianxu = lianxu;
    }

    public String getJiangli() {
        return jiangli;
    }

    public void setJiangli(String jiangli) {
        this.jiangli = jiangli;
    }

}
