/*
 * Builds and shows a date-only picker dialog, starting from a date found in a text string, and
 * writes the chosen date into a text view. A regex reads the starting date; when nothing matches,
 * the picker starts at today.
 */
package com.drasavia.aicaiyi.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.drasavia.aicaiyi.R;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日期选择对话框：从 initDateTime（如 "2013年9月3日 "）开始，确定后把选中的日期以同样的格式写进按钮
 */
public class DateTimePickDialogUtil {
	private Activity activity;
	private String initDateTime;

	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	public AlertDialog dateTimePicKDialog(final TextView inputDate) {
		View view = activity.getLayoutInflater().inflate(R.layout.common_datetime, null);
		final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datepicker);
		Calendar calendar = Calendar.getInstance();
		// Finds year, month and day anywhere in the string. A null initDateTime is matched as an
		// empty string, so the picker falls back to the current date.
		Matcher m = Pattern.compile("(\\d+)年(\\d+)月(\\d+)日").matcher(initDateTime == null ? "" : initDateTime);
		if (m.find()) {
			// Calendar months count from 0, so "9月" becomes 8.
			calendar.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)));
		}
		// No change listener is set; the picker's date is read only when the positive button is
		// pressed.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
		return new AlertDialog.Builder(activity).setTitle(initDateTime).setView(view)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// getMonth counts from 0, hence the +1. The text has the same shape the
						// regex reads, so it can seed the picker the next time.
						inputDate.setText(datePicker.getYear() + "年" + (datePicker.getMonth() + 1) + "月"
								+ datePicker.getDayOfMonth() + "日 ");
					}
				}).setNegativeButton("取消", null).show();
	}
}
