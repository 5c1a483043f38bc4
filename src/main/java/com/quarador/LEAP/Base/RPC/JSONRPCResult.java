/*
 * Holds a call's result text and its type code, which default to null and 0.
 */
package com.quarador.LEAP.Base.RPC;

/**
 * 服务调用的返回:结果文本和它的数据类型码(java.sql.Types,对象为JSON文本)
 */
public class JSONRPCResult
{
	private String result = null;
	private int dataType = 0;

	public String getResult()
	{
		return result;
	}

	public int getDataType()
	{
		return dataType;
	}
}
