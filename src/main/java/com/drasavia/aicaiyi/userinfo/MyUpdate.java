/*
 * Edits an existing course. onCreate reads the CourseSetting passed under "cslist", add() copies
 * its values into both the form labels and the string fields, and each row opens a picker whose
 * result onActivityResult writes back into both. A weekly timetable grid is built from the
 * course's week string. A photo grid shows the bitmaps held in the shared Bimp lists, which a
 * background loader fills whenever the activity returns to the front. Pressing publish posts every
 * string field, the 21 week flags and the photo files in one multipart request; on success the
 * shared photo state is cleared and the activity closes.
 */
package com.drasavia.aicaiyi.userinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.adapter.CourseAdapter;
import com.drasavia.aicaiyi.adapter.CourseTeacherAdapter;
import com.drasavia.aicaiyi.utils.Bimp;
import com.drasavia.aicaiyi.utils.FileUtils;
import com.drasavia.aicaiyi.vo.CourseSetting;
import com.drasavia.aicaiyi.widget.ApiClient;
import com.drasavia.aicaiyi.widget.LoadingDialog;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改课程
 */
public class MyUpdate extends Activity implements OnClickListener {

	private ImageView returnbtn;
	private TextView app_title_threeid;
	/**
	 * Rows of the form; each either opens its own picker activity for a result or runs a command,
	 * and all taps are routed through onClick.
	 */
	private RelativeLayout rl_kemu, rl_classmode, rl_class_time, rl_address,
			rl_number, rl_tuition, rl_shiting_number, rl_shiting_cost,
			rl_publishcourse, rl_savecourse, rl_shiting_theme;
	/**
	 * Labels that show the current values; pickers update these for display, while the string
	 * fields declared below carry what is actually posted.
	 */
	private TextView tv_teacher_subject, tv_shangke_mode, tv_class_time,
			tv_course_address, tv_people_number, tv_tuition,
			tv_xuecaiyi_buy_price, tv_shiting_number, tv_shiting_cost,
			tv_shiting_theme, tv_update1, tv_update2;
	/**
	 * The three course-location buttons; tapping one selects it and clears the other two, and
	 * tapping the selected one again clears only that one.
	 */
	private TextView fabu_coursemethod_student, fabu_coursemethod_teacher,
			fabu_coursemethod_xieshang;
	/**
	 * Check marks for those buttons, in the same order; each tag holds an Integer, 1 for not
	 * selected and 0 for selected, which onClick reads to decide whether a tap selects or clears.
	 */
	private ImageView iv_fabu_coursemethod_selected1,
			iv_fabu_coursemethod_selected2, iv_fabu_coursemethod_selected3;
	// 老师方法地点（课程要求）
	private String in_student_room, in_teacher_room, negotiation,
			audition_places, begin_date, end_date, begin_time, end_time,
			course_name, class_mode, address, time, students_num, price,
			audition_amount, theme_id, pic_num, video_num, area_id;

	/**
	 * Category id, taken from the loaded course in add() or from the subject picker (request 291),
	 * and posted as couclass_id.
	 */
	private String couclass_id;
	private TextView activity_selectimg_send;
	private GridView noScrollgridview, gv_course;
	private GridAdapter adapter;
	private CourseTeacherAdapter cadapter;
	private CourseAdapter cAdapter;
	/**
	 * The course being edited, read from the launching intent; every form value starts from it,
	 * and its id names the course in the update request.
	 */
	private CourseSetting data;
	/**
	 * Timetable cells: seven header cells followed by twenty-one slot cells, built by mhandler.
	 */
	private List<Map<String, Object>> list_course;
	/**
	 * Scratch map reused while list_course is built; each entry gets a fresh instance, so no two
	 * cells share one map.
	 */
	private Map<String, Object> map;
	private ImageView image_day;

	/**
	 * Message codes for the photo loader's handler, which acts only on NUMFIRST.
	 */
	public class Constants {
		public static final int NUMFIRST = 1;
		public static final int NUMSECOND = 2;
		public static final int NUMTHREE = 3;
		public static final int NUMFOURTH = 4;
	}

	/**
	 * Order matters here: init() must find the views before add(), initListener() and
	 * initGridview() use them, and data must be read before add() copies from it. The launching
	 * intent must carry extras holding a CourseSetting under "cslist".
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fabu_course);
		Intent intent = getIntent();
		data = (CourseSetting) intent.getExtras().getSerializable("cslist");
		init();
		add();
		initListener();
		initGridview();
	}

	private void setAdapter(List<String> outputs) {

	}

	BroadcastReceiver videoBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ArrayList<String> list = intent.getStringArrayListExtra("list");
			setAdapter(list);
		}
	};

	/**
	 * File path of the last photo requested from the camera; photo() sets it and the TAKE_PICTURE
	 * result appends it to Bimp.drr.
	 */
	private String path = "";
	/**
	 * One flag per timetable slot, indexed period * 7 + day, with Monday as day 0 and morning,
	 * afternoon and evening as periods 0 to 2; 1 marks a booked slot. For example index 8 is
	 * Tuesday afternoon.
	 */
	private int[] arryweek = new int[21];
	/**
	 * Comma-separated slot flags; mhandler reads them from data, and updateCourse rebuilds this
	 * string from arryweek before posting.
	 */
	private String week = "";

