/*
 * Lists the user's class attendees fetched from student_list and lets the user add one, open one's
 * resume, or confirm a choice. The list is reloaded in every onResume, so coming back from
 * MyClassPeopleActivity after adding someone shows the new entry. clist is shared with the adapter
 * and is changed in place, and confirming finishes the screen, returning the entry for which
 * getSing is true when there is one.
 */
package com.drasavia.aicaiyi.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.adapter.AddClassPeopleAdapter;
import com.drasavia.aicaiyi.vo.ClassPeople;
import com.drasavia.aicaiyi.widget.ApiClient;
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
 * 上课人列表：添加上课人、查看简历；从支付界面打开时确定返回所选上课人
 */
public class MyAddClassActivity extends Activity implements View.OnClickListener {
	private ImageView returnbtn;
	private TextView app_title_threeid;
	private ListView lv_me_addclass;
	private Button bt_add_class, bt_addclass_confrim;
	/**
	 * Same instance as the adapter's list; assigning a new list here would leave the adapter
	 * showing the old one.
	 */
	private List<ClassPeople> clist = new ArrayList<ClassPeople>();
	private AddClassPeopleAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_me_addclass);
		init();
	}

	private void init() {
		returnbtn = (ImageView) findViewById(R.id.returnbtn);
		returnbtn.setOnClickListener(this);
		app_title_threeid = (TextView) findViewById(R.id.app_title_threeid);
		app_title_threeid.setText("上课人");
		bt_add_class = (Button) findViewById(R.id.bt_add_class);
		bt_add_class.setOnClickListener(this);
		bt_addclass_confrim = (Button) findViewById(R.id.bt_addclass_confrim);
		bt_addclass_confrim.setOnClickListener(this);
		lv_me_addclass = (ListView) findViewById(R.id.lv_me_addclass);
		adapter = new AddClassPeopleAdapter(this, clist);
		lv_me_addclass.setAdapter(adapter);
		//查看简历
		lv_me_addclass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MyAddClassActivity.this, MyStudentResume.class);
				// The whole ClassPeople object travels as an extra, so it must be Serializable or
				// Parcelable.
				intent.putExtra("classpeople", clist.get(position));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		getClassPeople();
	}

	private void getClassPeople() {
		HttpUtils http = ApiClient.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, URLUtil.MY_URL + "m=user&a=student_list", new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Cleared before parsing, so repeated onResume loads do not duplicate entries; if
				// parse throws, the list holds only what it added before failing.
				clist.clear();
				try {
					ClassPeople.parse(responseInfo.result, clist);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(MyAddClassActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnbtn:
			finish();
			break;
		case R.id.bt_add_class://添加上课人
			startActivity(new Intent(this, MyClassPeopleActivity.class));
			break;
		case R.id.bt_addclass_confrim://返回所选上课人
			// Each marked entry calls setResult, so with two marked the later one in list order is
			// returned; with none marked no result is set and the caller gets RESULT_CANCELED.
			for (ClassPeople cp : clist) {
				if (cp.getSing()) {
					setResult(RESULT_OK, new Intent().putExtra("classpeople", cp));
				}
			}
			finish();
			break;
		}
	}
}
