/*
 * Builds a course-publishing form. Each row opens a picker screen with startActivityForResult, and
 * onActivityResult stores the returned value in a String field and shows it. A 28-cell grid, built
 * on the main thread through mhandler, lets the user toggle morning, afternoon and evening slots
 * per weekday into arryweek. Picture paths collect in the shared Bimp.drr list, from the camera or
 * the gallery screen, and GridAdapter.loading1 decodes them into Bimp.bmp on a worker thread,
 * handing each bitmap to the main thread. fabuCourse sends all fields, the slot flags and the
 * saved picture files in one POST, and on success resets Bimp's shared state and closes the
 * screen.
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
import com.drasavia.aicaiyi.utils.Bimp;
import com.drasavia.aicaiyi.utils.FileUtils;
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
 * Registered by initListener as the click listener for every form row, the three mode buttons and
 * the back button; onClick tells them apart by view id.
 */
public class MyFbCourseActivity extends Activity implements View.OnClickListener {
	private TextView fabu_coursemethod_student;
	private TextView fabu_coursemethod_teacher;
	private TextView fabu_coursemethod_xieshang;
	private ImageView iv_fabu_coursemethod_selected1;
	private ImageView iv_fabu_coursemethod_selected2;
	private ImageView iv_fabu_coursemethod_selected3;
	private RelativeLayout rl_kemu;
	private RelativeLayout rl_classmode;
	private RelativeLayout rl_class_time;
	private RelativeLayout rl_address;
	private RelativeLayout rl_number;
	private RelativeLayout rl_tuition;
	private RelativeLayout rl_shiting_number;
	private RelativeLayout rl_shiting_cost;
	private RelativeLayout rl_shiting_theme;
	private RelativeLayout rl_publishcourse;
	private TextView activity_selectimg_send;
	private RelativeLayout rl_savecourse;
	private TextView app_title_threeid;
	private ImageView returnbtn;
	private TextView tv_xuecaiyi_buy_price;

	/**
	 * One flag per time slot, 1 selected and 0 not. The index is the slot grid position minus 7,
	 * so 0–6 are the morning row from 周一 to 周日, 7–13 the afternoon row and 14–20 the evening row.
	 */
	private int[] arryweek = new int[21];
	/**
	 * Rebuilt from arryweek on every fabuCourse call, so it always reflects the current selection.
	 */
	private String week = "";
	private String couclass_id;
	private String course_name;
	private String time;
	private GridView gv_course;
	private String class_mode;
	private List<Map<String, Object>> list_course;
	private Map<String, Object> map;
	private CourseAdapter cAdapter;
	private String in_teacher_room;
	private String in_student_room;
	private String negotiation;
	private String pic_num;
	private String video_num;
	private String students_num;
	private String area_id;
	private String testable;
	private String price;
	private String audition_places;
	private String audition_amount;
	private String address;
	private TextView tv_teacher_subject;
	private TextView tv_shangke_mode;
	private TextView tv_class_time;
	private TextView tv_course_address;
	private TextView tv_people_number;
	private TextView tv_tuition;
	private TextView tv_shiting_number;
	private TextView tv_shiting_cost;
	private TextView tv_shiting_theme;
	private String theme_id;
	private String begin_date;
	private String begin_time;
	private String end_date;
	private String end_time;
	private ImageView image_day;
	/**
	 * Request code for the camera; it shares the onActivityResult switch with the form's request
	 * codes, so none of those may also be 0.
	 */
	private static final int TAKE_PICTURE = 0x000000;

