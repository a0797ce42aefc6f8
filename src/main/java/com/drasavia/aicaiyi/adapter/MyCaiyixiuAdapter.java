/*
 * Shows a list of MyCaiyixiu posts, picking one of three row layouts by how many photos a post
 * has. getItemViewType chooses the layout, and getView inflates or reuses the row, keeping a
 * layout-specific holder in the view tag. It then fills the date labels, text, counts and images.
 * A date label is blanked when the previous post in the list has the same calendar day, so each
 * row's header depends on its neighbour. Tapping a row's image area goes through largerView and
 * imageBrower, which open ImagePagerActivity with that row's photo names.
 */
package com.drasavia.aicaiyi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.app.AppContext;
import com.drasavia.aicaiyi.utils.ImagePagerActivity;
import com.drasavia.aicaiyi.utils.MycaiyixiuTimeFormat;
import com.drasavia.aicaiyi.vo.MyCaiyixiu;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Each row's type and holder class must stay paired: getView casts the recycled tag to the holder
 * of the current type, which works only because ListView hands back convert views of the same
 * type.
 */
public class MyCaiyixiuAdapter extends BaseAdapter {
	LayoutInflater inflater;
	
	LinearLayout linearLayout = null;
	TextView tex;
	/**
	 * Caches the views of the single-photo layout so recycled rows skip findViewById; its fields
	 * are set only when getView inflates that layout.
	 */
	public class ViewHolder1{
		
		RelativeLayout rl_image_page1;
		TextView me_caiyixiu_day;
		 TextView me_caiyixiu_month;
		 
		 TextView me_caiyixiu_content;
		 TextView item_cycriclerenxiu_zan;
		 TextView item_cycriclerenxiu_pinglun;
		 ImageView	me_caiyixiu_image;
	}
	
	/**
	 * Holder for the two-photo layout; in the name suffixes, "_one" marks the fields of this
	 * layout.
	 */
	public class ViewHolder2{
		RelativeLayout rl_image_page2;
		ImageView me_caiyixiu_image_one1;
		ImageView me_caiyixiu_image_one2;
		
		TextView me_caiyixiu_day_one;
		 TextView me_caiyixiu_month_one;
		 
		 TextView me_caiyixiu_content_one;
		 TextView item_cycriclerenxiu_zan_one;
		 TextView item_cycriclerenxiu_pinglun_one;
	}
	
	/**
	 * Holder for the layout with three or four photos; my_caiyixiu_image4 may be hidden when the
	 * post has no fourth photo.
	 */
	public class ViewHolder3{
		RelativeLayout rl_image_page3;
		
		ImageView	my_caiyixiu_image1;
		ImageView	my_caiyixiu_image2;
		ImageView	my_caiyixiu_image3;
		ImageView	my_caiyixiu_image4;
		TextView me_caiyixiu_day_two;
		 TextView me_caiyixiu_month_two;
		 
		 TextView me_caiyixiu_content_two;
		 TextView item_cycriclerenxiu_zan_two;
		 TextView item_cycriclerenxiu_pinglun_two;
	}
	
		   /**
		    * Held by reference, not copied, so edits made through the caller's list show up on the
		    * next getView; the list must not contain null entries, since every method dereferences
		    * list.get(position).
		    */
		   ArrayList<MyCaiyixiu> list;
		    
	    Context mContext;
	    /**
	     * getItemViewType returns values 0 to 2, which must stay below VIEW_TYPE_COUNT or the
	     * ListView recycler rejects them.
	     */
	    final int VIEW_TYPE_COUNT = 3;
	    final int TYPE_1 = 0;
	    final int TYPE_2 = 1;
	    final int TYPE_3 = 2;
	    
	    //构造函数
	    public MyCaiyixiuAdapter(Context context ,ArrayList<MyCaiyixiu> list) {
	        this.list = list;
	        this.mContext = context;
	    }
	    
	    public int getCount() {
	    	return list.size();
	    }
	    public Object getItem(int position) {
	    	return list.get(position);
	    }
	    public long getItemId(int position) {
	    	return 0;
	    }
	     
	    /**
	     * A post with photo2 and photo3 both non-empty gets TYPE_3; photo2 alone gives TYPE_2;
	     * anything else, including a post with photo3 but an empty photo2, falls back to TYPE_1.
	     * Null and "" count the same.
	     */
	    @Override
	    public int getItemViewType(int position) {
	    	 String photo2 = list.get(position).getPhoto2();
	    	 String photo3 = list.get(position).getPhoto3();
	    	 if(photo2!=null&&!photo2.equals("")){
	    		 if(photo3!=null&&!photo3.equals("")){
	    			 return TYPE_3;
	    		 }
	    		 return TYPE_2;
	    	 }
	    	 return TYPE_1;
	    	 
	    }

