package com.drasavia.aicaiyi.xuecaiyi;

import android.app.Activity;

/**
 * 确认订单并支付
 */
public class CoursePaylActivity extends Activity {
}
