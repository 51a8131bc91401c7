/*
 * Collects and submits a repair report for a faulty car-wash machine. obtainData sets up a tag
 * list of fault reasons loaded from the server and a horizontal photo strip, which both start
 * empty. The user scans the machine code through QrActivity (request 99), taps a reason, adds
 * photos by camera or gallery, and may type a description. fault then posts everything as a
 * multipart upload. The photo field records which action (gallery, camera or scan) to resume once
 * authorizationSuccess reports granted permissions.
 */
package com.dorvevex.xjy.view.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.entity.FeedBackBean;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.util.PictureUtils;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.util.StringUtils;
import com.dorvevex.xjy.util.ToastUtils;
import com.dorvevex.xjy.util.log.LogUtils;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;
import com.dorvevex.xjy.view.adapter.PhotosAdapter;
import com.dorvevex.xjy.view.dialog.PersonalDialog;
import com.dorvevex.xjy.view.widget.flowlayout.FlowLayout;
import com.dorvevex.xjy.view.widget.flowlayout.TagAdapter;
import com.dorvevex.xjy.view.widget.flowlayout.TagFlowLayout;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 报修界面
 */

public class RepairCarActivity extends ToolbarBaseActivity {
    @BindView(R.id.rc_mcId)
    AppCompatTextView rcMcId;
    @BindView(R.id.rc_camera)
    RecyclerView rcCamera;
    @BindView(R.id.rc_content)
    AppCompatEditText rcContent;
    @BindView(R.id.rc_hot)
    TagFlowLayout rcHot;
    @BindView(R.id.rc_qr)
    RelativeLayout rcQr;

    private TagAdapter tagAdapter;

    private PhotosAdapter photosAdapter;

