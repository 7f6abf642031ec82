/*
 * Order screen whose confirm button opens Pay; subclasses keep this behavior with their own
 * layouts through the package-private constructor.
 */
package com.velmevia.yicichaye.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velmevia.yicichaye.R;

/**
 * The order screen; its confirm goes on to Pay, the payment choice.
 */
public class SumbitOrder extends InfoScreen {
	public SumbitOrder() {
		this(R.layout.submit_order);
	}

	SumbitOrder(int layout) {
		super(layout);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after InfoScreen has set the layout, so every layout used here must contain a
		// confirm view.
		findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SumbitOrder.this, Pay.class));
			}
		});
	}
}
