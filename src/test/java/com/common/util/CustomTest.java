/*
 * Tests the Custom dialog builder on a Pay screen. The first test checks that the title, message
 * and button texts land in their views. It also checks that each button reports BUTTON_POSITIVE or
 * BUTTON_NEGATIVE to the listener and closes the dialog, and that a missing positive button is
 * hidden. The second test checks where a content view goes: without a message it replaces the
 * message view, and with one it replaces the title.
 */
package com.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.velmevia.yicichaye.AppTest;
import com.velmevia.yicichaye.R;
import com.velmevia.yicichaye.home.Pay;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CustomTest extends AppTest {
	@Test
	public void builderShowsTitleMessageAndButtonsThatRunAndClose() {
		final List<Integer> pressed = new ArrayList<Integer>();
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				pressed.add(which);
			}
		};
		// Pay is started to supply an activity context for the dialogs.
		Pay screen = start(Pay.class);
		Custom dialog = new Custom.Builder(screen).setTitle("提示").setMessage("确定删除吗？")
				.setPositiveButton("确定", listener).setNegativeButton("取消", listener).create();
		dialog.show();
		View window = dialog.getWindow().getDecorView();
		assertEquals("提示", text(window, R.id.my_dialog_title2));
		assertEquals("确定删除吗？", text(window, R.id.my_dialog_message2));
		assertEquals("取消", text(window, R.id.my_dialog_cancel2));
		window.findViewById(R.id.my_dialog_ok2).performClick();
		assertEquals(DialogInterface.BUTTON_POSITIVE, (int) pressed.get(0));
		assertFalse(dialog.isShowing());

		Dialog alone = new Custom.Builder(screen).setMessage("好").setNegativeButton("关闭", listener).create();
		alone.show();
		// With no positive button set, the ok view is GONE rather than left blank.
		assertEquals(View.GONE, alone.findViewById(R.id.my_dialog_ok2).getVisibility());
		alone.findViewById(R.id.my_dialog_cancel2).performClick();
		assertEquals(DialogInterface.BUTTON_NEGATIVE, (int) pressed.get(1));
		assertFalse(alone.isShowing());
	}

	@Test
	public void aContentViewStandsInTheBodyOrInTheTitleArea() {
		Pay screen = start(Pay.class);
		TextView body = new TextView(screen);
		Custom dialog = new Custom.Builder(screen).setContentView(body).setPositiveButton("确定", null).create();
		dialog.show();
		// A shared root view shows that body is attached inside this dialog's window.
		assertSame(dialog.getWindow().getDecorView(), body.getRootView());
		assertNull(dialog.findViewById(R.id.my_dialog_message2));

		TextView head = new TextView(screen);
		Custom titled = new Custom.Builder(screen).setMessage("好").setContentView(head).create();
		titled.show();
		assertEquals("好", text(titled.getWindow().getDecorView(), R.id.my_dialog_message2));
		assertSame(titled.getWindow().getDecorView(), head.getRootView());
		// A missing title view shows that head took the title area while the message stayed.
		assertNull(titled.findViewById(R.id.my_dialog_title2));
	}
}
