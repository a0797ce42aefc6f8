/*
 * A progress dialog that shows a default or a given message.
 */
package com.drasavia.aicaiyi.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context) {
		this(context, "加载中...");
	}

	public LoadingDialog(Context context, String message) {
		super(context);
		setMessage(message);
		// The back key cannot close it, so each caller must dismiss it itself on both success and
		// failure.
		setCancelable(false);
	}
}
