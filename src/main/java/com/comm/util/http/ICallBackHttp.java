/*
 * HttpUtils calls run on the main thread with the reply string or null.
 */
package com.comm.util.http;

public interface ICallBackHttp {
	void run(Object obj);
}
