/*
 * Info screen for the productquality layout with an optional title header.
 */
package com.velmevia.yicichaye.home;

import com.velmevia.yicichaye.R;

public class productQuality extends InfoScreen {
	public productQuality() {
		super(R.layout.productquality);
	}
}
