/*
 * Collects one search request: table name, field list, sort order, paging that defaults to page 1
 * of 10 rows, and named equality parameters, each with a value and a java.sql.Types code.
 */
package com.quarador.LEAP.Base.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * beanSearch的查询参数:表名,字段,等值条件,排序和分页
 */
public class SearchParameters
{
	private String tableName = null;
	private String fields = null;
	private String order = null;
	private int pageSize = 10;
	private int pageNum = 1;
	private List<Parameter> parameters = new ArrayList<Parameter>();

	public SearchParameters(String tableName)
	{
		this.tableName = tableName;
	}

	public void setPageSize(int pageSize)
	{
		this.pageSize = pageSize;
	}

	public void setPageNum(int pageNum)
	{
		this.pageNum = pageNum;
	}

	public void setOrder(String order)
	{
		this.order = order;
	}

	/**
	 * Replaces rather than appends, so after two calls only the last field string is kept.
	 */
	public void addFields(String fields)
	{
		this.fields = fields;
	}

	/**
	 * Duplicate names are all kept in the list, in the order they were added.
	 */
	public void addParameter(String name, Object value, int sqlType)
	{
		parameters.add(new Parameter(name, value, sqlType));
	}

	public Parameter getParameter(String name)
	{
		// Linear scan that returns the first parameter with the name, or null when none matches.
		for (Parameter parameter : parameters)
		{
			if (parameter.name.equals(name))
			{
				return parameter;
			}
		}
		return null;
	}

	/**
	 * 一个等值条件:列名,值,java.sql.Types中的类型
	 */
	public static class Parameter
	{
		private String name;
		private Object value;
		private int sqlType;

		public Parameter(String name, Object value, int sqlType)
		{
			this.name = name;
			this.value = value;
			this.sqlType = sqlType;
		}

		/**
		 * getParameter returns the stored object itself, so setting its value changes the request
		 * that gets sent.
		 */
		public void setValue(Object value)
		{
			this.value = value;
		}
	}
}
