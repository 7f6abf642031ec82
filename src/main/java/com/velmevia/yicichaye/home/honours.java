/*
 * Info screen for the honours layout with an optional title header.
 */
package com.velmevia.yicichaye.home;

import com.velmevia.yicichaye.R;

public class honours extends InfoScreen {
	public honours() {
		super(R.layout.honours);
	}
}
