/*
 * Reuses MyRenZhiActivity, setting its field key and title in the constructor.
 */
package com.drasavia.aicaiyi.userinfo;

/**
 * 编辑毕业院校，保存到简历的 graduated_school 字段并把它返回给简历页面
 */
public class MyGraduationActivity extends MyRenZhiActivity {
	public MyGraduationActivity() {
		field = "graduated_school";
		title = "毕业院校";
	}
}
