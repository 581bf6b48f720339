/*
 * Stores twelve string fields of a car record, each with a getter and setter. Most getters turn a
 * null or empty field into an empty string so that display code never receives null, but getName
 * and getChejiahao return the raw value. The chejiahao field has two accessor pairs,
 * getChejiaohao/setChejiaohao and getChejiahao/setChejiahao; both pairs use the same field and
 * differ only in how the getter handles null.
 */
package com.lanletix.chezhiyin.entity;

import android.text.TextUtils;

public class CarArchive {

    private String chepaihao;
    private String pinpai;
    private String chexing;
    private String czdh;
    private String cllx;
    private String rylx;
    private String fdjpl;
    private String chejiahao;
    private String name;
    private String pinpaiid;
    private String pinpaithumb;
    private String yanse;


    public String getChepaihao() {
        return TextUtils.isEmpty(chepaihao) ? "" : chepaihao;
    }

    public void setChepaihao(String chepaihao) {
        this.chepaihao = chepaihao;
    }

    public String getPinpai() {
        return TextUtils.isEmpty(pinpai) ? "" : pinpai;
    }

    public void setPinpai(String pinpai) {
        this.pinpai = pinpai;
    }

    public String getChexing() {
        return TextUtils.isEmpty(chexing) ? "" : chexing;
    }

    public void setChexing(String chexing) {
        this.chexing = chexing;
    }

    public String getCzdh() {
        return TextUtils.isEmpty(czdh) ? "" : czdh;
    }

    public void setCzdh(String czdh) {
        this.czdh = czdh;
    }

    public String getCllx() {
        return TextUtils.isEmpty(cllx) ? "" : cllx;
    }

    public void setCllx(String cllx) {
        this.cllx = cllx;
    }

    public String getRylx() {
        return TextUtils.isEmpty(rylx) ? "" : rylx;
    }

    public void setRylx(String rylx) {
        this.rylx = rylx;
    }

    public String getYanse() {
        return TextUtils.isEmpty(yanse) ? "" : yanse;
    }

    public void setYanse(String yanse) {
        this.yanse = yanse;
    }

    public String getFdjpl() {
        return TextUtils.isEmpty(fdjpl) ? "" : fdjpl;
    }

    public void setFdjpl(String fdjpl) {
        this.fdjpl = fdjpl;
    }

    /**
     * Guarded read of chejiahao: while the field is null this returns "", whereas getChejiahao
     * returns null.
     */
    public String getChejiaohao() {
        return TextUtils.isEmpty(chejiahao) ? "" : chejiahao;
    }

    public void setChejiaohao(String chejiahao) {
        this.chejiahao = chejiahao;
    }

    /**
     * Unlike most getters here, name is returned as stored and can be null.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Raw read of chejiahao, so the result can be null; setChejiahao and setChejiaohao overwrite
     * each other.
     */
    public String getChejiahao() {
        return chejiahao;
    }

    public void setChejiahao(String chejiahao) {
        this.chejiahao = chejiahao;
    }

    public String getPinpaiid() {
        return TextUtils.isEmpty(pinpaiid) ? "" : pinpaiid;
    }

    public void setPinpaiid(String pinpaiid) {
        this.pinpaiid = pinpaiid;
    }

    public String getPinpaithumb() {
        return TextUtils.isEmpty(pinpaithumb) ? "" : pinpaithumb;
    }

    public void setPinpaithumb(String pinpaithumb) {
        this.pinpaithumb = pinpaithumb;
    }
}
