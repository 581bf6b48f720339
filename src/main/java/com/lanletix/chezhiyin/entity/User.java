/*
 * Holds the logged-in account as plain fields with getters and setters, plus three helpers that
 * derive values from them. isPush and isAutoUpdate turn the text settings into booleans.
 * getUserHeaderImage builds an avatar address from a uid and needs no User instance.
 */
package com.lanletix.chezhiyin.entity;

/**
 * The logged-in account as the login and profile calls return it. uid is an int; the points
 * (zuanshijifen, huiyuanjifen, xichejifen) are numeric strings; xiaoxituisong and zidongshengji hold
 * 是 or 否. password is kept locally after login.
 */
public class User {

    /**
     * Prefix that getUserHeaderImage appends the uid to. It ends with the uid query parameter, so
     * the uid must be passed as its bare value.
     */
    private static final String HEADER_IMAGE_URL = "http://api.carservice.example/index.php?c=image&m=avatar&uid=";

    /**
     * uid is an int here while getUserHeaderImage takes a String, so a caller holding a User
     * passes String.valueOf(getUid()).
     */
    int uid;
    String username;
    String phone;
    String password;
    String salt;
    String money;
    String score;
    String avatar;
    String name;
    String touxiang;
    String nianling;
    String xingbie;
    String xiaoxituisong;
    String zidongshengji;
    String groupid;
    String zuanshijifen;
    String huiyuanjifen;
    String xichejifen;
    // 个性签名
    String gexingqinaming;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTouxiang() {
        return touxiang;
    }

    public void setTouxiang(String touxiang) {
        this.touxiang = touxiang;
    }

    public String getNianling() {
        return nianling;
    }

    public void setNianling(String nianling) {
        this.nianling = nianling;
    }

    public String getXingbie() {
        return xingbie;
    }

    public void setXingbie(String xingbie) {
        this.xingbie = xingbie;
    }

    public String getXiaoxituisong() {
        return xiaoxituisong;
    }

    public void setXiaoxituisong(String xiaoxituisong) {
        this.xiaoxituisong = xiaoxituisong;
    }

    public String getZidongshengji() {
        return zidongshengji;
    }

    public void setZidongshengji(String zidongshengji) {
        this.zidongshengji = zidongshengji;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getZuanshijifen() {
        return zuanshijifen;
    }

    public void setZuanshijifen(String zuanshijifen) {
        this.zuanshijifen = zuanshijifen;
    }

    public String getHuiyuanjifen() {
        return huiyuanjifen;
    }

    public void setHuiyuanjifen(String huiyuanjifen) {
        this.huiyuanjifen = huiyuanjifen;
    }

    public String getXichejifen() {
        return xichejifen;
    }

    public void setXichejifen(String xichejifen) {
        this.xichejifen = xichejifen;
    }

    /**
     * gexingqinaming has a getter but no setter, so only in-package code or reflection can fill
     * it.
     */
    public String getGexingqinaming() {
        return gexingqinaming;
    }

    /**
     * 消息推送 is on when xiaoxituisong is 是.
     */
    public boolean isPush() {
        // Calling equals on the literal makes a null xiaoxituisong return false instead of
        // throwing. Any text other than exactly 是, such as 否 or 是 with a trailing space, also
        // counts as off.
        return "是".equals(xiaoxituisong);
    }

    /**
     * 自动升级 is on when zidongshengji is 是.
     */
    public boolean isAutoUpdate() {
        // Same rule as isPush: null or any text other than exactly 是 gives false.
        return "是".equals(zidongshengji);
    }

    /**
     * The avatar address of a user; it is built from the uid alone.
     */
    public static String getUserHeaderImage(String uid) {
        // Plain concatenation with no encoding or check. For example, uid "25" gives the prefix
        // followed by 25, and a null uid gives the prefix followed by the text null.
        return HEADER_IMAGE_URL + uid;
    }
}
