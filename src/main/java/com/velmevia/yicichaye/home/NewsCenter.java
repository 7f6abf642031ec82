/*
 * Info screen for the news_center layout with an optional title header.
 */
package com.velmevia.yicichaye.home;

import com.velmevia.yicichaye.R;

public class NewsCenter extends InfoScreen {
	public NewsCenter() {
		super(R.layout.news_center);
	}
}
