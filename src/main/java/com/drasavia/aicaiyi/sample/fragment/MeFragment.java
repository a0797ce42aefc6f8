/*
 * Shows the account page with a student panel and a teacher panel, only one visible at a time,
 * swapped by a single text button whose label records which is shown. onCreateView inflates the
 * layout, finds the views, fills both headers with the stored user's name, nickname and photo, and
 * wires the rows to onClick. It then opens the login screen when no password is stored. Each
 * onResume posts to the server for user data, saves what parses and redraws the same header
 * widgets from storage. The rows only start other activities.
 */
package com.drasavia.aicaiyi.sample.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.app.AppContext;
import com.drasavia.aicaiyi.userinfo.MyAddClassActivity;
import com.drasavia.aicaiyi.userinfo.MyCaiyixiuActivity;
import com.drasavia.aicaiyi.userinfo.MyCaiyixiuLoginActivity;
import com.drasavia.aicaiyi.userinfo.MyFbSettingActivity;
import com.drasavia.aicaiyi.userinfo.MyInfoActivity;
import com.drasavia.aicaiyi.userinfo.MySetupActivity;
import com.drasavia.aicaiyi.userinfo.MyStudentOrderActivity;
import com.drasavia.aicaiyi.userinfo.MyTeacherConfrimActivity;
import com.drasavia.aicaiyi.userinfo.MyTeacherOrderActivity;
import com.drasavia.aicaiyi.userinfo.MyTeacherResumeActivity;
import com.drasavia.aicaiyi.vo.User;
import com.drasavia.aicaiyi.widget.ApiClient;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment--我
 */
public class MeFragment extends Fragment implements View.OnClickListener {
	/**
	 * Root of the inflated layout; init looks up every widget through it, so it must be set before
	 * init runs.
	 */
	View view;
	// 学生部分布局块
	private RelativeLayout rl_caiyihao;// 彩艺号部分
	private RelativeLayout rl_caiyixiu;// 彩艺秀部分
	private RelativeLayout rl_order;// 学生订单
	private RelativeLayout rl_resume;// 我的课程
	private RelativeLayout rl_setup;// 设置
	private TextView qiehuan;// 切换按钮
	private LinearLayout ll_student, ll_teacher;// 学生布局、老师布局

	// 老师部分布局
	private RelativeLayout rl_teacher_caiyihao;// 我的彩艺号
	private RelativeLayout rl_teacher_order;// 老师审核订单
	private RelativeLayout rl_jiaoshirenzheng;// 教师认证(老师-我)

	private RelativeLayout rl_kechen;// 课程（老师-我）
	private RelativeLayout rl_kebiao, me_t_order_RelativeLayout,// 课表（老师-我)、老师订单
	me_caiyihao_t_RelativeLayout;// 我的彩艺号（老师）
	private RelativeLayout rl_jiaoshijinli;// 老师简历(老师-我)
	
	private RelativeLayout rl_teacher_confrim;//教师认证
	private RelativeLayout  me_jiaoshijingli_t_RelativeLayout;//老师简历

