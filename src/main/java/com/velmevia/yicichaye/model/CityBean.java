/*
 * Holds a city's id and name, fixed at construction and exposed only through getters.
 */
package com.velmevia.yicichaye.model;

public class CityBean {
	private String cityId;
	private String cityName;

	public CityBean(String cityId, String cityName) {
		this.cityId = cityId;
		this.cityName = cityName;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}
}
