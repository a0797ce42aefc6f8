/*
 * Shows the logged-in user's own works in a pull-to-refresh list under a profile header, and lets
 * the user replace the header's background picture. On creation the header is inflated and wired,
 * filled from the stored login user, and page 1 is fetched; pulling down reloads page 1, pulling
 * up appends the next page. Each list response also carries the background picture path shown in
 * the header. Tapping the background offers album or camera; either source goes through the system
 * crop screen into a file under FILE_SAVEPATH, whose path protraitPath holds, then a thumbnail is
 * shown and the file is posted. Request codes 2 (album), 1 (camera) and 0 (crop) chain these steps
 * through onActivityResult.
 */
package com.drasavia.aicaiyi.userinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.adapter.MyCaiyixiuAdapter;
import com.drasavia.aicaiyi.app.AppContext;
import com.drasavia.aicaiyi.caiyiquan.PubtalentActivity;
import com.drasavia.aicaiyi.vo.MyCaiyixiu;
import com.drasavia.aicaiyi.vo.User;
import com.drasavia.aicaiyi.widget.ApiClient;
import com.drasavia.aicaiyi.widget.FileUtils;
import com.drasavia.aicaiyi.widget.ImageUtils;
import com.drasavia.aicaiyi.widget.JsonUtils;
import com.drasavia.aicaiyi.widget.LoadingDialog;
import com.drasavia.aicaiyi.widget.StringUtils;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的作品
 */
public class MyCaiyixiuActivity extends Activity implements View.OnClickListener {

