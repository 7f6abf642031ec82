/*
 * Runs against the host in the hostIP string. A form post to login and a get of the goods list
 * both return JSON bodies, and an unknown path returns null. accessInterface delivers its reply on
 * the main thread.
 */
package com.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.comm.util.http.HttpUtils;
import com.comm.util.http.ICallBackHttp;
import com.velmevia.yicichaye.AppTest;
import com.velmevia.yicichaye.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

public class HttpUtilTest extends AppTest {
	@Test
	public void requestsReturnTheBodyOfAnOkReply() throws Exception {
		String host = context.getString(R.string.hostIP);
		Map<String, String> form = new HashMap<String, String>();
		form.put("loginCode", "13800000001");
		form.put("password", "tea123");
		String reply = HttpUtil.postRequest(host + "api/member/login.do", form);
		assertEquals("u1", new JSONObject(reply).getJSONObject("data").getString("id"));
		String goods = HttpUtil.getRequest(host + "api/sale/getGoodsList.do?manorId=m1");
		assertEquals(2, new JSONObject(goods).getJSONArray("recordRows").length());
		// A reply that is not OK yields null instead of a body.
		assertNull(HttpUtil.getRequest(host + "api/no/such.do"));
	}

	@Test
	public void accessInterfaceAnswersOnTheMainThread() throws Exception {
		String host = HttpUtil.Host;
		// Host is a shared static, so the test points it at the member API and restores it in
		// finally for later tests.
		HttpUtil.Host = context.getString(R.string.hostIP) + "api/member/";
		final Object[] reply = new Object[2];
		try {
			HttpUtils.accessInterface("sendMobilePhoneCode.do", "&mobilePhone=13900000003", context, new ICallBackHttp() {
				@Override
				public void run(Object obj) {
					reply[0] = obj;
					// Records whether the callback ran on the main looper; this is checked after
					// the wait.
					reply[1] = Looper.myLooper() == Looper.getMainLooper();
				}
			});
			// The condition holds once the callback has stored a non-null reply.
			waitFor(() -> reply[0] != null);
		} finally {
			HttpUtil.Host = host;
		}
		assertEquals("true", new JSONObject(reply[0].toString()).getString("success"));
		assertTrue((Boolean) reply[1]);
	}
}
