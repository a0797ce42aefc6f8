/*
 * Searches courses and teachers by keyword and keeps a history of past keywords. One ListView
 * shows either the history or the results, and the click listener tells which is showing by the
 * attached adapter. The history is held in a list and saved to SharedPreferences as one
 * newline-joined string after every change. search() records the keyword, sends a GET request,
 * refills slist from the reply and swaps in the result adapter. Tapping a result opens
 * TeacherDetailActivity.
 */
package com.drasavia.aicaiyi.xuecaiyi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.app.AppContext;
import com.drasavia.aicaiyi.vo.TeacherSearch;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

/**
 * 搜索课程/老师：关键字记录保存在本地，结果点开老师详情
 */
public class CourseSearchActivity extends Activity implements View.OnClickListener {
	private EditText et_search;
	private ListView auto_listview;
	private Button bt_clear_record;
	private SharedPreferences sp;
	private List<String> history = new ArrayList<String>();//搜索记录，最新的在前
	private ArrayAdapter<String> historyAdapter;
	/**
	 * The current results. SearchAdapter and the click handler both index into this list, so its
	 * contents change only in onSuccess.
	 */
	private List<TeacherSearch> slist = new ArrayList<TeacherSearch>();
	private SearchAdapter searchAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_course);
		et_search = (EditText) findViewById(R.id.et_search);
		auto_listview = (ListView) findViewById(R.id.auto_listview);
		bt_clear_record = (Button) findViewById(R.id.bt_clear_record);
		findViewById(R.id.rl_return_btn).setOnClickListener(this);
		findViewById(R.id.iv_search).setOnClickListener(this);
		findViewById(R.id.tv_search).setOnClickListener(this);
		bt_clear_record.setOnClickListener(this);

		// The history is stored as one string under "history", with entries joined by "\n".
		sp = getSharedPreferences("search_history", Activity.MODE_PRIVATE);
		String saved = sp.getString("history", "");
		// "".split("\n") returns one empty entry, so empty saved text is skipped rather than added
		// as a blank row.
		if (!TextUtils.isEmpty(saved)) {
			history.addAll(Arrays.asList(saved.split("\n")));
		}
		// The adapter is backed by history itself, so changing that list and calling
		// notifyDataSetChanged updates the rows.
		historyAdapter = new ArrayAdapter<String>(this, R.layout.auto_seach_list_item, R.id.auto_content, history);
		searchAdapter = new SearchAdapter();
		showHistory();

		auto_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A history row searches again for its keyword, and a result row opens that
				// teacher's detail screen.
				if (auto_listview.getAdapter() == historyAdapter) {
					et_search.setText(history.get(position));
					search();
				} else {
					TeacherSearch teacher = slist.get(position);
					Intent intent = new Intent(CourseSearchActivity.this, TeacherDetailActivity.class);
					intent.putExtra("teacher_name", teacher.getName());
					intent.putExtra("username", teacher.getUsername());
					intent.putExtra("teacher_id", teacher.getTeacher_id());
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_return_btn:
			finish();
			break;
		case R.id.iv_search:
		case R.id.tv_search:
			search();
			break;
		case R.id.bt_clear_record:
			history.clear();
			// commit writes the removal at once, so the cleared history is not reloaded by the
			// next onCreate.
			sp.edit().remove("history").commit();
			historyAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	private void showHistory() {
		auto_listview.setAdapter(historyAdapter);
		bt_clear_record.setVisibility(View.VISIBLE);
	}

	/**
	 * 记下关键字并搜索；关键字为空时只提示
	 */
	private void search() {
		String keyword = et_search.getText().toString().trim();
		if (TextUtils.isEmpty(keyword)) {
			Toast.makeText(this, "请输入课程或老师", Toast.LENGTH_SHORT).show();
			return;
		}
		// Removing first moves a repeated keyword to the front with no duplicate. For example,
		// [钢琴, 吉他] followed by a search for 吉他 gives [吉他, 钢琴].
		history.remove(keyword);
		history.add(0, keyword);
		sp.edit().putString("history", TextUtils.join("\n", history)).commit();
		historyAdapter.notifyDataSetChanged();

		String str_url;
		try {
			// The keyword is percent-encoded as UTF-8, with a space becoming "+". The catch exists
			// only because encode declares a checked exception.
			str_url = URLUtil.MY_URL + "m=user&a=search&keyword=" + URLEncoder.encode(keyword, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return;
		}
		new HttpUtils().send(HttpRequest.HttpMethod.GET, str_url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Clearing first keeps results from piling up across searches. If parsing throws,
				// whatever was added before the error is still shown.
				slist.clear();
				try {
					TeacherSearch.parse(responseInfo.result, slist);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Setting the result adapter replaces the history view and hides its clear button.
				// An empty list shows an empty view plus a toast.
				auto_listview.setAdapter(searchAdapter);
				bt_clear_record.setVisibility(View.GONE);
				if (slist.isEmpty()) {
					Toast.makeText(CourseSearchActivity.this, "没有找到相关的课程或老师", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(CourseSearchActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 搜索结果：一行一门课和它的老师
	 */
	private class SearchAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return slist.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the TeacherSearch. The click handler reads slist directly
			// instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Row views are reused, and every field is set on each call, so a reused row shows no
			// data from its earlier teacher.
			if (convertView == null) {
				convertView = LayoutInflater.from(CourseSearchActivity.this).inflate(R.layout.item_xuecaiyi_teacher, null);
			}
			TeacherSearch teacher = slist.get(position);
			((TextView) convertView.findViewById(R.id.item_xuecaiyi_teacher_name)).setText(teacher.getName());
			((TextView) convertView.findViewById(R.id.item_xuecaiyi_teacher_age)).setText(teacher.getSeniority() + "年教龄");
			((TextView) convertView.findViewById(R.id.item_xuecaiyi_teacher_admit)).setText(teacher.getCourse_name());
			((TextView) convertView.findViewById(R.id.item_xueciayi_teacher_money)).setText("￥" + teacher.getPrice() + "起");
			((TextView) convertView.findViewById(R.id.item_xuecaiyi_teacher_sanxiang)).setText(teacher.getComments_num() + "条评论");
			ImageLoader.getInstance().displayImage(URLUtil.IMAGE_URL + "/" + teacher.getPhoto(),
					(ImageView) convertView.findViewById(R.id.item_xuecaiyi_teacher_image), AppContext.getImageLoadOptios());
			return convertView;
		}
	}
}
