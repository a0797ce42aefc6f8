package com.drasavia.aicaiyi.xuecaiyi;

import android.app.Activity;

/**
 * 搜索课程/老师
 */
public class CourseSearchActivity extends Activity {
}
