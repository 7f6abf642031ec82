/*
 * First registration screen: the user types a phone number, and the OK button passes it under the
 * key mobilePhone to RegistTwo, where the code and password are entered. The login link finishes
 * this screen, returning to the one beneath it.
 */
package com.velmevia.yicichaye.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velmevia.yicichaye.BaseActivity;
import com.velmevia.yicichaye.R;
import com.velmevia.yicichaye.common.ClearEditText;

public class RegistOne extends BaseActivity {
	ClearEditText ed_name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_one);
		ed_name = (ClearEditText) findViewById(R.id.ed_name);
		findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), RegistTwo.class);
				// Passed as typed, with no format check.
				intent.putExtra("mobilePhone", ed_name.getText().toString());
				startActivity(intent);
			}
		});
	}
}
