/*
 * Lets a user browse course categories in three levels and open the teacher list for a chosen
 * course. getMunu fetches the top-level categories, names the three tabs after the first three,
 * keeps their names in classNames and loads the first tab's parent categories into the list.
 * Picking a tab calls getParentMenu with that tab's name, tapping a parent row calls getSubmenu
 * with its id to fill the grid, and tapping a grid cell starts TeacherlistActivity. className
 * marks the tab whose answer is wanted, and firstLoad lets only the very first parent list pull in
 * subcategories on its own.
 */
package com.drasavia.aicaiyi.sample.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.adapter.ParentCategoryAdapter;
import com.drasavia.aicaiyi.adapter.SubCategoryAdapter;
import com.drasavia.aicaiyi.vo.Munu;
import com.drasavia.aicaiyi.vo.ParentMunu;
import com.drasavia.aicaiyi.vo.SubMunu;
import com.drasavia.aicaiyi.widget.ListUtils;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.drasavia.aicaiyi.xuecaiyi.TeacherlistActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Fragment--学彩艺
 */
public class XuecaiyiFragment extends Fragment implements View.OnClickListener {
	private ListView lv_category;
	private GridView gv_category;
	private View view;
	private RelativeLayout rl_xuecaiyi_title_yinyue; // 音乐
	private RelativeLayout rl_xuecaiyi_title_meishu; // 美术
	private RelativeLayout rl_xuecaiyi_title_tiyu; // 体育
	
	private TextView tv_xuecaiyi_music;   //左边栏音乐  文字
	private TextView tv_xuecaiyi_art;   //左边栏美术  文字
	private TextView tv_xuecaiyi_physic;   //左边栏体育  文字
 	
	/**
	 * Rebuilt by initDate for each parent list received, as sadapter is by getSubmenu for each
	 * subcategory list; neither is reused across responses.
	 */
	private ParentCategoryAdapter padapter;
	private SubCategoryAdapter sadapter;
	/**
	 * Name of the tab asked for last; getParentMenu sets it before sending and compares against it
	 * when the answer comes, to drop stale replies.
	 */
	private String className;

	/**
	 * One HttpUtils serves every request on this page; the responses to the three tabs can arrive
	 * in any order, and only the one for the tab asked last fills the list.
	 */
	private HttpUtils http = new HttpUtils();
	
	/**
	 * Serves both the GET for top-level categories and the POST with class_name for parent
	 * categories.
	 */
	private String stu_url = URLUtil.MY_URL + "m=user&a=getGoodsCategory";
	private String stu_class_url = URLUtil.MY_URL + "m=user&a=couclass";
	
