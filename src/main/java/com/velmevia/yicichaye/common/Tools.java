/*
 * Opens the phone dialer prefilled with the number through ACTION_DIAL, so the user still places
 * the call.
 */
package com.velmevia.yicichaye.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Tools {
	/**
	 * Opens the dialer with the number.
	 */
	public static void call(String number, Context context) {
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}
}