	/**
	 * 根据课程的周安排生成上课时间表
	 */
	Handler mhandler = new Handler() {
		// Runs on the main thread, so it may set the grid adapter even though message 291 is sent
		// from a background thread in initGridview.
		public void handleMessage(Message msg) { // 处理消息
			switch (msg.what) { // 获取消息
			case 291:
				week = data.getWeek();
				// The week string must have at least 21 comma-separated entries in arryweek order;
				// only entries equal to "1" set a flag, so any other value leaves that slot at 0.
				String[] arry = week.split(",");
				for (int i = 0; i < arryweek.length; i++) {
					if (arry[i].equals("1")) {
						arryweek[i] = Integer.valueOf(arry[i]);

					}
				}
				// The first seven cells are day headers from Monday to Sunday, tagged type 1,
				// while every slot cell below is tagged type 2.
				list_course = new ArrayList<Map<String, Object>>();
				map = new HashMap<String, Object>();
				map.put("week", "周一");
				map.put("type", 1);
				list_course.add(map);
				map = new HashMap<String, Object>();
				map.put("week", "周二");
				map.put("type", 1);
				list_course.add(map);

				map = new HashMap<String, Object>();
				map.put("week", "周三");
				map.put("type", 1);
				list_course.add(map);

				map = new HashMap<String, Object>();
				map.put("week", "周四");
				map.put("type", 1);
				list_course.add(map);

				map = new HashMap<String, Object>();
				map.put("week", "周五");
				map.put("type", 1);
				list_course.add(map);
				map = new HashMap<String, Object>();
				map.put("week", "周六");
				map.put("type", 1);
				list_course.add(map);
				map = new HashMap<String, Object>();
				map.put("week", "周日");
				map.put("type", 1);
				list_course.add(map);
				// Slot cells follow in three runs of seven, mornings, then afternoons, then
				// evenings, matching arryweek's index order. A booked slot gets its period's
				// confirmed image and a "tg" of "1"; a free slot gets the unclicked image and no
				// "tg" key. For a week string starting "1,0,0", Monday morning is booked and
				// Tuesday and Wednesday mornings are free.
				for (int i = 0; i < 7; i++) {
					map = new HashMap<String, Object>();
					if (arryweek[i] == 1) {
						map.put("image", R.drawable.confrim_ke1);
						map.put("tg", "1");
					} else {
						map.put("image", R.drawable.unclick_moning);

					}
					map.put("type", 2);
					list_course.add(map);
				}
				for (int i = 7; i < 14; i++) {
					map = new HashMap<String, Object>();
					if (arryweek[i] == 1) {
						map.put("image", R.drawable.confrim_ke2);
						map.put("tg", "1");
					} else {
						map.put("image", R.drawable.unclick_afternoon);
					}
					map.put("type", 2);
					list_course.add(map);
				}

				for (int i = 14; i < 21; i++) {
					map = new HashMap<String, Object>();
					if (arryweek[i] == 1) {
						map.put("image", R.drawable.confrim_ke3);
						map.put("tg", "1");
					} else {
						map.put("image", R.drawable.unclick_eveing);
					}

					map.put("type", 2);
					list_course.add(map);
				}

				// The adapter is created only once the full list is built; gv_course was found in
				// init(), which runs before this message can be handled.
				cadapter = new CourseTeacherAdapter(MyUpdate.this, list_course);

				gv_course.setAdapter(cadapter);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The timetable is built asynchronously: the thread only sends message 291, and mhandler
	 * builds the list on the main thread. The photo grid is then set up, and update1 starts
	 * decoding any paths already in Bimp.drr.
	 */
	private void initGridview() {
		new Thread() {
			public void run() {
				mhandler.sendEmptyMessage(291);
			}
		}.start();
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(this);
		adapter.update1();
		noScrollgridview.setAdapter(adapter);
		noScrollgridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long id) {
						// Position bmp.size() is the add cell after the last photo, so it opens
						// the camera/album popup; any lower position opens PhotoActivity with that
						// index as "ID".
						if (position == Bimp.bmp.size()) {
							new PopupWindows(MyUpdate.this,
									noScrollgridview);
						} else {
							Intent intent = new Intent(MyUpdate.this,
									PhotoActivity.class);
							intent.putExtra("ID", position);
							startActivity(intent);
						}
					}
				});
	}

