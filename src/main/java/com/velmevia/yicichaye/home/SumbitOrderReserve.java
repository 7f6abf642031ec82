/*
 * Order screen using the submit_order_reserve layout; confirm still opens Pay.
 */
package com.velmevia.yicichaye.home;

import com.velmevia.yicichaye.R;

public class SumbitOrderReserve extends SumbitOrder {
	public SumbitOrderReserve() {
		super(R.layout.submit_order_reserve);
	}
}
