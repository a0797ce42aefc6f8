package com.drasavia.aicaiyi.adapter;

/**
 * 首页适配器（IndexFragment 只声明了该类型的字段）
 */
public class IndexAdapter {
}