	public String getString(String s) {
		String path = null;
		if (s == null)
			return "";
		for (int i = s.length() - 1; i > 0; i--) {
			s.charAt(i);
		}
		return path;
	}

	/**
	 * Photo grid adapter; it reads the shared Bimp.bmp list directly, and its loader fills that
	 * list from Bimp.drr in the background.
	 */
	@SuppressLint("HandlerLeak")
	public class GridAdapter extends BaseAdapter {
		private int selectedPosition = -1;
		private LayoutInflater inflater;

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		/**
		 * Starts the background decoder; called when the grid is set up and again each time the
		 * activity restarts.
		 */
		public void update1() {
			loading1();
		}

		/**
		 * One cell per decoded bitmap plus the trailing add cell, so with no photos the grid shows
		 * only the add cell.
		 */
		public int getCount() {
			return (Bimp.bmp.size() + 1);
		}

		public Object getItem(int arg0) {

			return null;
		}

		public long getItemId(int arg0) {

			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		private boolean shape;

		// 显示已选照片，最后一格为添加按钮
		public View getView(int position, View convertView, ViewGroup parent) {
			// Views are recycled through ViewHolder; visibility is reset to VISIBLE on every call
			// because a recycled view may have been hidden at position 9.
			System.out.println("测试下表=" + position);
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_published_grida,parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.image.setVisibility(View.VISIBLE);

			// The cell just past the last bitmap shows the add icon; the cells before it show
			// Bimp.bmp in order.
			if (position == Bimp.bmp.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.icon_addpic_unfocused));
			} else {
				holder.image.setImageBitmap(Bimp.bmp.get(position));
			}
			// Position 9 is hidden, so once nine photos are loaded the add cell at position 9
			// disappears and the grid offers no way to add a tenth.
			if (position == 9) {
				holder.image.setVisibility(View.GONE);
			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}

		/**
		 * Refreshes the outer adapter on the main thread whenever loading1() reports progress with
		 * NUMFIRST, after adding the bitmap that the message carries to Bimp.bmp, which the grid
		 * reads on this thread.
		 */
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case Constants.NUMFIRST:
					// The final message of a load carries no bitmap, so it only refreshes the
					// grid.
					if (msg.obj != null) {
						Bimp.bmp.add((Bitmap) msg.obj);
					}
					// adapter is the activity's field, the same GridAdapter instance set on
					// noScrollgridview.
					adapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};

