/*
 * Client for an HTTP service: it packs a method name and arguments into form fields or a query
 * string, posts them to a configured URL, and turns the reply into Java values. A session id is
 * fetched through getsid, cached in sid, and added to the URL of every service call. The reply
 * text passes from callService to innerCallServiceWithJSONResult to callServiceWithJSONResult,
 * which unwraps a JSONRPCResult by its SQL type code. Mutable flags set through setters, such as
 * returnJSONObject, change the fields that every later request sends, so one instance carries its
 * settings across calls.
 */
package com.quarador.LEAP.Base.Service;

import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.RPC.JSONRPCResult;
import com.quarador.LEAP.Base.Util.CustomerHttpClient;
import com.quarador.LEAP.Base.Util.HttpUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * LEAP请求服务客户端
 * 
 * 可以进行服务调用，提交文件等
 * 
 */
public class LEAPServiceClient
{
	private static final String USER_AGENT_VALUE = "Mozilla/4.0 (compatible; MSIE 6.0; Windows XP)";
	/**
	 * Sent as a Cookie header by keepAlive and close, and only when keepCookie is also true.
	 */
	private String cookie = null;
	private boolean keepCookie = true;
	/**
	 * Base address; every request adds its own query string to it, for example url + "?type=998"
	 * for the server time.
	 */
	private String url = null;
	private boolean useGzip = true;
	private boolean compressData = true;
	private boolean returnJSONObject = true;
	private boolean isDataExchangeService = false;
	/**
	 * Header map kept by addHeader, removeHeader and clearHeaders; a later put with the same name
	 * replaces the earlier value.
	 */
	private HashMap<String, String> httpHeaders = new HashMap<String, String>();
	/**
	 * Null until getsid gets a non-null reply; after that the same id is reused until the instance
	 * is discarded.
	 */
	private String sid = null;
	private final static String  emptyString= "";
	
