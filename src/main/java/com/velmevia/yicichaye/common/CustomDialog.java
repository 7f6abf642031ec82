package com.velmevia.yicichaye.common;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog shown while data loads: onStart shows it, onStop dismisses it.
 */
public class CustomDialog {
	private ProgressDialog dialog;

	public CustomDialog(Context context) {
		dialog = new ProgressDialog(context);
	}

	public void onStart() {
		dialog.show();
	}

	public void onStop() {
		dialog.dismiss();
	}
}
