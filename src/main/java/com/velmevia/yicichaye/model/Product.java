/*
 * A public-field data holder for a product, holding its id, name, manor id and name, price and
 * picture. The constructor sets all six fields.
 */
package com.velmevia.yicichaye.model;

import android.graphics.Bitmap;

/*
 * 数据模型
 */
public class Product {

	public String productId;
	public String productName;
	public String manorId;
	public String manorName;
	/**
	 * The price is kept as text and is not parsed here.
	 */
	public String price;
	public Bitmap picImg;

	public Product(String productId, String productName, String manorId,
			String manorName, String price, Bitmap picImg) {
		this.productId = productId;
		this.productName = productName;
		this.manorId = manorId;
		this.manorName = manorName;
		this.price = price;
		this.picImg = picImg;
	}

}
