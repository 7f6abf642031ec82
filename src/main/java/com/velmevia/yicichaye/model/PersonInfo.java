/*
 * Keeps a name, login code and password in private fields.
 */
package com.velmevia.yicichaye.model;

public class PersonInfo {
	private String name;
	private String loginCode;
	private String password;

}
