/*
 * Info screen for the report layout with an optional title header.
 */
package com.velmevia.yicichaye.home;

import com.velmevia.yicichaye.R;

public class Report extends InfoScreen {
	public Report() {
		super(R.layout.report);
	}
}
