package com.velmevia.yicichaye.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TabHost;

import com.common.util.Data;
import com.common.util.HttpUtil;
import com.velmevia.yicichaye.AppTest;
import com.velmevia.yicichaye.MainActivity;
import com.velmevia.yicichaye.R;
import com.velmevia.yicichaye.model.Product;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProductsTest extends AppTest {
	private Intent info() throws Exception {
		// The info extra carries the whole goods list as the server returns it, with no manor
		// filter.
		return new Intent().putExtra("info", goods(null));
	}

	/**
	 * Binds a fresh tile at the position and reads one of its texts.
	 */
	private static String cell(GridView grid, int position, int id) {
		return text(grid.getAdapter().getView(position, null, grid), id);
	}

	/**
	 * Asserts that the next started intent targets ProductDetail and parses its productDetails
	 * extra.
	 */
	private static JSONObject detailsOpened(Activity from) throws Exception {
		Intent intent = waitForStart(from);
		assertEquals(ProductDetail.class.getName(), intent.getComponent().getClassName());
		return new JSONObject(intent.getStringExtra("productDetails"));
	}

	/**
	 * Taps tile 2's manor name, then binds tile 0 while the query runs, so the house that opens
	 * must still belong to tile 2.
	 */
	private static Activity manorOpenedFrom(GridView grid, Activity from) throws Exception {
		grid.getAdapter().getView(2, null, grid).findViewById(R.id.manorName).performClick();
		// the grid binds another row while the query runs
		Thread.sleep(100);
		grid.getAdapter().getView(0, null, grid);
		return opens(from, ProductHouseDetail.class);
	}

	/**
	 * Opens ProductDetail with the server's row at goodsIndex and the given buyType.
	 */
	private ProductDetail detail(int goodsIndex, int buyType) throws Exception {
		JSONObject row = new JSONObject(goods(null)).getJSONArray("recordRows").getJSONObject(goodsIndex);
		return start(ProductDetail.class, new Intent().putExtra("productDetails", row.toString()).putExtra("buyType", buyType));
	}

	@Test
	public void hotProductListsTheGoodsAndOpensOne() throws Exception {
		HotProduct hot = start(HotProduct.class, info());
		GridView grid = (GridView) hot.findViewById(R.id.mygridview);
		assertEquals(4, grid.getAdapter().getCount());
		// Tile 2 shows the third goods row with its manor, and tapping it opens the details of g3.
		assertEquals("安溪铁观音", cell(grid, 2, R.id.tv_chaname));
		assertEquals("安溪茶庄园", cell(grid, 2, R.id.manorName));
		grid.performItemClick(null, 2, 2);
		assertEquals("g3", detailsOpened(hot).getString("id"));
	}

	@Test
	public void productClassifyShowsTheLoadedGoodsFiltersAndOpensManors() throws Exception {
		start(MainActivity.class);
		waitFor(() -> Data.products.size() == 4);
		// the goods load in the order their pictures arrive: here the reverse of the rows'
		Data.products.sort((a, b) -> b.productId.compareTo(a.productId));
		Intent info = info();
		// Names, prices and opened ids are checked against the reordered Data.products, not the
		// info extra's rows, so the grid must follow the loaded order.
		ProductClassify classify = start(ProductClassify.class, info);
		GridView grid = (GridView) classify.findViewById(R.id.mygridview);
		assertEquals(4, grid.getAdapter().getCount());
		for (int i = 0; i < 4; i++) {
			assertEquals(Data.products.get(i).productName, cell(grid, i, R.id.tv_chaname));
			assertEquals(Data.products.get(i).price, cell(grid, i, R.id.price));
			grid.performItemClick(null, i, i);
			assertEquals(Data.products.get(i).productId, detailsOpened(classify).getString("id"));
		}

		// The filter menu has 15 choices, and choosing index 3 sets its text on the filter button.
		assertEquals(15, chooseFromContextMenu(classify.findViewById(R.id.tv_shaixuan), 3));
		assertEquals("冰红茶", text(classify, R.id.tv_shaixuan));

		Activity manor = manorOpenedFrom(grid, classify);
		assertEquals(Data.products.get(2).manorName, text(manor, R.id.headTextView));
		GridView goods = (GridView) manor.findViewById(R.id.mygridview);
		assertEquals(2, goods.getAdapter().getCount());
		// Collects the names of every loaded product sharing tile 2's manorId, in Data.products
		// order and each followed by a space, to match the house's two tiles.
		String manorGoods = "";
		for (Product product : Data.products) {
			manorGoods += product.manorId.equals(Data.products.get(2).manorId) ? product.productName + " " : "";
		}
		assertEquals(manorGoods, cell(goods, 0, R.id.tv_chaname) + " " + cell(goods, 1, R.id.tv_chaname) + " ");
		// after that success, a query that gets no answer fails
		stopServer();
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.manorName).performClick();
		// Once the server is gone, tapping a manor link gives the manor-failure toast.
		waitForToast("获取庄园数据失败");
	}

	@Test
	public void productDetailStepsTheQuantityAndPutsItIntoTheCart() throws Exception {
		ProductDetail detail = detail(0, 0);
		TabHost tabs = (TabHost) detail.findViewById(android.R.id.tabhost);
		// The third tab carries the tag tab03, and the first tab's comment grid has 6 items.
		tabs.setCurrentTab(2);
		assertEquals("tab03", tabs.getCurrentTabTag());
		tabs.setCurrentTab(0);
		assertEquals(6, ((GridView) detail.findViewById(R.id.commentListView)).getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			detail.findViewById(R.id.tv_add).performClick();
		}
		// From 1, two adds give 3, and 3 × 128.0 = 384.0.
		assertEquals("3", text(detail, R.id.tv_number));
		assertEquals("384.0", text(detail, R.id.totalPrice));
		for (int i = 0; i < 5; i++) {
			detail.findViewById(R.id.tv_reduce).performClick();
		}
		// Five reductions from 3 stop at 1, so the quantity never drops below 1 and the total
		// returns to 128.0.
		assertEquals("1", text(detail, R.id.tv_number));
		assertEquals("128.0", text(detail, R.id.totalPrice));
		for (int i = 0; i < 120; i++) {
			detail.findViewById(R.id.tv_add2).performClick();
		}
		// 120 adds on the second counter stop at 100, so its total is 100 × 128.0 = 12800.0.
		assertEquals("100", text(detail, R.id.tv_number2));
		assertEquals("12800.0", text(detail, R.id.totalPrice2));
		// With the price set to 12.5, the unit price shows two decimals as 12.50, and one add
		// makes 2 × 12.5 = 25.0.
		JSONObject cents = new JSONObject(goods(null)).getJSONArray("recordRows").getJSONObject(0).put("price", "12.5");
		detail = start(ProductDetail.class, new Intent().putExtra("productDetails", cents.toString()));
		assertEquals("12.50", text(detail, R.id.singlePrice));
		detail.findViewById(R.id.tv_add).performClick();
		assertEquals("25.0", text(detail, R.id.totalPrice));

		// the cart gets the quantity shown, from either button
		detail = detail(0, 0);
		for (int i = 0; i < 2; i++) {
			detail.findViewById(R.id.tv_add).performClick();
		}
		detail.findViewById(R.id.putIntoCart).performClick();
		waitForToast("成功加入购物车");
		// A successful add also finishes the detail screen.
		assertTrue(detail.isFinishing());
		detail = detail(2, 0);
		detail.findViewById(R.id.putIntoCart2).performClick();
		// The second add is awaited by the toast count reaching 2 rather than by its text.
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		String cart = HttpUtil.postRequest(context.getString(R.string.hostIP) + "api/sale/getGoodsByCar.action",
				new HashMap<String, String>());
		JSONArray rows = new JSONObject(cart).getJSONArray("recordRows");
		// The server's cart holds g1 with count 3, then g3 with count 1, in the order they were
		// added.
		assertEquals("g1 3 g3 1", rows.getJSONObject(0).getString("goodsId") + " " + rows.getJSONObject(0).getString("count") + " "
				+ rows.getJSONObject(1).getString("goodsId") + " " + rows.getJSONObject(1).getString("count"));
		// after that success, an add that gets no answer fails
		stopServer();
		detail.findViewById(R.id.putIntoCart2).performClick();
		waitForToast("加入失败，请重试");
	}

	@Test
	public void productDetailOrdersByBuyTypeAndOpensItsManor() throws Exception {
		// buyType 0, 1 and 2 must open the order screen at that index of this array.
		Class<?>[] orders = { SumbitOrder.class, SumbitOrderReserve.class, SumbitOrderGroup.class };
		for (int buyType = 0; buyType < 3; buyType++) {
			ProductDetail detail = detail(2, buyType);
			detail.findViewById(R.id.confirm).performClick();
			opens(detail, (Class) orders[buyType]);
		}
		// Data.products is loaded before the detail screen's manor link is used.
		start(MainActivity.class);
		waitFor(() -> Data.products.size() == 4);
		ProductDetail detail = detail(2, 0);
		detail.findViewById(R.id.manorName).performClick();
		Activity manor = opens(detail, ProductHouseDetail.class);
		assertEquals("安溪茶庄园", text(manor, R.id.headTextView));
		// The manor's house lists its 2 goods.
		assertEquals(2, ((GridView) manor.findViewById(R.id.mygridview)).getAdapter().getCount());
		// after that success, a query that gets no answer fails
		stopServer();
		detail.findViewById(R.id.manorName).performClick();
		waitForToast("获取庄园数据失败");
	}

	@Test
	public void groupBuyAndReserveListTheCachedGoods() throws Exception {
		JSONObject list = new JSONObject(goods(null));
		// The first row loses its teamPrice before the list is cached, since both screens read the
		// cached goods list.
		list.getJSONArray("recordRows").getJSONObject(0).remove("teamPrice");
		prefs().setGoodList(list.toString());
		TuanOrder tuan = start(TuanOrder.class);
		GridView tuanGrid = (GridView) tuan.findViewById(R.id.mygridview);
		// a row without its group price keeps its place
		assertEquals("", cell(tuanGrid, 0, R.id.price));
		// The second row shows its group price, 78.
		assertEquals("78", cell(tuanGrid, 1, R.id.price));
		assertEquals("安溪铁观音", cell(tuanGrid, 2, R.id.tv_chaname));
		assertEquals("安溪茶庄园", cell(tuanGrid, 2, R.id.manorName));
		tuanGrid.performItemClick(null, 0, 0);
		// A group tile opens the detail with buyType 2.
		assertEquals(2, waitForStart(tuan).getIntExtra("buyType", -1));
		assertEquals("安溪茶庄园", text(manorOpenedFrom(tuanGrid, tuan), R.id.headTextView));

		ReserveProduct reserve = start(ReserveProduct.class);
		GridView reserveGrid = (GridView) reserve.findViewById(R.id.mygridview);
		assertEquals("128", cell(reserveGrid, 0, R.id.price));
		reserveGrid.performItemClick(null, 0, 0);
		// A reserve tile opens the detail with buyType 1.
		assertEquals(1, waitForStart(reserve).getIntExtra("buyType", -1));
		assertEquals("安溪茶庄园", text(manorOpenedFrom(reserveGrid, reserve), R.id.headTextView));

		// after those successes, queries that get no answer fail
		stopServer();
		for (GridView grid : new GridView[] { tuanGrid, reserveGrid }) {
			int shown = ShadowToast.shownToastCount();
			grid.getAdapter().getView(2, null, grid).findViewById(R.id.manorName).performClick();
			// Each grid must raise exactly one new toast, counted against the count taken before
			// its tap, because both failures show the same text.
			waitFor(() -> ShadowToast.shownToastCount() == shown + 1);
			assertEquals("获取庄园数据失败", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void withNothingCachedThereIsNothingToReserve() throws Exception {
		TuanOrder tuan = start(TuanOrder.class);
		// Checked right after start: with no cached goods list, TuanOrder shows its
		// nothing-to-reserve toast and finishes.
		assertEquals("无可预订产品", ShadowToast.getTextOfLatestToast());
		assertTrue(tuan.isFinishing());
	}

	@Test
	public void orderScreensGoOnToPayWhoseImagesActAsOneChoice() throws Exception {
		SumbitOrderGroup order = start(SumbitOrderGroup.class);
		order.findViewById(R.id.confirm).performClick();
		Pay pay = (Pay) opens(order, Pay.class);
		int[] images = { R.id.pay_weixin, R.id.pay_ali, R.id.pay_bank };
		for (int chosen : images) {
			pay.findViewById(chosen).performClick();
			for (int image : images) {
				int drawable = shadowOf(((ImageView) pay.findViewById(image)).getDrawable()).getCreatedFromResId();
				// The tapped option shows select_qq and the other two show select_q, so choosing
				// one clears the rest.
				assertEquals(image == chosen ? R.drawable.select_qq : R.drawable.select_q, drawable);
			}
		}
	}
}
