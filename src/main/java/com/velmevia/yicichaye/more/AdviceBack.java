/*
 * A feedback screen. onCreate inflates advice_back, adds the activity to MyApplication.activities,
 * and makes the send button show a confirmation toast. The tap reads no input and sends nothing
 * else.
 */
package com.velmevia.yicichaye.more;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.velmevia.yicichaye.BaseActivity;
import com.velmevia.yicichaye.MyApplication;
import com.velmevia.yicichaye.R;

public class AdviceBack extends BaseActivity {
	private Button sendAdvice;
	/**
	 * Holds the activity so the anonymous click listener can pass it to Toast.
	 */
	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advice_back);
		MyApplication.activities.add(this);
		sendAdvice = (Button) findViewById(R.id.send_advice);
		sendAdvice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(context, "已收到您的建议", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
