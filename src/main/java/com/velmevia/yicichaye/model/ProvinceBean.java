/*
 * Holds a province's id and name, fixed at construction; there are no setters, so values never
 * change.
 */
package com.velmevia.yicichaye.model;

public class ProvinceBean {
	private String provinceId;
	private String provinceName;

	public ProvinceBean(String provinceId, String provinceName) {
		this.provinceId = provinceId;
		this.provinceName = provinceName;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}
}
