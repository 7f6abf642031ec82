package com.comm.util.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.comm.util.tools.Logs;
import com.common.util.HttpUtil;

public class HttpUtils {
	/**
	 * Requests HttpUtil.Host + method with the query param on a worker thread and hands the reply
	 * (null when the request failed) to the callback on the main thread.
	 */
	public static void accessInterface(final String method, final String param, Context context,
			final ICallBackHttp callBack) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String reply = null;
				try {
					reply = HttpUtil.getRequest(HttpUtil.Host + method + "?" + param);
				} catch (Exception e) {
					Logs.p(e);
				}
				final String result = reply;
				handler.post(new Runnable() {
					@Override
					public void run() {
						callBack.run(result);
					}
				});
			}
		}).start();
	}
}
