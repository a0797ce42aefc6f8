/*
 * Shows two tabs fed by one paged request: a staggered XListView of posts (show_type "0") and a
 * pull-to-refresh message list (show_type "1"). getCaiyixiu fetches ten items of the current page
 * into clist. For posts, StaggeredAdapter appends clist to mInfos; for messages, xadapter reads
 * clist directly. Tab switches, pull gestures and callbacks all share the page and type fields and
 * both lists. The first request leaves initView before mAdapter and mInfos are assigned, so its
 * callback depends on them existing once the reply is handled.
 */
package com.drasavia.aicaiyi.sample.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dodowaterfall.widget.ScaleImageView;
import com.example.android.bitmapfun.util.ImageFetcher;
import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.adapter.XuecaiyiMessageAdapter;
import com.drasavia.aicaiyi.app.AppContext;
import com.drasavia.aicaiyi.caiyiquan.CaiyiquanDetailActivity;
import com.drasavia.aicaiyi.caiyiquan.PubtalentActivity;
import com.drasavia.aicaiyi.utils.TimeFormat;
import com.drasavia.aicaiyi.vo.Caiyixiu;
import com.drasavia.aicaiyi.widget.LoadingDialog;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.huewu.pla.lib.internal.PLA_AdapterView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import me.maxwin.view.XListView;

import org.json.JSONException;

public class CaiyixiuFragment extends Fragment implements View.OnClickListener, XListView.IXListViewListener {

	private ImageView app_title_one_search;
	private ImageView app_title_one_shaixuan;
	private RelativeLayout rl_cycricle_xiu;
	private RelativeLayout rl_cycricle_information;
	private PullToRefreshListView plistview;
	View view;
	private int show_type;

	/**
	 * Every post shown in the grid. It is created by the StaggeredAdapter constructor, emptied on
	 * a new-data reply and extended by one page on each load-more reply.
	 */
	private LinkedList<Caiyixiu> mInfos;
	/**
	 * Receives each parsed page and also backs xadapter, so on the message tab it is not emptied
	 * before a load-more reply.
	 */
	private List<Caiyixiu> clist = new ArrayList<Caiyixiu>();
	private XuecaiyiMessageAdapter xadapter;
	private ImageFetcher mImageFetcher;
	private String str_url;
	private HttpUtils http;

	private static final int LISTVIEW_NEW_DATA = 1;
	private static final int LISTVIEW_MORE_DATA = 2;

	private XListView mGridView = null;
	private StaggeredAdapter mAdapter = null;

	private TextView caiyiquan_title;// 标题

