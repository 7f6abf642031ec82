/*
 * Checks behaviour that the app's screens share through BaseActivity, using Pay as the screen: the
 * progress dialog, the back key's half-second guard and the product popup.
 */
package com.velmevia.yicichaye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.KeyEvent;

import com.velmevia.yicichaye.home.Pay;
import com.velmevia.yicichaye.home.SelectPicPopupWindow;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BaseActivityTest extends AppTest {
	/**
	 * Sends a down event and then an up event, as a real key press would.
	 */
	private static void back(BaseActivity screen) {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void progressDialogShowsAndCloses() {
		Pay screen = start(Pay.class);
		screen.showProgressDialog();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
		screen.dismissProgressDialog();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void backClosesTheScreenButNotASecondOneWithinHalfASecond() throws Exception {
		Pay first = start(Pay.class), second = start(Pay.class);
		back(first);
		assertTrue(first.isFinishing());
		Thread.sleep(5); // a second press comes some milliseconds later
		// The press time is kept in a static field of BaseActivity, shared by every screen and
		// reset by AppTest, so this press on a different screen 5 ms after the first is still
		// ignored.
		back(second);
		assertFalse(second.isFinishing());
		// 600 ms is past the half-second window, so the next press closes the screen.
		Thread.sleep(600);
		back(second);
		assertTrue(second.isFinishing());
	}

	@Test
	public void productPopupCanBeShownByAScreen() {
		Pay screen = start(Pay.class);
		SelectPicPopupWindow popup = new SelectPicPopupWindow(screen);
		popup.showAtLocation(screen.getWindow().getDecorView(), 0, 0, 0);
		assertTrue(popup.isShowing());
		assertNotNull(popup.getContentView().findViewById(R.id.product_list));
		popup.dismiss();
		// Dismissing the popup must leave the screen's window fully opaque, at alpha 1.
		assertEquals(1f, screen.getWindow().getAttributes().alpha, 0f);
	}
}
