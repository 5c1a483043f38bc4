/*
 * Holds column info and rows of strings; GetCell takes the row first, then the column, and throws
 * outside the array bounds.
 */
package com.quarador.LEAP.Base.Objects;

/**
 * 表格形式的结果集,单元格为字符串
 */
public class ResultSet
{
	private MetaData[] metaData = new MetaData[0];
	private String[][] rows = new String[0][];

	public int getCount()
	{
		return rows.length;
	}

	public MetaData[] getMetaData()
	{
		return metaData;
	}

	public String GetCell(int row, int column)
	{
		return rows[row][column];
	}
}
