/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package com.lanletix.chezhiyin.entity;

public class BeautyActivity {
}
