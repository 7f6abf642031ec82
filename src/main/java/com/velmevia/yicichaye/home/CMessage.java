/*
 * Info screen showing the message layout, with an optional title header.
 */
package com.velmevia.yicichaye.home;

import com.velmevia.yicichaye.R;

public class CMessage extends InfoScreen {
	public CMessage() {
		super(R.layout.message);
	}
}
