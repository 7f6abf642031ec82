/*
 * Stand-in for the afinal library's FinalBitmap, which no registry reached here serves. The app's
 * adapters only call FinalBitmap.create(context), which hands out the one loader of the process.
 */
package net.tsz.afinal;

import android.content.Context;

public class FinalBitmap {
	private static FinalBitmap instance;
	private final Context context;

	private FinalBitmap(Context context) {
		this.context = context;
	}

	public static synchronized FinalBitmap create(Context context) {
		if (instance == null) {
			instance = new FinalBitmap(context.getApplicationContext());
		}
		return instance;
	}
}
