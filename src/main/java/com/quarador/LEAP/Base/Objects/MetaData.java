/*
 * Holds one column's name, which is null until it is filled in.
 */
package com.quarador.LEAP.Base.Objects;

/**
 * 结果集的列信息
 */
public class MetaData
{
	private String name = null;

	public String getName()
	{
		return name;
	}
}
