package com.drasavia.aicaiyi;

public final class R {

	public static final class id {
			public static final int pb_cycricle_comfrim=2131099806;

		public static final int pb_cyq_content=2131099804;
		public static final int pb_load_local=2131100121;
		public static final int pb_load_more=2131099755;
		public static final int pb_sending=2131100635;
		public static final int pentage=2131100004;
		public static final int percentage=2131100647;
		public static final int photo_bt_del=2131100098;
			public static final int iv_switch_open_notification=2131100253;
		public static final int iv_switch_open_sound=2131100257;
		public static final int iv_switch_open_speaker=2131100264;
		public static final int iv_switch_open_vibrate=2131100261;
		public static final int iv_switch_unblock_groupmsg=2131099911;
		public static final int iv_unread_voice=2131100657;
		public static final int iv_userhead=2131100632;
		public static final int iv_username=2131099952;
		public static final int iv_userphoto=2131099932;
		public static final int iv_voice=2131100655;
		public static final int iv_xuecaiyi_buy_selected1=2131100306;
		public static final int iv_xuecaiyi_buy_selected1_many=2131100326;
		public static final int iv_xuecaiyi_buy_selected2=2131100319;
		public static final int iv_xuecaiyi_buy_selected2_many=2131100331;
		public static final int iv_xuecaiyi_buy_selected3=2131100320;
		public static final int iv_zhifubao_pay=2131100356;
			public static final int jiaoxuetaidu=2131099830;
		public static final int kaopuzhishu=2131099829;
		public static final int learns_textview=2131100373;
		public static final int left=2131099656;
		public static final int realtabcontent=2131100556;

		public static final int linearLayout1=2131099816;
		public static final int list=2131099716;
		public static final int list_item_layout=2131100620;
		public static final int listview_cycricle_xiu=2131099777;	public static final int like=2131100501;

		
		
		public static final int ll4=2131100355;
		public static final int ll_black_list=2131100266;
		public static final int ll_bottom_container=2131100145;
		public static final int ll_btn_container=2131099745;
		public static final int ll_btns=2131100137;
		public static final int ll_chatcontent=2131100641;
		public static final int ll_click_area=2131100648;
		public static final int ll_coming_call=2131100150;
		public static final int ll_detail1=2131100333;
		public static final int ll_detail2=2131100343;
		public static final int ll_detail3=2131100352;
		public static final int ll_detail4=2131100354;
		public static final int ll_diagnose=2131100267;
		public static final int ll_experience_time=2131099760;
		public static final int ll_face_container=2131099743;
		public static final int ll_file_container=2131100634;
		public static final int ll_group=2131100629;
		public static final int ll_layout=2131100643;
		public static final int ll_loading=2131100247;
		public static final int ll_location=2131100665;
		public static final int ll_lowwarn=2131100300;
		public static final int ll_lowwarn_many=2131100322;
		public static final int ll_open_invite=2131100090;
		public static final int ll_popup=2131100490;
		public static final int ll_popup_sex=2131100494;
		public static final int ll_set_push_nick=2131100268;
		public static final int ll_surface_baseline=2131100144;
		public static final int ll_top_container=2131100138;
		public static final int ll_user=2131099721;
		public static final int ll_voice_control=2131100146;

		public static final int loading=2131099916;
	
			public static final int loading_bar=2131100552;
		public static final int loading_layout=2131100122;
		public static final int loading_text=2131100553;

		public static final int local_surface=2131100143;
		public static final int locale=2131099680;
		public static final int logoImageView=2131100685;

		public static final int low=2131099672;
		public static final int ltr=2131099681;


public static final int lv_category=2131100711;
		public static final int lv_cy_detail=2131100297;
		public static final int lv_detail_course=2131100334;
		public static final int lv_fabu_course_setting=2131099890;
		public static final int lv_fabu_course_setting_one_on_one=2131099891;
		public static final int lv_fabu_frist=2131099878;
		public static final int lv_fabu_second=2131099879;
		public static final int lv_fabu_thrid=2131099880;
		public static final int lv_fb_theme=2131099898;
		public static final int lv_jianli=2131100129;
		public static final int lv_me_addclass=2131099965;
		public static final int lv_me_caiyixiu=2131099978;
		public static final int lv_spinner_coursename=2131100688;
		public static final int lv_teacher_comment_list=2131100162;
		public static final int lv_teacher_list=2131099950;

		public static final int lv_xuecaiyi_detail_caiyixiu=2131100353;
		public static final int lv_xuecaiyi_detail_keyan=2131100350;

