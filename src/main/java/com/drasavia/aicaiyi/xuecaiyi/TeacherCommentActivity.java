/*
 * Shows a teacher's parent reviews in a paged, pull-to-refresh list, topped by a header with score
 * summaries and four filter buttons: all, good, medium and bad. onCreate reads teacher_id, builds
 * the header in init, wires the buttons, fires the first request, then installs the adapter and
 * the refresh listener. The shared fields page and grade drive every request: getTeacherevaluation
 * builds the URL from page and posts grade only when it is set. A new-data response clears tclist
 * and refreshes the header before appending the parsed comments. A more-data response only
 * appends.
 */
package com.drasavia.aicaiyi.xuecaiyi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.adapter.TeacherCommentAdapter;
import com.drasavia.aicaiyi.vo.CommentScore;
import com.drasavia.aicaiyi.vo.TeacherComments;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 老师评论
 *
 */
public class TeacherCommentActivity extends Activity implements View.OnClickListener{
	private PullToRefreshListView mPullRefreshListView;
	private ImageView returnbtn;//返回
	private TextView app_title_threeid,teacher_comment_fen,teacher_comment_num;//标题//老师总评分
	private RatingBar rb_teahcer_comment_somscore,xue_kaopuzhishu_score,xue_jiaoxuetaidu_score,xue_xinagyingsudu_score;
	private ListView listview;
	private TextView tv_xue_kaopuzhishu_score,tv_xue_jiaoxuetaidu_score,tv_xue_xiangyingsudu_score;//考普指数,教学态度,响应速度
	private Button bt_all_comment,bt_hao_comment,bt_zhong_comment,bt_cha_comment;//全部,好评,中评,差评
	/**
	 * grade is null for "all". The values "1", "2" and "3" match the good, medium and bad buttons
	 * and are sent as a POST body parameter.
	 */
	private String teacher_id,grade;//老师id，用来区分评论分类
	/**
	 * Current page: pull-down and filter taps reset it to 1, pull-up increments it before the
	 * request, and a failed pull-up decrements it again.
	 */
	private int page = 1;
	private List<TeacherComments> tclist = new ArrayList<TeacherComments>();
	private TeacherCommentAdapter tcAdapter;
	private HttpUtils http;
	private String str_url;
	/**
	 * NEW_DATA replaces the list and refreshes the header. MORE_DATA appends to the existing list.
	 */
	private final static int LISTVIEW_NEW_DATA = 1;
	private final static int LISTVIEW_MORE_DATA = 2;
	private CommentScore cScore;//评论分数
	/**
	 * Indices 0 to 3 are all, good, medium and bad, in that order. setSelection and initHeadView
	 * rely on this order.
	 */
	private Button[] btn = new Button[4];
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xuecaiyi_comment);
		Intent intent = getIntent();
		if(intent.getStringExtra("teacher_id")!=null){
			teacher_id = intent.getStringExtra("teacher_id");
		}
		init();
		initListener();
		initListView();
		initDate();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each filter tab starts again from page 1.
		case R.id.bt_all_comment:
			setSelection(0);
			grade = null;
			page = 1;
			getTeacherevaluation(LISTVIEW_NEW_DATA);
			break;
		case R.id.bt_hao_comment:
			setSelection(1);
			grade = "1";
			page = 1;
			getTeacherevaluation(LISTVIEW_NEW_DATA);
			break;
		case R.id.bt_zhong_comment:
			setSelection(2);
			grade = "2";
			page = 1;
			getTeacherevaluation(LISTVIEW_NEW_DATA);
			break;
		case R.id.bt_cha_comment:
			setSelection(3);
			grade = "3";
			page = 1;
			getTeacherevaluation(LISTVIEW_NEW_DATA);

			break;
		default:
			break;
		}
	}
	
	/**
	 * Leaves exactly one button selected. For example, index 2 selects the medium button and
	 * deselects the other three.
	 */
	private void setSelection(int index){
		for(int i=0;i<btn.length;i++){
			if(i==index){
				btn[i].setSelected(true);
			}else{
				btn[i].setSelected(false);
			}
		}
	}

	private void initListView(){
		// The request is asynchronous. Its callback uses tcAdapter, which initDate assigns right
		// after this within the same onCreate.
		getTeacherevaluation(LISTVIEW_NEW_DATA);
		//默认选中“全部”按钮
		setSelection(0);
	}
	private void init() {
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_teacher_comment_list);
		returnbtn = (ImageView) findViewById(R.id.returnbtn);//返回
		returnbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		app_title_threeid = (TextView) findViewById(R.id.app_title_threeid);//标题
		app_title_threeid.setText("家长点评");
		// The header is inflated with no parent. Its buttons and scores are looked up on this
		// view, not the activity, because they live only in the header.
		View view = LayoutInflater.from(this).inflate(R.layout.include_course_comment, null);
		teacher_comment_fen = (TextView) view.findViewById(R.id.teacher_comment_fen);//总分数
		rb_teahcer_comment_somscore = (RatingBar) view.findViewById(R.id.rb_teahcer_comment_somscore);//总分Rating
		xue_kaopuzhishu_score = (RatingBar) view.findViewById(R.id.xue_kaopuzhishu_score);//考普指数Rating
		xue_jiaoxuetaidu_score = (RatingBar) view.findViewById(R.id.xue_jiaoxuetaidu_score);//教学态度Rating
		xue_xinagyingsudu_score = (RatingBar) view.findViewById(R.id.xue_xinagyingsudu_score);//响应速度Rating
		teacher_comment_num = (TextView) view.findViewById(R.id.teacher_comment_num);//共计评价人数
		tv_xue_kaopuzhishu_score = (TextView) view.findViewById(R.id.tv_xue_kaopuzhishu_score);//考普指数评分
		tv_xue_jiaoxuetaidu_score = (TextView) view.findViewById(R.id.tv_xue_jiaoxuetaidu_score);//教学态度评分
		tv_xue_xiangyingsudu_score = (TextView) view.findViewById(R.id.tv_xue_xiangyingsudu_score);//响应速度评分
		//评论按钮
		btn[0] = (Button) view.findViewById(R.id.bt_all_comment);
		btn[1] = (Button) view.findViewById(R.id.bt_hao_comment);
		btn[2] = (Button) view.findViewById(R.id.bt_zhong_comment);
		btn[3] = (Button) view.findViewById(R.id.bt_cha_comment);
		listview = mPullRefreshListView.getRefreshableView();
		// Added as a non-selectable header, so tapping it triggers no item click. The header
		// occupies the list's first position ahead of the comments.
		listview.addHeaderView(view, null, false);
	}
	//绑定监听器
	private void initListener() {
		btn[0].setOnClickListener(this);
		btn[1].setOnClickListener(this);
		btn[2].setOnClickListener(this);
		btn[3].setOnClickListener(this);
	}

	private void initDate() {
		tcAdapter = new TeacherCommentAdapter(TeacherCommentActivity.this,tclist);
		listview.setAdapter(tcAdapter);
		// BOTH enables pull-down (refresh from page 1) and pull-up (next page) on the same list.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// 刷新监听，下拉加载
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			// 下拉刷新
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1;
				getTeacherevaluation(LISTVIEW_NEW_DATA);
				
			}

			// 上拉加载更多
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				page++;
				getTeacherevaluation(LISTVIEW_MORE_DATA);
			}
		});
	}
	//获取老师评论的接口
	private void getTeacherevaluation(final int type) {
		// Ten items per page. With page 3, the request asks the server for the third block of ten
		// comments for this teacher.
		String str_url = URLUtil.MY_URL+"m=user&a=comments&teacher_id="+teacher_id+"&per_page="+10+"&page="+page;
		http = new HttpUtils();
		RequestParams params = new RequestParams();
		if(grade!=null){
			params.addBodyParameter("grade", grade);
		}
		http.send(HttpRequest.HttpMethod.POST,str_url,params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				if (type == LISTVIEW_NEW_DATA) {
					// Clearing only for new data makes refreshes and filter changes replace the
					// list, while load-more keeps earlier pages.
					tclist.clear();
					try {
						// If the score part fails to parse or is missing (parse gives null), the
						// header is not refreshed, but the comment list is still parsed below.
						cScore = CommentScore.parse(result);
						//初始化头部
						if (cScore != null) {
							initHeadView();
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
				try {
					// Parsed comments are appended into tclist, which is the same list the adapter
					// displays.
					TeacherComments.parse(result, tclist);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs whether or not parsing succeeded, so the list redraws and the refresh
				// indicator always stops.
				tcAdapter.notifyDataSetChanged();
				mPullRefreshListView.onRefreshComplete();

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A failed "load more" undoes page++, so the next pull asks for the same page.
				Toast.makeText(TeacherCommentActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
				if (type == LISTVIEW_MORE_DATA) {
					page--;
				}
				mPullRefreshListView.onRefreshComplete();
			}
		});
	}

	private void initHeadView(){
		teacher_comment_fen.setText(cScore.getScore_num());
		// Score strings must be numeric text such as "4.5"; otherwise Float.valueOf throws
		// NumberFormatException. The same string is shown as text and used as the rating.
		rb_teahcer_comment_somscore.setRating(Float.valueOf(cScore.getScore_num()));
		xue_kaopuzhishu_score.setRating(Float.valueOf(cScore.getScore1_num()));
		xue_jiaoxuetaidu_score.setRating(Float.valueOf(cScore.getScore2_num()));
		xue_xinagyingsudu_score.setRating(Float.valueOf(cScore.getScore3_num()));
		teacher_comment_num.setText("(共"+cScore.getComments_num()+"人评价)");
		tv_xue_kaopuzhishu_score.setText(cScore.getScore1_num());
		tv_xue_jiaoxuetaidu_score.setText(cScore.getScore2_num());
		tv_xue_xiangyingsudu_score.setText(cScore.getScore3_num());
		btn[0].setText("全部");
		// Each filter button shows its count. For example, a good-review count of "12" gives
		// "好评(12)".
		btn[1].setText("好评("+cScore.getGrade1_num()+")");
		btn[2].setText("中评("+cScore.getGrade2_num()+")");
		btn[3].setText("差评("+cScore.getGrade3_num()+")");
	}
}
