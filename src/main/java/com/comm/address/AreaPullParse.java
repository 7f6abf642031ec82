package com.comm.address;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the id and name attributes of every tag element of res/xml province.xml, city.xml or
 * region.xml, only those whose parent attribute equals parentId when a parent is given.
 */
class AreaPullParse {
	static ArrayList<String[]> parse(XmlPullParser parser, String tag, String parent, String parentId) {
		ArrayList<String[]> rows = new ArrayList<String[]>();
		try {
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && tag.equals(parser.getName())
						&& (parent == null || parentId.equals(parser.getAttributeValue(null, parent)))) {
					rows.add(new String[] { parser.getAttributeValue(null, "id"),
							parser.getAttributeValue(null, "name") });
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rows;
	}
}
