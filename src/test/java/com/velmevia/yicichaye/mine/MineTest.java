package com.velmevia.yicichaye.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevia.yicichaye.AppTest;
import com.velmevia.yicichaye.MainActivity;
import com.velmevia.yicichaye.R;
import com.velmevia.yicichaye.home.SumbitOrder;
import com.velmevia.yicichaye.login.SttingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MineTest extends AppTest {
	private static final int[] FIELDS = { R.id.ed_name, R.id.ed_address, R.id.ed_sex, R.id.ed_age, R.id.ed_career, R.id.ed_email };

	private static void fill(SttingsActivity settings, String... values) {
		for (int i = 0; i < FIELDS.length; i++) {
			((EditText) settings.findViewById(FIELDS[i])).setText(values[i]);
		}
		settings.findViewById(R.id.btn_ok).performClick();
	}

	@Test
	public void settingsSaveTheProfileThatMineShowsOnReturn() throws Exception {
		prefs().setLoginCode("13800000001");
		prefs().setNickname("茶友");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		main.findViewById(R.id.layout_3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("茶友", text(main, R.id.userName));
		assertEquals("13800000001", text(main, R.id.userPhone));

		main.findViewById(R.id.settings).performClick();
		SttingsActivity settings = (SttingsActivity) opens(main, SttingsActivity.class);
		assertEquals("茶友", ((TextView) settings.findViewById(R.id.ed_name)).getHint().toString());
		fill(settings, "小王", "杭州", "  ", "30", "茶艺师", "");
		assertEquals("性别不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(settings.isFinishing());
		fill(settings, "小王", "杭州", "男", "30", "茶艺师", "wang@example.com");
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(settings.isFinishing());

		controller.pause().resume();
		assertEquals("小王", text(main, R.id.userName));
		assertEquals("男", text(main, R.id.userSex));
		assertEquals("30", text(main, R.id.userAge));
		assertEquals("茶艺师", text(main, R.id.userCareer));
		assertEquals("杭州", prefs().getAddressid());
		assertEquals("wang@example.com", prefs().getEmail());

		main.findViewById(R.id.ral_order).performClick();
		opens(main, MineOrder.class);
	}

	@Test
	public void ordersListTheUsersOrdersColourTheChosenTabAndSumTheSelection() throws Exception {
		prefs().setUserid("u1");
		MineOrder orders = start(MineOrder.class);
		int[] tabs = { R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5 };
		orders.findViewById(R.id.tv_3).performClick();
		for (int tab : tabs) {
			int colour = ((TextView) orders.findViewById(tab)).getCurrentTextColor();
			assertEquals(orders.getResources().getColor(tab == R.id.tv_3 ? R.color.b_green : R.color.darkgrey1), colour);
		}
		ListView list = (ListView) orders.findViewById(R.id.mylist);
		waitFor(() -> list.getAdapter().getCount() == 2);
		String[] goods = { "西湖龙井", "安溪铁观音" };
		for (int i = 0; i < 2; i++) {
			ListView items = (ListView) list.getAdapter().getView(i, null, list).findViewById(R.id.listview);
			assertEquals(1, items.getAdapter().getCount());
			assertEquals(goods[i], text(items.getAdapter().getView(0, null, items), R.id.tv_chaye));
		}
		View first = list.getAdapter().getView(0, null, list), second = list.getAdapter().getView(1, null, list);
		first.findViewById(R.id.select).performClick();
		second.findViewById(R.id.select).performClick();
		assertEquals("总计: 2011.98", text(orders, R.id.totalBill));
		first.findViewById(R.id.select).performClick();
		assertEquals("总计: 1005.99", text(orders, R.id.totalBill));
		orders.findViewById(R.id.payBills).performClick();
		opens(orders, SumbitOrder.class);
	}
}