		public static final int lv_xuecaiyi_detail_share=2131100351;


		public static final int lv_xuecaiyi_message=2131099811;
		public static final int m=2131099820;

		public static final int mVideoView=2131100614;



		public static final int mainLayout=2131099957;
		public static final int mainRelLayout=2131100670;
		public static final int main_bottom=2131099958;
		public static final int manualOnly=2131099705;
		public static final int me_Linearlayout_student=2131100563;
		public static final int me_Linearlayout_teacher=2131100580;
		public static final int me_caiyihao_RelativeLayout=2131100564;
		public static final int me_caiyihao_t_RelativeLayout=2131100581;
		public static final int me_caiyixiu_RelativeLayout=2131100570;
		public static final int me_caiyixiu_content=2131100420;
		public static final int me_caiyixiu_content_one=2131100430;
		public static final int me_caiyixiu_content_two=2131100441;
			public static final int me_caiyixiu_day=2131100416;
		public static final int me_caiyixiu_day_one=2131100425;
		public static final int me_caiyixiu_day_two=2131100434;
		public static final int me_caiyixiu_delete=2131100482;
		public static final int me_caiyixiu_image=2131100419;
		public static final int me_caiyixiu_image_one1=2131100428;
		public static final int me_caiyixiu_image_one2=2131100429;
		public static final int me_caiyixiu_month=2131100417;
		public static final int me_caiyixiu_month_one=2131100426;
		public static final int me_caiyixiu_month_two=2131100435;
		public static final int me_courselist_date=2131099995;
		public static final int me_courselist_gridview=2131099994;
		public static final int me_courselist_into1=2131099993;
		public static final int me_courselist_shijian=2131099991;
		public static final int me_courselist_xiangqing_listview=2131099996;
		public static final int me_courselist_xiazhou=2131099992;
		public static final int me_cycriclemessage_content=2131100394;
		public static final int me_cycriclemessage_createtime=2131100399;
		public static final int me_cycriclemessage_image=2131100393;
		public static final int me_cycriclemessage_pinglun=2131100398;
		public static final int me_cycriclemessage_zan=2131100396;
		public static final int me_forward2=2131100011;
		public static final int me_forward3=2131100013;
		public static final int me_forward4=2131100015;
		public static final int me_forward_caiyixiu=2131100571;
		public static final int me_forward_order=2131100573;
		public static final int me_forward_resume=2131100576;
		public static final int me_forward_setup=2131100579;
		public static final int me_forward_t_caiyixiu=2131100589;
		public static final int me_forward_t_jiaoshijingl=2131100602;
		public static final int me_forward_t_order=2131100592;
		public static final int me_forward_t_resume=2131100595;
		public static final int me_forward_t_setup=2131100599;
		public static final int me_fragment_qiehuan=2131100562;
		public static final int me_jiaoshijingli_t_RelativeLayout=2131100600;
		public static final int me_jiaoshirenzheng_t_textview=2131100598;
		public static final int me_kebiao_t_RelativeLayout=2131100593;
		public static final int me_kecheng_t_RelativeLayout=2131100590;
		public static final int me_order_RelativeLayout=2131100572;
		public static final int me_order_daifukuan=2131099775;
		public static final int me_order_daipingjia=2131100028;
		public static final int me_order_jinxingzhong=2131100026;
		public static final int me_order_quanbu=2131099773;
		public static final int me_order_teacher_daifukuan=2131100047;
		public static final int me_order_teacher_jinxinzhong=2131100048;
		public static final int me_order_teacher_quanbu=2131100046;
		public static final int me_resume_RelativeLayout=2131100574;
		public static final int me_resume_age=2131100008;
		public static final int me_resume_aihao=2131100014;
		public static final int me_resume_jingli=2131100016;
		public static final int me_resume_shenfen=2131100009;
		public static final int me_resume_xuexiao=2131100012;
		public static final int me_setup_RelativeLayout=2131100577;
		public static final int me_setup_forward0=2131100007;
		public static final int me_setup_forward1=2131100010;
		public static final int me_setup_forward10=2131100083;
		public static final int me_setup_forward11=2131100080;
		public static final int me_setup_forward2=2131100056;
		public static final int me_setup_forward3=2131100059;
		public static final int me_setup_forward4=2131100062;
		public static final int me_setup_forward5=2131100065;
		public static final int me_setup_forward6=2131100068;
		public static final int me_setup_forward7=2131100071;
		public static final int me_setup_forward8=2131100074;
		public static final int me_setup_forward9=2131100077;
		public static final int me_setup_textview=2131100020;
		public static final int me_t_forward_info=2131100585;
		public static final int me_tresume_fenxiang=2131100078;
		public static final int me_tresume_graduate=2131100054;
		public static final int me_tresume_introduction=2131100072;
		public static final int me_tresume_jiaoling=2131100063;
		public static final int me_tresume_jiaoxuetedian=2131100075;
		public static final int me_tresume_more=2131100084;
		public static final int me_tresume_shenfen=2131100057;
		public static final int me_tresume_shoukequyu=2131100069;
		public static final int me_tresume_teacherarea=2131100066;
		public static final int me_tresume_workschool=2131100060;
		public static final int me_tresume_xueli=2131100052;
		public static final int me_tshare_more=2131100081;
		public static final int me_username=2131100566;
		public static final int mecaiyixiu_number=2131099981;
		public static final int mecaiyixiu_userimage=2131099979;
		public static final int mecaiyixiu_username=2131099980;
		public static final int message=2131100624;

