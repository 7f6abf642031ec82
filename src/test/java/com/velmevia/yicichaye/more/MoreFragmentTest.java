package com.velmevia.yicichaye.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.velmevia.yicichaye.AppTest;
import com.velmevia.yicichaye.MainActivity;
import com.velmevia.yicichaye.R;

import org.junit.Test;

public class MoreFragmentTest extends AppTest {
	@Test
	public void entriesOpenTheirScreensShareAndCall() throws Exception {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.layout_4).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) main.findViewById(R.id.listview);
		assertEquals(5, list.getAdapter().getCount());

		list.performItemClick(null, 0, 0);
		assertEquals("功能介绍", text(opens(main, FunctionTroduct.class), R.id.headText));
		list.performItemClick(null, 1, 1);
		opens(main, HelpCenter.class);
		list.performItemClick(null, 2, 2);
		assertEquals(Intent.ACTION_CHOOSER, waitForStart(main).getAction());
		list.performItemClick(null, 3, 3);
		AdviceBack advice = (AdviceBack) opens(main, AdviceBack.class);
		advice.findViewById(R.id.send_advice).performClick();
		waitForToast("已收到您的建议");
		list.performItemClick(null, 4, 4);
		Intent call = waitForStart(main);
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:400-000-0000", call.getDataString());
	}
}
