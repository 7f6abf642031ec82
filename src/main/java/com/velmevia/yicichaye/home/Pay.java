/*
 * Makes three payment icons behave as a single-choice group. Each click listener shows select_qq
 * on the tapped icon and select_q on the other two, so after any click exactly one icon looks
 * selected. The choice exists only in the images displayed. Nothing records which method was
 * picked, and the look before the first tap comes from the layout.
 */
package com.velmevia.yicichaye.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.velmevia.yicichaye.BaseActivity;
import com.velmevia.yicichaye.MyApplication;
import com.velmevia.yicichaye.R;

public class Pay extends BaseActivity {
	private Context context = this;
	
	private ImageView pay_weixin, pay_ali, pay_bank;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay);
		MyApplication.activities.add(this);
		pay_weixin = (ImageView) findViewById(R.id.pay_weixin);
		pay_ali = (ImageView) findViewById(R.id.pay_ali);
		pay_bank = (ImageView) findViewById(R.id.pay_bank);
		
		// Each of the three listeners sets all three images, not just its own, so the previously
		// selected icon is always reset whichever one was chosen before.
		pay_weixin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pay_weixin.setImageResource(R.drawable.select_qq);
				pay_ali.setImageResource(R.drawable.select_q);
				pay_bank.setImageResource(R.drawable.select_q);
			}
		});
		pay_ali.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pay_weixin.setImageResource(R.drawable.select_q);
				pay_ali.setImageResource(R.drawable.select_qq);
				pay_bank.setImageResource(R.drawable.select_q);
			}
		});
		pay_bank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pay_weixin.setImageResource(R.drawable.select_q);
				pay_ali.setImageResource(R.drawable.select_q);
				pay_bank.setImageResource(R.drawable.select_qq);
			}
		});
		
	}

}
