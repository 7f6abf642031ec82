/*
 * Holds a city's id and name, set once at construction and only read afterwards.
 */
package com.comm.address;

public class City {
	private String cityid;
	private String cityname;

	public City(String cityid, String cityname) {
		this.cityid = cityid;
		this.cityname = cityname;
	}

	public String getCityid() {
		return cityid;
	}

	public String getCityname() {
		return cityname;
	}
}
