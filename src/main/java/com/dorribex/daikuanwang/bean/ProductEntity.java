package com.dorribex.daikuanwang.bean;

/**
 * A stored product row; ProductListFrgmentActivity declares its list with it and reads nothing from it.
 */
public class ProductEntity {
}
