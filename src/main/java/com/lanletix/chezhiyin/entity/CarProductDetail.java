/*
 * Groups three lists, goods as CarGoods, shops as Shops and comments as Comment; each has a plain
 * getter and setter that store and return the list as it is, null included.
 */
package com.lanletix.chezhiyin.entity;

import java.util.List;

public class CarProductDetail {

    private List<CarGoods> shangpin;
    private List<Shops> dianpu;
    private List<Comment> pinlun;

    public List<CarGoods> getShangpin() {
        return shangpin;
    }

    public void setShangpin(List<CarGoods> shangpin) {
        this.shangpin = shangpin;
    }

    public List<Shops> getDianpu() {
        return dianpu;
    }

    public void setDianpu(List<Shops> dianpu) {
        this.dianpu = dianpu;
    }

    public List<Comment> getPinlun() {
        return pinlun;
    }

    public void setPinlun(List<Comment> pinlun) {
        this.pinlun = pinlun;
    }
}
