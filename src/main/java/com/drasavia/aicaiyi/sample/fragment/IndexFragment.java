/*
 * Builds the home screen. Adapters for a list of posts and a grid of teachers are bound to clist
 * and tlist, then one GET to homeinfo fills the two counters and refills both lists in place.
 * Clicks open the messages screen, course search or a post's detail, while the four category icons
 * call back into the host activity. The host must implement IndexFragmentListener, because
 * onAttach casts it to that interface.
 */
package com.drasavia.aicaiyi.sample.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.MainActivity;
import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.adapter.IndexAdapter;
import com.drasavia.aicaiyi.adapter.IndexCaiyixiuAdapter;
import com.drasavia.aicaiyi.adapter.IndexTeacherAdapter;
import com.drasavia.aicaiyi.caiyiquan.CaiyiquanDetailActivity;
import com.drasavia.aicaiyi.vo.IndexCaiyixiu;
import com.drasavia.aicaiyi.vo.IndexTeacher;
import com.drasavia.aicaiyi.widget.CircleImageView;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.drasavia.aicaiyi.xuecaiyi.CourseSearchActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexFragment extends Fragment implements View.OnClickListener {
    private GridView gridview;
    private IndexTeacherAdapter tAdapter;
    private IndexAdapter adapter;
    private IndexCaiyixiuAdapter iAdapter;
    private CircleImageView cv_index_music;
    private CircleImageView cv_index_arts;
    private CircleImageView cv_index_sports;
    private CircleImageView cv_index_learns;
    private ListView clistview;// 才艺秀列表
    /**
     * Both lists are handed to their adapters once and then cleared and refilled in place, so the
     * adapters see the new rows after a notify.
     */
    private List<IndexCaiyixiu> clist =new ArrayList<IndexCaiyixiu>();
    private List<IndexTeacher> tlist =new ArrayList<IndexTeacher>();
    private String str_url;
    private ImageView index_message;
    private View view;
    private Button bt_index_search_teacher;
    private TextView index_teacher_num;
    private TextView index_student;
    /**
     * Assigned in onAttach, so it is null only before the fragment is attached.
     */
    private IndexFragmentListener indexListener;
    private FragmentManager fm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.index_fragment, container,false);
        ViewUtils.inject(this, view);
        fm = getFragmentManager();
        // initControl must run first because initView binds adapters to the views it finds and
        // initListener attaches clicks to them.
        initControl();
        initView();
        initListener();
        return view;
    }

    /**
     * Implemented by the host activity; its single callback is triggered by the category icons.
     */
    public interface IndexFragmentListener {
        public void setSelectedMusic();
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException when the host activity does not implement
        // IndexFragmentListener.
        indexListener = (IndexFragmentListener) activity;
    }

    private void initListener() {
        cv_index_music.setOnClickListener(this);
        cv_index_arts.setOnClickListener(this);
        cv_index_sports.setOnClickListener(this);
        cv_index_learns.setOnClickListener(this);
        index_message.setOnClickListener(this);
    }

    private void initView() {
        // The adapters get the application context rather than the activity.
        iAdapter = new IndexCaiyixiuAdapter(getActivity().getApplicationContext(), clist);
        clistview.setAdapter(iAdapter);
        tAdapter=new IndexTeacherAdapter(getActivity().getApplicationContext(),tlist);
        gridview.setAdapter(tAdapter);
        // Called once per view creation; nothing here refreshes or retries it.
        getIndexResources();
    }

    private void getIndexResources() {
        str_url = URLUtil.MY_URL + "m=user&a=homeinfo";
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, str_url, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;

                try {
                    JSONObject json = new JSONObject(result);
                    // getInt throws JSONException when "result" is missing. Any value other than 1
                    // leaves the counters and both lists as they were.
                    int resultCode = json.getInt("result");
                    if (1 == resultCode) {
                        // The lists are cleared before the counts are read, so a missing count
                        // field lands in the catch with both lists already empty.
                        clist.clear();
                        tlist.clear();
                        String teacher_num = json.getString("teacher_num");
                        String student_num = json.getString("student_num");
                        index_teacher_num.setText(teacher_num);
                        // For example, student_num "25" shows 共有学生25名.
                        index_student.setText("共有学生" + student_num + "名");
                        // Each parser reads the whole reply and fills its own list, and that
                        // list's adapter is notified right after.
                        IndexCaiyixiu.parse(result, clist);
                        iAdapter.notifyDataSetChanged();
                        IndexTeacher.parse(result, tlist);
                        tAdapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // The lists may already be cleared or partly filled.
                    iAdapter.notifyDataSetChanged();
                    tAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    private void initControl() {
        gridview = (GridView) view.findViewById(R.id.index_gridview);
        // A transparent selector hides the press highlight on teacher cells.
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        
        index_teacher_num = (TextView) view.findViewById(R.id.index_teacher_num);
        index_student = (TextView) view.findViewById(R.id.index_student);
        clistview = (ListView) view.findViewById(R.id.index_caiyixiu);
        cv_index_music = (CircleImageView) view.findViewById(R.id.index_music);
        cv_index_arts = (CircleImageView) view.findViewById(R.id.index_arts);
        cv_index_sports = (CircleImageView) view.findViewById(R.id.index_sports);
        cv_index_learns = (CircleImageView) view.findViewById(R.id.index_learns);
        index_message = (ImageView) view.findViewById(R.id.iv_index_message);
        // This view id must match the case that handles it in onClick.
        bt_index_search_teacher = (Button) view.findViewById(R.id.bt_index_search_teacher111111);
        bt_index_search_teacher.setOnClickListener(this);
        clistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent intent = new Intent(getActivity(), CaiyiquanDetailActivity.class);
                // Unlike the post grid, positions map straight to clist indexes, so row 0 opens
                // clist.get(0).
                intent.putExtra("id", clist.get(arg2).getId());
                intent.putExtra("comments_num", clist.get(arg2).getComments_num());
                intent.putExtra("name", clist.get(arg2).getName());
                intent.putExtra("peoplePhoto", clist.get(arg2).getPeoplePhoto());
                intent.putExtra("photo", clist.get(arg2).getPhoto());
                startActivity(intent);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_index_message:
            Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
            break;
        case R.id.bt_index_search_teacher111111:
            startActivity(new Intent(getActivity(), CourseSearchActivity.class));
            break;
        case R.id.index_music:
            // All four category icons call the same setSelectedMusic callback; the null check
            // skips it when no host is attached.
            if (indexListener != null) {
                indexListener.setSelectedMusic();
            }
            break;
        case R.id.index_arts:
            if (indexListener != null) {
                indexListener.setSelectedMusic();
            }
            break;
        case R.id.index_sports:
            if (indexListener != null) {
                indexListener.setSelectedMusic();
            }
            break;
        case R.id.index_learns:
            if (indexListener != null) {
                indexListener.setSelectedMusic();
            }
            break;
        default:
            break;
        }
    }
}
