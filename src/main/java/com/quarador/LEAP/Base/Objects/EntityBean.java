/*
 * Holds one record as field names mapped to values in insertion order, so getBeanFieldNames lists
 * names in the order they were first set; setting a name again replaces its value without moving
 * it.
 */
package com.quarador.LEAP.Base.Objects;

import java.util.LinkedHashMap;

/**
 * 实体:字段名到值的有序集合,beanname为对应的表名
 */
public class EntityBean
{
	private String beanname = null;
	private LinkedHashMap<String, Object> fields = new LinkedHashMap<String, Object>();

	public Object get(String name)
	{
		return fields.get(name);
	}

	public void set(String name, Object value)
	{
		fields.put(name, value);
	}

	public int size()
	{
		return fields.size();
	}

	public String[] getBeanFieldNames()
	{
		return fields.keySet().toArray(new String[fields.size()]);
	}

	public String getbeanname()
	{
		return beanname;
	}
}
