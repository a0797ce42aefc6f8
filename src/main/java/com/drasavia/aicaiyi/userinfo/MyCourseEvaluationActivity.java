/*
 * Shows a summary of one course order from the launching intent's extras, lets the user rate three
 * aspects on rating bars, pick one of three grades and type a comment, then posts the evaluation
 * to the publish_comments endpoint. onCreate reads the extras, init finds and fills the views, and
 * initListener wires them. Tapping the confirm area reads the text and all three bars, then calls
 * sendEvaluation. That call only sends if one grade image was tapped earlier. A server reply
 * closes the screen whatever its result, while a network failure leaves it open.
 */
package com.drasavia.aicaiyi.userinfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.app.AppContext;
import com.drasavia.aicaiyi.vo.User;
import com.drasavia.aicaiyi.widget.ApiClient;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick switch on view id handles both the confirm area and the three grade images.
 */
public class MyCourseEvaluationActivity extends Activity implements View.OnClickListener{

	/**
	 * Read from the rating bars when the evaluation is sent; a 4-star rating is sent as "4.0".
	 */
	private String score1,score2,score3;

	private ImageView xuecaiyi_rebtn;
	private TextView title;

	private TextView my_evaluation_course_num;


	private TextView my_evaluation_name;
    private TextView my_evaluation_course_price,my_evaluation_course_method;
    private EditText my_evaluation_course_neirong;

		private RelativeLayout rl_my_evaluation_confrim;

    private ImageView evaluation_hao,evaluation_zhong,evaluation_cha;
    
    private ImageView my_evaluation_image;
    
    /**
     * Read again on confirm: kaopu is sent as score1, xiangying as score3 and jiaoxue as score2.
     */
    private RatingBar rb_evalution_kaopu,rb_evalution_xiangying,rb_evalution_jiaoxue;

