/*
 * Acts as a two-entry menu. Tapping news_center opens NewsCenter and tapping ral_report opens
 * Report; neither intent carries extras. On creation the activity adds itself to
 * MyApplication.activities.
 */
package com.velmevia.yicichaye.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.velmevia.yicichaye.BaseActivity;
import com.velmevia.yicichaye.MyApplication;
import com.velmevia.yicichaye.R;

public class NewsReport extends BaseActivity{
	RelativeLayout news_center, ral_report;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_report);
		MyApplication.activities.add(this);
		news_center = (RelativeLayout)findViewById(R.id.news_center);
		news_center.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewsReport.this, NewsCenter.class);
				startActivity(intent);
			}
		});
		ral_report = (RelativeLayout)findViewById(R.id.ral_report);
		ral_report.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewsReport.this, Report.class);
				startActivity(intent);
			}
		});
	}
}
