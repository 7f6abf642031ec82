/*
 * Shows a phone field and, on the next button, opens RegistTwo with the typed number, so a
 * forgotten password goes through the same code-and-password step as sign-up.
 */
package com.velmevia.yicichaye.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velmevia.yicichaye.BaseActivity;
import com.velmevia.yicichaye.R;

public class ForgetPass extends BaseActivity {
	private TextView ed_name;
	private Button next_button;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_pass);
		ed_name = (TextView) findViewById(R.id.ed_name);
		next_button = (Button) findViewById(R.id.btn_next);
		next_button.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), RegistTwo.class);
				// RegistTwo reads this exact key from its extras in onCreate, so the two names
				// must stay in step.
				intent.putExtra("mobilePhone", ed_name.getText().toString());
				startActivity(intent);
			}
		});	
	}



}
