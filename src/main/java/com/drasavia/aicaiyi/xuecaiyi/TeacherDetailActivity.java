/*
 * Shows one teacher's profile screen in three tabs, keyed by the teacher_id, teacher_name and
 * username extras it is started with. A tab click switches the visible panel through
 * selectionTitle and sends GET requests built on URLUtil.MY_URL. Each answer is parsed into a list
 * or value object held in a field and then pushed into a view or an adapter. The detail list tlist
 * feeds the course list, header photo, weekly schedule grid and the chat and buy actions. tValue
 * feeds the header scores and supplies the user id that the experience and achievement requests
 * need.
 */
package com.drasavia.aicaiyi.xuecaiyi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.adapter.CourseTeacherAdapter;
import com.drasavia.aicaiyi.adapter.ExperienceAdapter;
import com.drasavia.aicaiyi.adapter.MyCaiyixiuAdapter;
import com.drasavia.aicaiyi.adapter.ShareAdapter;
import com.drasavia.aicaiyi.adapter.TeacherDetaiCourselAdapter;
import com.drasavia.aicaiyi.app.AppContext;
import com.drasavia.aicaiyi.userinfo.MyCaiyixiuLoginActivity;
import com.drasavia.aicaiyi.utils.TimeFormat;
import com.drasavia.aicaiyi.vo.Experience;
import com.drasavia.aicaiyi.vo.MyCaiyixiu;
import com.drasavia.aicaiyi.vo.ResultShare;
import com.drasavia.aicaiyi.vo.TeacherComments;
import com.drasavia.aicaiyi.vo.TeacherDetail;
import com.drasavia.aicaiyi.vo.TeacherDetailValue;
import com.drasavia.aicaiyi.widget.ApiClient;
import com.drasavia.aicaiyi.widget.BinListView;
import com.drasavia.aicaiyi.widget.ListUtils;
import com.drasavia.aicaiyi.widget.LoadingDialog;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Handles its own clicks: initListener registers this activity on the back button, the three tab
 * headers, the chat, buy and all-comments views, and onClick dispatches on the view id.
 */
@SuppressLint("NewApi")
public class TeacherDetailActivity extends Activity implements View.OnClickListener{

	private ImageView iv_rebtn,iv_xuecaiyi_detail_add,iv_xuecaiyi_detail_share,
			iv_xuecaiyi_detail_image,iv_xuecaiyi_detail_background;
	private String bgimg,photo;
	/**
	 * The three tab headers; index i pairs with the panel ll_tab[i] in selectionTitle.
	 */
	private RelativeLayout[] rl_title = new RelativeLayout[3];
	private LinearLayout[] ll_tab = new LinearLayout[3];
	private RelativeLayout rl_xuecaiyi_detail_kechen,rl_xuecaiyi_detail_manager,rl_xuecaiyi_detail_caiyixiu,
							rl_xuecaiyi_detail_buy;
	private RelativeLayout rl_xuecaiyi_detail_online;
	/**
	 * Backs the works tab; caiyi binds it to clist.
	 */
	private ListView ll4;
	/**
	 * courselistview shows tlist through courseAdapter, lv_xuecaiyi_detail_keyan shows elist and
	 * lv_xuecaiyi_detail_share shows slist.
	 */
	private BinListView courselistview,lv_xuecaiyi_detail_keyan,lv_xuecaiyi_detail_share;
	private TextView tv_score,tv_name,tv_comprehensive,tv_xuecaiyi_detail_reliable,tv_xuecaiyi_detail_attitude,
                    tv_xuecaiyi_detail_speed,tv_xuecaiyi_detail_comment_chakan,xuecaiyi_detail_teacher,
                    xuecaiyi_detail_characteristics,xuecaiyi_detail_area,parentscomment;
	private TeacherDetaiCourselAdapter courseAdapter;
	private ExperienceAdapter experAdapter;
	private ShareAdapter shareAdapter;
	/**
	 * kechen, experience and getTeacherevaluation each replace this with a new client;
	 * getShareResults, getPostExperience and getCaiyixiu use local clients instead.
	 */
	private HttpUtils http;
	private String teacher_id,teacher_name,username;
    private GridView gv_xuecaiyi_detail_course;
    /**
     * Cells of the schedule grid, rebuilt by TransArray: 7 weekday labels followed by 21 slot
     * images.
     */
    private List<Map<String, Object>> list_course;
    private CourseTeacherAdapter cadapter;
    /**
     * Scratch map reused while TransArray fills list_course.
     */
    private Map<String, Object> map;
    private ImageView xuecaiyi_detail_photo;
    private TextView xuecaiyi_detail_comment_name,xuecaiyi_detail_comment_data,xuecaiyi_detail_comment_content;
    private RelativeLayout xuecaiyi_detail_comment_chakan;