    private static final int LISTVIEW_NEW_DATA = 1;//ListView重新刷新
    private static final int LISTVIEW_MORE_DATA = 2;//ListViewPullup刷新
    /**
     * Page number the next list request asks for; the pull handlers set it before calling
     * getMyCaiyixiu, which reads it when building the URL.
     */
    private int page = 1;
    private int type = LISTVIEW_NEW_DATA;
    private PullToRefreshListView plistview;
    private ListView listview;
    private View headerView;
    /**
     * Backing list shared with madapter; responses are parsed into it in place, so the adapter
     * must be notified after every change.
     */
    private ArrayList<MyCaiyixiu> clist = new ArrayList<MyCaiyixiu>();
    private MyCaiyixiuAdapter madapter = null;
    private ImageView iv_return;
    private ImageView iv_caiyixiu_topbackground;
    private ImageView iv_caiyixiu_photo;
    private TextView tv_caiyixiu_name;
    private TextView tv_caiyixiu_num;
    private User user;
    private ImageView my_caiyixiu_fbphoto;
    /**
     * Background picture path taken from the latest list response; empty when the response has no
     * "pic".
     */
    private String bgimg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_me_caiyixiu);
        initView();
    }

    private void initView() {
        // The header must exist before initControl, because every control except the list is
        // looked up inside it, and initListener in turn needs those controls.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_me_mycaiyixiu_head, null);
        user = AppContext.getLoginUserinfo(getApplicationContext());
        //初始化控件
        initControl();
        //添加监听事件
        initListener();

        listview = plistview.getRefreshableView();
        // Added before setAdapter, as ListView requires on older platforms; false keeps the header
        // from being selectable as a list item.
        listview.addHeaderView(headerView, null, false);
        madapter = new MyCaiyixiuAdapter(MyCaiyixiuActivity.this, clist);
        listview.setAdapter(madapter);

        // Photo URL is IMAGE_URL, a slash, then the user's stored photo path.
        ImageLoader.getInstance().displayImage(URLUtil.IMAGE_URL+"/"+user.getPhoto(), iv_caiyixiu_photo, AppContext.getImageLoadOptios());

        tv_caiyixiu_name.setText(user.getName());
        tv_caiyixiu_num.setText("才艺号:" + user.getNikename());
        page = 1;
        type = LISTVIEW_NEW_DATA;
        // First load uses the same call as pull-down, without the loading dialog.
        getMyCaiyixiu(type, false, LISTVIEW_NEW_DATA);

        // BOTH enables pull-down and pull-up; OnRefreshListener2 gives each direction its own
        // callback.
        plistview.setMode(PullToRefreshBase.Mode.BOTH);
        plistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                type = LISTVIEW_NEW_DATA;
                getMyCaiyixiu(type, false, LISTVIEW_NEW_DATA);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Paging is 1-based and 10 items per page. Pull-up advances the page before the
                // request (a failed request takes it back), and pull-down resets it to 1.
                page++;
                type = LISTVIEW_MORE_DATA;
                getMyCaiyixiu(type, false, LISTVIEW_NEW_DATA);
            }
        });
    }

    private String str_url;

    /**
     * type decides whether the response replaces or extends clist and whether a failure rolls page
     * back; showLoading toggles a dialog. With page 3 the URL ends in "&page=3&per_page=10".
     */
    private void getMyCaiyixiu(int type, Boolean showLoading, int show_type) {
        str_url = URLUtil.MY_URL + "m=user&a=my_show" + "&page=" + page + "&per_page=" + 10;
        HttpUtils http = ApiClient.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, str_url, new RequestCallBack<String>() {

            // Each request builds its own dialog, so dismissing it never touches another request's
            // dialog.
            LoadingDialog dialog = new LoadingDialog(MyCaiyixiuActivity.this);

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

                JSONObject json = null;
                try {
                    json = new JSONObject(result);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // The background path is read before list parsing; optString yields an empty
                // string when "pic" is absent, and then the header image is left unchanged.
                JSONObject bgimgJson = JsonUtils.getJsonObject(json, "bgimg");
                bgimg = bgimgJson.optString("pic");
                if (showLoading) {
                    dialog.dismiss();
                }
                // Only a fresh load clears the list, so after pages 1 and 2 it can hold up to 20
                // items, page 2 after page 1.
                if (type == LISTVIEW_NEW_DATA) {
                    clist.clear();
                }

                try {
                    // The raw response text and clist go to MyCaiyixiu.parse; the adapter is
                    // notified only after both the list and background are updated.
                    MyCaiyixiu.parse(result, clist);
                    if (!bgimg.equals("") && bgimg != null){
                        ImageLoader.getInstance().displayImage(URLUtil.IMAGE_URL+"/"+bgimg, iv_caiyixiu_topbackground, AppContext.getImageLoadOptios());
                    }
                    madapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    Toast.makeText(MyCaiyixiuActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                // The refresh indicator is cleared here, including after a parse error, and on failure.
                plistview.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (showLoading) {
                    dialog.dismiss();
                }
                Toast.makeText(MyCaiyixiuActivity.this, "数据解析异常", Toast.LENGTH_SHORT)
                        .show();
                plistview.onRefreshComplete();
                // Example: with page 2 shown, pull-up sets page to 3; on failure it returns to 2,
                // so the next pull-up asks for 3 again.
                if (type == LISTVIEW_MORE_DATA) {
                    page--;
                }
            }
        });
    }

    /**
     * Only these two controls use the activity's onClick; the publish icon gets its own listener
     * in initControl.
     */
    private void initListener() {
        iv_return.setOnClickListener(this);
        iv_caiyixiu_topbackground.setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    private void initControl() {
        iv_return = (ImageView) headerView.findViewById(R.id.iv_return);
        iv_caiyixiu_topbackground = (ImageView) headerView.findViewById(R.id.iv_caiyixiu_topbackground);
        iv_caiyixiu_photo = (ImageView) headerView.findViewById(R.id.iv_caiyixiu_photo);
        tv_caiyixiu_name = (TextView) headerView.findViewById(R.id.tv_caiyixiu_name);
        tv_caiyixiu_num = (TextView) headerView.findViewById(R.id.tv_caiyixiu_num);
        my_caiyixiu_fbphoto = (ImageView) headerView.findViewById(R.id.my_caiyixiu_fbphoto);
        // Opens the publish screen without expecting a result; the list is not reloaded on return.
        my_caiyixiu_fbphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCaiyixiuActivity.this, PubtalentActivity.class);
                startActivity(intent);
            }
        });
        // The list is the only control in the activity's own layout; the header is not attached
        // yet, so its controls come from headerView.
        plistview = (PullToRefreshListView) findViewById(R.id.lv_me_caiyixiu);
    }

    @Override
    public void onClick(View v) {
        // Both ids belong to header controls; clicks from any other view fall through unhandled.
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_caiyixiu_topbackground:
                imageChooseItem();
                break;
        }
    }

    private void imageChooseItem() {
        // The dialog's item index follows this array: 0 is album, 1 is camera.
        CharSequence[] items = {getString(R.string.img_from_album), getString(R.string.img_from_camera)};
        AlertDialog imageDialog = new AlertDialog.Builder(this).setTitle("上传图片").setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    startImagePick();
                } else if (item == 1) {
                    startActionCamera();
                }
            }
        }).create();

        imageDialog.show();
    }

    /**
     * Shared state of the capture flow: protraitPath names the file that crop writes and upload
     * sends, origUri the camera output, cropUri the crop output.
     */
    private File file;
    /**
     * 拍照的照片存储位置
     */
    private static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/AiCaiYi/Portrait/";
    private static final int CROP = 512;

    private Uri origUri;
    private Uri cropUri;

    private void startImagePick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // Request code 2; its result is the picked image, which is then sent to crop.
        startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
    }

    private void startActionCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to the given file URI instead of returning it in the
        // result Intent; request code 1.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraTempFile());
        startActivityForResult(intent, 1);
    }

    private Uri getCameraTempFile() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File savedir = new File(FILE_SAVEPATH);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        } else {
            Toast.makeText(this, "无法保存上传的头像，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
            return null;
        }

        // Names carry a timestamp to the second, so two captures within one second reuse the same
        // file name.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date());
        String cropFileName = "aicaiyi_camera_" + timeStamp + ".jpg";
        protraitPath = FILE_SAVEPATH + cropFileName;

        cropUri = Uri.fromFile(new File(protraitPath));
        // origUri points at the camera file so onActivityResult can hand that exact file to crop.
        this.origUri = this.cropUri;
        return this.cropUri;
    }

    private void startActionCrop(Uri data) {
        // The system crop screen writes its result into the file from getUploadTempFile; request
        // code 0.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        intent.putExtra("output", getUploadTempFile(data));
        intent.putExtra("crop", "true");
        startActivityForResult(intent, 0);
    }

    private Uri getUploadTempFile(Uri uri) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File savedir = new File(FILE_SAVEPATH);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        } else {
            Toast.makeText(this, "无法保存上传的头像，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
            return null;
        }

        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date());
        // The source's real path is tried first as a non-standard URI, then through the image path
        // lookup; its extension is kept, so a .png source gives aicaiyi_crop_<timestamp>.png, and
        // an unknown one gives .jpg.
        String thePath = ImageUtils.getAbsolutePathFromNoStandardUri(uri);

        if (StringUtils.isEmpty(thePath)) {
            thePath = ImageUtils.getAbsoluteImagePath(this, uri);
        }
        String ext = FileUtils.getFileFormat(thePath);
        ext = StringUtils.isEmpty(ext) ? "jpg" : ext;
        String cropFileName = "aicaiyi_crop_" + timeStamp + "." + ext;

        // Overwrites the camera path set earlier, so the upload sends the cropped file, not the
        // raw photo.
        protraitPath = FILE_SAVEPATH + cropFileName;

        File tempFile = new File(protraitPath);
        this.cropUri = Uri.fromFile(tempFile);
        return this.cropUri;
    }

    private String protraitPath = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled steps are ignored, so a cancelled crop keeps the old background and uploads
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    File tempFile = new File(protraitPath);
                    // Both a recorded path and an existing file are required, since the crop
                    // screen may finish without writing the output.
                    if (StringUtils.isEmpty(protraitPath) || !tempFile.exists()) {
                        Toast.makeText(this, "照片获取失败", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    // Only a thumbnail of at most 200x200 is shown locally. The full file at
                    // protraitPath is what uploadBackground sends.
                    final Bitmap bitmap = ImageUtils.loadImgThumbnail(protraitPath,
                            200, 200);
                    iv_caiyixiu_topbackground.setImageBitmap(bitmap);
                    uploadBackground();
                    break;
                case 1:
                    // The camera result Intent is not used; the image is read from origUri, set
                    // when the camera was launched.
                    startActionCrop(origUri);
                    break;
                case 2:
                    // The album returns the chosen image's URI in the result Intent.
                    startActionCrop(data.getData());
                    break;
            }
        }
    }

    private void uploadBackground() {
        HttpUtils http = ApiClient.getHttpUtils();
        RequestParams params = new RequestParams();

        // With no path the POST still goes out, just without a "pic" part.
        if (!TextUtils.isEmpty(protraitPath)) {
            params.addBodyParameter("pic", new File(protraitPath));
        }

        String url = URLUtil.MY_URL + "m=user&a=show_bgimg";
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            LoadingDialog loadingDialog = new LoadingDialog(MyCaiyixiuActivity.this, "上传中");

            @Override
            public void onStart() {
                super.onStart();
                loadingDialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                loadingDialog.dismiss();
                String json = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A "result" of 1 means success and any other value shows the failure toast; a
                    // missing field throws and is only printed, with no toast.
                    int result = jsonObject.getInt("result");
                    if (result == 1){
                        Toast.makeText(MyCaiyixiuActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(MyCaiyixiuActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The local thumbnail set before the upload stays in place even though the upload
                // failed.
                Toast.makeText(MyCaiyixiuActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }
        });
    }
}
