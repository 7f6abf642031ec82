/*
 * Order screen using the submit_order_group layout; confirm still opens Pay.
 */
package com.velmevia.yicichaye.home;

import com.velmevia.yicichaye.R;

public class SumbitOrderGroup extends SumbitOrder {
	public SumbitOrderGroup() {
		super(R.layout.submit_order_group);
	}
}
