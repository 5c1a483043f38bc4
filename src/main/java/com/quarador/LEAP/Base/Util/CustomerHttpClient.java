/*
 * Sends HTTP POST requests with Apache HttpClient and returns the response body as UTF-8 text. Any
 * exception or any status other than 200 gives null instead, so callers test for null rather than
 * catch. The three public entry points differ only in the request body, and all of them send
 * through execute.
 */
package com.quarador.LEAP.Base.Util;

import java.io.File;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * HTTP POST客户端:返回应答的内容,服务不可达或应答不是200时返回null
 */
public class CustomerHttpClient
{
	public static String post(String url)
	{
		return execute(new HttpPost(url));
	}

	/**
	 * 以表单提交参数
	 */
	public static String post(String url, List<NameValuePair> params)
	{
		try
		{
			HttpPost request = new HttpPost(url);
			// Parameters are form-URL-encoded as UTF-8; an encoding failure returns null, just
			// like a failed request.
			request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			return execute(request);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * 以multipart/form-data提交文件
	 */
	public static String upload(String url, File file)
	{
		try
		{
			HttpPost request = new HttpPost(url);
			request.setEntity(new UploadFileEntity(file, request));
			return execute(request);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	static String execute(HttpPost request)
	{
		// A new client is built for each call; shutting down its connection manager in finally
		// releases its connections even after an exception.
		DefaultHttpClient client = new DefaultHttpClient();
		try
		{
			HttpResponse response = client.execute(request);
			// The body is read before the status is checked, so a 500 reply still has its entity
			// consumed and then yields null.
			String body = EntityUtils.toString(response.getEntity(), "UTF-8");
			return response.getStatusLine().getStatusCode() == 200 ? body : null;
		}
		catch (Exception e)
		{
			return null;
		}
		finally
		{
			client.getConnectionManager().shutdown();
		}
	}
}