	    /**
	     * Tells ListView to keep a separate pool of recycled views for each of the three layouts.
	     */
	    @Override
	    public int getViewTypeCount() {
	        return VIEW_TYPE_COUNT;
	    }

	    /**
	     * Runs in three passes over one type value: get or create the holder, then bind the data
	     * for that type; only the holder variable of the current type is non-null afterwards.
	     */
	    public View getView(int position, View convertView, ViewGroup parent) {
	         
	         ViewHolder1 holder1 = null;
	         ViewHolder2 holder2 = null;
	         ViewHolder3 holder3 = null;
	         
	         int type = getItemViewType(position);
	         if(convertView == null){
	         // The inflater is fetched again for each new row; inflating with attachToRoot false
	         // lets the ListView add the row itself while still applying the parent's layout
	         // params.
	         inflater = LayoutInflater.from(mContext);
	             switch(type){
	             
	                 case TYPE_1:
	                 convertView = inflater.inflate(R.layout.item_cycricleren_xiu, parent,false);
	                 holder1 = new ViewHolder1();
	                holder1.me_caiyixiu_day = (TextView) convertView.findViewById(R.id.me_caiyixiu_day);
	                holder1.me_caiyixiu_month = (TextView) convertView.findViewById(R.id.me_caiyixiu_month);
	                holder1.me_caiyixiu_content = (TextView) convertView.findViewById(R.id.me_caiyixiu_content);
	                holder1.item_cycriclerenxiu_zan = (TextView) convertView.findViewById(R.id.item_cycriclerenxiu_zan);
	                holder1.item_cycriclerenxiu_pinglun = (TextView) convertView.findViewById(R.id.item_cycriclerenxiu_pinglun);
	                holder1.me_caiyixiu_image = (ImageView) convertView.findViewById(R.id.me_caiyixiu_image);
	                holder1.rl_image_page1 = (RelativeLayout) convertView.findViewById(R.id.rl_imagepage1);
	                 
	                 
	                 // Storing the holder in the tag is what lets the recycled-view branch below
	                 // find the views again without findViewById.
	                 convertView.setTag(holder1);
	                 break;
	                 
	                 case TYPE_2:
	                 convertView = inflater.inflate(R.layout.item_cycricleren_xiu2, parent,false);
	                 holder2 = new ViewHolder2();
	                 holder2.me_caiyixiu_day_one = (TextView) convertView.findViewById(R.id.me_caiyixiu_day_one);
	 	                holder2.me_caiyixiu_month_one = (TextView) convertView.findViewById(R.id.me_caiyixiu_month_one);
	 	                holder2.item_cycriclerenxiu_zan_one = (TextView) convertView.findViewById(R.id.item_cycriclerenxiu_zan_one);
	 	                holder2.item_cycriclerenxiu_pinglun_one = (TextView) convertView.findViewById(R.id.item_cycriclerenxiu_pinglun_one);
	 	               holder2.me_caiyixiu_content_one = (TextView) convertView.findViewById(R.id.me_caiyixiu_content_one);
	 	              holder2.me_caiyixiu_image_one1 = (ImageView) convertView.findViewById(R.id.me_caiyixiu_image_one1);
		                holder2.me_caiyixiu_image_one2 = (ImageView) convertView.findViewById(R.id.me_caiyixiu_image_one2);
		                holder2.rl_image_page2 = (RelativeLayout) convertView.findViewById(R.id.rl_imagepage2);
	 	              
	             
	                 
	                 convertView.setTag(holder2);
	                 break;
	                 
	                 case TYPE_3:
	                 
	                 convertView = inflater.inflate(R.layout.item_cycricleren_xiu3, parent,false);
	                 holder3 = new ViewHolder3();
	                 
	                 holder3.me_caiyixiu_day_two = (TextView) convertView.findViewById(R.id.me_caiyixiu_day_two);
		                holder3.me_caiyixiu_month_two = (TextView) convertView.findViewById(R.id.me_caiyixiu_month_two);
		                holder3.me_caiyixiu_content_two = (TextView) convertView.findViewById(R.id.me_caiyixiu_content_two);
		                holder3.item_cycriclerenxiu_zan_two = (TextView) convertView.findViewById(R.id.item_cycriclerenxiu_zan_two);
		                holder3.item_cycriclerenxiu_pinglun_two = (TextView) convertView.findViewById(R.id.item_cycriclerenxiu_pinglun_two);
		                 holder3.my_caiyixiu_image1 = (ImageView) convertView.findViewById(R.id.my_caiyixiu_image1);
		                holder3.my_caiyixiu_image2 = (ImageView) convertView.findViewById(R.id.my_caiyixiu_image2);
		                holder3.my_caiyixiu_image3 = (ImageView) convertView.findViewById(R.id.my_caiyixiu_image3);
		                holder3.my_caiyixiu_image4 = (ImageView) convertView.findViewById(R.id.my_caiyixiu_image4);
		                holder3.rl_image_page3 = (RelativeLayout) convertView.findViewById(R.id.rl_imagepage3);
	                 
	                
	                 
	                 convertView.setTag(holder3);
	                 break;
	             }
	         }
	         else{
	             // Recycled views always come from the same type's pool, so each cast matches the
	             // holder stored when that view was inflated.
	             switch(type){
	             case TYPE_1:
	                 holder1 = (ViewHolder1) convertView.getTag();
	                 break;
	             case TYPE_2:
	                 holder2 = (ViewHolder2) convertView.getTag();
	                 break;
	             case TYPE_3:
	                 holder3 = (ViewHolder3) convertView.getTag();
	                 break;
	             }
	         }
	         
	         switch(type){
	             case TYPE_1:
	            	 MyCaiyixiu data1 = list.get(position);
	            	
		            	 String createTime1 = data1.getCreate_time();
		            	 // The create time is expected in the pattern passed here; the formatter's
		            	 // result decides which labels show.
		            	 String time1 =MycaiyixiuTimeFormat.formatDisplayTime(createTime1, "yyyy-MM-dd HH:mm:ss");
			            	

			             
			           // Only the two exact strings compared here get special handling; any other
			           // result is split into a month part (first three characters) and a day part
			           // (characters 3 and 4). The result must therefore be at least five
			           // characters long, or substring throws.
			           if(time1.equals("昨天")){
			        	   holder1.me_caiyixiu_day.setText("昨天");
			            	 holder1.me_caiyixiu_month.setText("");
			           }
			           else if(time1.equals("今天")){
			        	   holder1.me_caiyixiu_day.setText("");
			            	 holder1.me_caiyixiu_month.setText("");
			        	   
			           }else{
			            	
			            	 holder1.me_caiyixiu_day.setText(time1.substring(3, 5));
			            	 holder1.me_caiyixiu_month.setText(time1.substring(0, 3));
			           }
			            
			            // This check runs after the labels are set so that it can override them:
			            // when the previous post has the same date, both labels are blanked. The
			            // result is one date header per day for a list sorted by time.
			            if(position>0){
			            
			            MyCaiyixiu previous = list.get(position-1);
			           
			            	String previousTime = previous.getCreate_time();
			            	// With the yyyy-MM-dd HH:mm:ss pattern, the first ten characters are
			            	// the date part alone, so two posts from the same day match whatever
			            	// their times. Both create times need at least ten characters.
			            	if(previousTime.substring(0, 10).equals(createTime1.substring(0, 10))){
			            		holder1.me_caiyixiu_day.setText("");
				            	 holder1.me_caiyixiu_month.setText("");
			            	}
			            
			            
			            }
			            
			            
			            
            	 
	            	 
	            	 // The counts are passed straight to setText, so the getters must return text;
	            	 // an int would be read as a resource id.
	            	 holder1.me_caiyixiu_content.setText(data1.getDisc());
	            	 holder1.item_cycriclerenxiu_zan.setText(data1.getZan_num());
	            	 holder1.item_cycriclerenxiu_pinglun.setText(data1.getComments_num());
	            	 String photo1 = data1.getPhoto1();
                     // Collects the bare photo names, without the URLUtil.IMAGE_URL prefix used
                     // for loading; the click listener built below captures this list.
                     final ArrayList<String> imageUrls = new ArrayList<String>();
	            	 if (photo1!=null && !photo1.equals("")) {
                         imageUrls.add(photo1);
                          holder1.me_caiyixiu_image.setVisibility(View.VISIBLE);
                          //URL1
                         ImageLoader.getInstance().displayImage(URLUtil.IMAGE_URL+"/"+photo1, holder1.me_caiyixiu_image, AppContext.getImageLoadOptios());
                     } else{//没有图片的时候图片不占空位
                          // GONE rather than INVISIBLE, so a post without a photo takes no image
                          // space; a recycled row becomes VISIBLE again in the branch above.
                          holder1.me_caiyixiu_image.setVisibility(View.GONE);
                     }
                     // Called on every bind, so a recycled row's click listener is replaced by one
                     // holding this post's photos. When there is no photo, the list is empty and a
                     // tap still opens the viewer with no images.
                     largerView(holder1.rl_image_page1,imageUrls);
                     
	            	 break;
	                 
	             case TYPE_2:
	            	 // Binds the date and counts the same way as the single-photo branch, using
	            	 // the "_one" views.
	            	 MyCaiyixiu data2 = list.get(position);
		            	
		            	 String createTime2 = data2.getCreate_time();
		            	 String time2 =MycaiyixiuTimeFormat.formatDisplayTime(createTime2, "yyyy-MM-dd HH:mm:ss");
			            	

			             
			           if(time2.equals("昨天")){
			        	   holder2.me_caiyixiu_day_one.setText("昨天");
			            	 holder2.me_caiyixiu_month_one.setText("");
			           }
			           else if(time2.equals("今天")){
			        	   holder2.me_caiyixiu_day_one.setText("");
			            	 holder2.me_caiyixiu_month_one.setText("");
			        	   
			           }else{
			            	
			            	 holder2.me_caiyixiu_day_one.setText(time2.substring(3, 5));
			            	 holder2.me_caiyixiu_month_one.setText(time2.substring(0, 3));
			           }
			            
			            if(position>0){
			            
			            MyCaiyixiu previous = list.get(position-1);
			           
			            	String previousTime = previous.getCreate_time();
			            	
			            	if(previousTime.substring(0, 10).equals(createTime2.substring(0, 10))){
			            		holder2.me_caiyixiu_day_one.setText("");
				            	 holder2.me_caiyixiu_month_one.setText("");
			            	}
			            
			            
			            }
			            
			            
			            
	            	 
		            	 
		            	 holder2.me_caiyixiu_content_one.setText(data2.getDisc());
		 	            	 holder2.item_cycriclerenxiu_zan_one.setText(data2.getZan_num());
		 	            	 holder2.item_cycriclerenxiu_pinglun_one.setText(data2.getComments_num());	         
		            	 
		 	            String photo11 = data2.getPhoto1();
		 	            String photo22 = data2.getPhoto2();
		 	            final ArrayList<String> imageUrls1 = new ArrayList<String>();
		 	            if (photo11!=null && !photo11.equals("")) {
		                     //URL1
		 	            	imageUrls1.add(photo11);
		                    ImageLoader.getInstance().displayImage(URLUtil.IMAGE_URL+"/"+photo11, holder2.me_caiyixiu_image_one1, AppContext.getImageLoadOptios());
		                } else {
		                	// Cancelling first stops a still-pending load, started when this
		                	// recycled view showed another post, from replacing the placeholder
		                	// set next.
		                	ImageLoader.getInstance().cancelDisplayTask(holder2.me_caiyixiu_image_one1);
		                	holder2.me_caiyixiu_image_one1.setImageResource(R.drawable.default_image);
		                }
		                if (photo22!=null || !photo22.equals("")) {
		                	imageUrls1.add(photo22);
		                    //URL2
		                    ImageLoader.getInstance().displayImage(URLUtil.IMAGE_URL+"/"+photo22, holder2.me_caiyixiu_image_one2, AppContext.getImageLoadOptios());
		                } 
		                // The list holds photo1 (if present) followed by photo2, the order in
		                // which the viewer pages through them.
		                largerView(holder2.rl_image_page2,imageUrls1);
	            	 
		            	 break;
	                 
	             case TYPE_3:
	            	   // Same date and count binding as the other branches, using the "_two"
	            	   // views.
	            	   MyCaiyixiu data3 = list.get(position);
			            	
			            	 String createTime3 = data3.getCreate_time();
			            	 String time3 =MycaiyixiuTimeFormat.formatDisplayTime(createTime3, "yyyy-MM-dd HH:mm:ss");
				            	

				             
				           if(time3.equals("昨天")){
				        	   holder3.me_caiyixiu_day_two.setText("昨天");
				            	 holder3.me_caiyixiu_month_two.setText("");
				           }
				           else if(time3.equals("今天")){
				        	   holder3.me_caiyixiu_day_two.setText("");
				            	 holder3.me_caiyixiu_month_two.setText("");
				        	   
				           }else{
				            	
				            	 holder3.me_caiyixiu_day_two.setText(time3.substring(3, 5));
				            	 holder3.me_caiyixiu_month_two.setText(time3.substring(0, 3));
				           }
				            
				            if(position>0){
				            
				            MyCaiyixiu previous = list.get(position-1);
				           
				            	String previousTime = previous.getCreate_time();
				            	
				            	if(previousTime.substring(0, 10).equals(createTime3.substring(0, 10))){
				            		holder3.me_caiyixiu_day_two.setText("");
					            	 holder3.me_caiyixiu_month_two.setText("");
				            	}
				            
				            
				            }
				            
				            
				            
		            	 
			            	 
				            	 holder3.me_caiyixiu_content_two.setText(data3.getDisc());
			            	 holder3.item_cycriclerenxiu_zan_two.setText(data3.getZan_num());
			            	 holder3.item_cycriclerenxiu_pinglun_two.setText(data3.getComments_num());
			 	            
	            	 
	            	 // Up to four photos go into this row; images 1 to 3 keep their visibility,
	            	 // and only image 4 is toggled.
	            	 String photo111 = data3.getPhoto1();
		 	          String photo222 = data3.getPhoto2();
		 	         String photo333 = data3.getPhoto3();
		 	        String photo444 = data3.getPhoto4();
		 	       // Filled in photo order, so the viewer's page order matches the order of the
		 	       // thumbnails.
		 	       final ArrayList<String> imageUrls11 = new ArrayList<String>();
		 	            if (photo111!=null && !photo111.equals("")) {
		                     //URL1
		 	            	imageUrls11.add(photo111);
		                    ImageLoader.getInstance().displayImage(URLUtil.IMAGE_URL+"/"+photo111, holder3.my_caiyixiu_image1, AppContext.getImageLoadOptios());
		                } else {
		                	ImageLoader.getInstance().cancelDisplayTask(holder3.my_caiyixiu_image1);
		                	holder3.my_caiyixiu_image1.setImageResource(R.drawable.default_image);
		                }
		                if (photo222!=null || !photo222.equals("")) {
		                	imageUrls11.add(photo222);
		                    //URL2
		                    ImageLoader.getInstance().displayImage(URLUtil.IMAGE_URL+"/"+photo222, holder3.my_caiyixiu_image2, AppContext.getImageLoadOptios());
		                } 
		                if (photo333!=null || !photo333.equals("")) {
		                	imageUrls11.add(photo333);
		                   
		                    ImageLoader.getInstance().displayImage(URLUtil.IMAGE_URL+"/"+photo333, holder3.my_caiyixiu_image3, AppContext.getImageLoadOptios());
		                } 
		                // The fourth image is optional for this layout, so it is the only one made
		                // visible or hidden here.
		                if (photo444!=null && !photo444.equals("")) {
		                	imageUrls11.add(photo444);
		                	holder3.my_caiyixiu_image4.setVisibility(View.VISIBLE);
		                    
		                    ImageLoader.getInstance().displayImage(URLUtil.IMAGE_URL+"/"+photo444, holder3.my_caiyixiu_image4, AppContext.getImageLoadOptios());
		                } else {
		                	holder3.my_caiyixiu_image4.setVisibility(View.GONE);
		                }
		                // Wires the whole image area, not a single thumbnail, so any tap in it
		                // opens the viewer at the first photo.
		                largerView(holder3.rl_image_page3,imageUrls11);
			            	
	            	 break;
	         }

	        // The holder tag set at inflation stays on the view and is read back when ListView
	        // passes it in again as convertView.
	        return convertView;
	    }
	    
	    /**
	     * The anonymous listener keeps a reference to imageUrls, which is why the list is declared
	     * final at every call site; each call replaces any earlier listener on the view.
	     */
	    private void largerView(RelativeLayout rl_image, final ArrayList<String> imageUrls) {

	        rl_image.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                imageBrower(0, imageUrls);
	            }
	        });
	    }
	    
	    /**
	     * The viewer always opens at the first image, because the index extra is the constant 0
	     * rather than the position argument.
	     */
	    protected void imageBrower(int position, ArrayList<String> urls) {
	        Intent intent = new Intent(mContext, ImagePagerActivity.class);
	        
	        // An ArrayList of String goes in as a Serializable extra, so the receiving activity
	        // must read it under the same key and type. The keys "image_urls" and "image_index"
	        // must match what ImagePagerActivity reads.
	        intent.putExtra("image_urls", urls);
	        intent.putExtra("image_index", 0);
	        // No FLAG_ACTIVITY_NEW_TASK is added, so mContext should be an Activity; starting an
	        // activity from a non-Activity context without that flag fails on Android.
	        mContext.startActivity(intent);
	    }
	    
}
