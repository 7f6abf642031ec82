package com.velmevia.yicichaye.home;

import android.os.Bundle;
import android.widget.TextView;

import com.velmevia.yicichaye.BaseActivity;
import com.velmevia.yicichaye.MyApplication;
import com.velmevia.yicichaye.R;

/**
 * A screen that shows its layout. A "title" extra, where the caller sends one, is the header text.
 */
public class InfoScreen extends BaseActivity {
	private final int layout;

	public InfoScreen(int layout) {
		this.layout = layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);
		MyApplication.activities.add(this);
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			((TextView) findViewById(R.id.headText)).setText(title);
		}
	}
}
