/*
 * Writes an exception's text and stack trace to the error log under the tag Logs.
 */
package com.comm.util.tools;

import android.util.Log;

public class Logs {
	public static void p(Exception e) {
		Log.e("Logs", e.toString(), e);
	}
}
