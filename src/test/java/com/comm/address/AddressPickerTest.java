/*
 * Robolectric tests walk through the province, city and district pickers. For each screen they
 * check the list rows, click an item and start the next screen from the captured intent. With from
 * set to 1, the city pick returns result code 2 directly. Otherwise the district pick returns 3,
 * and the results are fed back up by hand to check that code 2 and every id and name reach the
 * province screen.
 */
package com.comm.address;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.velmevia.yicichaye.AppTest;
import com.velmevia.yicichaye.R;

import org.junit.Test;

public class AddressPickerTest extends AppTest {
	/**
	 * Checks that the adapter holds exactly the given names in order, then returns the list for
	 * clicking.
	 */
	private static ListView list(Activity activity, int id, String... names) {
		ListView list = (ListView) activity.findViewById(id);
		assertEquals(names.length, list.getAdapter().getCount());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], list.getAdapter().getItem(i));
		}
		return list;
	}

	private Intent toCity;

	private SelectCityActivity pickProvince(SelectProvinceActivity provinces, String from) throws Exception {
		// Position 1 is the second row, so 福建省 is picked.
		list(provinces, R.id.province_listview, "浙江省", "福建省", "云南省").performItemClick(null, 1, 1);
		// toCity is kept so the city result can later be delivered against the same request
		// intent.
		toCity = waitForStart(provinces);
		assertEquals(from, toCity.getStringExtra("from"));
		return start(SelectCityActivity.class, toCity);
	}

	@Test
	public void withFromOneTheCityEndsThePick() throws Exception {
		SelectProvinceActivity provinces = start(SelectProvinceActivity.class, new Intent().putExtra("from", "1"));
		SelectCityActivity cities = pickProvince(provinces, "1");
		// Clicking position 1 picks 南平市, whose id 3507 must come back together with the
		// province's.
		list(cities, R.id.city_listview, "泉州市", "南平市").performItemClick(null, 1, 1);
		assertEquals(2, shadowOf(cities).getResultCode());
		Intent result = shadowOf(cities).getResultIntent();
		assertEquals("35", result.getStringExtra("getprovinceid"));
		assertEquals("福建省", result.getStringExtra("getprovincename"));
		assertEquals("3507", result.getStringExtra("getcityid"));
		assertEquals("南平市", result.getStringExtra("getcityname"));
	}

	@Test
	public void otherwiseTheCityGoesOnToItsDistrictsAndAllComesBack() throws Exception {
		SelectProvinceActivity provinces = start(SelectProvinceActivity.class, new Intent().putExtra("from", "0"));
		SelectCityActivity cities = pickProvince(provinces, "0");
		list(cities, R.id.city_listview, "泉州市", "南平市").performItemClick(null, 0, 0);
		Intent toRegion = waitForStart(cities);
		SelectRegionActivity regions = start(SelectRegionActivity.class, toRegion);
		list(regions, R.id.region_listview, "永春县", "德化县", "安溪县").performItemClick(null, 2, 2);
		assertEquals(3, shadowOf(regions).getResultCode());

		// Each result is handed to its caller by hand, innermost first, so the district reaches
		// cities before cities answer provinces.
		shadowOf(cities).receiveResult(toRegion, 3, shadowOf(regions).getResultIntent());
		assertEquals(2, shadowOf(cities).getResultCode());
		shadowOf(provinces).receiveResult(toCity, 2, shadowOf(cities).getResultIntent());
		assertEquals(2, shadowOf(provinces).getResultCode());
		Intent result = shadowOf(provinces).getResultIntent();
		assertEquals("福建省", result.getStringExtra("getprovincename"));
		assertEquals("3505", result.getStringExtra("getcityid"));
		assertEquals("泉州市", result.getStringExtra("getcityname"));
		assertEquals("350524", result.getStringExtra("getregionid"));
		assertEquals("安溪县", result.getStringExtra("getregionname"));
	}
}