			public static final int message_title=2131100244;
		public static final int mic_image=2131099758;
		public static final int more=2131099742;
		public static final int msg_state=2131100623;
		public static final int msg_status=2131100662;
		public static final int multipleChoice=2131099702;
		public static final int multipleChoiceModal=2131099703;
		
			public static final int musictextview=2131100367;

		public static final int my_caiyixiu_fbphoto=2131100003;
		public static final int my_caiyixiu_image1=2131100437;
		public static final int my_caiyixiu_image2=2131100438;
		public static final int my_caiyixiu_image3=2131100439;
		public static final int my_caiyixiu_image4=2131100440;
		public static final int my_evaluation_course_method=2131099819;
		public static final int my_evaluation_course_neirong=2131099826;
		public static final int my_evaluation_course_num=2131099822;
		public static final int my_evaluation_course_price=2131099821;
		public static final int my_evaluation_image=2131099817;


		public static final int my_evaluation_name=2131099818;
		public static final int my_progress=2131100050;


		
		
		public static final int my_tresume_pentage=2131100049;
			public static final int name=2131099723;
		public static final int nameTextView=2131100686;
		public static final int never=2131099675;
		public static final int news_list=2131100376;
		public static final int news_pic=2131100377;
		public static final int news_time=2131100379;
		
		public static final int news_title=2131100378;
		public static final int no=2131099691;
		public static final int noScrollgridview=2131100298;
		public static final int none=2131099657;
		public static final int normal=2131099701;
		public static final int okImageView=2131100684;
	

	
		public static final int outsideInset=2131099668;

		public static final int outsideOverlay=2131099669;


			public static final int opposite_surface=2131100136;
		
		public static final int pager=2131100280;
		public static final int parentscomment=2131100337;
		public static final int password=2131099956;
		public static final int pay_course_address=2131100187;
		public static final int pay_course_name=2131100192;
		public static final int pay_course_phonenum=2131100188;
		public static final int pay_method=2131100198;
		public static final int pay_teacher_classmode=2131100194;
		public static final int pay_teacher_name=2131100193;
		public static final int pay_teacher_phonenum=2131100195;
		public static final int pay_teacher_time=2131100196;

		public static final int photo_bt_exit=2131100097;
		public static final int photo_bt_enter=2131100099;
			public static final int photo_relativeLayout=2131100096;
		public static final int progressBar=2131099901;
		public static final int progressBar1=2131100006;
		public static final int progress_bar=2131100250;
		
		public static final int ptr_id_header=2131100603;
		public static final int ptr_id_image=2131100604;
		public static final int ptr_id_last_updated=2131100608;
		public static final int ptr_id_spinner=2131100605;
		public static final int ptr_id_text=2131100607;
		public static final int ptr_id_textwrapper=2131100606;
		public static final int pullDownFromTop=2131099706;

		public static final int pullFromEnd=2131099707;

		public static final int pullFromStart=2131099708;

		public static final int pullUpFromBottom=2131099709;
		public static final int pull_to_refresh_image=2131100610;
		public static final int pull_to_refresh_progress=2131100611;
		public static final int pull_to_refresh_sub_text=2131100613;
		public static final int pull_to_refresh_text=2131100612;
		public static final int qqloginButton=2131100135;

		public static final int query=2131100667;
			public static final int rb_evalution_jiaoxue=2131099834;

