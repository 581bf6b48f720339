/*
 * Adds nothing to Goods; its state and behaviour are whatever Goods defines.
 */
package com.lanletix.chezhiyin.entity;

public class HotelGoods extends Goods {
}