	private GridView noScrollgridview;
	private GridAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which the platform requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fabu_course);
		// init must come first: initListener and initGridview use the views it looks up and would
		// fail on null fields otherwise.
		init();
		initListener();
		initGridview();
	}

	BroadcastReceiver videoBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ArrayList<String> filePathList = intent.getStringArrayListExtra("list");
			setAdapter(filePathList);
		}
	};

	private void setAdapter(List<String> filePathList) {

	}

	/**
	 * Sets up two grids: the weekly slot grid, filled later by mhandler, and the picture grid
	 * backed by GridAdapter over Bimp.bmp, whose cells open either the picture source popup or a
	 * picture viewer.
	 */
	private void initGridview() {
		new Thread() {
			@Override
			public void run() {
				// The thread only posts message 291; mhandler builds the slot list and sets
				// gv_course's adapter on the main thread, after onCreate has returned.
				mhandler.sendEmptyMessage(291);
			}
		}.start();

		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));

		adapter = new GridAdapter(this);
		// Starts decoding any paths already in Bimp.drr past Bimp.max, such as ones left in the
		// shared lists from an earlier visit.
		adapter.update1();
		noScrollgridview.setAdapter(adapter);
		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Equal to Bimp.bmp.size() means the trailing add cell; smaller positions are
				// pictures.
				if (position == Bimp.bmp.size()) {
					new PopupWindows(MyFbCourseActivity.this, noScrollgridview);
				} else {
					Intent intent = new Intent(MyFbCourseActivity.this, PhotoActivity.class);
					// ID is the index into Bimp.bmp of the tapped picture.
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

	@Override
	protected void onRestart() {
		// Paths may have been added to Bimp.drr while another activity was in front, for example
		// the gallery picker, or by the camera's result, which comes after onRestart. Posting the
		// decoding lets it start once that result is in.
		mhandler.post(new Runnable() {
			public void run() {
				adapter.update1();
			}
		});
		super.onRestart();
	}

	@SuppressLint("HandlerLeak")
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private int selectedPosition = -1;
		private boolean shape;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void update1() {
			loading1();
		}

		/**
		 * One cell per decoded bitmap plus the add cell at the end, so an empty list still shows a
		 * single add cell.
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

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			System.out.println("测试下表=" + position);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Reset first, because a recycled convertView may come from position 9, where it was
			// hidden.
			holder.image.setVisibility(View.VISIBLE);
			// The last position has no bitmap in Bimp.bmp and shows the add icon instead.
			if (position == Bimp.bmp.size()) {
				holder.image
						.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused));
			} else {
				holder.image.setImageBitmap(Bimp.bmp.get(position));
			}
			// Position 9 is hidden whatever it holds; with nine pictures that is the add cell, so
			// the grid offers no way to add a tenth, matching the limit of nine in
			// onActivityResult.
			if (position == 9) {
				holder.image.setVisibility(View.GONE);
			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}

		/**
		 * NUMFIRST is posted by loading1 after each decoded picture, which it carries. It adds
		 * that picture to Bimp.bmp here on the main thread, where the grid reads the list, and
		 * refreshes the outer adapter field, which is the instance created in initGridview.
		 */
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case Constants.NUMFIRST:
					if (msg.obj != null) {
						Bimp.bmp.add((Bitmap) msg.obj);
					}
					adapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};

		/**
		 * Decodes every path in Bimp.drr from index Bimp.max onward. It saves a copy of each
		 * bitmap with FileUtils, advances Bimp.max and posts the bitmap in a NUMFIRST message, whose
		 * handler adds it to Bimp.bmp and refreshes the grid on the main thread. Because Bimp.max
		 * records how far decoding got, calling this again only handles newly added paths; a
		 * second call waits until the first loader is done. A path that does not decode is taken
		 * out of Bimp.drr. The loop ends once Bimp.max equals Bimp.drr.size().
		 */
		public void loading1() {
			new Thread(new Runnable() {
				public void run() {
					synchronized (Bimp.class) { // one loader at a time, or two would decode the same path
						while (true) {
							// Once caught up, a message with no bitmap is still sent so the grid
							// refreshes, for example after a path was dropped or when nothing new
							// was added.
							if (Bimp.max == Bimp.drr.size()) {
								Message message = new Message();
								message.what = Constants.NUMFIRST;
								handler.sendMessage(message);
								break;
							} else {
								try {
									String path = Bimp.drr.get(Bimp.max);
									System.out.println(path);
									Bitmap bm = Bimp.revitionImageSize(path);
									// Base name is the text between the last slash and the last
									// dot, e.g. "/a/b/photo.jpg" gives "photo"; fabuCourse
									// rebuilds the same name to find the saved copy.
									String baseName = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
									FileUtils.saveBitmap(bm, baseName);
									// Advanced only after a successful decode and save. On
									// IOException max stays put and the path is removed instead,
									// so the same index then points at the next path.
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
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Bottom sheet offering camera, gallery or cancel; the constructor shows it at the bottom of
	 * parent at once, so creating it is enough.
	 */
	public class PopupWindows extends PopupWindow {

		public PopupWindows(Context mContext, View parent) {

			super(mContext);

			View view = View.inflate(mContext, R.layout.item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			// A background drawable together with focusable and outside-touchable lets a tap
			// outside the content close the popup.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// photo launches the camera; the popup closes right after either way.
					photo();
					dismiss();
				}
			});
			bt2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Opens the gallery picker; no result is requested, and onRestart refreshes
					// the grid when this screen comes back.
					Intent intent = new Intent(MyFbCourseActivity.this, TestPicActivity.class);
					startActivity(intent);
					dismiss();
				}
			});
			bt3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});

		}
	}

	private String path = "";

	/**
	 * Creates a target file under the external storage root, remembers its path in the path field
	 * and starts the camera with EXTRA_OUTPUT pointing there; onActivityResult then adds that path
	 * to Bimp.drr on success. Without mounted storage it only shows a toast.
	 */
	public void photo() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File dir = new File(Environment.getExternalStorageDirectory() + "/myimage/");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File file = new File(dir, String.valueOf(System.currentTimeMillis()) + ".jpg");
			// Kept in the field until the camera result arrives; a second call before then
			// replaces it.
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
	 * 初始化监听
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
	 * 初始化控件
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

		fabu_coursemethod_student = (TextView) findViewById(R.id.fabu_coursemethod_student);
		fabu_coursemethod_teacher = (TextView) findViewById(R.id.fabu_coursemethod_teacher);
		fabu_coursemethod_xieshang = (TextView) findViewById(R.id.fabu_coursemethod_xieshang);
		returnbtn = (ImageView) findViewById(R.id.returnbtn);
		app_title_threeid = (TextView) findViewById(R.id.app_title_threeid);
		// Sets the page title.
		app_title_threeid.setText("发布课程");
		iv_fabu_coursemethod_selected1 = (ImageView) findViewById(R.id.iv_fabu_coursemethod_selected1);
		iv_fabu_coursemethod_selected2 = (ImageView) findViewById(R.id.iv_fabu_coursemethod_selected2);
		iv_fabu_coursemethod_selected3 = (ImageView) findViewById(R.id.iv_fabu_coursemethod_selected3);
		// For the three mode markers, tag 1 means not selected and 0 means selected; onClick reads
		// and flips these.
		iv_fabu_coursemethod_selected1.setTag(1);
		iv_fabu_coursemethod_selected2.setTag(1);
		iv_fabu_coursemethod_selected3.setTag(1);
		rl_shiting_theme = (RelativeLayout) findViewById(R.id.rl_shiting_theme);

		gv_course = (GridView) findViewById(R.id.gridview_course);
		gv_course.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gv_course.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions 0–6 are the weekday headers and ignore taps.
				if (position >= 7) {

					image_day = (ImageView) view.findViewById(R.id.image_day);
					// The cell's image_day must already carry an Integer tag, with 0 meaning
					// unselected. Tapping an unselected cell sets its flag; tapping a selected one
					// clears it and restores the row icon.
					int tag = (Integer) image_day.getTag();
					if (tag == 0) {
						image_day.setImageResource(R.drawable.course_time_ok);
						image_day.setTag(1);
						// E.g. position 16 lies in the 14–20 range, the afternoon row, third
						// column, and sets arryweek[9].
						arryweek[position - 7] = 1;
					} else {
						// The range picks which icon to restore: 7–13 morning, 14–20 afternoon,
						// 21–27 evening.
						if (position >= 7 && position < 14) {
							image_day.setImageResource(R.drawable.morning_one);
							arryweek[position - 7] = 0;
						} else if (position >= 14 && position < 21) {
							image_day.setImageResource(R.drawable.afternoon_one);
							arryweek[position - 7] = 0;
						} else if (position >= 21 && position < 28) {
							image_day.setImageResource(R.drawable.night_one);
							arryweek[position - 7] = 0;
						}
						image_day.setTag(0);
					}
				}

			}
		});
	}

	/**
	 * Builds the 28 slot cells in order: seven weekday headers with type 1, then three rows of
	 * seven type 2 cells with the morning, afternoon and evening icons. The position ranges in
	 * init's click handler and the arryweek index depend on this exact order.
	 */
	Handler mhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 291:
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
				for (int i = 0; i < 7; i++) {
					map = new HashMap<String, Object>();
					map.put("image", R.drawable.morning_one);
					map.put("type", 2);
					list_course.add(map);
				}
				for (int i = 0; i < 7; i++) {
					map = new HashMap<String, Object>();
					map.put("image", R.drawable.afternoon_one);
					map.put("type", 2);
					list_course.add(map);
				}
				for (int i = 0; i < 7; i++) {
					map = new HashMap<String, Object>();
					map.put("image", R.drawable.night_one);
					map.put("type", 2);
					list_course.add(map);
				}
				cAdapter = new CourseAdapter(MyFbCourseActivity.this, list_course);
				gv_course.setAdapter(cAdapter);
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Each form row starts its picker with its own request code, which must match a case in
	 * onActivityResult. The three course-mode buttons act as toggles where turning one on turns
	 * the others off.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rl_kemu:
			intent = new Intent(this, MyFbCourseUpdateActivity.class);
			startActivityForResult(intent, 291);
			break;
		case R.id.rl_classmode:
			intent = new Intent(this, MyFbModeActivity.class);
			startActivityForResult(intent, 547);
			break;
		case R.id.rl_class_time:
			intent = new Intent(MyFbCourseActivity.this, MyFbTimeActivity.class);
			startActivityForResult(intent, 803);
			break;
		case R.id.rl_address:
			intent = new Intent(this, MyFbAddressActivity.class);
			startActivityForResult(intent, 1059);
			break;
		case R.id.rl_number:
			intent = new Intent(this, MyFbNumberActivity.class);
			startActivityForResult(intent, 1315);
			break;
		case R.id.rl_tuition:
			intent = new Intent(this, MyFbTuitionActivity.class);
			startActivityForResult(intent, 1571);
			break;
		case R.id.rl_shiting_number:
			intent = new Intent(this, MyFbShitingNActivity.class);
			startActivityForResult(intent, 1827);
			break;
		case R.id.rl_shiting_cost:
			intent = new Intent(this, MyFbShitingCActivity.class);
			startActivityForResult(intent, 2083);
			break;
		case R.id.fabu_coursemethod_student:
			// Tag 1 means the student button is currently off. Turning it on clears the other two
			// markers and sets the three flags so exactly one is "1"; turning it off resets only
			// its own flag to "0".
			int tag1 = (Integer) iv_fabu_coursemethod_selected1.getTag();
			if (tag1 == 1) {
				iv_fabu_coursemethod_selected1.setVisibility(View.VISIBLE);
				fabu_coursemethod_student.setSelected(true);
				fabu_coursemethod_student.setBackgroundResource(R.drawable.bg_alibuy_zhifu_button_default);
				iv_fabu_coursemethod_selected1.setTag(0);

				iv_fabu_coursemethod_selected2.setVisibility(View.GONE);
				fabu_coursemethod_teacher.setSelected(false);
				fabu_coursemethod_teacher.setBackgroundResource(R.drawable.bg_alibuybutton_default);
				iv_fabu_coursemethod_selected2.setTag(1);
				iv_fabu_coursemethod_selected3.setVisibility(View.GONE);
				fabu_coursemethod_xieshang.setSelected(false);
				fabu_coursemethod_xieshang.setBackgroundResource(R.drawable.bg_alibuybutton_default);
				iv_fabu_coursemethod_selected3.setTag(1);
				in_teacher_room = "1";
				in_student_room = "0";
				negotiation = "0";
			} else {
				iv_fabu_coursemethod_selected1.setVisibility(View.GONE);
				fabu_coursemethod_student.setSelected(false);
				fabu_coursemethod_student.setBackgroundResource(R.drawable.bg_alibuybutton_default);
				iv_fabu_coursemethod_selected1.setTag(1);
				in_teacher_room = "0";
			}
			break;
		// Same toggle as the first mode button, with in_student_room as the flag that becomes "1".
		case R.id.fabu_coursemethod_teacher:
			int tag2 = (Integer) iv_fabu_coursemethod_selected2.getTag();
			if (tag2 == 1) {
				iv_fabu_coursemethod_selected2.setVisibility(View.VISIBLE);
				fabu_coursemethod_teacher.setSelected(true);
				fabu_coursemethod_teacher.setBackgroundResource(R.drawable.bg_alibuy_zhifu_button_default);
				iv_fabu_coursemethod_selected2.setTag(0);

				iv_fabu_coursemethod_selected1.setVisibility(View.GONE);
				fabu_coursemethod_student.setSelected(false);
				fabu_coursemethod_student.setBackgroundResource(R.drawable.bg_alibuybutton_default);
				iv_fabu_coursemethod_selected1.setTag(1);
				iv_fabu_coursemethod_selected3.setVisibility(View.GONE);
				fabu_coursemethod_xieshang.setSelected(false);
				fabu_coursemethod_xieshang.setBackgroundResource(R.drawable.bg_alibuybutton_default);
				iv_fabu_coursemethod_selected3.setTag(1);
				in_teacher_room = "0";
				in_student_room = "1";
				negotiation = "0";
			} else {
				iv_fabu_coursemethod_selected2.setVisibility(View.GONE);
				fabu_coursemethod_teacher.setSelected(false);
				fabu_coursemethod_teacher.setBackgroundResource(R.drawable.bg_alibuybutton_default);
				iv_fabu_coursemethod_selected2.setTag(1);
				in_student_room = "0";
			}
			break;
		// Same toggle again, with negotiation as the flag that becomes "1".
		case R.id.fabu_coursemethod_xieshang:
			int tag3 = (Integer) iv_fabu_coursemethod_selected3.getTag();
			if (tag3 == 1) {
				iv_fabu_coursemethod_selected3.setVisibility(View.VISIBLE);
				fabu_coursemethod_xieshang.setSelected(true);
				fabu_coursemethod_xieshang.setBackgroundResource(R.drawable.bg_alibuy_zhifu_button_default);
				iv_fabu_coursemethod_selected3.setTag(0);

				iv_fabu_coursemethod_selected1.setVisibility(View.GONE);
				fabu_coursemethod_student.setSelected(false);
				fabu_coursemethod_student.setBackgroundResource(R.drawable.bg_alibuybutton_default);
				iv_fabu_coursemethod_selected1.setTag(1);
				iv_fabu_coursemethod_selected2.setVisibility(View.GONE);
				fabu_coursemethod_teacher.setSelected(false);
				fabu_coursemethod_teacher.setBackgroundResource(R.drawable.bg_alibuybutton_default);
				iv_fabu_coursemethod_selected2.setTag(1);
				in_teacher_room = "0";
				in_student_room = "0";
				negotiation = "1";
			} else {
				iv_fabu_coursemethod_selected3.setVisibility(View.GONE);
				fabu_coursemethod_xieshang.setSelected(false);
				fabu_coursemethod_xieshang.setBackgroundResource(R.drawable.bg_alibuybutton_default);
				iv_fabu_coursemethod_selected3.setTag(1);
				negotiation = "0";
			}
			break;
		case R.id.rl_shiting_theme:
			intent = new Intent(this, MyFbthemeActivity.class);
			startActivityForResult(intent, 2339);
			break;
		case R.id.rl_savecourse:
			Toast.makeText(MyFbCourseActivity.this, "此功能尚未完善", Toast.LENGTH_SHORT).show();
			break;
		case R.id.rl_publishcourse:
			fabuCourse();
			break;
		case R.id.returnbtn:
			finish();
			break;
		}
	}

	/**
	 * Collects the form fields, the joined slot flags and one file per picture into a POST request
	 * and sends it asynchronously; the callback handles the loading dialog, the result toast and
	 * the reset of shared state on success.
	 */
	private void fabuCourse() {
		HttpUtils http = ApiClient.getHttpUtils();
		RequestParams params = new RequestParams();
		// join the selected time slots into a comma-separated list
		for (int i = 0; i < arryweek.length; i++) {
			// The first value starts the string, so 21 flags give 20 commas, e.g.
			// "1,0,0,0,0,0,0,0,1,0,…" when arryweek[0] and arryweek[8] are set. Reassigning on i
			// == 0 keeps a second publish from appending to the first.
			if (i == 0) {
				week = String.valueOf(arryweek[i]);
			} else {
				week = week + "," + String.valueOf(arryweek[i]);
			}
		}
		
		// Fields whose picker never returned RESULT_OK are still null when added here, as are the
		// mode flags if no mode button was tapped.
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
		// testable and video_num are sent as fixed values.
		params.addBodyParameter("testable", "1");
		// pic_num counts the paths in Bimp.drr, and pic0 through pic(n-1) follow in the same
		// order.
		params.addBodyParameter("pic_num", String.valueOf(Bimp.drr.size()));
		params.addBodyParameter("video_num", "0");
		for (int i = 0; i < Bimp.drr.size(); i++) {
			String baseName = Bimp.drr.get(i).substring(Bimp.drr.get(i).lastIndexOf("/") + 1, Bimp.drr.get(i).lastIndexOf("."));
			// Points at the copy that loading1 asked FileUtils.saveBitmap to write for the same
			// base name, built here from FileUtils.SDPATH and a ".JPEG" suffix.
			params.addBodyParameter("pic"+i, new File(FileUtils.SDPATH + baseName + ".JPEG"));
		}
		String url = URLUtil.MY_URL + "m=user&a=course";
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			// Created together with the callback, shown in onStart, and dismissed in both
			// onSuccess and onFailure.
			LoadingDialog loadingDialog = new LoadingDialog(MyFbCourseActivity.this, "发布中");
			@Override
			public void onStart() {
				super.onStart();
				loadingDialog.show();
			}

			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				loadingDialog.dismiss();
				String json = responseInfo.result;
		
				// Stays 0 if the body is not JSON or has no integer result, so such a reply is
				// treated as a failure.
				int result = 0;
				try {
					result = new JSONObject(json).getInt("result");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (result == 1) {
					Toast.makeText(MyFbCourseActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
					// Bimp's lists and counter are shared across screens. All three are reset
					// together and the saved copies are deleted, so the next visit starts with an
					// empty grid and loading1 starts again at index 0.
					Bimp.bmp.clear();
					Bimp.drr.clear();
					Bimp.max = 0;
					FileUtils.deleteDir();
					finish();
				} else {
					Toast.makeText(MyFbCourseActivity.this, "发布课程失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(MyFbCourseActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				loadingDialog.dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:
			// A cancelled capture, or one beyond nine pictures, is not
			// added. The grid picks up the new path the next time update1 runs.
			if (Bimp.drr.size() < 9 && resultCode == RESULT_OK) {
				Bimp.drr.add(path);
			}
			break;
		// Each case must use the same request code that onClick passed to startActivityForResult
		// for that screen. Every case reads its extras only on RESULT_OK, because data can be
		// null otherwise.
		case 291:
			if (resultCode == RESULT_OK) {
				couclass_id = data.getStringExtra("couclass_id");
				String subjectname = data.getStringExtra("subjectname");
				String className = data.getStringExtra("className");
				// E.g. className "A" and subjectname "B" give "A-B", which is shown and sent as
				// course_name.
				course_name = className + "-" + subjectname;
				tv_teacher_subject.setText(course_name);
			}
			break;
		case 547:
			if (resultCode == RESULT_OK) {
				// A missing extra gives 0, the one-to-one label. Values other than 0 or 1 are
				// still stored in class_mode but leave the label unchanged.
				int mode = data.getIntExtra("mode", 0);
				class_mode = String.valueOf(mode);
				if (class_mode.equals("0")) {
					tv_shangke_mode.setText("一对一班课");
				} else if (class_mode.equals("1")) {
					tv_shangke_mode.setText("一对多班课");
				}
			}
			break;
		case 803:
			if (resultCode == RESULT_OK) {
				time = data.getStringExtra("time");
				tv_class_time.setText(time);
			}
			break;
		case 1059:
			if (resultCode == RESULT_OK) {
				address = data.getStringExtra("address");
				tv_course_address.setText(address);
			}
			break;
		case 1315:
			if (resultCode == RESULT_OK) {
				String number = data.getStringExtra("number");
				students_num = number;
				tv_people_number.setText(number);
			}
			break;
		case 1571:
			if (resultCode == RESULT_OK) {
				String tuition = data.getStringExtra("tuition");
				// The raw string is sent as price; only the label gets the per-lesson unit
				// appended.
				price = tuition;
				tv_tuition.setText(tuition + "元/课");
			}
			break;
		case 1827:
			if (resultCode == RESULT_OK) {
				String shiting_num = data.getStringExtra("shiting_num");
				audition_places = shiting_num;
				tv_shiting_number.setText(shiting_num);
			}
			break;
		case 2083:
			if (resultCode == RESULT_OK) {
				String shiting_cost = data.getStringExtra("shiting_cost");
				// Sent as the bare string; the label appends the same per-lesson unit as tuition.
				audition_amount = shiting_cost;
				tv_shiting_cost.setText(shiting_cost + "元/课");
			}
			break;
		case 2339:
			if (resultCode == RESULT_OK) {
				// Only theme_id is sent; theme_name is used for display only.
				theme_id = data.getStringExtra("theme_id");
				String theme_name = data.getStringExtra("theme_name");
				tv_shiting_theme.setText(theme_name);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * NUMFIRST is the message code loading1 posts and GridAdapter's handler matches.
	 */
	public class Constants {
		public final static int NUMFIRST = 1;
		public final static int NUMSECOND = 2;
		public final static int NUMTHREE = 3;
		public final static int NUMFOURTH = 4;
	}

}