	/**
	 * Page counter sent with each request; pulls to refresh reset it to 1 and load-more increments
	 * it before the request is built (and takes it back when the request fails).
	 */
	private int page = 1;
	/**
	 * Records the mode the pull listeners last passed; getCaiyixiu works from its parameter, not
	 * from this field.
	 */
	private int type = LISTVIEW_NEW_DATA;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_cycricle_xiu, container, false);
		ViewUtils.inject(this, view);

		// initControl must run first because the other two use its views. initListener must
		// precede initView because plistview is only looked up in initListener, while initView
		// hides it and starts the first request.
		initControl();
		initListener();
		initView();

		// The adapter constructor creates mInfos, which the item click handler and every reply
		// read.
		mAdapter = new StaggeredAdapter(getActivity(), mGridView);
		mImageFetcher = new ImageFetcher(getActivity(), 240);
		mImageFetcher.setLoadingImage(R.drawable.empty_photo);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-enables fetcher work when the fragment comes back, and reattaches the grid adapter on
		// each resume.
		mImageFetcher.setExitTasksEarly(false);
		mGridView.setAdapter(mAdapter);
	}

	private void initView() {
		rl_cycricle_xiu.setSelected(true);
		rl_cycricle_information.setSelected(false);
		mGridView.setVisibility(View.VISIBLE);
		plistview.setVisibility(View.GONE);
		show_type = 0;
		// Requests the first page of posts without a loading dialog; page is still 1 from its
		// initializer.
		getCaiyixiu(LISTVIEW_NEW_DATA, false, "0");
	}

	private void initListener() {
		app_title_one_search.setOnClickListener(this);
		rl_cycricle_xiu.setOnClickListener(this);
		rl_cycricle_information.setOnClickListener(this);

		plistview = (PullToRefreshListView) view.findViewById(R.id.lv_xuecaiyi_message);
		plistview.setMode(PullToRefreshBase.Mode.BOTH);

		plistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down restarts from page 1 so the reply replaces the message list.
				page = 1;
				type = LISTVIEW_NEW_DATA;
				getCaiyixiu(type, true, "1");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up asks for the next page; onFailure undoes this increment if the request
				// fails.
				page++;
				type = LISTVIEW_MORE_DATA;
				getCaiyixiu(type, true, "1");
			}
		});
	}

	private void initControl() {
		caiyiquan_title = (TextView) view.findViewById(R.id.caiyiquan_title);
		caiyiquan_title.setText("才艺圈");
		app_title_one_search = (ImageView) view.findViewById(R.id.app_title_one_search);
		rl_cycricle_xiu = (RelativeLayout) view.findViewById(R.id.rl_cycricle_xiu);
		rl_cycricle_information = (RelativeLayout) view.findViewById(R.id.rl_cycricle_information);
		app_title_one_shaixuan = (ImageView) view.findViewById(R.id.app_title_one_shaixuan);
		mGridView = (XListView) view.findViewById(R.id.listview_cycricle_xiu);
		mGridView.setXListViewListener(this);
		mGridView.setPullLoadEnable(true);
		mGridView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent(getActivity(), CaiyiquanDetailActivity.class);
				// Grid positions run one ahead of mInfos indexes, so the row at position 1 opens
				// mInfos.get(0).
				intent.putExtra("id", mInfos.get(position - 1).getId());
				intent.putExtra("comments_num", mInfos.get(position - 1).getComments_num());
				intent.putExtra("name", mInfos.get(position - 1).getName());
				intent.putExtra("peoplePhoto", mInfos.get(position - 1).getPeoplePhoto());
				intent.putExtra("photo", mInfos.get(position - 1).getPhoto());
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rl_cycricle_xiu:// 展示
			app_title_one_shaixuan.setVisibility(View.GONE);
			app_title_one_search.setVisibility(View.VISIBLE);
			rl_cycricle_xiu.setSelected(true);
			rl_cycricle_information.setSelected(false);
			mGridView.setVisibility(View.VISIBLE);
			plistview.setVisibility(View.GONE);
			show_type = 0;
			// Leaves the type field as it was, since this request passes LISTVIEW_NEW_DATA
			// directly.
			page = 1;
			getCaiyixiu(LISTVIEW_NEW_DATA, false, "0");
			break;
		case R.id.rl_cycricle_information:// 消息
			app_title_one_shaixuan.setVisibility(View.VISIBLE);
			app_title_one_search.setVisibility(View.GONE);
			rl_cycricle_xiu.setSelected(false);
			rl_cycricle_information.setSelected(true);
			mGridView.setVisibility(View.GONE);
			plistview.setVisibility(View.VISIBLE);
			// A fresh XuecaiyiMessageAdapter over clist is attached on each switch to this tab.
			xadapter = new XuecaiyiMessageAdapter(getActivity(), clist);
			plistview.setAdapter(xadapter);
			page = 1;
			type = LISTVIEW_NEW_DATA;
			getCaiyixiu(type, true, "1");
			break;
		case R.id.app_title_one_search:
			intent = new Intent(getActivity(), PubtalentActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void getCaiyixiu(final int type, final Boolean showLoading, final String show_type) {
		// With page 2 and show_type "0", the query m=user&a=show&page=2&per_page=10&show_type=0 is
		// appended to URLUtil.MY_URL.
		str_url = URLUtil.MY_URL + "m=user&a=show" + "&page=" + page + "&per_page=" + 10 + "&show_type=" + show_type;
		http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, str_url, new RequestCallBack<String>() {
			// Each request gets its own dialog. It is shown in onStart and dismissed in onSuccess
			// or onFailure, but only when showLoading is true.
			LoadingDialog dialog = new LoadingDialog(getActivity());

			@Override
			public void onStart() {
				super.onStart();
				if (showLoading) {
					dialog.show();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				if (showLoading) {
					dialog.dismiss();
				}
				// For posts, clist is always emptied because each page is appended to mInfos
				// separately. For messages, it is emptied only on new data, so load-more keeps the
				// earlier rows that xadapter shows.
				if (show_type.equals("1") && type == LISTVIEW_NEW_DATA) {
					clist.clear();
				} else if (show_type.equals("0")) {
					clist.clear();
				}

				if (type == LISTVIEW_NEW_DATA) {
					// A new-data reply empties the grid even when the request came from the
					// message tab.
					mInfos.clear();
				}
				try {
					// Trace for posts, page 2, load more: clist was emptied and mInfos kept, this
					// parse fills clist with page 2, and addItemLast appends it after page 1.
					Caiyixiu.parse(result, clist);
					if (show_type.equals("0")) {
						if (type == LISTVIEW_NEW_DATA) {
							mAdapter.addItemLast(clist);
							mAdapter.notifyDataSetChanged();

							mGridView.stopRefresh();
						} else {
							mGridView.stopLoadMore();
							mAdapter.addItemLast(clist);
							mAdapter.notifyDataSetChanged();
						}
					}
					if (show_type.equals("1")) {
						xadapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					// On a JSON error the adapters are not notified, but plistview still completes
					// its refresh below.
					Toast.makeText(getActivity(), "数据解析异常", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				// Runs after every successful reply, including grid requests, so a pending pull on
				// the message list is ended.
				plistview.onRefreshComplete();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (showLoading) {
					dialog.dismiss();
				}
				// A network failure shows the same parse-error text (unless the fragment has left its
				// activity).
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "数据解析异常", Toast.LENGTH_SHORT).show();
				}
				// Both grid indicators and the pull list are reset because the failed request
				// could have come from any of them.
				mGridView.stopRefresh();
				mGridView.stopLoadMore();
				plistview.onRefreshComplete();
				// Undoes the load-more increment so the next load-more asks for the same page
				// again. For example, if page 3 fails, page drops back to 2 and the retry requests
				// 3.
				if (type == LISTVIEW_MORE_DATA) {
					page--;
				}
			}
		});
	}

	/**
	 * Serves mInfos to the grid. Its constructor replaces mInfos with a new empty list, so
	 * building another adapter discards all shown posts.
	 */
	public class StaggeredAdapter extends BaseAdapter {
		private Context mContext;
		private XListView mListView;

		public StaggeredAdapter(Context context, XListView xListView) {
			mContext = context;
			mInfos = new LinkedList<Caiyixiu>();
			mListView = xListView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Caiyixiu cyData = mInfos.get(position);
			ViewHolder holder;

			if (convertView == null) {
				// Each row is inflated once and then reused, with its ViewHolder stored as the
				// tag.
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cycricle_xiu, null);
				holder = new ViewHolder();
				holder.imageView = (ScaleImageView) convertView.findViewById(R.id.item_cycricle_image);
				holder.dis = (TextView) convertView.findViewById(R.id.item_cycricle_content);
				holder.praise = (TextView) convertView.findViewById(R.id.item_cycricle_zan);
				holder.comment = (TextView) convertView.findViewById(R.id.item_cycricle_pinglun);
				holder.user_name = (TextView) convertView.findViewById(R.id.item_cycricle_name);
				holder.time = (TextView) convertView.findViewById(R.id.item_cycricle_time);
				holder.photo = (ImageView) convertView.findViewById(R.id.item_cycricle_photo);
				convertView.setTag(holder);
			}
			holder = (ViewHolder) convertView.getTag();
			holder.dis.setText(cyData.getDisc());
			holder.praise.setText(cyData.getZan_num());
			holder.comment.setText(cyData.getComments_num());
			String displayTime = TimeFormat.formatDisplayTime(cyData.getCreate_time(), "yyyy-MM-dd HH:mm:ss");
			holder.time.setText(displayTime);
			// 照片加载
			String width = cyData.getWidth();
			String height = cyData.getHeight();
			String photo = cyData.getPhoto();
			// Width and height arrive as strings; Integer.valueOf throws NumberFormatException on
			// a non-numeric value, which would end getView.
			if (width != null && !width.equals(null)) {
				holder.imageView.setImageWidth(Integer.valueOf(cyData.getWidth()));
			}
			if (height != null && !height.equals(null)) {
				holder.imageView.setImageHeight(Integer.valueOf(cyData.getHeight()));
			}

			if (photo != null) {
				// Images are loaded from URLUtil.IMAGE_URL joined to the stored path with a slash.
				ImageLoader.getInstance().displayImage(URLUtil.IMAGE_URL + "/" + photo, holder.imageView, AppContext.getImageLoadOptios());
			}

			String peoplePhoto = cyData.getPeoplePhoto();
			if (peoplePhoto != null) {
				ImageLoader.getInstance().displayImage(URLUtil.IMAGE_URL + "/" + peoplePhoto, holder.photo, AppContext.getImageLoadOptios());
			}

			String name = cyData.getName();
			if (name != null) {
				holder.user_name.setText(name);
			}
			return convertView;
		}

		@Override
		public int getCount() {
			return mInfos.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mInfos.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// Every row reports id 0, so item ids cannot tell rows apart.
			return 0;
		}

		public void addItemLast(List<Caiyixiu> datas) {
			mInfos.addAll(datas);
		}

		/**
		 * Pushes each item to the front in turn, so [a, b] ends up as b, a ahead of the existing
		 * posts.
		 */
		public void addItemTop(List<Caiyixiu> datas) {
			for (Caiyixiu info : datas) {
				mInfos.addFirst(info);
			}
		}

		class ViewHolder {
			TextView dis;
			TextView praise;
			TextView comment;
			TextView time;
			TextView user_name;
			// 布局控件
			ScaleImageView imageView;
			ImageView photo;
		}
	}

	@Override
	public void onRefresh() {
		// XListView pull-down restarts from page 1 without a dialog.
		page = 1;
		type = LISTVIEW_NEW_DATA;
		getCaiyixiu(type, false, "0");
	}

	@Override
	public void onLoadMore() {
		// XListView load-more requests the next page without a dialog; a failure restores page.
		page++;
		type = LISTVIEW_MORE_DATA;
		getCaiyixiu(type, false, "0");
	}

}
