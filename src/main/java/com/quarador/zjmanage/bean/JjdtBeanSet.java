/*
 * Holds one page of results: a success flag and that page's list, which is null until it is
 * filled.
 */
package com.quarador.zjmanage.bean;

import java.util.List;

/**
 * 经济动态分页查询的返回:是否成功和该页的动态
 */
public class JjdtBeanSet {

	private boolean success;
	private List<JjdtBean> jjdtArray;

	public boolean isSuccess() {
		return success;
	}

	public List<JjdtBean> getJjdtArray() {
		return jjdtArray;
	}
}
