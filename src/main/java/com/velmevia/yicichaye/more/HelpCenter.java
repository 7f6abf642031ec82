/*
 * Info screen for the help_center layout with an optional title header.
 */
package com.velmevia.yicichaye.more;

import com.velmevia.yicichaye.R;
import com.velmevia.yicichaye.home.InfoScreen;

public class HelpCenter extends InfoScreen {
	public HelpCenter() {
		super(R.layout.help_center);
	}
}