	private int type;
	private List<Munu> list = new ArrayList<Munu>();
	/**
	 * plist and slist are cleared and refilled in place on each accepted response, then handed to
	 * a new adapter.
	 */
	private List<ParentMunu> plist = new ArrayList<ParentMunu>();
	private List<SubMunu> slist = new ArrayList<SubMunu>();
	/**
	 * Tab names at indexes 0, 1, 2 for the music, art and sports tabs, in the server's order; null
	 * until getMunu succeeds.
	 */
	private String[] classNames;
	/**
	 * 1 until the first non-empty parent list arrives, then 2 for good; only that first list also
	 * triggers getSubmenu.
	 */
	private int firstLoad = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.xuecaiyi_fragment, container, false);
		ViewUtils.inject(this, view);
		// init must come first, because getMunu's callback and initListener both use the views it
		// finds.
		init();
		getMunu();
		initListener();
		return view;
	}
	
	
	private void initDate(List<ParentMunu> plist) {
		padapter = new ParentCategoryAdapter(getActivity(), plist);
		lv_category.setAdapter(padapter);
	}


	/**
	 * 获取所有大标签栏
	 */
	private void getMunu() {
		// Fetches the top-level categories; their names, not their ids, fill classNames and are later
		// sent as class_name.
		http.send(HttpRequest.HttpMethod.GET, stu_url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;

				try {
					Munu.parse(result, list);
					if(!ListUtils.isEmpty(list)) {
						
						// Reads entries 0 to 2, so the three tabs take the first three categories
						// the server returns, in order.
						tv_xuecaiyi_music.setText(list.get(0).getClassName());
						tv_xuecaiyi_art.setText(list.get(1).getClassName());
						tv_xuecaiyi_physic.setText(list.get(2).getClassName());
						
						classNames = new String[] {list.get(0).getClassName(),list.get(1).getClassName(),list.get(2).getClassName()};
								
						// Loads the first tab's parents at once and marks that tab selected, so
						// the page opens on it without a tap.
						getParentMenu(classNames[0]);
						
						rl_xuecaiyi_title_yinyue.setSelected(true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});
	}

	/**
	 * 各项监听
	 */
	private void initListener() {
		rl_xuecaiyi_title_meishu.setOnClickListener(this);
		rl_xuecaiyi_title_yinyue.setOnClickListener(this);
		rl_xuecaiyi_title_tiyu.setOnClickListener(this);
 
		lv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				padapter.setSelectedPosition(position);
				padapter.notifyDataSetChanged();
				// The parent's id travels as the tag of the row's tv_category; an empty or missing
				// tag sends no request.
				TextView tv = (TextView) view.findViewById(R.id.tv_category);
				String subjectClass_id = (String) tv.getTag();
				if (!TextUtils.isEmpty(subjectClass_id)) {
					getSubmenu(subjectClass_id);
				}
			}
		});

		gv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The course id comes from the tag of tv_subcourse_name and the course name from
				// the tag of iv_subcourse_photo; both go to TeacherlistActivity as "couclass_id"
				// and "couclass", and only when the id is non-empty.
				TextView tv = (TextView) view
						.findViewById(R.id.tv_subcourse_name);
				String course_id =  (String) tv.getTag();
				
				ImageView iv = (ImageView) view
						.findViewById(R.id.iv_subcourse_photo);
				String course_name = (String) iv.getTag();
				
				if (!TextUtils.isEmpty(course_id)) {
					Intent intent = new Intent(getActivity(), TeacherlistActivity.class);
					intent.putExtra("couclass_id",course_id);
					intent.putExtra("couclass", course_name);
					startActivity(intent);
				}
			}
		});
	}

	private void init() {
		rl_xuecaiyi_title_yinyue = (RelativeLayout) view
				.findViewById(R.id.xuecaiyi_title_yinyue);
		 
		rl_xuecaiyi_title_meishu = (RelativeLayout) view
				.findViewById(R.id.xuecaiyi_title_meishu);
 
		rl_xuecaiyi_title_tiyu = (RelativeLayout) view
				.findViewById(R.id.xuecaiyi_title_tiyu);
		
		tv_xuecaiyi_music = (TextView) view
				.findViewById(R.id.textView_xuecaiyi_yinyue);

		tv_xuecaiyi_art = (TextView) view
				.findViewById(R.id.textView_xuecaiyi_meishu);

		tv_xuecaiyi_physic = (TextView) view
				.findViewById(R.id.textView_xuecaiyi_tiyu);
 
		lv_category = (ListView) view.findViewById(R.id.lv_category);
		gv_category = (GridView) view.findViewById(R.id.gv_category);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xuecaiyi_title_yinyue:
			v.setSelected(true);
			rl_xuecaiyi_title_tiyu.setSelected(false);
			rl_xuecaiyi_title_meishu.setSelected(false);
			// The grid is hidden on a tab switch and becomes visible again only when getSubmenu
			// succeeds, which after the first load needs a tap on a parent row.
			gv_category.setVisibility(View.INVISIBLE);
			// classNames is null until the first category request succeeds; until then a tap asks
			// for nothing.
			try {
				className = classNames[0];
			} catch (Exception e) {
				return;
			}
 
			getParentMenu(className);
			break;
		case R.id.xuecaiyi_title_meishu:
			v.setSelected(true);
			rl_xuecaiyi_title_yinyue.setSelected(false);
			rl_xuecaiyi_title_tiyu.setSelected(false);
			gv_category.setVisibility(View.INVISIBLE);
			try {
				className = classNames[1];
			} catch (Exception e) {
				return;
			}

			getParentMenu(className);
			break;
			
		case R.id.xuecaiyi_title_tiyu:
			v.setSelected(true);
			rl_xuecaiyi_title_meishu.setSelected(false);
			rl_xuecaiyi_title_yinyue.setSelected(false);
			gv_category.setVisibility(View.INVISIBLE);
			
			try {
				className = classNames[2];
			} catch (Exception e) {
				return;
			}
			
			getParentMenu(className);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取父标签
	 * 
	 * @param class_name
	 */
	private void getParentMenu(String class_name) {
		// Recording the name here lets onSuccess discard late replies: tap the art tab, then music
		// before art's reply arrives, and art's reply finds className holding the music name and
		// returns without touching plist.
		className = class_name;
		RequestParams params = new RequestParams();

		params.addBodyParameter("class_name", class_name);

		http.send(HttpRequest.HttpMethod.POST, stu_url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Also returns once the fragment is detached, since getActivity() is then
						// null and the adapter needs a context.
						if (!class_name.equals(className) || getActivity() == null) {
							return;
						}
						plist.clear();
						String result = responseInfo.result;
						try {
							ParentMunu.parse(result, plist);

							if (!ListUtils.isEmpty(plist)) {

								if (firstLoad == 1) {
									firstLoad++;
									initDate(plist);
									// Uses the first parent's id to fill the grid on the first
									// load only; later tab changes leave the grid to row taps.
									getSubmenu(plist.get(0).getId());
								}
								initDate(plist);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	/**
	 * 获取子标签
	 * 
	 * @param subjectClass_id
	 */
	protected void getSubmenu(String subjectClass_id) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("subclass_id", subjectClass_id);

		http.send(HttpRequest.HttpMethod.POST, stu_class_url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Only detachment is checked here; after two quick row taps the grid shows
						// whichever reply arrives last.
						if (getActivity() == null) {
							return;
						}
						String result = responseInfo.result;
						
						try {
							slist.clear();
							SubMunu.parse(result,slist);
							sadapter = new SubCategoryAdapter(getActivity(),slist);
							
							gv_category.setAdapter(sadapter);
							// The grid is made visible even when the parsed list is empty.
							gv_category.setVisibility(View.VISIBLE);
							
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						
					}
				});
	}

}
