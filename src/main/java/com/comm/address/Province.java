/*
 * Holds a province's id and name, set once in the constructor; ProvincePullParse creates one per
 * province element.
 */
package com.comm.address;

public class Province {
	private String provinceid;
	private String provincename;

	public Province(String provinceid, String provincename) {
		this.provinceid = provinceid;
		this.provincename = provincename;
	}

	public String getProvinceid() {
		return provinceid;
	}

	public String getProvincename() {
		return provincename;
	}
}
