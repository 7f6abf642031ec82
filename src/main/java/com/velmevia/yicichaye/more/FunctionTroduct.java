/*
 * Info screen for the function_introduct layout, with an optional title header.
 */
package com.velmevia.yicichaye.more;

import com.velmevia.yicichaye.R;
import com.velmevia.yicichaye.home.InfoScreen;

public class FunctionTroduct extends InfoScreen {
	public FunctionTroduct() {
		super(R.layout.function_introduct);
	}
}
