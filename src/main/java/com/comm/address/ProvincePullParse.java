/*
 * Builds a Province for every province element in the parser's document, in order, with no parent
 * filter applied.
 */
package com.comm.address;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class ProvincePullParse {
	public static ArrayList<Province> ParseXml(XmlPullParser parser) {
		ArrayList<Province> provinces = new ArrayList<Province>();
		for (String[] row : AreaPullParse.parse(parser, "province", null, null)) {
			provinces.add(new Province(row[0], row[1]));
		}
		return provinces;
	}
}
