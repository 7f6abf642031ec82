package com.velmevia.yicichaye;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import com.velmevia.yicichaye.home.ProductDetail;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotTest extends AppTest {
	static void shot(Activity a, String name) throws Exception {
		View screen = a.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("/tmp/" + name + ".png")) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
	}
	@Test
	public void shots() throws Exception {
		JSONObject row = new JSONObject(goods(null)).getJSONArray("recordRows").getJSONObject(0);
		Activity d = Robolectric.buildActivity(ProductDetail.class, new Intent().putExtra("productDetails", row.toString())).setup().visible().get();
		android.widget.TabHost t = (android.widget.TabHost) d.findViewById(android.R.id.tabhost);
		System.out.println("TW " + t.getTabWidget().getChildCount() + " " + ((android.view.ViewGroup) t.getChildAt(0)).getChildAt(0));
		shot(d, "detail");
	}
}
