/*
 * Holds six string fields of a refund application record, each read and written through a getter
 * and setter. Only getTuikuanyuanyin guards its value; every other getter returns the stored field
 * as it is, null included.
 */
package com.lanletix.chezhiyin.entity;

import android.text.TextUtils;

public class ApplyRefundDetail {
    private String dianpumingcheng;
    private String tuikuanjine;
    private String tuikuanyuanyin;
    private String tuikuanshuoming;
    private String tuikuanbianhao;
    private String shenqingshijian;


    public String getDianpumingcheng() {
        return dianpumingcheng;
    }

    public void setDianpumingcheng(String dianpumingcheng) {
        this.dianpumingcheng = dianpumingcheng;
    }

    public String getTuikuanjine() {
        return tuikuanjine;
    }

    public void setTuikuanjine(String tuikuanjine) {
        this.tuikuanjine = tuikuanjine;
    }

    /**
     * Example: after setTuikuanyuanyin(null) this returns "" rather than null, so callers can
     * display the value without checking for null.
     */
    public String getTuikuanyuanyin() {
        return TextUtils.isEmpty(tuikuanyuanyin)?"":tuikuanyuanyin;
    }

    public void setTuikuanyuanyin(String tuikuanyuanyin) {
        this.tuikuanyuanyin = tuikuanyuanyin;
    }

    public String getTuikuanshuoming() {
        return tuikuanshuoming;
    }

    public void setTuikuanshuoming(String tuikuanshuoming) {
        this.tuikuanshuoming = tuikuanshuoming;
    }

    public String getTuikuanbianhao() {
        return tuikuanbianhao;
    }

    public void setTuikuanbianhao(String tuikuanbianhao) {
        this.tuikuanbianhao = tuikuanbianhao;
    }

    public String getShenqingshijian() {
        return shenqingshijian;
    }

    public void setShenqingshijian(String shenqingshijian) {
        this.shenqingshijian = shenqingshijian;
    }
}
