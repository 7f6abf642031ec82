package com.velmevia.yicichaye.cart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.common.util.HttpUtil;
import com.velmevia.yicichaye.AppTest;
import com.velmevia.yicichaye.MainActivity;
import com.velmevia.yicichaye.R;
import com.velmevia.yicichaye.home.SumbitOrder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

public class CartsFragmentTest extends AppTest {
	private MainActivity main;
	private ListView list;

	/**
	 * With a goodsId it adds a count of 1; with null it posts an empty form, as the cart read
	 * does.
	 */
	private String request(String path, String goodsId) throws Exception {
		Map<String, String> form = new HashMap<String, String>();
		if (goodsId != null) {
			form.put("goodsId", goodsId);
			form.put("count", "1");
		}
		return HttpUtil.postRequest(context.getString(R.string.hostIP) + path, form);
	}

	private void openCart() {
		main = start(MainActivity.class);
		main.findViewById(R.id.layout_2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		list = (ListView) main.findViewById(R.id.mylist);
	}

	/**
	 * Asks the adapter for a row with no view to reuse, rather than reading the row on screen.
	 */
	private View row(int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private String name(int position) {
		ListView items = (ListView) row(position).findViewById(R.id.listview);
		// Each cart row holds a nested list of its goods; the test expects exactly one per row and
		// reads that item's name.
		assertEquals(1, items.getAdapter().getCount());
		return text(items.getAdapter().getView(0, null, items), R.id.tv_chaye);
	}

	@Test
	public void showsTheServersCartSumsTheSelectionAndDeletes() throws Exception {
		for (String goodsId : new String[] { "g1", "g3", "g4" }) {
			request("api/sale/addGoodsToCar.action", goodsId);
		}
		openCart();
		// the cart is fetched twice, from onCreateView and onResume: both replies land first
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3 && !appThreadsRun());
		// One more looper pass lets UI work posted by the last replies run before the rows are
		// read.
		waitFor(() -> true);
		assertEquals("西湖龙井", name(0));
		// The fetched cart is also cached in preferences, with all three rows.
		assertEquals(3, new JSONObject(prefs().getCart()).getJSONArray("recordRows").length());

		View first = row(0), second = row(1);
		first.findViewById(R.id.select).performClick();
		second.findViewById(R.id.select).performClick();
		// 2011.98 minus 1005.99 leaves 1005.99, so each of the first two rows adds 1005.99, and
		// deselecting the second removes only its share.
		assertEquals("总计: 2011.98", text(main, R.id.totoalBill));
		second.findViewById(R.id.select).performClick();
		assertEquals("总计: 1005.99", text(main, R.id.totoalBill));

		// deleting the selected first row, though the second was bound later
		first.findViewById(R.id.delete).performClick();
		waitForToast("成功删除商品");
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("安溪铁观音", name(0));
		assertEquals("铁观音礼盒", name(1));
		// The deleted row was the only selected one, so the total falls to 0.0.
		assertEquals("总计: 0.0", text(main, R.id.totoalBill));
		String cart = request("api/sale/getGoodsByCar.action", null);
		assertEquals(2, new JSONObject(cart).getJSONArray("recordRows").length());
		// The server's cart no longer mentions g1, the first goods added.
		assertEquals(-1, cart.indexOf("g1"));

		// a delete that gets no answer is no success
		stopServer();
		row(0).findViewById(R.id.delete).performClick();
		waitForToast("删除失败，请重试");
		assertEquals(2, list.getAdapter().getCount());

		// The pay button must lead to the order screen SumbitOrder.
		main.findViewById(R.id.payBills).performClick();
		opens(main, SumbitOrder.class);
	}

	@Test
	public void anEmptyCartIsToldAndEmptiesTheCachedOne() throws Exception {
		// A one-row cart is cached first; the server's empty cart must replace it, leaving no
		// rows.
		prefs().setCart("{\"recordRows\":[{\"goodsId\":\"g2\",\"goodsName\":\"龙井新茶\"}]}");
		openCart();
		waitForToast("购物车中还没有物品");
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void theCachedCartShowsWithoutServer() throws Exception {
		// With the server stopped, the cart can come only from preferences.
		stopServer();
		prefs().setCart("{\"recordRows\":[{\"goodsId\":\"g2\",\"goodsName\":\"龙井新茶\"}]}");
		openCart();
		// Checked with no wait, so the cached cart is bound while the tab opens, before any reply.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("龙井新茶", name(0));
	}
}
