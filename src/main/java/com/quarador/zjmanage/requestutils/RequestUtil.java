/*
 * Holds a message code constant and a static request helper whose body is empty, so calling it has
 * no effect.
 */
package com.quarador.zjmanage.requestutils;

import android.content.Context;

import com.android.volley.RequestQueue;

import java.util.Map;

public class RequestUtil {
	public final static int HANDLER_WHAT_INFO = 0x01;

	public static void basicRequest(Context context, RequestQueue mQueue,
			int method, String url, Map<String, String> params) {
	}

}