    /**
     * Filled by issue(); tag positions index into this list because the same list is handed to
     * tagAdapter.
     */
    private List<FeedBackBean> feedBackBeans;
    /**
     * The reason the user last tapped; it stays null until a tag is tapped, and fault refuses to
     * submit while it is null.
     */
    private FeedBackBean feedBackBean;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_repair_car);
    }

    @Override
    protected void initControls() {
        setBaseTitle("洗车机故障");
    }

    @Override
    protected void obtainData() {
        // Each reason is shown as a text view inflated from item_feedback and showing the reason's
        // content.
        tagAdapter = new TagAdapter<FeedBackBean>() {
            @Override
            public View getView(FlowLayout parent, int position, FeedBackBean mc) {
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_feedback, rcHot, false);
                tv.setText(mc.getContent());
                return tv;
            }
        };

        rcHot.setAdapter(tagAdapter);

        rcCamera.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        photosAdapter = new PhotosAdapter(getContext(), new ArrayList<>());

        rcCamera.setAdapter(photosAdapter);

        // Called only after tagAdapter exists, because the response is pushed straight into it.
        issue();
    }


    @Override
    protected void initEvent() {
        rcHot.setOnTagClickListener((view, position, parent) -> {
            // A later tap replaces an earlier one, so only one reason is sent.
            feedBackBean = feedBackBeans.get(position);
            return true;
        });

        photosAdapter.setOnPhotosListener(new PhotosAdapter.OnPhotosListener() {
            @Override
            public void onAdd(int position) {
                PersonalDialog personalDialog = new PersonalDialog();
                // The top choice takes a photo and the bottom choice picks from the gallery.
                personalDialog.setTop("拍照").setBottom("从相册选择").setOnPersonalListener(new PersonalDialog.OnPersonalListener() {
                    @Override
                    public void onTop() {
                        takePhoto();
                    }

                    @Override
                    public void onBottom() {
                        openPhoto();
                    }

                    @Override
                    public void onTop1() {

                    }
                });
                personalDialog.show(fm);
            }

            @Override
            public void onLook(int position) {

            }
        });
    }


    @OnClick({R.id.rc_submit, R.id.rc_qr, R.id.rc_camera})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rc_submit:
                fault();
                break;
            case R.id.rc_qr:
                // photo 2 marks a scan, so when authorizationSuccess runs after the camera
                // permission, it opens QrActivity instead of the camera.
                photo = 2;
                requestPermissions(2, cameras);
                break;
        }
    }

    private Uri imageUri;
    private File fileUri;
    /**
     * These are 160 and 161; they only need to differ from each other and from the scan code 99.
     */
    private final int CODE_GALLERY_REQUEST = 0xa0;
    private final int CODE_CAMERA_REQUEST = 0xa1;//相机返回

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so backing out of a scan leaves any earlier mc_id in
        // place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 99://扫码返回
                    if (data != null) {
                        // mc_id is only ever set here, from a successful scan: the machine's code is
                        // the scanned text's mc_code, as in MainActivity. The first child of
                        // rc_qr is hidden after a scan succeeds.
                        Uri code = Uri.parse(data.getStringExtra("result"));
                        mc_id = code.isHierarchical() ? code.getQueryParameter("mc_code") : null;
                        rcQr.getChildAt(0).setVisibility(View.GONE);
                        rcMcId.setText("扫描成功！机器编号：" + mc_id);
                    }
                    break;
                case CODE_GALLERY_REQUEST://相册返回
                    // Matisse returns the paths of all picked images, up to maxSelectable (10),
                    // and they are appended after any existing photos.
                    photosAdapter.insertItems(Matisse.obtainPathResult(data));

                    break;
                case CODE_CAMERA_REQUEST://相机返回
                    // imageUri was set by takePhoto before the camera opened, so it points at the
                    // file the camera wrote.
                    photosAdapter.insertItem(getRealFilePath(imageUri));
                    break;
            }
        }
    }

    /**
     * Turns the uri's path into a file path by replacing the text "external_files" with the
     * external storage root; for example, a path "/external_files/1700.jpg" becomes
     * "<root>/1700.jpg". A path without that text is returned unchanged.
     */
    public static String getRealFilePath(final Uri uri) {
        return uri.getPath().replace("external_files", Environment.getExternalStorageDirectory().getPath());
    }

    /**
     * Pending action: 0 opens the gallery, 1 opens the camera, and 2 opens the scanner.
     */
    private int photo = 0;
    /**
     * Machine code from the last successful scan; it stays null until then, and fault refuses to
     * submit without it.
     */
    private String mc_id;

    @Override
    protected void authorizationSuccess(int requestCode) {
        // requestCode is ignored; the action is chosen from photo, which the caller set before
        // requesting permissions.
        if (photo == 0)
            openPhoto();
        else if(photo==1)
            takePhoto();
        else
            startActivityForResult(new Intent(this, QrActivity.class), 99);
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        // Set first so that a grant resumes here; the camera permission is checked before storage,
        // and each grant re-enters until both are held.
        photo = 1;
        if (getDeniedPermissions(cameras) != null) {
            requestPermissions(2, cameras);
        } else if (getDeniedPermissions(externals) != null) {
            requestPermissions(3, externals);
        } else {
            // The file is named by the current millisecond time in the external storage root, so
            // each shot gets a new name.
            fileUri = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + ".jpg");
            imageUri = Uri.fromFile(fileUri);
            //为了适配7.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".FileProvider", fileUri);
            PictureUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
        }
    }

    /**
     * 打开相册
     */
    public void openPhoto() {
        // Only the storage permission is needed here, so after a grant photo 0 reopens the
        // gallery.
        photo = 0;
        if (getDeniedPermissions(externals) != null) {
            requestPermissions(3, externals);
        } else {
            Matisse.from(this)
                    .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))                           //只显示JPEG和PNG图片
                    .theme(R.style.Matisse_Dracula)                                             //主题  暗色主题 R.style.Matisse_Dracula
                    .countable(true)                                                            //true:选中后显示数字  false:选中后显示对号
                    .maxSelectable(10)                                                          //可选的最大数
                    .spanCount(3)                                                               //每行显示个数
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)           //图片显示方向
                    .thumbnailScale(0.85f)                                                      //缩放比例
                    .imageEngine(new GlideEngine())
                    .forResult(CODE_GALLERY_REQUEST);
        }
    }

    private void issue() {
        // The request carries no parameters and no token.
        OkHttpUtils.post("https://www.carwash.example/index.php/Api/Fault/issue", null, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int code, String result) {
                if (code == 1) {
                    // The result is a JSON array, and each element is re-read as its own string
                    // into a FeedBackBean.
                    JSONArray jsonArray = JSON.parseArray(result);

                    int size = jsonArray.size();

                    // A new list replaces any earlier one, so tag positions and feedBackBeans
                    // always match.
                    feedBackBeans = new ArrayList<>();

                    for (int i = 0; i < size; i++) {
                        feedBackBeans.add(JSON.parseObject(jsonArray.getString(i), FeedBackBean.class));
                    }

                    tagAdapter.setmTabDatas(feedBackBeans);
                }
            }

            @Override
            public void onFailure(int errorCode, Exception exception) {

            }
        });
    }

    private void fault() {
        // The description may be empty; only the machine code and the reason are required.
        String content = rcContent.getText().toString().trim();

        // The machine is checked before the reason, so only one message shows at a time.
        if (StringUtils.isEmpty(mc_id)) {
            ToastUtils.show("请扫描故障洗车机");
            return;
        }

        if (feedBackBean == null) {
            ToastUtils.show("请选择损坏的原因");
            return;
        }

        Map<String, Object> map = new LinkedHashMap<>();

        map.put("pro_id", feedBackBean.getId());
        map.put("mc_code", mc_id);

        map.put("content", content);
        map.put("token", PreferenceUtils.getString(getContext(), "token", ""));

        // Every photo path in the adapter is uploaded under the "pic_id" field together with the
        // form fields; the final lambda only logs the upload progress.
        OkHttpUtils.postFile(false, "https://www.carwash.example/index.php/Api/Fault/fault", map, "pic_id", photosAdapter.getDataList(), new OkHttpUtils.ResultCallback<String>() {

                    @Override
                    public void onSuccess(int code, String result) {
                        // Only an accepted report closes the screen; a refusal or failure is
                        // already toasted by OkHttpUtils and keeps the report for another try.
                        if (code == 1) {
                            ToastUtils.show("提交成功");

                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, Exception exception) {

                    }
                }
                , (currentBytes, contentLength, done) -> LogUtils.i(currentBytes));
    }
}
