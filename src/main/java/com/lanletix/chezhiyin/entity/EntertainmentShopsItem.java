/*
 * Pairs a list of EntertainmentShops with a list of RecreationGoods and adds an isShowMore flag,
 * which starts false and changes only through setShowMore. Both lists are stored and returned by
 * reference with no null guard.
 */
package com.lanletix.chezhiyin.entity;

import java.util.List;

public class EntertainmentShopsItem {

    private List<EntertainmentShops>dianpu;
    private List<RecreationGoods>shangpin;
    private boolean isShowMore;

    public List<EntertainmentShops> getDianpu() {
        return dianpu;
    }

    public void setDianpu(List<EntertainmentShops> dianpu) {
        this.dianpu = dianpu;
    }

    public List<RecreationGoods> getShangpin() {
        return shangpin;
    }

    public void setShangpin(List<RecreationGoods> shangpin) {
        this.shangpin = shangpin;
    }

    public boolean isShowMore() {
        return isShowMore;
    }

    public void setShowMore(boolean showMore) {
        isShowMore = showMore;
    }
}
