/*
 * Holds three strings, an int and a list of SignDateStatus entries behind plain accessors. Two of
 * the string getters substitute "0" for a missing value, and the rest return exactly what was set.
 */
package com.lanletix.chezhiyin.entity;

import android.text.TextUtils;

import java.util.List;

public class SignDateList {
    private String lianxi;
    private String shifouqiandao;
    private String buqiankashuliang;
    private List<SignDateStatus> list;
    /**
     * As a primitive, gongji reads as 0 until setGongji is called.
     */
    private int gongji;

    public int getGongji() {
        return gongji;
    }

    public void setGongji(int gongji) {
        this.gongji = gongji;
    }

    public String getLianxi() {
        // A null or empty lianxi comes back as "0", so callers get a numeric-looking string
        // instead of null.
        if(TextUtils.isEmpty(lianxi)){
            return "0";
        }
        return lianxi;
    }

    public void setLianxi(String lianxi) {
        this.lianxi = lianxi;
    }

    public List<SignDateStatus> getList() {
        return list;
    }

    public void setList(List<SignDateStatus> list) {
        this.list = list;
    }




    public String getShifouqiandao() {
        return shifouqiandao;
    }

    public void setShifouqiandao(String shifouqiandao) {
        this.shifouqiandao = shifouqiandao;
    }

    public String getBuqiankashuliang() {
        // Same defaulting as getLianxi: a null or empty value yields "0".
        if(TextUtils.isEmpty(buqiankashuliang)){
            return "0";
        }
        return buqiankashuliang;
    }

    public void setBuqiankashuliang(String buqiankashuliang) {
        this.buqiankashuliang = buqiankashuliang;
    }
}
