/*
 * Covers the manor screens: ProductZYuan's grid of manors with its filter and entries, the manor
 * house with its goods and links, the manor introduction with its fields and records, and the
 * quality screens. The manors helper reaches them the way the app does, starting MainActivity,
 * waiting for the four goods, tapping the manors entry and starting each intent the previous
 * screen sends.
 */
package com.velmevia.yicichaye.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.common.util.Data;
import com.velmevia.yicichaye.AppTest;
import com.velmevia.yicichaye.MainActivity;
import com.velmevia.yicichaye.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class ManorsTest extends AppTest {
	/** On a first start the home tab fetches the manors on a tap, loads them and opens them. */
	private ProductZYuan manors() throws Exception {
		MainActivity main = start(MainActivity.class);
		waitFor(() -> Data.products.size() == 4);
		main.findViewById(R.id.layout2).performClick();
		return (ProductZYuan) opens(main, ProductZYuan.class);
	}

	private Activity manorHouse(ProductZYuan manors, String name) throws Exception {
		// Data.manors holds two manors, so any name other than the first one's picks position 1.
		int position = Data.manors.get(0).manorName.equals(name) ? 0 : 1;
		((GridView) manors.findViewById(R.id.mygridview)).performItemClick(null, position, position);
		return opens(manors, ProductHouseDetail.class);
	}

	@Test
	public void productZYuanShowsTheManorsAndItsEntries() throws Exception {
		ProductZYuan manors = manors();
		GridView grid = (GridView) manors.findViewById(R.id.mygridview);
		// The grid shows the two manors in Data.manors order, each tile with that manor's name and
		// city.
		assertEquals(2, grid.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			assertEquals(Data.manors.get(i).manorName, text(grid.getAdapter().getView(i, null, grid), R.id.tv_chaname));
			assertEquals(Data.manors.get(i).city, text(grid.getAdapter().getView(i, null, grid), R.id.manorCity));
			// Each manor's picture has been loaded by the time its screen opens.
			assertNotNull(Data.manors.get(i).pic);
		}
		// The filter menu has 5 choices, and choosing index 1 puts that choice's text on the
		// filter button.
		assertEquals(5, chooseFromContextMenu(manors.findViewById(R.id.tv_shaixuan), 1));
		assertEquals("地区", text(manors, R.id.tv_shaixuan));
		manors.findViewById(R.id.quality_check).performClick();
		opens(manors, Quality.class);
		manors.findViewById(R.id.farm_record).performClick();
		// The farm record entry opens Farming titled with its own heading.
		assertEquals("农事记录", text(opens(manors, Farming.class), R.id.headText));
	}

	@Test
	public void manorHouseShowsItsProductsAndOpensItsScreens() throws Exception {
		Activity house = manorHouse(manors(), "安溪茶庄园");
		// The house is titled with the name of the manor that was tapped.
		assertEquals("安溪茶庄园", text(house, R.id.headTextView));
		GridView grid = (GridView) house.findViewById(R.id.mygridview);
		assertEquals(2, grid.getAdapter().getCount());
		// The first tile's product, found by name in Data.products, must carry manorId m2.
		assertEquals("m2", Data.products.get(indexOf(text(grid.getAdapter().getView(0, null, grid), R.id.tv_chaname))).manorId);
		house.findViewById(R.id.traffic).performClick();
		opens(house, MapActivity.class);
		house.findViewById(R.id.weather).performClick();
		// The weather link sends an ACTION_VIEW intent instead of opening an app screen.
		assertEquals(Intent.ACTION_VIEW, waitForStart(house).getAction());
		house.findViewById(R.id.manorEnvironment).performClick();
		opens(house, ManorEnvironment.class);
		// the house is handed all the goods: each tile opens its own product
		for (int i = 0; i < 2; i++) {
			grid.performItemClick(null, i, i);
			JSONObject details = new JSONObject(waitForStart(house).getStringExtra("productDetails"));
			// Each tile's click carries product JSON whose goodsName matches that tile's name.
			assertEquals(text(grid.getAdapter().getView(i, null, grid), R.id.tv_chaname), details.getString("goodsName"));
		}
	}

	/**
	 * Finds a product by name with a linear scan over Data.products, returning -1 if no name
	 * matches.
	 */
	private static int indexOf(String productName) {
		for (int i = 0; i < Data.products.size(); i++) {
			if (Data.products.get(i).productName.equals(productName)) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void manorIntroductionShowsTheManorAndOpensItsRecords() throws Exception {
		Activity house = manorHouse(manors(), "龙井茶庄园");
		house.findViewById(R.id.manorIntroduction).performClick();
		Activity intro = opens(house, ManorIntroduction2.class);
		assertEquals("龙井茶庄园", text(intro, R.id.headTextView));
		// Each field shows its label followed by that manor's value from the stub data.
		assertEquals("园主: 王园主", text(intro, R.id.manorOwner));
		assertEquals("联系人: 王园主", text(intro, R.id.contactPerson));
		assertEquals("地址: 杭州市西湖区龙井村", text(intro, R.id.manorAddress));
		assertEquals("庄园面积: 120", text(intro, R.id.manorArea));
		assertEquals("平均产量: 3000", text(intro, R.id.yearCount));
		assertEquals("庄主申明: 明前采摘，手工炒制", text(intro, R.id.declaration));
		assertEquals("产品:西湖龙井", text(intro, R.id.product));
		assertEquals("电话:0571-87000001", text(intro, R.id.telephone));
		assertEquals("参观规定:参观请提前一天预约", text(intro, R.id.rules));
		assertEquals("平均树龄:30", text(intro, R.id.age));
		// The introduction receives the house's goods as its houseDetails extra; its grid must
		// show one tile per row, the first with the first row's name.
		JSONArray rows = new JSONObject(intro.getIntent().getStringExtra("houseDetails")).getJSONArray("recordRows");
		GridView goods = (GridView) intro.findViewById(R.id.mygridview);
		assertEquals(rows.length(), goods.getAdapter().getCount());
		assertEquals(rows.getJSONObject(0).getString("goodsName"), text(goods.getAdapter().getView(0, null, goods), R.id.tv_chaname));

		intro.findViewById(R.id.quality_check).performClick();
		opens(intro, Quality.class);
		// Each triple is a view to tap, the screen it opens and the title that screen must show.
		Object[][] entries = { { R.id.farm_record, Farming.class, "农事记录" }, { R.id.auth, auth.class, "认证许可" },
				{ R.id.honours, honours.class, "获奖荣誉" } };
		for (Object[] entry : entries) {
			intro.findViewById((Integer) entry[0]).performClick();
			assertEquals(entry[2], text(opens(intro, (Class) entry[1]), R.id.headText));
		}
	}

	@Test
	public void qualityScreensOpenTheirRecordsByTitle() throws Exception {
		// Quality is started on its own and must open its two record screens, each with its own
		// title.
		Quality quality = start(Quality.class);
		quality.findViewById(R.id.basicQuality).performClick();
		assertEquals("基础检测", text(opens(quality, basicQuality.class), R.id.headText));
		quality.findViewById(R.id.productQuality).performClick();
		assertEquals("产品检测", text(opens(quality, productQuality.class), R.id.headText));

		Quality2 quality2 = start(Quality2.class);
		// Every Quality2 entry opens Farming with its own title, and each of those Farming screens
		// lists 3 records.
		Object[][] entries = { { R.id.product, "产品检测" }, { R.id.productQuality, "产品质量检测" }, { R.id.form, "产品表单" },
				{ R.id.list, "检测列表" }, { R.id.jichu, "庄园基础检测" }, { R.id.fillForm, "检测填单" } };
		for (Object[] entry : entries) {
			quality2.findViewById((Integer) entry[0]).performClick();
			Activity farming = opens(quality2, Farming.class);
			assertEquals(entry[1], text(farming, R.id.headText));
			assertEquals(3, ((ListView) farming.findViewById(R.id.listview)).getAdapter().getCount());
		}
	}
}
