/*
 * Holds a district's id and name; unlike the other beans, both fields can be set after
 * construction.
 */
package com.velmevia.yicichaye.model;

public class RegionBean {
	private String regionid;
	private String regionname;

	/**
	 * The no-argument form leaves both fields null until the setters fill them.
	 */
	public RegionBean() {
	}

	public RegionBean(String regionid, String regionname) {
		this.regionid = regionid;
		this.regionname = regionname;
	}

	public String getRegionid() {
		return regionid;
	}

	public void setRegionid(String regionid) {
		this.regionid = regionid;
	}

	public String getRegionname() {
		return regionname;
	}

	public void setRegionname(String regionname) {
		this.regionname = regionname;
	}
}
