/*
 * Info screen for the auth layout with an optional title header.
 */
package com.velmevia.yicichaye.home;

import com.velmevia.yicichaye.R;

public class auth extends InfoScreen {
	public auth() {
		super(R.layout.auth);
	}
}
