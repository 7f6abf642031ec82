/*
 * Info screen for the manor_environment layout with an optional title header.
 */
package com.velmevia.yicichaye.home;

import com.velmevia.yicichaye.R;

public class ManorEnvironment extends InfoScreen {
	public ManorEnvironment() {
		super(R.layout.manor_environment);
	}
}
