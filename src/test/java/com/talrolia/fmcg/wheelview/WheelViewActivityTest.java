/*
 * Drives WheelViewActivity with Robolectric. A start-date picker hides its hour and minute wheels
 * and returns only yyyy-MM-dd under code 10003. The timing mode starts at today, follows each
 * month's day count and returns a 16-character date-time under 10007. DateUtil's leap year rules
 * are checked directly.
 */
package com.talrolia.fmcg.wheelview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.common.util.DateUtil;
import com.velmevia.yicichaye.AppTest;
import com.velmevia.yicichaye.R;

import java.util.Calendar;

import org.junit.Test;

public class WheelViewActivityTest extends AppTest {
	private static WheelView wheel(WheelViewActivity picker, int id) {
		return (WheelView) picker.findViewById(id);
	}

	private static int days(WheelViewActivity picker) {
		WheelView day = wheel(picker, R.id.day);
		// Index -1 lands on the last day only if the day wheel wraps; that item's text is then the
		// month's length.
		day.setCurrentItem(-1);
		return Integer.parseInt(day.getTextItem(day.getCurrentItem()));
	}

	private static void drag(View view, float dy) {
		long now = SystemClock.uptimeMillis();
		// Both events share one timestamp; WheelView only compares the move's y with the down y of
		// 200.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 200 + dy, 0));
	}

	@Test
	public void startsAtTheGivenDateAndReturnsTheDateAlone() {
		Intent intent = new Intent().putExtra("yyyy", "2024").putExtra("MM", "2").putExtra("dd", "9")
				.putExtra("HH", "8").putExtra("mm", "5").putExtra("flag", "start");
		WheelViewActivity picker = start(WheelViewActivity.class, intent);
		assertEquals("2", wheel(picker, R.id.month).getTextItem(wheel(picker, R.id.month).getCurrentItem()));
		assertEquals(View.GONE, picker.findViewById(R.id.clockadd_hour).getVisibility());
		assertEquals(View.GONE, picker.findViewById(R.id.tv_mins).getVisibility());
		picker.findViewById(R.id.commitTime).performClick();
		assertEquals(10003, shadowOf(picker).getResultCode());
		assertEquals("2024-02-09", shadowOf(picker).getResultIntent().getStringExtra("dateTime"));
		// A fresh picker for February 2024 has 29 days, since 2024 is a leap year.
		assertEquals(29, days(start(WheelViewActivity.class, intent)));
	}

	@Test
	public void startsNowFollowsTheMonthAndReturnsTheTime() {
		Calendar now = Calendar.getInstance();
		WheelViewActivity picker = start(WheelViewActivity.class, new Intent().putExtra("f", "timing"));
		WheelView month = wheel(picker, R.id.month);
		assertEquals(now.get(Calendar.MONTH) + 1, Integer.parseInt(month.getTextItem(month.getCurrentItem())));
		assertEquals(now.getActualMaximum(Calendar.DAY_OF_MONTH), days(picker));

		month.setCurrentItem(10);
		// One row is a ninth of the height, falling back to nine 36-pixel rows when the view has
		// no measured height.
		float item = (month.getHeight() > 0 ? month.getHeight() : 9 * 36) / 9f;
		// Moving up a little over two rows turns forward 2 steps, from 10 to 12, which the cyclic
		// month wheel wraps to 0, January.
		drag(month, -2 * item - 1);
		assertEquals(0, month.getCurrentItem());
		// January always has 31 days.
		assertEquals(31, days(picker));
		// Dragging down the same distance steps back 2, wrapping 0 to 10, November, which has 30
		// days.
		drag(month, 2 * item + 1);
		assertEquals(10, month.getCurrentItem());
		assertEquals(30, days(picker));

		picker.findViewById(R.id.commitTime).performClick();
		assertEquals(10007, shadowOf(picker).getResultCode());
		String dateTime = shadowOf(picker).getResultIntent().getStringExtra("dateTime");
		// The committed date keeps the current year and the November chosen by the drags.
		assertEquals(String.format("%d-11-", now.get(Calendar.YEAR)), dateTime.substring(0, 8));
		assertEquals(16, dateTime.length());
	}

	@Test
	public void monthDaysFollowTheLeapYearRules() {
		// 2000 is divisible by 400, so it is leap; 1900 is divisible by 100 but not by 400, so it
		// is not.
		assertEquals(29, DateUtil.getMonthDays(2000, 2));
		assertEquals(28, DateUtil.getMonthDays(1900, 2));
		assertEquals(29, DateUtil.getMonthDays(2024, 2));
		assertEquals(28, DateUtil.getMonthDays(2026, 2));
		assertEquals(30, DateUtil.getMonthDays(2026, 4));
		assertEquals(31, DateUtil.getMonthDays(2026, 12));
	}
}
