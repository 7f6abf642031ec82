/*
 * Builds a Region for each region element whose city attribute equals cityid, keeping document
 * order; no match gives an empty list.
 */
package com.comm.address;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class RegionPullParse {
	public static ArrayList<Region> ParseXml(XmlPullParser parser, String cityid) {
		ArrayList<Region> regions = new ArrayList<Region>();
		for (String[] row : AreaPullParse.parse(parser, "region", "city", cityid)) {
			regions.add(new Region(row[0], row[1]));
		}
		return regions;
	}
}
