/*
 * A Goods subtype that adds no fields or behaviour of its own.
 */
package com.lanletix.chezhiyin.entity;

public class AdultGoods extends Goods{
}