	/**
	 * LEAP服务客户端
	 * 
	 * @param url
	 *            请求的WEB地址,例如http://127.0.0.1:8888/Service
	 */
	public LEAPServiceClient(String url)
	{
		this.url = url;
	}
	
	
	/**
	 * LEAP服务客户端
	 * 
	 * @param url
	 *            请求的WEB地址,例如http://127.0.0.1:8888/Service
	 */
	public LEAPServiceClient(String url, boolean keepCookie)
	{
		this.keepCookie = keepCookie;
		this.url = url;
	}
	
	
	/**
	 * 添加HTTP头
	 * 
	 * @param name
	 *            名字
	 * @param value
	 *            值
	 */
	public void addHeader(String name, String value)
	{
		httpHeaders.put(name, value);
	}
	
	
	/**
	 * 删除HTTP头
	 * 
	 * @param name
	 *            名字
	 */
	public void removeHeader(String name)
	{
		httpHeaders.remove(name);
	}
	
	
	/**
	 * 清除所有HTTP头
	 */
	public void clearHeaders()
	{
		httpHeaders.clear();
	}
	

	
	/**
	 * Builds a body holding only the encoded argument array, with no method field. With no
	 * arguments it returns an empty byte array; it returns null only if UTF-8 is unsupported.
	 */
	private byte[] buildServiceParameter(Object... parameters)
	{
		StringBuffer buffer = new StringBuffer();
		if (parameters != null && parameters.length > 0)
		{
			String[] pars = new String[parameters.length];
			Object value = null;
			for (int index = 0; index < parameters.length; index++)
			{
				value = parameters[index];
				if (value != null)
				{
					if (value instanceof String)
					{
						pars[index] = value.toString();
					}
					else if (value instanceof Integer)
					{
						pars[index] = String.valueOf(value);
					}
					else if (value instanceof Long)
					{
						pars[index] = String.valueOf(value);
					}
					else if (value instanceof Number)
					{
						pars[index] = String.valueOf(value);
					}
					else if (value instanceof Boolean)
					{
						pars[index] = String.valueOf(value);
					}
					else if (value instanceof BigDecimal)
					{
						pars[index] = String.valueOf(value);
					}
					else
					{
						// Any type not matched above, such as a map or bean, is sent as its own
						// JSON text inside the string array.
						pars[index] = JSONSerializer.getInstance().Serialize(
								value);
					}
				}
			}
			String s;
			// The arguments travel as a JSON array of strings, so (5, "a", true) becomes the
			// strings "5", "a", "true". A null argument stays a null slot, which keeps the
			// argument positions unchanged.
			s = JSONSerializer.getInstance().Serialize(pars);
			try
			{
				// Encoded twice: an "&" becomes "%26" and then "%2526", and a space becomes "+"
				// and then "%2B", so the server must decode twice.
				String rd = URLEncoder.encode(
						URLEncoder.encode(s, "UTF-8"),
						"UTF-8");
				buffer.append(rd);
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
		}
		
		byte[] bytes;
		try
		{
			bytes = buffer.toString().getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
			bytes = null;
		}		
		return bytes;
	}	
	

	
	/**
	 * Builds the form fields for callService: fixed service and callService markers, returnJSON
	 * taken from the current flag, the trimmed method name and, when there are arguments,
	 * requestData. A null service name throws NullPointerException at the trim.
	 */
	private List<NameValuePair> buildServiceParameter(String service, Object... parameters)
	{
		List<NameValuePair> ret = new ArrayList<NameValuePair>();
		ret.add(new BasicNameValuePair("service", "leap"));
		ret.add(new BasicNameValuePair("callService", "leap"));
		if (returnJSONObject)
		{
			ret.add(new BasicNameValuePair("returnJSON", "true"));
		}
		else
		{
			ret.add(new BasicNameValuePair("returnJSON", "false"));
		}
		ret.add(new BasicNameValuePair("method", service.trim()));
		if (parameters != null && parameters.length > 0)
		{
			String[] pars = new String[parameters.length];
			Object value = null;
			for (int index = 0; index < parameters.length; index++)
			{
				value = parameters[index];
				if (value != null)
				{
					if (value instanceof String)
					{
						pars[index] = value.toString();
					}
					else if (value instanceof Integer)
					{
						pars[index] = String.valueOf(value);
					}
					else if (value instanceof Long)
					{
						pars[index] = String.valueOf(value);
					}
					else if (value instanceof Number)
					{
						pars[index] = String.valueOf(value);
					}
					else if (value instanceof Boolean)
					{
						pars[index] = String.valueOf(value);
					}
					else if (value instanceof BigDecimal)
					{
						pars[index] = String.valueOf(value);
					}
					else
					{
						pars[index] = JSONSerializer.getInstance().Serialize(
								value);
					}
				}
			}
			String s;
			s = JSONSerializer.getInstance().Serialize(pars);
			String rd;
			try
			{
				// Encoded only once here, unlike the string builders, which encode twice.
				rd = URLEncoder.encode(s, "UTF-8");
				ret.add(new BasicNameValuePair("requestData", rd));
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
		}
		if (ret.size() <= 0)
		{
			ret = null;
		}
		return ret;
	}
	
	
	/**
	 * Query-string form of the same request; the fields are joined with "&" in a fixed order, and
	 * requestData is added only when arguments exist.
	 */
	private String buildServiceParameter2(String method, Object... parameters)
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("service=leap&callService=leap&");
		buffer.append("returnJSON=");
		if (returnJSONObject)
		{
			buffer.append("true");
		}
		else
		{
			buffer.append("false");
		}
		buffer.append("&");
		//方法
		buffer.append("method=");
		buffer.append(method.trim());
		if (parameters != null && parameters.length > 0)
		{
			buffer.append("&requestData=");
			String[] pars = new String[parameters.length];
			Object value = null;
			for (int index = 0; index < parameters.length; index++)
			{
				value = parameters[index];
				if (value != null)
				{
					if (value instanceof String)
					{
						pars[index] = value.toString();
					}
					else if (value instanceof Integer)
					{
						pars[index] = String.valueOf(value);
					}
					else if (value instanceof Long)
					{
						pars[index] = String.valueOf(value);
					}
					else if (value instanceof Number)
					{
						pars[index] = String.valueOf(value);
					}
					else if (value instanceof Boolean)
					{
						pars[index] = String.valueOf(value);
					}
					else if (value instanceof BigDecimal)
					{
						pars[index] = String.valueOf(value);
					}
					else
					{
						pars[index] = JSONSerializer.getInstance().Serialize(
								value);
					}
				}
			}
			String s;
			s = JSONSerializer.getInstance().Serialize(pars);
			try
			{
				String rd = URLEncoder.encode(
						URLEncoder.encode(s, "UTF-8"),
						"UTF-8");
				buffer.append(rd);
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
		}
		return buffer.toString();
	}
	
	
	/**
	 * Same prefix as buildServiceParameter2 but with no requestData, for a method called without
	 * arguments.
	 */
	private String buildServiceParameterString(String service)
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("service=leap&callService=leap&");
		buffer.append("returnJSON=");
		if (returnJSONObject)
		{
			buffer.append("true");
		}
		else
		{
			buffer.append("false");
		}
		buffer.append("&");
		//方法
		buffer.append("method=");
		buffer.append(service.trim());
		return buffer.toString();
	}
	
	
	/**
	 * GZIP解压数据
	 */
	private static byte[] uncompress(byte[] data)
	{
		// Null or empty input gives null. A corrupt or non-GZIP stream also gives null, because
		// the exception is only printed.
		if (data == null || data.length == 0)
		{
			return null;
		}
		ByteArrayInputStream in = null;
		ByteArrayOutputStream out = null;
		GZIPInputStream gunzip = null;
		byte[] result = null;
		try
		{
			in = new ByteArrayInputStream(data);
			out = new ByteArrayOutputStream();
			gunzip = new GZIPInputStream(in);
			byte[] buffer = new byte[256];
			int n;
			// GZIPInputStream.read returns -1 at end of stream; the bytes come out in chunks of up
			// to 256 bytes.
			while ((n = gunzip.read(buffer)) >= 0)
			{
				out.write(buffer, 0, n);
			}
			result = out.toByteArray();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if (out != null)
			{
				try
				{
					out.close();
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (Exception ex2)
				{
					ex2.printStackTrace();
				}
			}
			if (gunzip != null)
			{
				try
				{
					gunzip.close();
				}
				catch (Exception ex3)
				{
					ex3.printStackTrace();
				}
			}
		}
		return result;
	}

	
	/**
	 * 获取服务会话id
	 * 
	 * @return 会话id
	 */	
	public String getsid()
	{
		// Returns the cached id without a request; a null reply is not cached, so the next call
		// posts again.
		if (this.sid != null)
		{
			return this.sid;
		}
		this.sid = CustomerHttpClient.post(this.url+"?type=997");
		return this.sid;
	}
	
	
	/**
	 * 获取服务器的时间
	 * 
	 * @return 服务器时间
	 */
	public Date getServiceTime()
	{
		// The reply is read as milliseconds since the epoch. Text that is not a number makes
		// Long.parseLong throw NumberFormatException, which leaves this method.
		String ret = CustomerHttpClient.post(this.url+"?type=998");
		Date date;
		if(ret != null)
		{
			date = new Date();
			date.setTime(Long.parseLong(ret));
		}
		else
		{
			date = null;
		}
		return date;
	}

	
	/**
	 * 调用服务
	 * 
	 * @param service
	 *            方法
	 * @param parameters
	 *            参数
	 * @return 返回后台的结果
	 */
	public String callService(String service, Object... parameters)
	{
		String ret = null;
		// A null or empty service name returns null without any request.
		if (service != null && !service.equals(emptyString))
		{
			String sn = getsid();
			
			// In data-exchange mode the call is made only when a non-empty session id exists;
			// otherwise it returns null.
			if(!isDataExchangeService || (sn != null && !sn.equals(emptyString)))
			{
				ret = CustomerHttpClient.post(this.url+"?sid="+getsid(), this.buildServiceParameter(service, parameters));
			}
		}		
		return ret;
	}
	
	
	/**
	 * 执行服务，如果返回的是JSON对象，则进行解析
	 * 
	 * @param service
	 *            服务名字
	 * @param classType
	 *            返回的对象类型
	 * @param parameters
	 *            参数
	 * @return 返回JSON的解析对象
	 */
	public Object call(String service, Class classType, Object... parameters)
	{
		// Delegates unchanged to callServiceWithJSONResult.
		return this.callServiceWithJSONResult(service, classType, parameters);
	}
	
	
	/**
	 * Returns the deserialized reply, or null when the post returned null.
	 */
	private Object innerCallServiceWithJSONResult(String service, Object... parameters)
	{
		Object ret = null;
		String data = this.callService(service, parameters);
		if (data != null)
		{
			ret = JSONSerializer.getInstance().DeSerialize(data);
		}
		return ret;
	}	
	
	
	/**
	 * 执行服务，如果返回的是JSONRPCResult类则进行解析
	 * 
	 * @param service
	 *            服务名字
	 * @param classType
	 *            返回的对象类型
	 * @param parameters
	 *            参数
	 * @return 返回JSONRPCResult类型的数据
	 */
	public Object callServiceWithJSONResult(String service, Class classType, Object... parameters)
	{
		Object ret = this.innerCallServiceWithJSONResult(service, parameters);
		// A reply that is not a JSONRPCResult, or a null reply, is returned as it came from the
		// deserializer.
		if (ret != null && ret instanceof JSONRPCResult)
		{
			JSONRPCResult result = (JSONRPCResult)ret;
			if (result != null)
			{
				String resultString = result.getResult();
				// A null or empty result string yields null whatever the type code is.
				if (resultString != null && !resultString.equals(emptyString))
				{
					// 按结果的数据类型码转换返回值
					if (result.getDataType() == Types.VARCHAR)
					{
						return resultString;
					}
					else if (result.getDataType() == Types.INTEGER)
					{
						// A malformed number here throws NumberFormatException to the caller; only
						// the JSON branch below catches errors.
						return Integer.parseInt(resultString);
					}
					else if (result.getDataType() == Types.BOOLEAN)
					{
						// The lowercased comparison makes "TRUE" and "True" give true; any other
						// text goes through Boolean.parseBoolean.
						if (resultString.toLowerCase().equals("true"))
						{
							return true;
						}
						else
						{
							return Boolean.parseBoolean(resultString);
						}
					}
					else if (result.getDataType() == Types.FLOAT)
					{
						return Float.valueOf(resultString);
					}
					else if (result.getDataType() == Types.DECIMAL)
					{
						return new BigDecimal(resultString);
					}
					else if (result.getDataType() == Types.BIGINT)
					{
						return Long.parseLong(resultString);
					}
					// An unlisted type code is read as JSON, typed by classType when one is given.
					try
					{
						if (classType != null)
						{
							return JSONSerializer.getInstance().DeSerialize(resultString, classType);
						}
						return JSONSerializer.getInstance().DeSerialize(resultString);
					}
					catch (Exception ex)
					{
						// If the JSON cannot be read, the error is printed and the method falls
						// through to return the JSONRPCResult itself.
						ex.printStackTrace();
					}
				}
				else
				{
					return null;
				}
			}
		}
		return ret;
	}		
	
	
	/**
	 * 提交文件开始
	 * 
	 * @param file
	 *            文件
	 * @param parameter
	 *            附加的请求参数
	 * @param keepCookie
	 *            标识是否保持会话连接
	 * @return 返回服务端的结果
	 */
	public String uploadFile(File file, String parameter,boolean keepCookie)
	{
		// The local url hides the field so the base address is not changed; the extra parameter is
		// added without encoding, so it must already be a query string such as "a=1&b=2".
		String url = this.url+"?type=3";
		if(parameter != null && parameter.length() != 0)
		{
			url = url + "&" + parameter;
		}
		return CustomerHttpClient.upload(url, file);
	}
	
	
	/**
	 * 是否保持会话连接
	 * 
	 * @return
	 */
	public boolean isKeepCookie()
	{
		return keepCookie;
	}

	
	/**
	 * 是否保持会话连接
	 * 
	 * @param keepCookie
	 *            标识是否保持连接
	 */
	public void setKeepCookie(boolean keepCookie)
	{
		this.keepCookie = keepCookie;
	}

	
	/**
	 * 获取服务地址
	 * 
	 * @return 服务地址
	 */
	public String getUrl()
	{
		return url;
	}

	
	/**
	 * 设置服务地址
	 * 
	 * @param url
	 *            服务地址
	 */
	public void setUrl(String url)
	{
		this.url = url;
	}

	
	/**
	 * 是否启用GZIP压缩
	 * 
	 * @return 返回标识是否启用压缩
	 */
	public boolean isUseGzip()
	{
		return useGzip;
	}

	
	/**
	 * 设置是否启用GZIP压缩
	 * 
	 * @param useGzip
	 *            标识是否启用返回数据的压缩
	 */
	public void setUseGzip(boolean useGzip)
	{
		this.useGzip = useGzip;
	}

	
	/**
	 * 获取标识是否将返回的结果转换为JSON对象
	 * 
	 * @return 标识是否将返回的结果转换为JSON对象
	 */
	public boolean isReturnJSONObject()
	{
		return returnJSONObject;
	}

	
	/**
	 * 将返回的结果标识为是否转换成JSON对象
	 * 
	 * @param returnJSONObject
	 *            标识是否将返回的结果转换为JSON对象
	 */
	public void setReturnJSONObject(boolean returnJSONObject)
	{
		this.returnJSONObject = returnJSONObject;
	}

	
	/**
	 * 是否是数据交换服务
	 * 
	 * @return 标识是否是数据交换服务
	 */
	public boolean isDataExchangeService()
	{
		return isDataExchangeService;
	}

	
	/**
	 * 将服务标识为数据交换服务
	 * 
	 * @param isDataExchangeService
	 *            标识
	 */
	public void setDataExchangeService(boolean isDataExchangeService)
	{
		this.isDataExchangeService = isDataExchangeService;
	}

	
	/**
	 * 是否压缩提交的数据
	 * 
	 * @return 返回标识
	 */
	public boolean isCompressData()
	{
		return compressData;
	}

	
	/**
	 * 是否压缩提交的数据
	 * 
	 * @param compressData
	 *            标识
	 */
	public void setCompressData(boolean compressData)
	{
		this.compressData = compressData;
	}


	//携带cookie通知服务器还是活着的 防止服务器断开连接
	public void keepAlive()
	{
		// Does nothing unless cookies are kept and a cookie value is present; it posts to the same
		// type=997 address that getsid uses.
		if(keepCookie &&cookie != null)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("Cookie", this.cookie);
			HttpUtils.post3(this.url+"?type=997", map);
		}
	}
	
	
	public void close()
	{
		// Under the same cookie condition as keepAlive, this posts once to type=999; sid is not
		// cleared.
		if(keepCookie && cookie != null)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("Cookie", this.cookie);
			HttpUtils.post3(this.url+"?type=999", map);
		}
	}
}
