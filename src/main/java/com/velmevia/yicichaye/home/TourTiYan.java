/*
 * Info screen for the recommend layout with an optional title header.
 */
package com.velmevia.yicichaye.home;

import com.velmevia.yicichaye.R;

public class TourTiYan extends InfoScreen {
	public TourTiYan() {
		super(R.layout.recommend);
	}
}
