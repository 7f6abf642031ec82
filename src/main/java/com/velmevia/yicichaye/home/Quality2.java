/*
 * Shows six rows that each open the Farming screen, differing only in the "title" extra they pass.
 * Every listener builds a fresh Intent and Bundle, so one screen class serves all six entries. The
 * activity adds itself to MyApplication.activities only after all listeners are set.
 */
package com.velmevia.yicichaye.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.velmevia.yicichaye.BaseActivity;
import com.velmevia.yicichaye.MyApplication;
import com.velmevia.yicichaye.R;

public class Quality2 extends BaseActivity {
	private Context context = this;
	/**
	 * Each field is a clickable row from the quality2 layout, found by an id of the same name.
	 */
	private RelativeLayout product, productQuality, fillForm, form, jichu, list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quality2);

		product = (RelativeLayout) findViewById(R.id.product);

		product.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Farming is reused for every row, and the title string is the only thing that
				// tells the launches apart.
				Intent intent = new Intent(Quality2.this, Farming.class);

				Bundle bundle = new Bundle();

				bundle.putString("title", "产品检测");

				intent.putExtras(bundle);

				startActivity(intent);

			}
		});

		productQuality = (RelativeLayout) findViewById(R.id.productQuality);

		productQuality.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Quality2.this, Farming.class);

				Bundle bundle = new Bundle();

				bundle.putString("title", "产品质量检测");

				intent.putExtras(bundle);

				startActivity(intent);

			}
		});

		form = (RelativeLayout) findViewById(R.id.form);

		form.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Quality2.this, Farming.class);

				Bundle bundle = new Bundle();

				bundle.putString("title", "产品表单");

				intent.putExtras(bundle);

				startActivity(intent);

			}
		});

		list = (RelativeLayout) findViewById(R.id.list);

		list.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Quality2.this, Farming.class);

				Bundle bundle = new Bundle();

				bundle.putString("title", "检测列表");

				intent.putExtras(bundle);

				startActivity(intent);

			}
		});

		jichu = (RelativeLayout) findViewById(R.id.jichu);

		jichu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Quality2.this, Farming.class);

				Bundle bundle = new Bundle();

				bundle.putString("title", "庄园基础检测");

				intent.putExtras(bundle);

				startActivity(intent);

			}
		});

		fillForm = (RelativeLayout) findViewById(R.id.fillForm);

		fillForm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Quality2.this, Farming.class);

				Bundle bundle = new Bundle();

				bundle.putString("title", "检测填单");

				intent.putExtras(bundle);

				startActivity(intent);

			}
		});

		// 添加activity到容器中
		MyApplication.activities.add(this);
	}
}
