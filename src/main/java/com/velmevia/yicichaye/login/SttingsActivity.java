/*
 * Edits the user's profile. onCreate shows the saved nickname, address, sex, age, career and email
 * from Preferences as field hints. The OK button checks the fields, writes them back to
 * Preferences and closes the screen. Nothing goes to a server on that path; send is a separate
 * blocking form POST of the ed_name and ed_pass texts, and its reply lands in result.
 */
package com.velmevia.yicichaye.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.common.util.HttpUtil;
import com.common.util.Preferences;
import com.velmevia.yicichaye.BaseActivity;
import com.velmevia.yicichaye.MyApplication;
import com.velmevia.yicichaye.R;
import com.velmevia.yicichaye.common.ClearEditText;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class SttingsActivity extends BaseActivity{
	private ClearEditText address, loginCode, password, name, sex, age, career, email;
	private Button btn_ok;
	private Handler handler;

	/**
	 * Texts copied from the fields on each OK click; uPassword is written only by send.
	 */
	private String uAddress, uLoginCode, uPassword, uName, uSex, uEmail,
			uAge, uCareer;
	
	private JSONObject json;
	private JSONArray jsonArray;
	/**
	 * Reply of the last send: the body on HTTP 200, "failed  " plus the status code otherwise, and
	 * still empty if an exception was thrown.
	 */
	private String result = "", httpResult = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		MyApplication.activities.add(this);
		
		name = (ClearEditText) findViewById(R.id.ed_name);
		address = (ClearEditText) findViewById(R.id.ed_address);
		sex = (ClearEditText) findViewById(R.id.ed_sex);
		age = (ClearEditText) findViewById(R.id.ed_age);
		career = (ClearEditText) findViewById(R.id.ed_career);
		email = (ClearEditText) findViewById(R.id.ed_email);
		//初始化
		name.setHint(Preferences.getInstance(getApplicationContext()).getNickname());
		address.setHint(Preferences.getInstance(getApplicationContext()).getAddressid());
		sex.setHint(Preferences.getInstance(getApplicationContext()).getSex());
		age.setHint(Preferences.getInstance(getApplicationContext()).getAge());
		career.setHint(Preferences.getInstance(getApplicationContext()).getCareer());
		email.setHint(Preferences.getInstance(getApplicationContext()).getEmail());
		btn_ok = (Button) findViewById(R.id.btn_ok);

		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				uName = name.getText().toString();
				uAddress = address.getText().toString();
				uSex = sex.getText().toString();
				uAge = age.getText().toString();
				uCareer = career.getText().toString();
				uEmail = email.getText().toString();

				// Checks run in order, and only the first empty field gets a toast. trim makes a
				// field of spaces count as empty. Email is not checked, so an empty email is saved
				// as it is.
				if (uName.trim().equals("")) {
					Toast.makeText(SttingsActivity.this, "昵称不能为空", Toast.LENGTH_SHORT)
							.show();
				} else if (uAddress.trim().equals("")) {
					Toast.makeText(SttingsActivity.this, "地址不能为空", Toast.LENGTH_SHORT)
							.show();
				} else if (uSex.trim().equals("")) {
					Toast.makeText(SttingsActivity.this, "性别不能为空", Toast.LENGTH_SHORT)
							.show();
				} else if (uAge.trim().equals("")) {
					Toast.makeText(SttingsActivity.this, "年龄不能为空", Toast.LENGTH_SHORT)
							.show();
				} else if (uCareer.trim().equals("")) {
					Toast.makeText(SttingsActivity.this, "职业不能为空", Toast.LENGTH_SHORT)
							.show();
				} else {

					//修改成功后，新数据保存
					Preferences preferences = Preferences.getInstance(getApplicationContext());
					preferences.setNickname(uName);
					preferences.setSex(uSex);
					preferences.setAddressid(uAddress);
					preferences.setAge(uAge);
					preferences.setCareer(uCareer);
					preferences.setEmail(uEmail);
					Toast toast = Toast.makeText(getApplicationContext(), "设置成功", Toast.LENGTH_SHORT);
			        toast.setGravity(Gravity.CENTER, 0, 0);
			        toast.show();
					 finish();
				}

			}
		});
	}	

	/**
	 * Builds a UTF-8 form with loginCode from ed_name and password from ed_pass, sends it through
	 * the shared HttpUtil client, and blocks until the reply arrives.
	 */
	private void send(final String target) {
		result = "";
		
		try {
			HttpPost httpRequest = new HttpPost(target);
			ClearEditText et_name = (ClearEditText) findViewById(R.id.ed_name);
			ClearEditText et_pass = (ClearEditText) findViewById(R.id.ed_pass);

			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("loginCode", et_name.getText()
					.toString()));
			params.add(new BasicNameValuePair("password", et_pass.getText()
					.toString()));

			uPassword = et_pass.getText().toString();
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "utf-8"));

			HttpResponse httpResponse = HttpUtil.httpClient
					.execute(httpRequest);

			// The non-200 body is consumed so the client can release the connection before result
			// is overwritten.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result += EntityUtils.toString(httpResponse.getEntity());
			} else {
				EntityUtils.consume(httpResponse.getEntity());
				result = "failed  "
						+ httpResponse.getStatusLine().getStatusCode();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
