/*
 * Info screen for the map_activity layout with an optional title header.
 */
package com.velmevia.yicichaye.home;

import com.velmevia.yicichaye.R;

public class MapActivity extends InfoScreen {
	public MapActivity() {
		super(R.layout.map_activity);
	}
}