		/**
		 * Decodes any paths in Bimp.drr that have no bitmap yet. Bimp.max counts how many are
		 * already decoded, and the thread stops once it equals the path count. A second call
		 * waits until the first loader is done.
		 */
		public void loading1() {
			// Worked case: with Bimp.max at 2 and three paths in drr, the loop decodes drr.get(2),
			// saves it, raises max to 3 and sends the bitmap, then finds max equal to the size and
			// sends the final refresh.
			new Thread(new Runnable() {
				public void run() {
					synchronized (Bimp.class) { // one loader at a time, or two would decode the same path
						while (true) {
							if (Bimp.max == Bimp.drr.size()) {
								Message message = new Message();
								message.what = Constants.NUMFIRST;
								handler.sendMessage(message);
								break;
							} else {
								try {
									// The base-name cut expects a path containing both "/" and
									// "."; for "/x/myimage/123.jpg" the base name is "123".
									String path = Bimp.drr.get(Bimp.max);
									System.out.println(path);
									Bitmap bm = Bimp.revitionImageSize(path);
									String baseName = path.substring(
											path.lastIndexOf("/") + 1,
											path.lastIndexOf("."));
									FileUtils.saveBitmap(bm, baseName);
									// Bimp.max moves forward only after the bitmap has been saved. The
									// message carries it to the handler, which adds it, so photos appear
									// one by one.
									Bimp.max += 1;
									Message message = new Message();
									message.what = Constants.NUMFIRST;
									message.obj = bm;
									handler.sendMessage(message);
								} catch (IOException e) {
									// a path that does not decode is dropped, so the loop goes on to the next
									Bimp.drr.remove(Bimp.max);
									e.printStackTrace();
								}
							}
						}
					}
				}
			}).start();
		}
	}

	@Override
	protected void onRestart() {
		// Returning from the camera, album picker or photo viewer may have added paths to
		// Bimp.drr. Reloading decodes only the new ones; it is posted so that it starts after the
		// camera's result, which comes after onRestart.
		mhandler.post(new Runnable() {
			public void run() {
				adapter.update1();
			}
		});
		super.onRestart();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	/**
	 * Request code for the camera; its case in onActivityResult appends path to Bimp.drr.
	 */
	private static final int TAKE_PICTURE = 0X000000;

	/**
	 * Runs only with external storage mounted, and otherwise shows a no-storage-card toast. The
	 * photo goes into a myimage folder on external storage, named by the current time in
	 * milliseconds, and its path is kept in path for onActivityResult.
	 */
	public void photo() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File dir = new File(Environment.getExternalStorageDirectory()
					+ "/myimage/");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			Intent openCameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// Naming by the millisecond clock gives each capture its own file name, so earlier
			// photos listed in Bimp.drr are not replaced.
			File file = new File(dir, String.valueOf(System
					.currentTimeMillis()) + ".jpg");
			path = file.getPath();
			Uri imageUri = Uri.fromFile(file);

			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			openCameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
			startActivityForResult(openCameraIntent, TAKE_PICTURE);
		} else {
			Toast.makeText(this, "没有储存卡", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Bottom popup offering camera, album and cancel; the constructor shows it, so creating an
	 * instance is enough to display it.
	 */
	public class PopupWindows extends PopupWindow {

		@SuppressWarnings("deprecation")
		public PopupWindows(Context mContext, View parent) {

			super(mContext);

			View view = View
					.inflate(mContext, R.layout.item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_2));

			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button bt1 = (Button) view
					.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view
					.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view
					.findViewById(R.id.item_popupwindows_cancel);
			// Each button dismisses the popup after acting; the camera path goes through photo()
			// and then onActivityResult.
			bt1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					photo();
					dismiss();
				}
			});
			bt2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(MyUpdate.this,
							TestPicActivity.class);
					startActivity(intent);
					dismiss();
				}
			});
			bt3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});

		}
	}

	/**
	 * Every tap on these views goes to onClick, which dispatches on the view id.
	 */
	private void initListener() {
		rl_kemu.setOnClickListener(this);
		rl_classmode.setOnClickListener(this);
		rl_class_time.setOnClickListener(this);
		rl_address.setOnClickListener(this);
		rl_number.setOnClickListener(this);
		rl_tuition.setOnClickListener(this);
		rl_shiting_number.setOnClickListener(this);
		rl_shiting_cost.setOnClickListener(this);
		fabu_coursemethod_xieshang.setOnClickListener(this);
		fabu_coursemethod_student.setOnClickListener(this);
		fabu_coursemethod_teacher.setOnClickListener(this);
		rl_shiting_theme.setOnClickListener(this);
		rl_publishcourse.setOnClickListener(this);
		rl_savecourse.setOnClickListener(this);
		returnbtn.setOnClickListener(this);

	}

	/**
	 * Must run first, since every other setup step uses the views found here.
	 */
	private void init() {
		rl_kemu = (RelativeLayout) findViewById(R.id.rl_kemu);
		rl_classmode = (RelativeLayout) findViewById(R.id.rl_classmode);
		rl_class_time = (RelativeLayout) findViewById(R.id.rl_class_time);
		rl_address = (RelativeLayout) findViewById(R.id.rl_address);
		rl_number = (RelativeLayout) findViewById(R.id.rl_number);
		rl_tuition = (RelativeLayout) findViewById(R.id.rl_tuition);
		rl_shiting_number = (RelativeLayout) findViewById(R.id.rl_shiting_number);
		rl_shiting_cost = (RelativeLayout) findViewById(R.id.rl_shiting_cost);
		rl_publishcourse = (RelativeLayout) findViewById(R.id.rl_publishcourse);
		rl_savecourse = (RelativeLayout) findViewById(R.id.rl_savecourse);
		tv_teacher_subject = (TextView) findViewById(R.id.tv_teacher_subject);
		tv_shangke_mode = (TextView) findViewById(R.id.tv_shangke_mode);
		tv_class_time = (TextView) findViewById(R.id.tv_class_time);
		tv_course_address = (TextView) findViewById(R.id.tv_course_address);
		tv_people_number = (TextView) findViewById(R.id.tv_people_number);
		tv_tuition = (TextView) findViewById(R.id.tv_tuition);
		tv_shiting_number = (TextView) findViewById(R.id.tv_shiting_number);
		tv_shiting_cost = (TextView) findViewById(R.id.tv_shiting_cost);
		tv_shiting_theme = (TextView) findViewById(R.id.tv_shiting_theme);
		tv_update1 = (TextView) findViewById(R.id.tv_update1);
		tv_update2 = (TextView) findViewById(R.id.tv_update2);
		tv_update2.setText("修改课程");

		fabu_coursemethod_student = (TextView) findViewById(R.id.fabu_coursemethod_student);
		fabu_coursemethod_teacher = (TextView) findViewById(R.id.fabu_coursemethod_teacher);
		fabu_coursemethod_xieshang = (TextView) findViewById(R.id.fabu_coursemethod_xieshang);
		returnbtn = (ImageView) findViewById(R.id.returnbtn);
		app_title_threeid = (TextView) findViewById(R.id.app_title_threeid);
		app_title_threeid.setText("修改课程");
		iv_fabu_coursemethod_selected1 = (ImageView) findViewById(R.id.iv_fabu_coursemethod_selected1);
		iv_fabu_coursemethod_selected2 = (ImageView) findViewById(R.id.iv_fabu_coursemethod_selected2);
		iv_fabu_coursemethod_selected3 = (ImageView) findViewById(R.id.iv_fabu_coursemethod_selected3);
		// Tag 1 means not selected; onClick unboxes these tags, so they must be set before any
		// listener is attached, and add() then marks one of the three as selected.
		iv_fabu_coursemethod_selected1.setTag(1);
		iv_fabu_coursemethod_selected2.setTag(1);
		iv_fabu_coursemethod_selected3.setTag(1);
		rl_shiting_theme = (RelativeLayout) findViewById(R.id.rl_shiting_theme);
		gv_course = (GridView) findViewById(R.id.gridview_course);

	}

	/**
	 * Row taps start a picker for a result, and the request codes here must match the cases in
	 * onActivityResult. The three course-location buttons toggle in place, and publish posts the
	 * update.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rl_kemu:
			intent = new Intent(MyUpdate.this,
					MyFbCourseUpdateActivity.class);
			startActivityForResult(intent, 291);
			break;
		case R.id.rl_classmode:
			intent = new Intent(MyUpdate.this,
					MyFbModeActivity.class);
			startActivityForResult(intent, 547);
			break;
		case R.id.rl_class_time:
			intent = new Intent(MyUpdate.this,
					MyFbTimeActivity.class);
			startActivityForResult(intent, 803);
			break;
		case R.id.rl_address:
			intent = new Intent(MyUpdate.this,
					MyFbAddressActivity.class);
			startActivityForResult(intent, 1059);
			break;
		case R.id.rl_number:
			intent = new Intent(MyUpdate.this,
					MyFbNumberActivity.class);
			startActivityForResult(intent, 1315);

			break;

		case R.id.rl_tuition:
			intent = new Intent(MyUpdate.this,
					MyFbTuitionActivity.class);
			startActivityForResult(intent, 1571);

			break;

		case R.id.rl_shiting_number:
			intent = new Intent(MyUpdate.this,
					MyFbShitingNActivity.class);
			startActivityForResult(intent, 1827);
			break;
		case R.id.rl_shiting_cost:
			intent = new Intent(MyUpdate.this,
					MyFbShitingCActivity.class);
			startActivityForResult(intent, 2083);
			break;
		case R.id.fabu_coursemethod_student:
			// Selecting this button sets in_teacher_room to "1" and the other two flags to "0",
			// shows its check mark, and resets the other two buttons and their tags.
			if ((Integer) iv_fabu_coursemethod_selected1.getTag() == 1) {
				iv_fabu_coursemethod_selected1.setVisibility(View.VISIBLE);
				fabu_coursemethod_student.setSelected(true);
				fabu_coursemethod_student
						.setBackgroundResource(R.drawable.bg_alibuy_zhifu_button_default);
				iv_fabu_coursemethod_selected1.setTag(0);
				iv_fabu_coursemethod_selected2.setVisibility(View.GONE);
				fabu_coursemethod_teacher.setSelected(false);
				fabu_coursemethod_teacher
						.setBackgroundResource(R.drawable.bg_alibuybutton_default);
				iv_fabu_coursemethod_selected2.setTag(1);
				iv_fabu_coursemethod_selected3.setVisibility(View.GONE);
				fabu_coursemethod_xieshang.setSelected(false);
				fabu_coursemethod_xieshang
						.setBackgroundResource(R.drawable.bg_alibuybutton_default);
				iv_fabu_coursemethod_selected3.setTag(1);
				in_teacher_room = "1";
				in_student_room = "0";
				negotiation = "0";

			} else {
				// A second tap clears only this button and in_teacher_room; the other flags stay
				// as they were, so all three can end up "0".
				iv_fabu_coursemethod_selected1.setVisibility(View.GONE);
				fabu_coursemethod_student.setSelected(false);
				fabu_coursemethod_student
						.setBackgroundResource(R.drawable.bg_alibuybutton_default);
				iv_fabu_coursemethod_selected1.setTag(1);
				in_teacher_room = "0";

			}
			break;
		case R.id.fabu_coursemethod_teacher:
			// Same pattern as above: selecting sets in_student_room to "1" and the other two flags
			// to "0".
			if ((Integer) iv_fabu_coursemethod_selected2.getTag() == 1) {
				iv_fabu_coursemethod_selected2.setVisibility(View.VISIBLE);
				fabu_coursemethod_teacher.setSelected(true);
				fabu_coursemethod_teacher
						.setBackgroundResource(R.drawable.bg_alibuy_zhifu_button_default);
				iv_fabu_coursemethod_selected2.setTag(0);
				iv_fabu_coursemethod_selected1.setVisibility(View.GONE);
				fabu_coursemethod_student.setSelected(false);
				fabu_coursemethod_student
						.setBackgroundResource(R.drawable.bg_alibuybutton_default);
				iv_fabu_coursemethod_selected1.setTag(1);
				iv_fabu_coursemethod_selected3.setVisibility(View.GONE);
				fabu_coursemethod_xieshang.setSelected(false);
				fabu_coursemethod_xieshang
						.setBackgroundResource(R.drawable.bg_alibuybutton_default);
				iv_fabu_coursemethod_selected3.setTag(1);
				in_teacher_room = "0";
				in_student_room = "1";
				negotiation = "0";

			} else {
				// Clearing resets only in_student_room.
				iv_fabu_coursemethod_selected2.setVisibility(View.GONE);
				fabu_coursemethod_teacher.setSelected(false);
				fabu_coursemethod_teacher
						.setBackgroundResource(R.drawable.bg_alibuybutton_default);
				iv_fabu_coursemethod_selected2.setTag(1);
				in_student_room = "0";

			}
			break;
		case R.id.fabu_coursemethod_xieshang:
			// Selecting sets negotiation to "1" and both room flags to "0".
			if ((Integer) iv_fabu_coursemethod_selected3.getTag() == 1) {
				iv_fabu_coursemethod_selected3.setVisibility(View.VISIBLE);
				fabu_coursemethod_xieshang.setSelected(true);
				fabu_coursemethod_xieshang
						.setBackgroundResource(R.drawable.bg_alibuy_zhifu_button_default);
				iv_fabu_coursemethod_selected3.setTag(0);
				iv_fabu_coursemethod_selected1.setVisibility(View.GONE);
				fabu_coursemethod_student.setSelected(false);
				fabu_coursemethod_student
						.setBackgroundResource(R.drawable.bg_alibuybutton_default);
				iv_fabu_coursemethod_selected1.setTag(1);
				iv_fabu_coursemethod_selected2.setVisibility(View.GONE);
				fabu_coursemethod_teacher.setSelected(false);
				fabu_coursemethod_teacher
						.setBackgroundResource(R.drawable.bg_alibuybutton_default);
				iv_fabu_coursemethod_selected2.setTag(1);
				in_teacher_room = "0";
				in_student_room = "0";
				negotiation = "1";

			} else {
				// Clearing resets only negotiation.
				iv_fabu_coursemethod_selected3.setVisibility(View.GONE);
				fabu_coursemethod_xieshang.setSelected(false);
				fabu_coursemethod_xieshang
						.setBackgroundResource(R.drawable.bg_alibuybutton_default);
				iv_fabu_coursemethod_selected3.setTag(1);
				negotiation = "0";

			}
			break;

		case R.id.rl_shiting_theme:
			intent = new Intent(MyUpdate.this,
					MyFbthemeActivity.class);
			startActivityForResult(intent, 2339);

			break;
		case R.id.rl_savecourse:
			Toast.makeText(this, "此功能尚未完善", Toast.LENGTH_SHORT).show();
			break;
		// Posts whatever the string fields hold now, whether they came from the loaded course or
		// from the pickers.
		case R.id.rl_publishcourse:
			updateCourse();
			break;

		case R.id.returnbtn:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Results apply only when the picker returns RESULT_OK; a cancelled picker leaves both the
	 * label and the posted field unchanged. Inside this method the Intent parameter hides the data
	 * field.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			case 291:
				couclass_id = data.getStringExtra("couclass_id");
				String subjectname = data.getStringExtra("subjectname");
				String className = data.getStringExtra("className");
				// The name is joined as className, a dash, then subjectname: class "A" and subject
				// "B" give "A-B".
				course_name = className + "-" + subjectname;
				tv_teacher_subject.setText(course_name);
				break;
			case 547:
				// A missing extra counts as mode 0; a mode other than 0 or 1 is stored but leaves
				// the label unchanged.
				int mode = data.getIntExtra("mode", 0);
				class_mode = String.valueOf(mode);
				if (class_mode.equals("0")) {
					tv_shangke_mode.setText("一对一班课");
				} else if (class_mode.equals("1")) {
					tv_shangke_mode.setText("一对多班课");
				}
				break;
			case 803:
				time = data.getStringExtra("time");
				tv_class_time.setText(time);
				break;
			case 1059:
				address = data.getStringExtra("address");
				tv_course_address.setText(address);
				break;
			case 1315:
				students_num = data.getStringExtra("number");
				tv_people_number.setText(students_num);
				break;
			// The stored price is the bare value, and the per-lesson yuan suffix goes only on the
			// label; the audition cost below works the same way.
			case 1571:
				price = data.getStringExtra("tuition");
				tv_tuition.setText(price + "元/课");
				break;
			case 1827:
				audition_places = data.getStringExtra("shiting_num");
				tv_shiting_number.setText(audition_places);
				break;
			case 2083:
				audition_amount = data.getStringExtra("shiting_cost");
				tv_shiting_cost.setText(audition_amount + "元/课");
				break;
			case 2339:
				theme_id = data.getStringExtra("theme_id");
				String theme_name = data.getStringExtra("theme_name");
				tv_shiting_theme.setText(theme_name);
				break;

			case TAKE_PICTURE:
				// Keeps at most nine photo paths, the same limit the grid enforces by hiding
				// position 9.
				if (Bimp.drr.size() < 9 && resultCode == RESULT_OK) {
					// path is the file photo() created just before starting the camera; the next
					// onRestart decodes it.
					Bimp.drr.add(path);
				}
				break;
			}

		}
	}

	/**
	 * 保存修改：与发布课程相同的字段和图片，另带课程 id
	 */
	private void updateCourse() {
		// The week string is rebuilt from all 21 flags joined by commas: flags 1, 0, ..., 0 give
		// "1,0,...,0" with 21 entries. Values other than "1" in the loaded string have become 0
		// here.
		HttpUtils http = ApiClient.getHttpUtils();
		RequestParams params = new RequestParams();
		for (int i = 0; i < arryweek.length; i++) {
			week = i == 0 ? String.valueOf(arryweek[i]) : week + "," + arryweek[i];
		}
		params.addBodyParameter("id", data.getId());
		params.addBodyParameter("course_time", time);
		params.addBodyParameter("couclass_id", couclass_id);
		params.addBodyParameter("course_name", course_name);
		params.addBodyParameter("class_mode", class_mode);
		params.addBodyParameter("address", address);
		params.addBodyParameter("price", price);
		params.addBodyParameter("audition_places", audition_places);
		params.addBodyParameter("audition_amount", audition_amount);
		params.addBodyParameter("week", week);
		params.addBodyParameter("theme_id", theme_id);
		params.addBodyParameter("in_teacher_room", in_teacher_room);
		params.addBodyParameter("in_student_room", in_student_room);
		params.addBodyParameter("negotiation", negotiation);
		params.addBodyParameter("students_num", students_num);
		params.addBodyParameter("testable", "1");
		// pic_num equals the number of paths, and the files are sent as pic0, pic1, ... in
		// Bimp.drr order.
		params.addBodyParameter("pic_num", String.valueOf(Bimp.drr.size()));
		params.addBodyParameter("video_num", "0");
		for (int i = 0; i < Bimp.drr.size(); i++) {
			// Each upload uses the file loading1 saved under the path's base name: for
			// ".../123.jpg" the file is FileUtils.SDPATH + "123.JPEG".
			String baseName = Bimp.drr.get(i).substring(Bimp.drr.get(i).lastIndexOf("/") + 1, Bimp.drr.get(i).lastIndexOf("."));
			params.addBodyParameter("pic" + i, new File(FileUtils.SDPATH + baseName + ".JPEG"));
		}
		// The loading dialog is shown when the request starts and dismissed in both the success
		// and the failure callback.
		http.send(HttpRequest.HttpMethod.POST, URLUtil.MY_URL + "m=user&a=course", params, new RequestCallBack<String>() {
			LoadingDialog loadingDialog = new LoadingDialog(MyUpdate.this, "保存中");

			@Override
			public void onStart() {
				super.onStart();
				loadingDialog.show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				loadingDialog.dismiss();
				// A body that is not JSON or lacks "result" leaves result at 0, which is reported
				// as a failed update.
				int result = 0;
				try {
					result = new JSONObject(responseInfo.result).getInt("result");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (result == 1) {
					Toast.makeText(MyUpdate.this, "修改成功", Toast.LENGTH_SHORT).show();
					// All three are reset together, because loading1 treats Bimp.max as the count
					// of decoded entries in Bimp.drr.
					Bimp.bmp.clear();
					Bimp.drr.clear();
					Bimp.max = 0;
					FileUtils.deleteDir();
					finish();
				} else {
					Toast.makeText(MyUpdate.this, "修改课程失败", Toast.LENGTH_SHORT).show();
				}
			}

			// A network failure keeps the form and the photo state, so publish can be tried again.
			@Override
			public void onFailure(HttpException error, String msg) {
				loadingDialog.dismiss();
				Toast.makeText(MyUpdate.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Fills the labels from the loaded course and copies the same values into the string fields,
	 * so an unchanged form posts back the original values.
	 */
	private void add() {
		tv_teacher_subject.setText(data.getCourse_name());
		String mode = data.getClass_mode();
		if (mode.equals("0")) {
			tv_shangke_mode.setText("一对一班课");
		} else if (mode.equals("1")) {
			tv_shangke_mode.setText("一对多班课");
		}
		// The label adds an hours suffix, while time keeps the bare value that is posted.
		tv_class_time.setText(data.getCourse_time() + "小时");
		tv_course_address.setText(data.getAddress());
		tv_people_number.setText(data.getStudents_num());
		tv_tuition.setText(data.getPrice() + "元/课");
		tv_shiting_number.setText(data.getAudition_places());
		tv_shiting_cost.setText(data.getAudition_amount() + "元/课");

		// theme_id and couclass_id have no label set here; they are carried so the update keeps
		// them unless the theme or subject picker replaces them.
		theme_id = data.getTheme_id();
		couclass_id = data.getCouclass();
		course_name = data.getCourse_name();
		class_mode = mode;
		time = data.getCourse_time();
		address = data.getAddress();
		students_num = data.getStudents_num();
		price = data.getPrice();
		audition_places = data.getAudition_places();
		audition_amount = data.getAudition_amount();
		negotiation = data.getNegotiation();
		in_student_room = data.getIn_student_room();
		in_teacher_room = data.getIn_teacher_room();
		// One course-location button is preselected: in_student_room "1" wins, then
		// in_teacher_room "1", and otherwise the negotiation button, whatever negotiation holds.
		// Both room strings must be non-null, and the selected button's tag becomes 0 so that a
		// later tap clears it.
		if (in_student_room.equals("1")) {
			iv_fabu_coursemethod_selected2.setVisibility(View.VISIBLE);
			fabu_coursemethod_teacher.setSelected(true);
			fabu_coursemethod_teacher
					.setBackgroundResource(R.drawable.bg_alibuy_zhifu_button_default);
			iv_fabu_coursemethod_selected2.setTag(0);
			iv_fabu_coursemethod_selected1.setVisibility(View.GONE);
			fabu_coursemethod_student.setSelected(false);
			fabu_coursemethod_student
					.setBackgroundResource(R.drawable.bg_alibuybutton_default);
			iv_fabu_coursemethod_selected1.setTag(1);
			iv_fabu_coursemethod_selected3.setVisibility(View.GONE);
			fabu_coursemethod_xieshang.setSelected(false);
			fabu_coursemethod_xieshang
					.setBackgroundResource(R.drawable.bg_alibuybutton_default);
			iv_fabu_coursemethod_selected3.setTag(1);
		} else if (in_teacher_room.equals("1")) {
			iv_fabu_coursemethod_selected1.setVisibility(View.VISIBLE);
			fabu_coursemethod_student.setSelected(true);
			fabu_coursemethod_student
					.setBackgroundResource(R.drawable.bg_alibuy_zhifu_button_default);
			iv_fabu_coursemethod_selected1.setTag(0);
			iv_fabu_coursemethod_selected2.setVisibility(View.GONE);
			fabu_coursemethod_teacher.setSelected(false);
			fabu_coursemethod_teacher
					.setBackgroundResource(R.drawable.bg_alibuybutton_default);
			iv_fabu_coursemethod_selected2.setTag(1);
			iv_fabu_coursemethod_selected3.setVisibility(View.GONE);
			fabu_coursemethod_xieshang.setSelected(false);
			fabu_coursemethod_xieshang
					.setBackgroundResource(R.drawable.bg_alibuybutton_default);
			iv_fabu_coursemethod_selected3.setTag(1);
		} else {
			iv_fabu_coursemethod_selected3.setVisibility(View.VISIBLE);
			fabu_coursemethod_xieshang.setSelected(true);
			fabu_coursemethod_xieshang
					.setBackgroundResource(R.drawable.bg_alibuy_zhifu_button_default);
			iv_fabu_coursemethod_selected3.setTag(0);
			iv_fabu_coursemethod_selected1.setVisibility(View.GONE);
			fabu_coursemethod_student.setSelected(false);
			fabu_coursemethod_student
					.setBackgroundResource(R.drawable.bg_alibuybutton_default);
			iv_fabu_coursemethod_selected1.setTag(1);
			iv_fabu_coursemethod_selected2.setVisibility(View.GONE);
			fabu_coursemethod_teacher.setSelected(false);
			fabu_coursemethod_teacher
					.setBackgroundResource(R.drawable.bg_alibuybutton_default);
			iv_fabu_coursemethod_selected2.setTag(1);

		}

	}

}
