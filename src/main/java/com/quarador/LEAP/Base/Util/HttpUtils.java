package com.quarador.LEAP.Base.Util;

import java.util.Map;

import org.apache.http.client.methods.HttpPost;

/**
 * 带HTTP头的POST请求
 */
public class HttpUtils
{
	/**
	 * Adds each map entry as a header on a POST with no body; an empty map sends no extra headers.
	 * The reply comes from execute, so it is null on failure or on a status other than 200.
	 */
	public static String post3(String url, Map<String, String> headers)
	{
		HttpPost request = new HttpPost(url);
		for (Map.Entry<String, String> header : headers.entrySet())
		{
			request.addHeader(header.getKey(), header.getValue());
		}
		return CustomerHttpClient.execute(request);
	}
}
