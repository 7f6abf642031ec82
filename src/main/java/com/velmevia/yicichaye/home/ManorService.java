/*
 * Info screen for the manor_service layout with an optional title header.
 */
package com.velmevia.yicichaye.home;

import com.velmevia.yicichaye.R;

public class ManorService extends InfoScreen {
	public ManorService() {
		super(R.layout.manor_service);
	}
}
