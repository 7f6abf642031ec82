package com.velmevia.yicichaye.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.util.Data;
import com.velmevia.yicichaye.AppTest;
import com.velmevia.yicichaye.MainActivity;
import com.velmevia.yicichaye.R;
import com.velmevia.yicichaye.model.Product;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class HomeFragmentTest extends AppTest {
	private MainActivity main;

	private void startMain() throws Exception {
		main = start(MainActivity.class);
		// AppTest empties Data.products before each test, so reaching 4 means this start loaded
		// them.
		waitFor(() -> Data.products.size() == 4);
	}

	/**
	 * Returns the index of the one dot drawn from dot_focused, failing if two carry it, or -1 if
	 * none does.
	 */
	private int focusedDot() {
		LinearLayout dots = (LinearLayout) main.findViewById(R.id.ovalLayout1);
		int focused = -1;
		for (int i = 0; i < dots.getChildCount(); i++) {
			if (shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.dot_focused) {
				assertEquals(-1, focused);
				focused = i;
			}
		}
		return focused;
	}

	@Test
	public void tabsShowAndHideTheFragmentsWithoutRemakingThem() throws Exception {
		startMain();
		assertEquals("首页", text(main, R.id.text_1));
		main.findViewById(R.id.layout_2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The cart tab shows its pay button while the home tab's search box is hidden.
		assertTrue(main.findViewById(R.id.payBills).isShown());
		assertFalse(main.findViewById(R.id.searchText).isShown());
		// Passes through the fourth tab and back to the first, where the search box shows again
		// and the cart's button hides.
		main.findViewById(R.id.layout_4).performClick();
		main.findViewById(R.id.layout_1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.findViewById(R.id.searchText).isShown());
		assertFalse(main.findViewById(R.id.payBills).isShown());
		assertEquals(4, Data.products.size());
	}

	@Test
	public void firstStartCachesTheGoodsAndLoadsTheirPictures() throws Exception {
		startMain();
		// The goods are cached in preferences as JSON whose recordRows array holds all 4.
		assertEquals(4, new JSONObject(prefs().getGoodList()).getJSONArray("recordRows").length());
		for (Product product : Data.products) {
			// Each product's name serves as the failure message if its picture is still null.
			assertNotNull(product.productName, product.picImg);
		}
	}

	@Test
	public void bannerTurnsEveryThreeSecondsAndTheLabelToggles() throws Exception {
		startMain();
		// One dot per banner page gives 4 dots, and the first starts focused.
		assertEquals(4, ((LinearLayout) main.findViewById(R.id.ovalLayout1)).getChildCount());
		assertEquals(0, focusedDot());
		// Advancing the main looper's clock by 3000 ms moves the focus from dot 0 to dot 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals(1, focusedDot());
		// Each tap on the category label flips it between its two texts.
		main.findViewById(R.id.category).performClick();
		assertEquals("庄园", text(main, R.id.category));
		main.findViewById(R.id.category).performClick();
		assertEquals("茗茶", text(main, R.id.category));
	}

	@Test
	public void entriesOpenTheirScreens() throws Exception {
		startMain();
		// The manors link opens ProductZYuan, whose grid shows both manors.
		main.findViewById(R.id.tv_more_z).performClick();
		GridView manors = (GridView) opens(main, ProductZYuan.class).findViewById(R.id.mygridview);
		assertEquals(2, manors.getAdapter().getCount());
		// Each pair is a view to tap and the screen it must open.
		Object[][] entries = { { R.id.layout1, ProductClassify.class }, { R.id.layout4, PlatfromIntroduction.class },
				{ R.id.layout5, ManorService.class }, { R.id.layout6, TourTiYan.class }, { R.id.fram_message, CMessage.class },
				{ R.id.tv_more, HotProduct.class } };
		for (Object[] entry : entries) {
			main.findViewById((Integer) entry[0]).performClick();
			opens(main, (Class) entry[1]);
		}
		// The menu grid's first four items open these screens, in this order.
		Class<?>[] menu = { NewsReport.class, MapActivity.class, ReserveProduct.class, TuanOrder.class };
		GridView grid = (GridView) main.findViewById(R.id.mygridview);
		for (int i = 0; i < menu.length; i++) {
			grid.performItemClick(null, i, i);
			opens(main, (Class) menu[i]);
		}
		((GridView) main.findViewById(R.id.gridView1)).performItemClick(null, 1, 1);
		// The second goods tile opens ProductDetail with that row's JSON, whose id is g2.
		assertEquals("g2", new JSONObject(opens(main, ProductDetail.class).getIntent().getStringExtra("productDetails")).getString("id"));
		((GridView) main.findViewById(R.id.gridView2)).performItemClick(null, 1, 1);
		// The second manor tile opens a house screen titled with that manor's name.
		assertEquals("红茶庄园", text(opens(main, ProductHouseDetail.class), R.id.headTextView));

		main.findViewById(R.id.layout3).performClick();
		// This entry opens a system chooser rather than a screen of the app.
		assertEquals(Intent.ACTION_CHOOSER, waitForStart(main).getAction());
		main.findViewById(R.id.layout2).performClick();
		opens(main, ProductZYuan.class);
		// Opening the manors caches their list of 2 rows in preferences.
		assertEquals(2, new JSONObject(prefs().getManorList()).getJSONArray("recordRows").length());
	}

	@Test
	public void aNewHomeViewLoadsTheGoodsAndManorsOnce() throws Exception {
		startMain();
		main.findViewById(R.id.layout2).performClick();
		// The manors screen only starts once the manors are loaded, so both lists are full before
		// the snapshot.
		waitForStart(main);
		List<Object> first = new ArrayList<Object>(Data.products);
		first.addAll(Data.manors);
		// A second home view must load 4 goods and 2 manors sharing no object with the snapshot,
		// so Data is refilled with new objects rather than kept or added to.
		start(MainActivity.class);
		waitFor(() -> Data.products.size() == 4 && Data.manors.size() == 2 && Collections.disjoint(first, Data.products)
				&& Collections.disjoint(first, Data.manors));
	}

	@Test
	public void withNothingCachedTheCatalogueShowsNoData() throws Exception {
		// With the server stopped and nothing cached, the catalogue entry can only report no data.
		stopServer();
		main = start(MainActivity.class);
		main.findViewById(R.id.layout1).performClick();
		waitForToast("没有数据");
		// the failed fetch is not cached and made again and again
		waitFor(() -> !appThreadsRun());
		// 100 ms after the workers end, the main looper must still be idle, so no further fetch
		// has been queued.
		Thread.sleep(100);
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
	}

	@Test
	public void newsReportOpensNewsAndReports() throws Exception {
		// NewsReport is started on its own, with no intent extras.
		NewsReport news = start(NewsReport.class);
		news.findViewById(R.id.news_center).performClick();
		opens(news, NewsCenter.class);
		news.findViewById(R.id.ral_report).performClick();
		opens(news, Report.class);
	}
}