		public static final int rb_evalution_kaopu=2131099832;
		public static final int rb_evalution_xiangying=2131099833;
			public static final int rb_man=2131100021;
			public static final int rb_teahcer_comment_somscore=2131100282;

			public static final int rb_women=2131100022;
			public static final int rb_yiduiduo=2131099883;

			public static final int rb_yiduiyi=2131099882;
		public static final int recorder_start=2131100616;
		public static final int recorder_stop=2131100617;
		public static final int recording_container=2131099757;
		public static final int recording_hint=2131099759;
		public static final int relativeLayout1=2131099767;
		public static final int relativeLayout2=2131099827;
		public static final int remove=2131100722;
		public static final int return_home=2131100209;
		public static final int returnbtn=2131100223;
		public static final int reveal=2131099659;
		public static final int right=2131099658;
		public static final int rl_add_classpeople=2131100184;
		public static final int rotate=2131099711;
	
		public static final int rl_comfrim_charge=2131100161;
		public static final int rl_comfrim_pay=2131100200;
		public static final int rl_course_method=2131099862;
		public static final int rl_course_setting_one_many=2131099886;
		public static final int rl_course_setting_one_one=2131099888;
		public static final int rl_cycricle_information=2131099809;
		public static final int rl_cycricle_xiu=2131099807;

		public static final int rl_group=2131100618;

		public static final int rl_group_id=2131099903;

		public static final int rl_address=2131099847;
		public static final int rl_area=2131099940;
		public static final int rl_blacklist=2131099908;
		public static final int rl_bottom=2131099732;
		public static final int rl_caiyihao=2131099934;
		public static final int rl_change_group_name=2131099907;
		public static final int rl_class_time=2131099844;
		public static final int rl_classmode=2131099841;

		public static final int rl_delete=2131100658;

		public static final int rl_edit=2131100660;
		public static final int rl_error_item=2131100251;
		public static final int rl_imagepage1=2131100418;
		public static final int rl_imagepage2=2131100427;
		public static final int rl_imagepage3=2131100436;

		public static final int rl_kemu=2131099838;

		public static final int rl_list=2131100246;
		public static final int rl_me_t_order_RelativeLayout=2131100587;
		public static final int rl_me_tresume_chengguofenxiang=2131100076;
		public static final int rl_me_tresume_graduate=2131100053;
		public static final int rl_me_tresume_introduction=2131100070;
		public static final int rl_me_tresume_jiaoling=2131100061;
		public static final int rl_me_tresume_jiaoxuetedian=2131100073;
		public static final int rl_me_tresume_more=2131100082;
		public static final int rl_me_tresume_shenfen=2131100055;
		public static final int rl_me_tresume_shoukequyu=2131100067;
		public static final int rl_me_tresume_teacherarea=2131100064;
		public static final int rl_me_tresume_workschool=2131100058;
		public static final int rl_me_tresume_xueli=2131100051;
		public static final int rl_me_tshare_more=2131100079;
		public static final int rl_mycaiyixiu_top=2131099997;
		public static final int rl_my_evaluation_confrim=2131099835;

		public static final int rl_number=2131099850;
		public static final int rl_password=2131099954;
		public static final int rl_phone=2131099942;
		public static final int rl_photo=2131099797;
		public static final int rl_picture=2131100666;

		public static final int rl_publishcourse=2131099876;
		public static final int rl_realname=2131099936;
		public static final int rl_return_btn=2131100114;
		public static final int rl_savecourse=2131099874;

		public static final int rl_searched_group=2131100104;

		public static final int rl_sex=2131099938;
		public static final int rl_shiting_cost=2131099859;
		public static final int rl_shiting_number=2131099856;
		public static final int rl_shiting_theme=2131099870;
		public static final int rl_switch_block_groupmsg=2131099909;
		public static final int rl_switch_chatroom_owner_leave=2131100270;
		public static final int rl_switch_notification=2131100252;
		public static final int rl_switch_sound=2131100256;
		public static final int rl_switch_speaker=2131100263;
		public static final int rl_switch_vibrate=2131100260;
		public static final int rl_teacher_confrim=2131100596;
		public static final int rl_teacher_confrim1=2131100031;
		public static final int rl_teacher_confrim2=2131100035;
		public static final int rl_teacher_confrim3=2131100039;
		public static final int rl_teacher_confrim4=2131100042;
		public static final int rl_tuition=2131099853;
		public static final int rl_username=2131099951;
		public static final int rl_userphoto=2131099931;
		public static final int rl_xuecaiyi_buycourse_onetomany=2131100158;
		public static final int rl_xuecaiyi_buycourse_onetoone=2131100156;
		public static final int rl_xuecaiyi_detail_buy=2131100182;
		public static final int rl_xuecaiyi_detail_caiyixiu=2131100178;
		public static final int rl_xuecaiyi_detail_kechen=2131100174;
		public static final int rl_xuecaiyi_detail_manager=2131100176;
		public static final int rl_xuecaiyi_detail_online=2131100180;
		public static final int rl_title_bar=2131100100;
		public static final int root_layout=2131099729;
		public static final int row_rec_location=2131100639;
		public static final int row_recv_pic=2131100645;
		public static final int rtl=2131099682;
		public static final int scrapped_view=2131099651;
		public static final int scroll=2131099660;
		public static final int scrolling=2131099695;
		public static final int scrollview=2131099654;
		public static final int search=2131099719;

