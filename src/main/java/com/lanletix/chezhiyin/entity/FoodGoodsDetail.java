/*
 * Groups the lists of a detail record: shangping and xiangguanshangpin both hold FoodGoods, dianpu
 * holds FoodShops and pinglun holds Comment. The fields are package-private, and the accessors
 * pass lists by reference, so a caller that edits a returned list changes the list held here.
 */
package com.lanletix.chezhiyin.entity;

import java.util.List;

public class FoodGoodsDetail {
   List<FoodGoods> shangping;
   List<FoodShops> dianpu;
   List<FoodGoods> xiangguanshangpin;
   List<Comment> pinglun;

    public List<FoodGoods> getShangping() {
        return shangping;
    }

    public void setShangping(List<FoodGoods> shangping) {
        this.shangping = shangping;
    }

    public List<FoodShops> getDianpu() {
        return dianpu;
    }

    public void setDianpu(List<FoodShops> dianpu) {
        this.dianpu = dianpu;
    }

    public List<FoodGoods> getXiangguanshangpin() {
        return xiangguanshangpin;
    }

    public void setXiangguanshangpin(List<FoodGoods> xiangguanshangpin) {
        this.xiangguanshangpin = xiangguanshangpin;
    }

    public List<Comment> getPinglun() {
        return pinglun;
    }

    public void setPinglun(List<Comment> pinglun) {
        this.pinglun = pinglun;
    }
}
