/*
 * Turns the id and name of each city element whose province attribute equals provinceid into City
 * objects, in document order.
 */
package com.comm.address;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class CityPullParse {
	public static ArrayList<City> ParseXml(XmlPullParser parser, String provinceid) {
		ArrayList<City> cities = new ArrayList<City>();
		for (String[] row : AreaPullParse.parse(parser, "city", "province", provinceid)) {
			cities.add(new City(row[0], row[1]));
		}
		return cities;
	}
}
