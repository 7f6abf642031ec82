/*
 * A public-field data holder for a manor record, made of text details and a Bitmap picture. The
 * one constructor assigns all thirteen fields in parameter order. There is no no-argument
 * constructor, so callers must supply every value, even if some are null.
 */
package com.velmevia.yicichaye.model;

import android.graphics.Bitmap;

/*
 * 数据模型
 */
public class Manor {

	public String id;
	public String manorName;

	public String city;
	/**
	 * Holds the decoded image in memory, not a reference to where it came from.
	 */
	public Bitmap pic;
	public String manorOwner;
	public String manorArea;
	public String manorAddress;
	public String yearCount;
	public String declaration;
	public String treeAge;
	public String rule;
	public String tel;
	public String brand;

	public Manor(String id, String manorName, String city, Bitmap pic,
			String manorOwner, String manorArea, String manorAddress,
			String yearCount, String declaration, String treeAge, String rule,
			String tel, String brand) {
		this.id = id;
		this.manorName = manorName;
		this.city = city;
		this.pic = pic;
		this.manorOwner = manorOwner;
		this.manorArea = manorArea;
		this.manorAddress = manorAddress;
		this.yearCount = yearCount;
		this.declaration = declaration;
		this.treeAge = treeAge;
		this.rule = rule;
		this.tel = tel;
		this.brand = brand;
	}
}