		public static final int search_bar_view=2131100249;
		public static final int search_clear=2131100668;
		public static final int select_add_class=2131100472;
		public static final int select_add_class_ok=2131100473;
			public static final int share_content=2131100533;
		public static final int share_date=2131100532;
		public static final int share_title=2131100534;
		public static final int shifukuan=2131100207;
		public static final int sidebar=2131099914;
			public static final int signature=2131100625;
		public static final int singleChoice=2131099704;
		public static final int slide_id_front_view=2131099648;
		public static final int slide_id_left_back_view=2131099649;
		public static final int slide_id_right_back_view=2131099650;
		public static final int slideshowView=2131100360;
		public static final int software=2131099678;
		public static final int sp_fabu_course_number=2131099884;
		public static final int sp_number=2131099894;
		public static final int sp_shiting_num=2131099892;
		public static final int splash_root=2131100124;

		public static final int sports_textview=2131100371;

		public static final int student_order_fangshi=2131100511;
		public static final int student_order_kechen=2131100506;
		public static final int student_order_leibie=2131100503;
		public static final int student_order_money=2131100507;
		public static final int student_order_pinjia=2131100514;
		public static final int student_order_quxiaodingdan=2131100516;
		public static final int student_order_shijian=2131100510;
		public static final int student_order_shuliang=2131100512;
		public static final int student_order_si=2131100505;
		public static final int student_order_zhifu=2131100513;
		public static final int student_order_zhuangtai=2131100504;
		public static final int student_order_zongji=2131100508;
			
		public static final int student_order_cancle=2131100517;
		public static final int student_order_evaluation=2131100515;
		public static final int succcess_money=2131100206;
		public static final int success_course_name=2131100205;
		public static final int swing_card=2131100155;
		public static final int swipe_layout=2131100274;

		public static final int switch_btn=2131100615;
		public static final int t_imageView1=2131100588;
		public static final int t_imageView2=2131100591;
		public static final int t_imageView3=2131100594;
		public static final int t_imageView4=2131100597;

		public static final int t_imageView6=2131100601;
		public static final int t_textView2=2131100584;
		public static final int tab_one_many=2131100321;
		public static final int tabcontent=2131100559;

		public static final int tabhost=2131100557;
		public static final int tabs=2131100558;
		public static final int teacher_Intelligentsorting=2131099946;
		public static final int teacher_Screening=2131099948;
		public static final int teacher_allregions=2131099944;
		public static final int teacher_comment_fen=2131100281;
		public static final int teacher_comment_num=2131100283;
		public static final int tab_one_one=2131100299;
		
		public static final int textCounterTextView=2131100677;
		public static final int textEditText=2131100675;
		public static final int textEnd=2131099687;
		public static final int textView=2131100123;

		public static final int textView1=2131099761;
		public static final int textView2=2131099863;
		public static final int textView3=2131099971;
		public static final int textView4=2131099972;
		public static final int textView5=2131099975;

		public static final int textView6=2131100309;
		public static final int textView7=2131100315;
		public static final int textView8=2131100313;
			public static final int textView_cycricle_information=2131099810;

		public static final int textView_cycricle_xiu=2131099808;
		public static final int textView_cycricleren_resume=2131099776;
		public static final int textView_cycricleren_xiu=2131099774;
		public static final int textView_indexMessage_quanbu=2131099926;
		public static final int textView_indexMessage_sixin=2131099928;
			public static final int textView_itemMessage_content=2131100461;

			public static final int textStart=2131099688;

		public static final int textView_itemMessage_haoyou=2131100460;
		public static final int textView_itemMessage_time=2131100459;
		public static final int textView_studentOrder_daifukuan=2131100025;

	}

}
