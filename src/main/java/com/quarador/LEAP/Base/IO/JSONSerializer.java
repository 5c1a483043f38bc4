/*
 * Wraps one shared Gson: Serialize writes any object as JSON, and DeSerialize reads JSON either
 * into a class the caller names or, with no class given, according to the JSON's own shape.
 */
package com.quarador.LEAP.Base.IO;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.quarador.LEAP.Base.RPC.JSONRPCResult;

/**
 * JSON序列化,基于Gson
 */
public class JSONSerializer
{
	private static final JSONSerializer instance = new JSONSerializer();
	private final Gson gson = new Gson();

	public static JSONSerializer getInstance()
	{
		return instance;
	}

	public String Serialize(Object value)
	{
		return gson.toJson(value);
	}

	/**
	 * 带dataType的对象是服务返回的JSONRPCResult,其余按JSON本身的结构解析
	 */
	public Object DeSerialize(String json)
	{
		JsonElement element = JsonParser.parseString(json);
		// An object with a dataType key becomes a JSONRPCResult. Anything else goes to Gson's
		// generic form: an object becomes a map, an array becomes a list and a number becomes a
		// Double. Malformed text throws from the parser.
		if (element.isJsonObject() && element.getAsJsonObject().has("dataType"))
		{
			return gson.fromJson(element, JSONRPCResult.class);
		}
		return gson.fromJson(element, Object.class);
	}

	public Object DeSerialize(String json, Class classType)
	{
		return gson.fromJson(json, classType);
	}
}
