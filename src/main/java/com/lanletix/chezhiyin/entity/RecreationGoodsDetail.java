/*
 * Bundles four lists, two of RecreationGoods, one of EntertainmentShops and one of Comment, behind
 * plain accessors that add no logic.
 */
package com.lanletix.chezhiyin.entity;

import java.util.List;

public class RecreationGoodsDetail {
	/**
	 * Each setter keeps the given list reference and each getter returns it unchanged, so callers
	 * have to handle null for a list that was never set.
	 */
	List<RecreationGoods> shangping;
	List<EntertainmentShops> dianpu;
	List<RecreationGoods> xiangguanshangpin;
	List<Comment> pinglun;
	
	public List<RecreationGoods> getShangping() {
		return shangping;
	}
	public void setShangping(List<RecreationGoods> shangping) {
		this.shangping = shangping;
	}
	public List<EntertainmentShops> getDianpu() {
		return dianpu;
	}
	public void setDianpu(List<EntertainmentShops> dianpu) {
		this.dianpu = dianpu;
	}
	public List<RecreationGoods> getXiangguanshangpin() {
		return xiangguanshangpin;
	}
	public void setXiangguanshangpin(List<RecreationGoods> xiangguanshangpin) {
		this.xiangguanshangpin = xiangguanshangpin;
	}
	public List<Comment> getPinglun() {
		return pinglun;
	}
	public void setPinglun(List<Comment> pinglun) {
		this.pinglun = pinglun;
	}
	
}
