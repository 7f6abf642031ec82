/*
 * Shows two image entries for quality checks. Each opens its own screen and passes a "title" extra
 * naming that screen.
 */
package com.velmevia.yicichaye.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.velmevia.yicichaye.BaseActivity;
import com.velmevia.yicichaye.MyApplication;
import com.velmevia.yicichaye.R;

public class Quality extends BaseActivity {
	private Context context = this;
	private ImageView productQuality, basicQuality;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quality);

		// 添加activity到容器中
		MyApplication.activities.add(this);

		basicQuality = (ImageView) findViewById(R.id.basicQuality);

		basicQuality.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// basicQuality.class here names a class, not the ImageView field of the same name,
				// so the target screen is that class.
				Intent intent = new Intent(Quality.this,
						basicQuality.class);

				Bundle bundle = new Bundle();

				bundle.putString("title", "基础检测");

				intent.putExtras(bundle);

				startActivity(intent);

			}
		});

		// Same pattern as above: opens the productQuality class with its own title.
		productQuality = (ImageView) findViewById(R.id.productQuality);

		productQuality.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Quality.this,
						productQuality.class);

				Bundle bundle = new Bundle();

				bundle.putString("title", "产品检测");

				intent.putExtras(bundle);

				startActivity(intent);

			}
		});

	}
}
