/*
 * Info screen for the basicquality layout with an optional title header.
 */
package com.velmevia.yicichaye.home;

import com.velmevia.yicichaye.R;

public class basicQuality extends InfoScreen {
	public basicQuality() {
		super(R.layout.basicquality);
	}
}
