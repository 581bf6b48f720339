/*
 * Extends Goods with three strings and a list of strings, all stored and returned without checks.
 */
package com.lanletix.chezhiyin.entity;

import java.util.List;

public class RecreationGoods extends Goods{
	private String dianpu;
	private String youxiaoqi;
	private String wenxintishi;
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
	
	/**
	 * setYhfs keeps the caller's list reference without copying it, so later changes to that list
	 * show through getYhfs, which returns null before any set.
	 */
	private List<String> yhfs;
	public List<String> getYhfs() {
		return yhfs;
	}
	public void setYhfs(List<String> yhfs) {
		this.yhfs = yhfs;
	}
	
	
}
