/*
 * Loads the list of course themes from the server when the screen opens and shows them in a
 * ListView. Tapping a row marks it in the adapter and returns that row's theme id and name as
 * extras with RESULT_OK, then closes. The back image closes without a result.
 */
package com.drasavia.aicaiyi.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.adapter.FaBuThemeAdapter;
import com.drasavia.aicaiyi.vo.ThemeName;
import com.drasavia.aicaiyi.widget.ListUtils;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 *  课程主题发布
 */
public class MyFbthemeActivity extends Activity implements OnClickListener {
	private ListView lv_fb_theme;
	private FaBuThemeAdapter ftadapter;
	private TextView app_title_threeid;
	private ImageView returnbtn;
	/**
	 * Each instance of this screen creates its own HttpUtils instead of taking the ApiClient one.
	 */
	private HttpUtils http = new HttpUtils();
	/**
	 * Reused across replies and cleared before each parse, so rows never build up from more than
	 * one reply.
	 */
	private List<ThemeName> tnlist = new ArrayList<ThemeName>();
	private String stu_url = URLUtil.MY_URL + "m=user&a=theme";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fabu_theme);
		init();
		initListener();
		loadThemes();
	}

	private void initListener() {
	}

	private void init() {
		lv_fb_theme = (ListView) findViewById(R.id.lv_fb_theme);
		app_title_threeid = (TextView) findViewById(R.id.app_title_threeid);
		app_title_threeid.setText("");
		returnbtn = (ImageView) findViewById(R.id.returnbtn);
		returnbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void loadThemes() {
		http.send(HttpRequest.HttpMethod.GET, stu_url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				// Clearing before parsing means a reply that throws part way leaves only the rows
				// parsed before the error.
				tnlist.clear();
				try {
					ThemeName.parse(result, tnlist);
					// The adapter is created only when at least one theme was parsed, so an empty
					// reply leaves the list with no rows.
					if (!ListUtils.isEmpty(tnlist)) {
						ftadapter = new FaBuThemeAdapter(MyFbthemeActivity.this,tnlist);
						lv_fb_theme.setAdapter(ftadapter);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(MyFbthemeActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
		// The tap listener is set right after the request is sent, before any reply. A row can be
		// tapped only after an adapter exists, so ftadapter is set by then.
		lv_fb_theme.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ftadapter.setSelectedPosition(position);
				TextView tv_category = (TextView) view.findViewById(R.id.tv_category);
				TextView tv_category_name = (TextView) view.findViewById(R.id.tv_category_name);
				// The id and name are read from tags on the row's two TextViews, not from tnlist.
				// They are cast to String, so a tag of another type would throw
				// ClassCastException.
				String themeId = (String) tv_category.getTag();
				String themeName = (String) tv_category_name.getTag();
				Intent intent = new Intent();
				intent.putExtra("theme_id", themeId);
				intent.putExtra("theme_name", themeName);
				setResult(Activity.RESULT_OK, intent);
				finish();

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnbtn:
			finish();
			break;
		}
	}
}