	// head
	private ImageView User_photo,User_t_photo;
	private TextView me_username,Me_t_username,caiyi_name,caiyi_t_name;
	/**
	 * Last user read from local storage; set in init and replaced after each refresh response.
	 */
	private User user;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Order matters: init must find the views before initListener attaches listeners to them,
		// and before refreshUser's callback writes into them.
		view = inflater.inflate(R.layout.me_fragment, container, false);
		ViewUtils.inject(this, view);
		init();
		initListener();
		login();
		return view;
	}
	private void login() {
		SharedPreferences sp = getActivity().getSharedPreferences("user",
				Context.MODE_PRIVATE);
		// Only an empty or missing stored password sends the user to the login screen.
		String userPwd = sp.getString("loginPassword", "");
		if (null == userPwd || userPwd.equals("")) {
			Intent intent = new Intent(getActivity(),
					MyCaiyixiuLoginActivity.class);
			// Started for a result with request code 100; the call does not block, so this
			// fragment still finishes building its view and shows whatever user info is stored
			// meanwhile.
			startActivityForResult(intent, 100);// 跳转到登陆界面
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs after onCreateView on first display and again each time the page returns to the
		// foreground, for example when the login screen or a row's activity closes, so the header
		// is refetched every time.
		refreshUser();
	}

	// 初始化控件
	private void init() {
		// 学生部分布局
		rl_caiyihao = (RelativeLayout) view
				.findViewById(R.id.me_caiyihao_RelativeLayout);
		rl_caiyixiu = (RelativeLayout) view
				.findViewById(R.id.me_caiyixiu_RelativeLayout);
		rl_order = (RelativeLayout) view.findViewById(R.id.me_order_RelativeLayout);
		rl_resume = (RelativeLayout) view
				.findViewById(R.id.me_resume_RelativeLayout);
		rl_setup = (RelativeLayout) view.findViewById(R.id.me_setup_RelativeLayout);

		qiehuan = (TextView) view.findViewById(R.id.me_fragment_qiehuan);

		ll_student = (LinearLayout) view
				.findViewById(R.id.me_Linearlayout_student);
		ll_teacher = (LinearLayout) view
				.findViewById(R.id.me_Linearlayout_teacher);

		// 老师部分布局
		rl_kechen = (RelativeLayout) view
				.findViewById(R.id.me_kecheng_t_RelativeLayout);
		me_t_order_RelativeLayout = (RelativeLayout) view
				.findViewById(R.id.rl_me_t_order_RelativeLayout);
		me_caiyihao_t_RelativeLayout=(RelativeLayout) view
				.findViewById(R.id.me_caiyihao_t_RelativeLayout);
		User_photo=(ImageView) view.findViewById(R.id.User_photo);
		User_t_photo=(ImageView) view.findViewById(R.id.User_t_photo);
		me_username=(TextView) view.findViewById(R.id.me_username);
		Me_t_username=(TextView) view.findViewById(R.id.Me_t_username);
		caiyi_name=(TextView) view.findViewById(R.id.Me_caiyihao);
		caiyi_t_name=(TextView) view.findViewById(R.id.Me_t_caiyihao_ceshi);
		rl_teacher_confrim=(RelativeLayout) view.findViewById(R.id.rl_teacher_confrim);
		 // The headers are first filled from stored info alone, so they show something before the
		 // network answers; refreshUser later overwrites the same four texts and two images.
		 user = AppContext.getLoginUserinfo(getActivity());
		me_username.setText(user.getName());
		Me_t_username.setText(user.getName());
		caiyi_name.setText(user.getNikename());
		caiyi_t_name.setText(user.getNikename());
		// Both panels use the same photo, whose address is IMAGE_URL, then "/", then the stored
		// photo path.
		ImageLoader.getInstance().displayImage(
				URLUtil.IMAGE_URL + "/" + user.getPhoto(), User_photo,
				AppContext.getImageLoadOptios());
		ImageLoader.getInstance().displayImage(
				URLUtil.IMAGE_URL + "/" + user.getPhoto(), User_t_photo,
				AppContext.getImageLoadOptios());
		me_jiaoshijingli_t_RelativeLayout=(RelativeLayout) view.findViewById(R.id.me_jiaoshijingli_t_RelativeLayout);
	}

	private void refreshUser() {
		HttpUtils http = ApiClient.getHttpUtils();
		RequestParams params = new RequestParams();
		// An empty parameter set is posted; the reply body is handed whole to User.parse.
		String url = URLUtil.MY_URL + "m=user&a=edit";

		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Nothing to save or show once the fragment has left its activity.
				if (null == getActivity())
					return;
				String json = responseInfo.result;
				try {
					new JSONObject(json).getInt("result");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					// User.parse also gets the stored "loginPassword" value from AppContext; this
					// local user shadows the field only inside this try block.
					User user = User.parse(
							json,
							AppContext.getLoginUserKey(getActivity(),
									"loginPassword"));
					// A null parse result leaves the stored info untouched, so the header below
					// falls back to what was saved before.
					if (null != user)
						AppContext.saveLoginUserInfo(user, getActivity());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Reads back from storage rather than using the parsed object, so the header shows
				// stored info whether or not this reply parsed; this assigns the field, not the
				// local from the try block.
				user = AppContext.getLoginUserinfo(getActivity());
				me_username.setText(user.getName());
				Me_t_username.setText(user.getName());
				caiyi_name.setText(user.getNikename());
				caiyi_t_name.setText(user.getNikename());
				ImageLoader.getInstance().displayImage(
						URLUtil.IMAGE_URL + "/" + user.getPhoto(), User_photo,
						AppContext.getImageLoadOptios());
				ImageLoader.getInstance().displayImage(
						URLUtil.IMAGE_URL + "/" + user.getPhoto(), User_t_photo,
						AppContext.getImageLoadOptios());
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Not shown once the fragment was detached before the request failed (getActivity()
				// is null then).
				if (null != getActivity())
					Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
			}
		});
	}
	

	// 添加点击事件
	private void initListener() {
		// Rows of both panels share this fragment as their listener; onClick tells them apart by
		// view id, so any id registered here without a case there falls to default and the tap
		// does nothing.
		rl_caiyihao.setOnClickListener(this);
		me_caiyihao_t_RelativeLayout.setOnClickListener(this);
		rl_caiyixiu.setOnClickListener(this);
		rl_order.setOnClickListener(this);
		rl_resume.setOnClickListener(this);
		rl_setup.setOnClickListener(this);
		qiehuan.setOnClickListener(this);
		me_t_order_RelativeLayout.setOnClickListener(this);
		rl_kechen.setOnClickListener(this);
		rl_teacher_confrim.setOnClickListener(this);
		me_jiaoshijingli_t_RelativeLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The switch button is handled in place; every other case only starts a screen and expects
		// no result back.
		case R.id.me_fragment_qiehuan:
			qiehuan();
			break;
			// 学生部分
		case R.id.me_caiyihao_RelativeLayout:
			Intent intent = new Intent(getActivity(), MyInfoActivity.class);
			startActivity(intent);

			break;
		case R.id.me_caiyixiu_RelativeLayout:
			Intent intentcy = new Intent(getActivity(), MyCaiyixiuActivity.class);
			startActivity(intentcy);
			break;
		case R.id.me_order_RelativeLayout:
			Intent intentod = new Intent(getActivity(),
					MyStudentOrderActivity.class);
			startActivity(intentod);

			break;
		case R.id.me_resume_RelativeLayout:
			Intent intentrs = new Intent(getActivity(), MyAddClassActivity.class);
			startActivity(intentrs);
			break;
		case R.id.me_setup_RelativeLayout:
			Intent intentsu = new Intent(getActivity(), MySetupActivity.class);
			startActivity(intentsu);

			break;

		// 老师部分
		case R.id.me_caiyihao_t_RelativeLayout:
			// Same destination as the student info row: both panels lead to MyInfoActivity.
			Intent intent_t = new Intent(getActivity(), MyInfoActivity.class);
			startActivity(intent_t);
			break;
		case R.id.rl_me_t_order_RelativeLayout:
			Intent intentTe=new Intent(getActivity(),MyTeacherOrderActivity.class);
			startActivity(intentTe);
			break;
		case R.id.me_kecheng_t_RelativeLayout:
			Intent intentkc=new Intent(getActivity(),MyFbSettingActivity.class);
			startActivity(intentkc);
			break;
		case R.id.rl_teacher_confrim:
			Intent intentRz=new Intent(getActivity(),MyTeacherConfrimActivity.class);
			startActivity(intentRz);
			break;
		case R.id.me_jiaoshijingli_t_RelativeLayout:
			Intent intentTR=new Intent(getActivity(),MyTeacherResumeActivity.class);
			startActivity(intentTR);
			break;
		default:
			break;
		}

	}

	// 切换按钮
	private void qiehuan() {

		// The label names the panel a tap will switch to: while it reads "我是老师" the teacher panel
		// is shown and the label becomes "我是学生"; any other text shows the student panel and resets
		// the label. Which panel appears first depends on the layout's initial label and
		// visibility.
		if (qiehuan.getText().equals("我是老师")) {
			ll_teacher.setVisibility(View.VISIBLE);
			qiehuan.setText("我是学生");
			ll_student.setVisibility(View.GONE);
		} else {
			ll_student.setVisibility(View.VISIBLE);
			qiehuan.setText("我是老师");
			ll_teacher.setVisibility(View.GONE);
		}
	}
}