    /**
     * Detail rows from kechen. courseAdapter is built on this list object, and kechen refills it
     * in place and notifies. Row 0 supplies the header photo, the chat photo and the buy phone.
     */
    private List<TeacherDetail> tlist = new ArrayList<TeacherDetail>();
    /**
     * Experience rows for the second tab, refilled by getPostExperience.
     */
    private List<Experience> elist = new ArrayList<Experience>();
    /**
     * Achievement rows for the second tab, refilled by getShareResults.
     */
    private List<ResultShare> slist = new ArrayList<ResultShare>();
    /**
     * Comments from getTeacherevaluation; only the first is previewed.
     */
    private List<TeacherComments> tclist = new ArrayList<TeacherComments>();
    private PullToRefreshListView plistview;
    /**
     * Filled in place by experience(); getPostExperience and getShareResults read its user id.
     */
    private TeacherDetailValue tValue = new TeacherDetailValue();
    private int page = 1;
    /**
     * Works items shown in ll4 through madapter.
     */
    private ArrayList<MyCaiyixiu> clist = new ArrayList<MyCaiyixiu>();
    private MyCaiyixiuAdapter madapter =null;
    /**
     * Per-slot flags set to 1 by TransArray and otherwise left at 0; nothing in this class resets
     * them.
     */
    private int[] arryweek = new int[21];
    /**
     * URL of the latest works request, stored by getCaiyixiu.
     */
    private String str_url;
    /**
     * Always a fresh load, so getCaiyixiu clears clist before each fetch.
     */
    private int type = LISTVIEW_NEW_DATA;
    private static final int LISTVIEW_NEW_DATA = 1;
    private static final int LISTVIEW_MORE_DATA = 2;
	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xuecaiyi_detail);
		Intent intent = getIntent();
		teacher_id = intent.getStringExtra("teacher_id");
		teacher_name = intent.getStringExtra("teacher_name");
		username = intent.getStringExtra("username");
		// Views are looked up before listeners are attached and before any request is sent, since
		// both use these fields.
		initControl();
		initListener();
        initView();
		// Starts on the courses tab, hiding the other two panels.
		selectionTitle(0);
	}

    /**
     * Sends the first-load requests for details, comments, works and header stats; the experience
     * and achievement lists are requested only when the second tab is opened.
     */
    private void initView() {
        kechen();
        getTeacherevaluation();
        // kechen's success handler calls courseAdapter.notifyDataSetChanged, so this adapter must
        // be in place by the time that answer arrives.
        courseAdapter = new TeacherDetaiCourselAdapter(this, tlist);
        courselistview.setAdapter(courseAdapter);
        getCaiyixiu(teacher_id);
        experience();
    }

    private void initControl() {
		// findViewById returns null for an id absent from activity_xuecaiyi_detail, so the
		// listener and request code assumes the layout holds every id here.
		iv_rebtn = (ImageView) findViewById(R.id.xuecaiyi_detail_rebtn);
		iv_xuecaiyi_detail_image = (ImageView) findViewById(R.id.xuecaiyi_detail_image);
		iv_xuecaiyi_detail_add = (ImageView) findViewById(R.id.xuecaiyi_detail_add);
		iv_xuecaiyi_detail_share = (ImageView) findViewById(R.id.xuecaiyi_detail_share);
		tv_score = (TextView) findViewById(R.id.xuecaiyi_detail_score);
		tv_name = (TextView) findViewById(R.id.xuecaiyi_detail_name);
		tv_comprehensive = (TextView) findViewById(R.id.xuecaiyi_detail_comprehensive);
		tv_xuecaiyi_detail_reliable = (TextView) findViewById(R.id.xuecaiyi_detail_reliable);
		tv_xuecaiyi_detail_attitude = (TextView) findViewById(R.id.xuecaiyi_detail_attitude); 
		tv_xuecaiyi_detail_speed = (TextView) findViewById(R.id.xuecaiyi_detail_speed);
		tv_xuecaiyi_detail_comment_chakan = (TextView) findViewById(R.id.xuecaiyi_detail_score);
		lv_xuecaiyi_detail_keyan = (BinListView) findViewById(R.id.lv_xuecaiyi_detail_keyan);
		lv_xuecaiyi_detail_share = (BinListView) findViewById(R.id.lv_xuecaiyi_detail_share);
		rl_title[0] = (RelativeLayout) findViewById(R.id.rl_xuecaiyi_detail_kechen);
		rl_title[1] = (RelativeLayout) findViewById(R.id.rl_xuecaiyi_detail_manager);
		rl_title[2] = (RelativeLayout) findViewById(R.id.rl_xuecaiyi_detail_caiyixiu);
		ll_tab[0] = (LinearLayout) findViewById(R.id.ll_detail1);
		ll_tab[1] = (LinearLayout) findViewById(R.id.ll_detail2);
		ll_tab[2] = (LinearLayout) findViewById(R.id.ll_detail4);
		rl_xuecaiyi_detail_online = (RelativeLayout) findViewById(R.id.rl_xuecaiyi_detail_online);
        rl_xuecaiyi_detail_buy = (RelativeLayout) findViewById(R.id.rl_xuecaiyi_detail_buy);
		courselistview = (BinListView) findViewById(R.id.lv_detail_course);
		xuecaiyi_detail_teacher = (TextView) findViewById(R.id.xuecaiyi_detail_teacher);
		xuecaiyi_detail_characteristics = (TextView) findViewById(R.id.xuecaiyi_detail_characteristics);
		xuecaiyi_detail_area = (TextView) findViewById(R.id.xuecaiyi_detail_area);
		ll4=(ListView) findViewById(R.id.ll4);
		gv_xuecaiyi_detail_course = (GridView) findViewById(R.id.gv_xuecaiyi_detail_course);
		parentscomment = (TextView) findViewById(R.id.parentscomment);
		xuecaiyi_detail_photo = (ImageView) findViewById(R.id.xuecaiyi_detail_photo);
		xuecaiyi_detail_comment_name = (TextView) findViewById(R.id.xuecaiyi_detail_comment_name);
		xuecaiyi_detail_comment_data = (TextView) findViewById(R.id.xuecaiyi_detail_comment_data);
		xuecaiyi_detail_comment_content = (TextView) findViewById(R.id.xuecaiyi_detail_comment_content);
		xuecaiyi_detail_comment_chakan = (RelativeLayout) findViewById(R.id.xuecaiyi_detail_comment_chakan);
	}
	private void initListener() {
		iv_rebtn.setOnClickListener(this);
		// Tab indexes 0, 1 and 2 here match the selectionTitle calls in onClick.
		rl_title[0].setOnClickListener(this);
		rl_title[1].setOnClickListener(this);
		rl_title[2].setOnClickListener(this);
		rl_xuecaiyi_detail_online.setOnClickListener(this);
        rl_xuecaiyi_detail_buy.setOnClickListener(this);
        xuecaiyi_detail_comment_chakan.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.xuecaiyi_detail_rebtn:
			finish();
			break;
		case R.id.rl_xuecaiyi_detail_kechen:
			// Re-entering the courses tab reloads details and comments each time, and the schedule
			// grid is rebuilt from the new rows.
			selectionTitle(0);
			kechen();
			getTeacherevaluation();
			break;
		case R.id.rl_xuecaiyi_detail_manager:
			selectionTitle(1);
			// experience() refreshes tValue, but the two list requests below read tValue's user id
			// right away, so they use the value from an earlier experience() answer rather than
			// this one.
			experience();
			getPostExperience();
			getShareResults();
			break;
		case R.id.rl_xuecaiyi_detail_caiyixiu:
            selectionTitle(2);
			// Reloads page 1 of the works list; since type stays LISTVIEW_NEW_DATA, the old items
			// are dropped first.
			getCaiyixiu(teacher_id);
            break;
		case R.id.rl_xuecaiyi_detail_online:
	        // Reads the chat account saved under the "huanxin" preferences; a missing key yields
	        // the empty-string default.
	        SharedPreferences huanxinPreferences = getSharedPreferences("huanxin", Activity.MODE_PRIVATE);
	        String HXloginName = huanxinPreferences.getString("loginName", "");
	        String HXloginPassword = huanxinPreferences.getString("loginPassword", "");
	        // The login screen opens only when both stored chat credentials are empty, and then no
	        // chat is started.
	        if (HXloginName.equals("") && HXloginPassword.equals("")){
	        	startActivity(new Intent(TeacherDetailActivity.this,MyCaiyixiuLoginActivity.class));
	        	break;
	        }
			// The photo comes from kechen()'s first row: nothing happens until details have loaded,
			// nor when they came back empty.
			if (ListUtils.isEmpty(tlist)) {
				break;
			}
			intent = new Intent(this,ChatActivity.class);
			// The chat peer is the username extra this screen was opened with.
			intent.putExtra("userId", username);
			intent.putExtra("teacher_name", teacher_name);
			String teacher_photo = tlist.get(0).getPhoto();
			intent.putExtra("photo", teacher_photo);
			startActivity(intent);
			break;
        case R.id.rl_xuecaiyi_detail_buy:
            // Like the chat action, this takes the phone from the first detail record, so it waits
            // for tlist to hold one.
            if (ListUtils.isEmpty(tlist)) {
                break;
            }
            String phone = tlist.get(0).getPhone();
            intent = new Intent(this,CourseBuyActivity.class);
            intent.putExtra("teacher_id", teacher_id);
            intent.putExtra("phone", phone);
            startActivity(intent);
            break;
        case R.id.xuecaiyi_detail_comment_chakan:
            // All comments are shown on a separate screen; this one previews only the first.
            intent = new Intent(this,TeacherCommentActivity.class);
            intent.putExtra("teacher_id", teacher_id);
            startActivity(intent);
            break;
		}
	}
	private void getTeacherevaluation() {
		// Comments for teacher_id; the answer is parsed into tclist, which drives the count label
		// and the single preview.
		String str_url = URLUtil.MY_URL+"m=user&a=comments&teacher_id="+teacher_id;
		http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, str_url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				// Cleared before parsing so the count reflects only this answer; after a parse
				// error it counts whatever rows were added before the failure.
				tclist.clear();
                try {
					TeacherComments.parse(result, tclist);
				} catch (JSONException e) {
					e.printStackTrace();
				}
                // For example, 3 parsed comments give the label 家长点评(3).
                parentscomment.setText("家长点评("+tclist.size()+")");
                // Each preview field is set only when non-null, so a missing value leaves the text
                // from the previous load or the layout.
                if (tclist.size() > 0){
                    String photo = tclist.get(0).getPhoto();
                    if(photo!=null){
                        // The image path is joined to IMAGE_URL with a slash.
                        ImageLoader.getInstance().displayImage(URLUtil.IMAGE_URL+"/"+photo, xuecaiyi_detail_photo, AppContext.getImageLoadOptios());
                    }
                    String name = tclist.get(0).getName();
                    if(name!=null){
                        xuecaiyi_detail_comment_name.setText(name);
                    }
                    String  time= tclist.get(0).getComm_time();
                    if(time!=null){
                        // The raw time is read with the pattern yyyy-MM-dd HH:mm:ss and
                        // reformatted by TimeFormat for display.
                        String displayTime = TimeFormat.formatDisplayTime(time, "yyyy-MM-dd HH:mm:ss");
                        xuecaiyi_detail_comment_data.setText(displayTime);
                    }
                    String content = tclist.get(0).getComments();
                    if(content!=null){
                        xuecaiyi_detail_comment_content.setText(content);
                    }
                }
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				// A transport failure shows the same toast as a parse problem and leaves the
				// current comment views untouched.
				Toast.makeText(TeacherDetailActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
			}
		});
	}
	private void getShareResults() {
        // The user id comes from tValue as set by experience(), not from teacher_id.
        String user_id = tValue.getUser_id();
		String str_url = URLUtil.MY_URL+"m=user&a=achievements&user_id="+user_id;
		// Uses the client from ApiClient rather than a new HttpUtils.
		HttpUtils http = ApiClient.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, str_url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				slist.clear();
				try {
					ResultShare.parse(result, slist);
					// A fresh ShareAdapter is bound only when rows were parsed; an empty answer
					// leaves the list view's previous adapter in place.
					if(!ListUtils.isEmpty(slist)) {
						shareAdapter = new ShareAdapter(TeacherDetailActivity.this, slist);
						lv_xuecaiyi_detail_share.setAdapter(shareAdapter);
					}
				} catch (JSONException e) {
					// The list shown was cleared and may hold part of the answer.
					if (shareAdapter != null) {
						shareAdapter.notifyDataSetChanged();
					}
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(TeacherDetailActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void getPostExperience() {
        // Same flow as getShareResults, using the experience endpoint and elist.
        String user_id = tValue.getUser_id();
		String str_url = URLUtil.MY_URL+"m=user&a=experience&user_id="+user_id;
		HttpUtils http = ApiClient.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, str_url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				elist.clear();
				try {
					Experience.parse(result, elist);
					// A fresh ExperienceAdapter is bound only for a non-empty answer.
					if(!ListUtils.isEmpty(elist)) {
						experAdapter = new ExperienceAdapter(TeacherDetailActivity.this, elist);
						lv_xuecaiyi_detail_keyan.setAdapter(experAdapter);
					}
				} catch (JSONException e) {
					// The list shown was cleared and may hold part of the answer.
					if (experAdapter != null) {
						experAdapter.notifyDataSetChanged();
					}
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(TeacherDetailActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Shows the tab at index and hides the other two. Valid values are 0 to 2, matching
	 * rl_title and ll_tab.
	 */
	private void selectionTitle(int index) {
		// setSelected drives each header's selected state, and GONE removes the other panels from
		// layout rather than only hiding them.
		for (int i = 0; i < rl_title.length; i++) {
			if (i == index) {
				rl_title[i].setSelected(true);
				ll_tab[i].setVisibility(View.VISIBLE);
			} else {
				rl_title[i].setSelected(false);
				ll_tab[i].setVisibility(View.GONE);
			}
		}
	}

	private void experience() {
		// Fetches the header statistics and profile text for teacher_id into the shared tValue.
		String str_url = URLUtil.MY_URL+"m=user&a=teacher_num&teacher_id="+teacher_id;
		http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, str_url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					// Parsing fills the existing tValue object, so the user id read by the list
					// requests changes here.
					TeacherDetailValue.parse(result, tValue);
					if(tValue!=null) {
						initExperience();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Writes tValue into the header; it runs only after a parse that threw no exception.
			private void initExperience() {
				tv_score.setText(tValue.getScore_num());
				tv_name.setText(teacher_name);
				// For example, values 5, 2, 10 and 3 give 5年教龄 | 2项认证 | 10条评价 | 3个班课.
				tv_comprehensive.setText(tValue.getSeniority()+"年教龄 | "+tValue.getAdmit_num()+"项认证 | "+tValue.getComments_num()+"条评价 | "+tValue.getMode_num()+"个班课");
				tv_xuecaiyi_detail_reliable.setText(tValue.getScore1_num());
				tv_xuecaiyi_detail_attitude.setText(tValue.getScore2_num());
				tv_xuecaiyi_detail_speed.setText(tValue.getScore3_num());
				// Each profile line is a fixed label followed by the value concatenated as is, so
				// a null value shows as the text null.
				xuecaiyi_detail_teacher.setText("教师简介:"+tValue.getIntroduction());
				xuecaiyi_detail_characteristics.setText("教学特点:"+tValue.getTeaching_features());
				xuecaiyi_detail_area.setText("授课区域:"+tValue.getTeaching_area());
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(TeacherDetailActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
			}
		});
	}
	private void kechen() {
		// Fetches the detail rows for teacher_id that drive the course list, header photo and
		// schedule grid.
		String str_url = URLUtil.MY_URL + "m=user&a=teacher_details&teacher_id="+teacher_id;
		http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, str_url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				// tlist is the list courseAdapter was built on, so it is cleared in place before
				// the new rows are added.
				tlist.clear();
				try {
					TeacherDetail.parse(result,tlist);
					if(!ListUtils.isEmpty(tlist)) {
						courseAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					// tlist was cleared and may hold part of the answer.
					courseAdapter.notifyDataSetChanged();
					e.printStackTrace();
				}
				if(!ListUtils.isEmpty(tlist)) {
					// The header image is the first row's photo under IMAGE_URL.
					ImageLoader.getInstance().displayImage(URLUtil.IMAGE_URL+"/"+tlist.get(0).getPhoto(), iv_xuecaiyi_detail_image, AppContext.getImageLoadOptios());
                    // The schedule grid is built from every row, not only the first.
                    TransArray(tlist);
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(TeacherDetailActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
			}
		});
	}

    // arryweek holds 21 slots: mornings (0-6), afternoons (7-13) and evenings (14-20), Monday to Sunday
    private void TransArray(List<TeacherDetail> list) {
        // Each record's week string is a comma list whose position j maps to slot j. Only entries
        // equal to "1" set a flag, so flags from several records add up; for example, "1,0" and
        // "0,1" together mark slots 0 and 1.
        for(int i = 0;i<list.size();i++){
            String[] strArray = list.get(i).getWeek().split(",");
            // The loop stops at the shorter of the 21 slots and the string's entries; extra
            // entries are ignored and missing ones leave the slot as it was.
            for(int j = 0;j < arryweek.length && j < strArray.length;j++){
                if(strArray[j].equals("1")){
                    arryweek[j] = Integer.valueOf(strArray[j]);
                }
            }
        }
        // Grid cells go in row order: the seven weekday labels (type 1) first, then 21 image cells
        // (type 2).
        list_course = new ArrayList<Map<String, Object>>();
        map = new  HashMap<String, Object>();
        map.put("week", "周一");
        map.put("type", 1);
        list_course.add(map);
        map = new  HashMap<String, Object>();
        map.put("week", "周二");
        map.put("type", 1);
        list_course.add(map);
        map = new  HashMap<String, Object>();
        map.put("week", "周三");
        map.put("type", 1);
        list_course.add(map);
        map = new  HashMap<String, Object>();
        map.put("week", "周四");
        map.put("type", 1);
        list_course.add(map);
        map = new  HashMap<String, Object>();
        map.put("week", "周五");
        map.put("type", 1);
        list_course.add(map);
        map = new  HashMap<String, Object>();
        map.put("week", "周六");
        map.put("type", 1);
        list_course.add(map);
        map = new  HashMap<String, Object>();
        map.put("week", "周日");
        map.put("type", 1);
        list_course.add(map);

        // Slot j lands at list position 7 + j; for example, slot 8, Tuesday afternoon, is position
        // 15 and gets confrim_ke2 when set, unclick_afternoon otherwise.
        for(int j = 0;j<7;j++){
            map = new  HashMap<String, Object>();
            if(arryweek[j]==1){
                map.put("image", R.drawable.confrim_ke1);
            }else{
                map.put("image", R.drawable.unclick_moning);
            }
            map.put("type", 2);
            list_course.add(map);
        }
        for(int j = 7;j<14;j++){
            map = new  HashMap<String, Object>();
            if(arryweek[j]==1){
                map.put("image", R.drawable.confrim_ke2);
            }else{
                map.put("image", R.drawable.unclick_afternoon);
            }
            map.put("type", 2);
            list_course.add(map);
        }
        for(int j = 14;j<21;j++){
            map = new  HashMap<String, Object>();
            if(arryweek[j]==1){
                map.put("image", R.drawable.confrim_ke3);
            }else{
                map.put("image", R.drawable.unclick_eveing);
            }
            map.put("type", 2);
            list_course.add(map);
        }
        // A new adapter replaces the grid's old one on every rebuild.
        cadapter = new CourseTeacherAdapter(TeacherDetailActivity.this, list_course);
        gv_xuecaiyi_detail_course.setAdapter(cadapter);
    }
	
	/**
	 * Binds a new adapter over clist to ll4 on each call, so the list shows clist's current
	 * contents.
	 */
	private void caiyi() {
        madapter = new MyCaiyixiuAdapter(TeacherDetailActivity.this, clist);
        ll4.setAdapter(madapter);
	}

    /**
     * The parameter shadows the field and is sent as user_id, so works are fetched under the
     * teacher's own id.
     */
    private void getCaiyixiu(String teacher_id) {
        // page is never changed from 1, so every request fetches the first page of 10 items.
        str_url = URLUtil.MY_URL + "m=user&a=my_show" + "&page=" + page + "&per_page=" + 10 + "&user_id=" + teacher_id;
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, str_url, new RequestCallBack<String>() {
            LoadingDialog dialog = new LoadingDialog(TeacherDetailActivity.this);
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                if(type == LISTVIEW_NEW_DATA){
                    clist.clear();
                }
                try {
                    // Parsed items are appended to clist, which was just cleared, so it holds only
                    // this page.
                    MyCaiyixiu.parse(result,clist);
                    caiyi();
                    madapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // Rebinding even after a parse error shows any items added before the failure.
                    caiyi();
                    Toast.makeText(TeacherDetailActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A transport failure leaves clist and the list view as they were.
                Toast.makeText(TeacherDetailActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
