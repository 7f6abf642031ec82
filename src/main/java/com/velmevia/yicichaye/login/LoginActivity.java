/*
 * Logs a member in. The login button starts a worker thread that posts the typed login code and
 * password to the server, then signals a main-thread Handler that parses the JSON reply. The reply
 * passes between them through the result field, which send fills before the message is sent. On
 * success the id, login code, address and typed password go to Preferences and MainActivity opens.
 * The other two links open RegistOne and ForgetPass.
 */
package com.velmevia.yicichaye.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.common.util.HttpUtil;
import com.common.util.Preferences;
import com.velmevia.yicichaye.BaseActivity;
import com.velmevia.yicichaye.MainActivity;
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
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
	private Handler handler;
	private ClearEditText name, password;
	/**
	 * Raw reply text: empty after an I/O exception, "failed  " plus the status code after a
	 * non-200 reply, otherwise the response body.
	 */
	private String result = "";
	private JSONObject json;
	private JSONArray jsonArray;
	private String httpResult = "";
	private String uid = "";
	private String uAddress = "";
	private String uSex = "";
	private String uAge = "";
	private String uLoginCode = "";
	/**
	 * Filled by send from the password box, so the handler can store it once the server accepts
	 * the login.
	 */
	private String uPassword = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		findViewById(R.id.tv_regist).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), RegistOne.class);
				startActivity(intent);
			}
		});
		findViewById(R.id.tv_pass).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(getApplicationContext(), ForgetPass.class);
						startActivity(intent);
					}
				});

		findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The endpoint path is appended straight to the host string resource, so
						// that resource has to end with a path separator.
						String url = getResources().getString(R.string.hostIP) + "api/member/login.do";
						send(url);
						// Sent only after send returns, so handleMessage reads a finished result;
						// the message itself carries no data.
						Message m = handler.obtainMessage();
						handler.sendMessage(m);
					}
				}).start();
			}
		});
		// Assigned while onCreate is still running on the main thread, before any click can start
		// a worker that uses it.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (result != null) {
					if (("").equals(result)) { // 网络错误
						Toast.makeText(LoginActivity.this, "网络错误",
								Toast.LENGTH_SHORT).show();
					} else {
						try {
							JSONObject json = new JSONObject(result);
							// A missing success key, or a "failed  404" text that is not JSON,
							// throws here and ends in the catch below.
							httpResult = json.getString("success");
							if (httpResult.equals("true")) {
								JSONObject data = json.getJSONObject("data");
								uid = data.getString("id");
								uAddress = data.getString("address");
								uLoginCode = data.getString("loginCode");
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// a reply that does not parse whole is no success, whatever an
							// earlier one said
							httpResult = "";
						}
						// Checked outside the try so that a reply that fails to parse, or reports
						// anything but "true", shows the error toast.
						if (httpResult.equals("true")) {
							Preferences.getInstance(getApplicationContext()).setUserid(uid);
							Preferences.getInstance(getApplicationContext()).setLoginCode(uLoginCode);
							Preferences.getInstance(getApplicationContext()).setAddressid(uAddress);
							// Stores the password exactly as typed, read from the box in send.
							Preferences.getInstance(getApplicationContext()).setPwd(uPassword);
							Intent intent = new Intent(getApplicationContext(), MainActivity.class);
							startActivity(intent);
						} else {
							Toast.makeText(LoginActivity.this, "用户名或密码错误",
									Toast.LENGTH_SHORT).show();
						}

					}
				}
				super.handleMessage(msg);
			}
		};
	}

	private void send(String target) { // 处理网络请求和结果
		result = "";
		try {
			HttpPost httpRequest = new HttpPost(target);
			// Both boxes are looked up by id on the worker thread, just before their text is put
			// into the form.
			ClearEditText name = (ClearEditText) findViewById(R.id.ed_name);
			ClearEditText password = (ClearEditText) findViewById(R.id.ed_pass);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("loginCode", name.getText().toString()));
			params.add(new BasicNameValuePair("password", password.getText().toString()));
			uPassword = password.getText().toString();
			// Form-encoded as UTF-8 so that non-ASCII login codes and passwords reach the server
			// intact.
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			HttpResponse httpResponse = HttpUtil.httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result += EntityUtils.toString(httpResponse.getEntity());
			} else {
				// Reading the body to its end lets the shared client reuse its connection.
				EntityUtils.consume(httpResponse.getEntity());
				result = "failed  " + httpResponse.getStatusLine().getStatusCode();
			}
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
