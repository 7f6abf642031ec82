/*
 * Sends blocking HTTP GET and form POST requests through one shared Apache HttpClient and returns
 * the response body as a string. Both methods are static synchronized, so they lock the class and
 * run one request at a time across all threads even though the client pools connections. A 200
 * status yields the body text; any other status yields null after the body is consumed so its
 * connection returns to the pool. Network and protocol errors propagate to the caller as
 * exceptions.
 */
package com.common.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpUtil {
	public static final String BaseUrl = "";
	public static String Host = "http://shop.example/API/";
	public static String Post="http://shop.example";
	// shared by the screens' worker threads, so its connections are pooled
	public static HttpClient httpClient = new DefaultHttpClient(new PoolingClientConnectionManager());
	public HttpUtil() {
	}
	
	public synchronized static String getRequest(String urlStr)throws Exception{
		String strReq = null;
		HttpGet get = new HttpGet(urlStr);
		HttpResponse httpresponse = httpClient.execute(get);
		if(httpresponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
			 strReq =    EntityUtils.toString(httpresponse.getEntity());
		} else {
			EntityUtils.consume(httpresponse.getEntity());
		}
		return strReq;
	}
	
	public synchronized static String postRequest(String url,
			Map<String, String> rawParams)throws Exception {
		HttpPost post = new HttpPost(url);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Parameter order follows the map's iteration order; a null rawParams throws here, before
		// any request is sent.
		for (String key : rawParams.keySet()) {	
			    params.add(new BasicNameValuePair(key, rawParams.get(key)));
		}
		post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
		HttpResponse httpResponse = httpClient.execute(post);
		String result = null;
		if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
			result = EntityUtils.toString(httpResponse.getEntity());
		} else {
			EntityUtils.consume(httpResponse.getEntity());
		}
		return result;
	}

}
