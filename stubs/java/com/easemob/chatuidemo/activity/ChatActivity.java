/*
 * Stand-in for the Easemob chat demo's one-to-one chat (no chat server here): a plain screen
 * that says whom the chat is with (extras userId, teacher_name, photo).
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ChatActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("与" + getIntent().getStringExtra("teacher_name") + "聊天（"
				+ getIntent().getStringExtra("userId") + "）");
		setContentView(text);
	}
}