    //订单号
    private String order_id;
    //获取购买的数量
    private String num;
    //单个商品的价格
    private String singlePrice;
    //学生的名字
    private String student_name;
    //1-学生上门
    private String in_teacher_room;
    //1-老师上门
    private String in_student_room;
    //评价内容
    private String comments;
    //成绩好中差
    private String grade;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_evaluation);
		// All six extras are read as strings, so the caller must put them as strings; a missing
		// key gives null.
		order_id = getIntent().getStringExtra("orders_id");
		num = getIntent().getStringExtra("num");
		singlePrice = getIntent().getStringExtra("singlePrice");
		student_name = getIntent().getStringExtra("student_name");
		 in_teacher_room= getIntent().getStringExtra("in_teacher_room");
		 in_student_room= getIntent().getStringExtra("in_student_room");


		// init must run before initListener, which attaches listeners to the views that init looks
		// up.
		init();
		initListener();
	
		
	}

	private void init() {
		xuecaiyi_rebtn=(ImageView) findViewById(R.id.returnbtn);
		xuecaiyi_rebtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		title=(TextView) findViewById(R.id.app_title_threeid);
		title.setText("写点评");
		
		
		 my_evaluation_name = (TextView) findViewById(R.id.my_evaluation_name);

		my_evaluation_course_price = (TextView) findViewById(R.id.my_evaluation_course_price);
		my_evaluation_course_method = (TextView) findViewById(R.id.my_evaluation_course_method);
		my_evaluation_course_num = (TextView) findViewById(R.id.my_evaluation_course_num);
		my_evaluation_image = (ImageView) findViewById(R.id.my_evaluation_image);
		my_evaluation_course_neirong = (EditText) findViewById(R.id.my_evaluation_course_neirong);
		
		rl_my_evaluation_confrim = (RelativeLayout) findViewById(R.id.rl_my_evaluation_confrim);

		// Price and name are shown as passed; a num of "2" shows as "x2".
		my_evaluation_course_price.setText(singlePrice);
		my_evaluation_course_num.setText("x"+num);
		my_evaluation_name.setText(student_name);
		// in_teacher_room is tested first, so when both flags are "1" the label reads 学生上门; when
		// neither is "1" the label keeps its layout text.
		if(in_teacher_room.equals("1")) //老师
		{
			my_evaluation_course_method.setText("上课方式:"+"学生上门");
		}else if(in_student_room.equals("1"))
		{
			
			my_evaluation_course_method.setText("上课方式:"+"老师上门");
		}
		 
		// The avatar URL joins IMAGE_URL, a slash and the photo name, so a photo of "a.jpg" loads
		// IMAGE_URL + "/a.jpg".
		User user = AppContext.getLoginUserinfo(this);
		String photo = user.getPhoto();
		ImageLoader.getInstance().displayImage(URLUtil.IMAGE_URL+"/"+photo, my_evaluation_image, AppContext.getImageLoadOptios());
		
		
		rb_evalution_kaopu = (RatingBar) findViewById(R.id.rb_evalution_kaopu);
		rb_evalution_xiangying = (RatingBar) findViewById(R.id.rb_evalution_xiangying);
		rb_evalution_jiaoxue = (RatingBar) findViewById(R.id.rb_evalution_jiaoxue);
		
		evaluation_hao = (ImageView) findViewById(R.id.evaluation_hao);
		evaluation_zhong = (ImageView) findViewById(R.id.evaluation_zhong);
		evaluation_cha = (ImageView) findViewById(R.id.evaluation_cha);
	}

	private void initListener() {
		rl_my_evaluation_confrim.setOnClickListener(this);
		// These listeners only cache the rating; the confirm branch of onClick reads every bar
		// again, so its values are what gets sent.
		rb_evalution_kaopu.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				score1 = String.valueOf(rating);
			}
		});
		
		rb_evalution_xiangying.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				score2 = String.valueOf(rating);
			}
		});
		
		rb_evalution_jiaoxue.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				score3 = String.valueOf(rating);
			}
		});
		
		evaluation_hao.setOnClickListener(this);
		evaluation_zhong.setOnClickListener(this);
		evaluation_cha.setOnClickListener(this);
		
	}

	
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.rl_my_evaluation_confrim://确定点击事件
            
			// Values are taken at tap time, so a bar left at 3.5 stars is sent as "3.5".
			comments = my_evaluation_course_neirong.getText().toString();
			score1 = String.valueOf(rb_evalution_kaopu.getRating());
			score2 = String.valueOf(rb_evalution_xiangying.getRating());
			score3 = String.valueOf(rb_evalution_jiaoxue.getRating());

			 //实现点击确定事件
			sendEvaluation();

			break;
		// The grade images act as a single choice: each tap selects one image, clears the other
		// two and stores grade 1, 2 or 3; a repeat tap just restores the same state.
		case R.id.evaluation_hao:
			evaluation_hao.setSelected(true);
			evaluation_zhong.setSelected(false);
			evaluation_cha.setSelected(false);
			grade="1";
			break;
		case R.id.evaluation_zhong:
			evaluation_hao.setSelected(false);
			evaluation_zhong.setSelected(true);
			evaluation_cha.setSelected(false);
			grade="2";
			break;
		case R.id.evaluation_cha:
			evaluation_hao.setSelected(false);
			evaluation_zhong.setSelected(false);
			evaluation_cha.setSelected(true);
			grade="3";
			break;
		}
	}
	
		/**
		 * Posts the evaluation only when a grade is chosen. Empty comments and zero scores are
		 * still sent. Each confirm tap sends a new request.
		 */
		private void sendEvaluation() {
			// The query selects module user and action publish_comments on the base URL.
			String str_url = URLUtil.MY_URL + "m=user&a=publish_comments";

			// Uses the shared HttpUtils from ApiClient rather than a new instance.
			HttpUtils http = ApiClient.getHttpUtils();

			RequestParams params = new RequestParams();
			params.addBodyParameter("orders_id",order_id);
			params.addBodyParameter("comments",comments);
			params.addBodyParameter("score1",score1);
			params.addBodyParameter("score2",score3);//教学态度
			params.addBodyParameter("score3",score2);//响应速度

			// With no grade, a toast is shown and the params just built are dropped, so nothing
			// reaches the server and the screen stays open.
			if(grade == null || grade.equals("")){
				Toast.makeText(MyCourseEvaluationActivity.this, "请选择评价", Toast.LENGTH_SHORT).show();
			}else{
				params.addBodyParameter("grade", grade);
		
				http.send(HttpRequest.HttpMethod.POST,str_url,params,new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						String json = responseInfo.result;
						// result starts at 0; if the body is not JSON or lacks an integer
						// "result", the JSONException is caught and only printed, with no toast
						// and no finish.
						int result = 0;
						try {
							result = new JSONObject(json).getInt("result");
							//判断评价是否发送成功
							if(result==1){

								// Only result 1 counts as success; any other integer shows 评价失败,
								// and both paths close the screen.
								Toast.makeText(MyCourseEvaluationActivity.this, "评价成功", Toast.LENGTH_SHORT).show();
								finish();


							}else{

								Toast.makeText(MyCourseEvaluationActivity.this, "评价失败", Toast.LENGTH_SHORT).show();
								finish();
							}
						} catch (JSONException e) {

							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A transport failure shows the same message but does not finish, so the
						// user can tap confirm again.
						Toast.makeText(MyCourseEvaluationActivity.this, "评价失败", Toast.LENGTH_SHORT).show();

					}
				});
			}
		}
	

}
