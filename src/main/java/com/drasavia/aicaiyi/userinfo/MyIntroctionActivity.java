package com.drasavia.aicaiyi.userinfo;

/**
 * 编辑简介，保存到简历的 introduction 字段并把它返回给简历页面
 */
public class MyIntroctionActivity extends MyRenZhiActivity {
	public MyIntroctionActivity() {
		// Set in the constructor, so both values exist before the base class's lifecycle methods
		// run.
		field = "introduction";
		title = "简介";
	}
}
