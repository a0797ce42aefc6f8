/*
 * Exposes a single name through getName; nothing in this class assigns it.
 */
package com.drasavia.aicaiyi.vo;

/**
 * 省份（菜单列表的一项）
 */
public class Province {
	private String name;

	public String getName() {
		return name;
	}
}
