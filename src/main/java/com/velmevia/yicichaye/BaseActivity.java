/*
 * Finishes the activity from the back view or the back key, with a 500 ms double-tap guard, and
 * shows or dismisses one CustomDialog as a progress indicator.
 */
package com.velmevia.yicichaye;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.velmevia.yicichaye.common.CustomDialog;

public class BaseActivity extends Activity {
	private long mExitTime;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	/**
	 * Takes a View so it can serve as a click handler; it finishes unless another guarded click
	 * came within 500 ms.
	 */
	public void back(View view) {
		if (!isFastDoubleClick()) {
			finish();
		}
	}
	private CustomDialog mCustomDialog;
	/**
	 * 关闭对话框
	 */
	public void dismissProgressDialog() {
		if (mCustomDialog != null) {
			mCustomDialog.onStop();
		}
	}
	/**
	 * 
	 * 显示对话框
	 */
	public void showProgressDialog() {
		// An existing dialog is stopped and replaced, so at most one is held.
		if (mCustomDialog == null) {
			mCustomDialog = new CustomDialog(this);
			mCustomDialog.onStart();
		} else {
			mCustomDialog.onStop();
			mCustomDialog = null;
			mCustomDialog = new CustomDialog(this);
			mCustomDialog.onStart();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every back-key event is consumed; only the first down press, not repeats or the release,
		// calls quit().
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0)
				quit();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	private void quit() {
		if (!isFastDoubleClick()) {
			finish();
		}
	}

	private static long lastClickTime;

	/**
	 * lastClickTime is static, so all callers share one window. At 1000 then 1300 ms the second
	 * call returns true and keeps lastClickTime at 1000; a call at 1600 ms then returns false.
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
