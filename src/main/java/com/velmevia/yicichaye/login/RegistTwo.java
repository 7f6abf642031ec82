/*
 * Completes registration for the phone number passed in the mobilePhone extra, reached from
 * RegistOne and ForgetPass. The send link fetches an SMS code with a GET on a worker thread. Once
 * both password boxes match, the OK button posts the number, password and code. Each worker holds
 * the activity lock while it fills the shared result field and copies it into its Message, and
 * each main-thread handler parses its own reply. A successful code request starts a 60-second
 * MyCount that relabels the link and keeps it disabled.
 */
package com.velmevia.yicichaye.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.comm.util.http.HttpUtils;
import com.comm.util.http.ICallBackHttp;
import com.comm.util.tools.Logs;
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
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistTwo extends BaseActivity {
	ClearEditText ed_pass;
	ClearEditText ed_pass2;
	EditText ed_code;
	TextView tv_send;
	private Button regist_btn;
	private Handler handler;
	private Handler handler_code;
	private String result = "";
	private String httpResult;
	private String mobilePhone = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_two);

		Intent in = getIntent();
		// Both callers put mobilePhone; the screen expects its intent to carry extras.
		mobilePhone = in.getExtras().getString("mobilePhone");

		ed_code = (EditText) findViewById(R.id.ed_code);
		ed_pass = ((ClearEditText) findViewById(R.id.ed_pass));
		ed_pass2 = (ClearEditText) findViewById(R.id.ed_pass2);

		tv_send = (TextView) findViewById(R.id.tv_send);

		tv_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				new Thread(new Runnable() {
					public void run() {
						// The number is appended to the query string as typed, with no encoding.
						String url = getResources().getString(R.string.hostIP) + "api/member/sendMobilePhoneCode.do?mobilePhone=" + mobilePhone;
						// One request at a time, so that the message carries this request's own reply.
						Message m;
						synchronized (RegistTwo.this) {
							GetMobilePhoneCode(url);
							m = handler_code.obtainMessage(0, result);
						}
						// Sent outside the lock; the handler reads msg.obj, not the field, so a
						// later request cannot change this reply.
						handler_code.sendMessage(m);
					}
				}).start();
			}
		});
		handler_code = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// This local shadows the field and holds only this request's reply.
				String result = (String) msg.obj;
				if (result != null) {
					if (("").equals(result)) { // 网络错误
						Toast.makeText(RegistTwo.this, "网络错误",
								Toast.LENGTH_SHORT).show();
					} else {
						try {
							JSONObject json = new JSONObject(result);
							httpResult = json.getString("success");
						} catch (JSONException e) {
							e.printStackTrace();
							// a reply that does not parse is no success, whatever an earlier
							// one said
							httpResult = "";
						}
						if ("true".equals(httpResult)) {
							Toast.makeText(RegistTwo.this, "发送成功，请注意查收",
									Toast.LENGTH_LONG).show();
							// 60000 ms in total with 1000 ms ticks, so the link counts down about
							// 60, 59, ... seconds before onFinish enables it again.
							MyCount myCount = new MyCount(60 * 1000, 1000);
							myCount.start();
							// Kept disabled so that no second code request starts until the
							// countdown ends.
							tv_send.setEnabled(false);
						} else {
							Toast.makeText(RegistTwo.this, "发送失败，请检查您的网络",
									Toast.LENGTH_SHORT).show();
						}

					}
				}
				super.handleMessage(msg);
			}
		};
		regist_btn = (Button) findViewById(R.id.btn_ok);
		regist_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only equality is checked: two empty boxes match and still go to the server.
				if (!(ed_pass.getText().toString().equals(ed_pass2.getText()
						.toString()))) {
					Toast.makeText(RegistTwo.this, "两次输入的密码不一致",
							Toast.LENGTH_SHORT).show();
				} else {
					new Thread(new Runnable() {
						public void run() {
							String url = getResources().getString(R.string.hostIP) + "api/member/register.do";
							Message m;
							synchronized (RegistTwo.this) {
								// send leaves result empty on an I/O exception, which the handler
								// reports as a network error.
								send(url);
								m = handler.obtainMessage(0, result);
							}
							handler.sendMessage(m);
						}
					}).start();
				}
			}
		});

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String result = (String) msg.obj;
				if (result != null) {
					if (("").equals(result)) { // 网络错误
						Toast.makeText(RegistTwo.this, "网络错误",
								Toast.LENGTH_SHORT).show();
					} else {
						try {
							JSONObject json = new JSONObject(result);
							httpResult = json.getString("success");
						} catch (JSONException e) {
							e.printStackTrace();
							// a reply that does not parse is no success, whatever an earlier
							// one said
							httpResult = "";
						}
						if ("true".equals(httpResult)) {
							// The stored user id is the phone number from the intent, not a value
							// from the reply.
							String uid = getIntent().getStringExtra("mobilePhone");
							Preferences.getInstance(getApplicationContext()).setUserid(uid);
							Toast.makeText(RegistTwo.this, "注册成功", Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(getApplicationContext(), MainActivity.class);
							startActivity(intent);
						} else {
							Toast.makeText(RegistTwo.this, "注册失败",
									Toast.LENGTH_SHORT).show();
						}
					}
				}
				super.handleMessage(msg);
			}
		};

	}

	private void send(String target) { // 处理网络请求和结果
		// Cleared first so that a thrown IOException leaves an empty reply rather than the
		// previous request's text.
		result = "";
		try {
			HttpPost httpRequest = new HttpPost(target);
			Intent in = getIntent();
			String mobilePhone = in.getStringExtra("mobilePhone");
			// The password is read on the worker thread; the confirmation box was compared on the
			// click before this thread started.
			ClearEditText password = (ClearEditText) findViewById(R.id.ed_pass);
			String validateCode = ed_code.getText().toString();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("mobilePhone", mobilePhone));
			params.add(new BasicNameValuePair("password", password.getText().toString()));
			// An empty code box omits validateCode from the form instead of sending an empty
			// value.
			if(!validateCode.equals(""))
				params.add(new BasicNameValuePair("validateCode", validateCode));

			httpRequest.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			HttpResponse httpResponse = HttpUtil.httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result += EntityUtils.toString(httpResponse.getEntity());
			} else {
				EntityUtils.consume(httpResponse.getEntity());
				result = "failed  " + httpResponse.getStatusLine().getStatusCode();
			}
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same reply convention as send: body on 200, "failed  " plus the status code otherwise, and
	 * empty after any exception.
	 */
	private void GetMobilePhoneCode(String target) { // 处理网络请求和结果
		// an earlier reply is not this request's: an exception leaves it empty
		result = "";
		try {
			// a phone number that cannot stand in a URL throws here
			HttpGet httpRequest = new HttpGet(target);
			// Send GET request and receive server response
			HttpResponse httpResponse = HttpUtil.httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result += EntityUtils.toString(httpResponse.getEntity());
			} else {
				EntityUtils.consume(httpResponse.getEntity());
				result = "failed  " + httpResponse.getStatusLine().getStatusCode();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送短信验证码
	 */
	void SendMobilePhoneCode() {
		// Goes through HttpUtils with a method name and a "&"-prefixed parameter string. The
		// callback treats status "0" as success, and for any other status shows the server's
		// result text.
		String method = "sendMobilePhoneCode.do";
		StringBuffer paramBuf = new StringBuffer();
		paramBuf.append("&").append("mobilePhone=" + getIntent().getStringExtra("mobilePhone"));
		String param = paramBuf.toString();
		HttpUtils.accessInterface(method, param, getApplicationContext(), new ICallBackHttp() {
			@Override
			public void run(Object obj) {
				try {
					JSONObject jsonObject = new JSONObject(obj.toString());
					String status = jsonObject.getString("status");
					// Either branch dismisses the progress dialog; a thrown exception in the
					// callback shows the busy toast instead.
					if (!"0".equals(status)) {
						Log.d("", "获取数据失败！status = " + status);
						Toast.makeText(getApplicationContext(), jsonObject.getString("result")+"", Toast.LENGTH_SHORT).show();
						dismissProgressDialog();
						return;
					}
					dismissProgressDialog();
					Toast.makeText(context, "获取验证码成功，请稍等", Toast.LENGTH_SHORT).show();
					// This path counts down 120 seconds (60 * 2 * 1000), twice as long as the
					// send-link path.
					MyCount myCount = new MyCount(60 * 2 * 1000, 1000);
					myCount.start();
				} catch (Exception e) {
					Logs.p(e);
					Toast.makeText(getApplicationContext(), "系统繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Activity reference used by the toast in the SendMobilePhoneCode callback.
	 */
	private Context context = this;

	// 自定义 实现 CountTimer的抽象方法
	public class MyCount extends CountDownTimer {
		/**
		 * @param millisInFuture
		 *            时间
		 * @param countDownInterval
		 *            时间间隔
		 */
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		// 当时间结束的时候调用
		@Override
		public void onFinish() {
			// Puts back the original label and color so the user can request another code.
			tv_send.setText("获取验证码");
			tv_send.setEnabled(true);
			tv_send.setTextColor(getResources().getColor(R.color.darkgrey1));
			issend = true;
		}

		// 当间隔时间时间执行
		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates: 59400 ms left shows as 59.
			tv_send.setText(millisUntilFinished / 1000 + "秒获取验证码");
			tv_send.setTextColor(getResources().getColor(R.color.bottom_zi_zelect));
			issend = false;
		}
	}

	/**
	 * False from the first tick until the countdown finishes, then true; it starts false.
	 */
	boolean issend;
}
