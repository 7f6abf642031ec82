/*
 * Info screen for the platfrom_introduct layout with an optional title header.
 */
package com.velmevia.yicichaye.home;

import com.velmevia.yicichaye.R;

public class PlatfromIntroduction extends InfoScreen {
	public PlatfromIntroduction() {
		super(R.layout.platfrom_introduct);
	}
}
