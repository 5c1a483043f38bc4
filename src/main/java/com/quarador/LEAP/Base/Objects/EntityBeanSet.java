/*
 * Starts with zero-length column and row arrays, so an unfilled set reads as empty rather than
 * null.
 */
package com.quarador.LEAP.Base.Objects;

/**
 * 实体集合:列信息和各行实体
 */
public class EntityBeanSet
{
	private MetaData[] metaData = new MetaData[0];
	private EntityBean[] result = new EntityBean[0];

	public EntityBean[] getResult()
	{
		return result;
	}

	public MetaData[] getMetaData()
	{
		return metaData;
	}
}
