/*
 * Extends Goods with the strings dianpu, youxiaoqi and wenxintishi and the string list yhfs. Each
 * field has a plain getter and setter with no null guard, so a getter returns null for any field
 * that was never set.
 */
package com.lanletix.chezhiyin.entity;

import java.util.List;

public class FoodGoods extends Goods{

    private String dianpu;
    private String youxiaoqi;
    private String wenxintishi;
    private List<String> yhfs;

    public String getDianpu() {
        return dianpu;
    }

    public void setDianpu(String dianpu) {
        this.dianpu = dianpu;
    }

    public String getYouxiaoqi() {
        return youxiaoqi;
    }

    public void setYouxiaoqi(String youxiaoqi) {
        this.youxiaoqi = youxiaoqi;
    }

    public String getWenxintishi() {
        return wenxintishi;
    }

    public void setWenxintishi(String wenxintishi) {
        this.wenxintishi = wenxintishi;
    }

    public List<String> getYhfs() {
        return yhfs;
    }

    public void setYhfs(List<String> yhfs) {
        this.yhfs = yhfs;
    }
}
