/*
 * Stand-in for the Easemob chat demo's message centre (no chat server here): a plain screen
 * that says it is the message centre, so the home tab's message icon has somewhere to go.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("消息中心");
		setContentView(text);
	}
}
