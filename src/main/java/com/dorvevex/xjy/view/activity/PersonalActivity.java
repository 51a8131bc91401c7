/*
 * Shows and edits the signed-in member's profile. It loads nickname, real name, sex, phone and
 * avatar from the member API. The title's right-hand button toggles between a locked view and an
 * edit mode, and leaving edit mode saves the text fields. An avatar change runs a camera shot or
 * gallery pick, then a 1:1 crop, then a multipart upload, each step chained through
 * onActivityResult by request code. myInfoBean holds the last server-confirmed profile and is
 * shared by the save rollback, the avatar upload and the result returned to the caller on back
 * navigation; it stays null until the first load succeeds.
 */
package com.dorvevex.xjy.view.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.kevin.crop.UCrop;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.entity.MyInfoBean;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.util.PictureUtils;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.util.StringUtils;
import com.dorvevex.xjy.util.ToastUtils;
import com.dorvevex.xjy.util.glide.ShowImageUtils;
import com.dorvevex.xjy.util.log.LogUtils;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;
import com.dorvevex.xjy.view.dialog.PersonalDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Uses inherited members not declared here: fm for showing dialogs, showProgress and
 * dismissProgress, and the permission helpers getDeniedPermissions, requestPermissions, cameras,
 * externals and the authorizationSuccess callback.
 */
public class PersonalActivity extends ToolbarBaseActivity {

    @BindView(R.id.p_headIv)
    AppCompatImageView pHeadIv;
    @BindView(R.id.p_nicknameTv)
    AppCompatEditText pNicknameTv;
    @BindView(R.id.p_nameTv)
    AppCompatEditText pNameTv;
    @BindView(R.id.p_sexTv)
    AppCompatTextView pSexTv;
    @BindView(R.id.p_phoneTv)
    AppCompatTextView pPhoneTv;
    @BindView(R.id.p_r)
    AppCompatImageView pR;
    @BindView(R.id.p_headerLl)
    LinearLayout pHeaderLl;
    @BindView(R.id.p_r2)
    AppCompatImageView pR2;
    @BindView(R.id.p_sexLl)
    LinearLayout pSexLl;
    @BindView(R.id.p_r3)
    AppCompatImageView pR3;
    @BindView(R.id.p_changePasswordLl)
    LinearLayout pChangePasswordLl;
    @BindView(R.id.p_r4)
    AppCompatImageView pR4;
    @BindView(R.id.p_changePhoneLl)
    LinearLayout pChangePhoneLl;

    /**
     * Request codes for the gallery picker and the camera. onActivityResult switches on them
     * alongside UCrop.REQUEST_CROP and 11 for the phone screen, so they must stay distinct from
     * those.
     */
    private final int CODE_GALLERY_REQUEST = 0xa0;
    private final int CODE_CAMERA_REQUEST = 0xa1;
    private Uri imageUri; //原图
    private Uri outputUri; //裁剪后的图
    private MyInfoBean myInfoBean;
    /**
     * True while the fields are unlocked; only the title's right-hand button in initEvent flips
     * it.
     */
    private boolean isEdit = false;
    /**
     * Capture file from the latest takePhoto call. Both crop handlers delete it once a crop ends,
     * and it stays set after later gallery picks.
     */
    private File fileUri;
    private int photo = 0; //0为选图 1为拍照
    /**
     * Full phone number used for the masked label, sent to AuthenticateActivity and returned to
     * the caller; replaced by the number that screen sends back.
     */
    private String phone;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_personal);
    }

    /**
     * Starts in view mode: the four tappable rows stay disabled until editing begins.
     */
    @Override
    protected void initControls() {
        setBaseTitle("个人资料");
        setBaseTitleRightTV("编辑");
        pHeaderLl.setEnabled(false);
        pSexLl.setEnabled(false);
        pChangePasswordLl.setEnabled(false);
        pChangePhoneLl.setEnabled(false);
    }

    @Override
    protected void obtainData() {
        memberCenter();
    }

    @Override
    protected void initEvent() {
        getBaseTitleRightTV().setOnClickListener(v -> {
            // Leaving edit mode locks the UI before modBaseData runs, so an empty-field toast or a
            // rejected save still leaves the form locked; the rollback happens in modBaseData's
            // callbacks.
            if (isEdit) {
                setBaseTitleRightTV("编辑");
                pNicknameTv.setEnabled(false);
                pNameTv.setEnabled(false);
                pR.setVisibility(View.GONE);
                pR2.setVisibility(View.GONE);
                pR3.setVisibility(View.GONE);
                pR4.setVisibility(View.GONE);
                pHeaderLl.setEnabled(false);
                pSexLl.setEnabled(false);
                pChangePasswordLl.setEnabled(false);
                pChangePhoneLl.setEnabled(false);
                isEdit = false;
                modBaseData();
            } else {
                setBaseTitleRightTV("保存");
                pNicknameTv.setEnabled(true);
                pNameTv.setEnabled(true);
                // Puts the cursor at the end of each text so typing appends.
                pNicknameTv.setSelection(pNicknameTv.getText().length());
                pNameTv.setSelection(pNameTv.getText().length());
                pR.setVisibility(View.VISIBLE);
                pR2.setVisibility(View.VISIBLE);
                pR3.setVisibility(View.VISIBLE);
                pR4.setVisibility(View.VISIBLE);
                pHeaderLl.setEnabled(true);
                pSexLl.setEnabled(true);
                pChangePasswordLl.setEnabled(true);
                pChangePhoneLl.setEnabled(true);
                isEdit = true;
            }
        });
        // The back arrow returns the current nickname, avatar and phone as RESULT_OK only once the
        // profile has loaded; before that the activity finishes with no result set.
        getBaseTitleLeftImg().setOnClickListener(view -> {
            if (myInfoBean != null) {
                Intent intent = new Intent();
                intent.putExtra("nickname", myInfoBean.getNickname());
                intent.putExtra("head", myInfoBean.getHead_pic());
                intent.putExtra("phone", phone);
                setResult(RESULT_OK, intent);
            }
            finish();
        });
    }

    /**
     * Clicks arrive only while the rows are enabled, that is in edit mode. Avatar and sex use
     * PersonalDialog, and the phone row waits for a result under request code 11.
     */
    @OnClick({R.id.p_headerLl, R.id.p_sexLl, R.id.p_changePasswordLl, R.id.p_changePhoneLl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.p_headerLl:
                // The top button runs the camera and the bottom one the gallery; both paths reach
                // startCropActivity through onActivityResult.
                new PersonalDialog().setTop("拍照").setBottom("从相册选择").setOnPersonalListener(new PersonalDialog.OnPersonalListener() {
                    @Override
                    public void onTop1() {

                    }

                    @Override
                    public void onTop() {
                        takePhoto();
                    }

                    @Override
                    public void onBottom() {
                        openPhoto();
                    }
                }).show(fm);
                break;
            case R.id.p_sexLl:
                // These choices only change the label. The value reaches the server on the next
                // Save, where modBaseData maps the label to a code.
                new PersonalDialog().setSex(true).setTop("男").setBottom("女").setOnPersonalListener(new PersonalDialog.OnPersonalListener() {
                    @Override
                    public void onTop1() {
                        pSexTv.setText("保密");
                    }

                    @Override
                    public void onTop() {
                        pSexTv.setText("男");
                    }

                    @Override
                    public void onBottom() {
                        pSexTv.setText("女");
                    }
                }).show(fm);
                break;
            case R.id.p_changePasswordLl:
                startActivity(ChangePasswordActivity.class);
                break;
            case R.id.p_changePhoneLl:
                Intent intent = new Intent(this, AuthenticateActivity.class);
                // AuthenticateActivity gets the current full number, and on RESULT_OK it sends the
                // new one back under the same key.
                intent.putExtra("phone", phone);
                startActivityForResult(intent, 11);
                break;
        }
    }

    /**
     * Sends nickname, name and sex to the server. On any non-success reply or failure, the fields
     * roll back to the values held in myInfoBean, if the profile has loaded.
     */
    private void modBaseData() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("token", PreferenceUtils.getString(getContext(), "token", ""));
        final String nickname = pNicknameTv.getText().toString();
        // The blank checks use exact equality, so text of only spaces passes. They return before
        // the progress dialog opens, so nothing needs dismissing.
        if (nickname.equals("")) {
            ToastUtils.show("请输入昵称");
            return;
        }
        final String name = pNameTv.getText().toString();
        if (name.equals("")) {
            ToastUtils.show("请输入姓名");
            return;
        }
        final String sex = pSexTv.getText().toString();
        showProgress("正在保存信息...", false, true);
        params.put("nickname", nickname);
        params.put("realname", name);
        // Maps the label to the API code: "男" gives 1, "女" gives 2, and any other text, including
        // "保密" or an empty label, gives 3.
        params.put("sex", sex.equals("男") ? 1 : (sex.equals("女") ? 2 : 3));
        // Only the code decides success. Code 1 counts as saved; any other code takes the same
        // rollback as a network failure.
        OkHttpUtils.post(true, "https://api.service.example/index.php/Api/Member/modBaseData", params, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int code, String response) {
                dismissProgress();
                if (code == 1) {
                    ToastUtils.show("修改个人资料成功");
                    // myInfoBean is only updated on success, so it always holds the last values
                    // the server accepted. It stays null while the profile has not loaded.
                    if (myInfoBean != null) {
                        myInfoBean.setNickname(nickname);
                        myInfoBean.setRealname(name);
                        myInfoBean.setSex(String.valueOf(params.get("sex")));
                    }
                } else if (myInfoBean != null) {
                    pNicknameTv.setText(myInfoBean.getNickname());
                    pNameTv.setText(myInfoBean.getRealname());
                    switch (myInfoBean.getSex()) {
                        case "1":
                            pSexTv.setText("男");
                            break;
                        case "2":
                            pSexTv.setText("女");
                            break;
                        case "3":
                            pSexTv.setText("保密");
                            break;
                    }
                }
            }

            @Override
            public void onFailure(int code, Exception e) {
                dismissProgress();
                if (myInfoBean == null) return;
                pNicknameTv.setText(myInfoBean.getNickname());
                pNameTv.setText(myInfoBean.getRealname());
                switch (myInfoBean.getSex()) {
                    case "1":
                        pSexTv.setText("男");
                        break;
                    case "2":
                        pSexTv.setText("女");
                        break;
                    case "3":
                        pSexTv.setText("保密");
                        break;
                }
            }
        });
    }

    /**
     * Runs once from obtainData and fills every field from the reply; a reply is used only when
     * its code is 1.
     */
    private void memberCenter() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("token", PreferenceUtils.getString(getContext(), "token", ""));
        OkHttpUtils.post(true, "https://api.service.example/index.php/Api/Member/memberBaseData", params, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int code, String response) {
                if (code == 1) {
                    // Setting myInfoBean enables the back-navigation result, the save rollback and
                    // the avatar bookkeeping after an upload.
                    myInfoBean = JSON.parseObject(response, MyInfoBean.class);
                    ShowImageUtils.showHeadCircle(getContext(), myInfoBean.getHead_pic(), pHeadIv);
                    pNicknameTv.setText(myInfoBean.getNickname());
                    pNameTv.setText(myInfoBean.getRealname());
                    // Uses the account as the phone number and falls back to tel when the account
                    // is empty or 7 characters or shorter.
                    phone = myInfoBean.getAccount();
                    if (StringUtils.isEmpty(phone) || phone.length() <= 7) {
                        phone = myInfoBean.getTel();
                    }
                    if (!StringUtils.isEmpty(phone) && phone.length() > 7) {
                        // Shows the first 3 and last 4 characters, so 12345678901 becomes
                        // TEL:123***8901. A number of 7 or fewer characters shows just TEL:.
                        pPhoneTv.setText("TEL:" + phone.substring(0, 3) + "***" + phone.substring(phone.length() - 4, phone.length()));
                    } else {
                        pPhoneTv.setText("TEL:");
                    }
                    // Codes 1, 2 and 3 map to male, female and private; any other value leaves the
                    // label unchanged.
                    switch (myInfoBean.getSex()) {
                        case "1":
                            pSexTv.setText("男");
                            break;
                        case "2":
                            pSexTv.setText("女");
                            break;
                        case "3":
                            pSexTv.setText("保密");
                            break;
                    }
                }
            }

            @Override
            public void onFailure(int code, Exception e) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A failed crop answers REQUEST_CROP with RESULT_ERROR. Other cancelled or failed results are
        // ignored.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) handleCropError(data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:
                    // The picker allows only one selection, so the first URI is the chosen image.
                    List<Uri> uris = Matisse.obtainResult(data);
                    startCropActivity(uris.get(0));
                    break;
                case CODE_CAMERA_REQUEST:
                    // The camera wrote to imageUri, which takePhoto set before launching it.
                    startCropActivity(imageUri);
                    break;
                case UCrop.REQUEST_CROP: //裁剪结果
                    handleCropResult(data);
                    break;
                case 96: //裁剪出错
                    handleCropError(data);
                    break;
                case 11:
                    // This mask keeps the first 4 and last 3 characters with no TEL: prefix, so
                    // 12345678901 shows as 1234***901. A shorter number leaves the previous label.
                    phone = data.getStringExtra("phone");
                    if (!StringUtils.isEmpty(phone) && phone.length() > 7) {
                        pPhoneTv.setText(phone.substring(0, 4) + "***" + phone.substring(phone.length() - 3, phone.length()));
                    }
                    break;
            }
        }
    }

    /**
     * 启动并将第一个图片放入裁剪界面
     *
     * @param uri uri
     */
    public void startCropActivity(Uri uri) {
        // Each crop writes to a new JPEG in the app cache directory, named by timestamp, so an
        // earlier result is not overwritten.
        outputUri = Uri.fromFile(new File(getCacheDir(), "cropImage-" + System.currentTimeMillis() + ".jpeg"));
        //将原图地址和剪裁图地址放入意图开启剪裁
        UCrop.of(uri, outputUri)
                // 剪裁的比例 1:1
                .withAspectRatio(1, 1)
                //  大图压缩到 最长边510
                .withMaxResultSize(510, 510)
                // 相应UI 的置
                .withTargetActivity(CropActivity.class)
                .start(PersonalActivity.this);
    }

    @Override
    protected void authorizationSuccess(int requestCode) {
        if(photo == 0){
            openPhoto();
        }else{
            takePhoto();
        }
    }

    /**
     * 调用相机拍照
     */
    public void takePhoto() {
        // Set before the permission check so authorizationSuccess can resume the camera path after
        // a grant.
        photo = 1;
        //检查我们想要的权限是否被允许
        if (getDeniedPermissions(cameras) != null) {
            requestPermissions(2, cameras);
        } else if (getDeniedPermissions(externals) != null) {
            requestPermissions(3, externals);
        }else{
            // The capture goes to the root of external storage, named by the current time in
            // milliseconds.
            fileUri = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + ".jpg");
            imageUri = Uri.fromFile(fileUri);
            //兼容Android 7
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(this,
                        getApplicationContext().getPackageName() + ".FileProvider", fileUri);
            }
            // 调用相机拍照
            PictureUtils.takePicture(PersonalActivity.this, imageUri, CODE_CAMERA_REQUEST);
        }

    }

    /**
     * 调用相册选图
     */
    public void openPhoto() {
        // Gallery picking needs only the storage permission; photo = 0 lets authorizationSuccess
        // reopen the picker after the grant.
        photo = 0;
        //检查我们想要的权限是否被允许
        if (getDeniedPermissions(externals) != null) {
            requestPermissions(3, externals);
        } else {
            //打开相册选择图
            Matisse.from(PersonalActivity.this)
                    .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))//选择类型
                    .theme(R.style.Matisse_Dracula)//主题
                    .countable(true)//是否需要计数功能
                    .maxSelectable(1)//最大选择数量
                    .spanCount(3)
                    //屏幕方向
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    //缩略图缩放
                    .thumbnailScale(0.85f)
                    //引擎
                    .imageEngine(new GlideEngine())
                    //请求码
                    .forResult(CODE_GALLERY_REQUEST);
        }
    }

    /**
     * 异常情况处理
     *
     * @param result intent
     */
    private void handleCropError(Intent result) {
        // Removes the full-size camera capture, since only the cropped copy is used; exists()
        // skips a file that an earlier crop already deleted.
        if (fileUri != null && fileUri.exists() && fileUri.isFile()) {
            fileUri.delete();
        }
        // Shows the crop library's error message when it gives one, otherwise a generic
        // cannot-crop toast.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            LogUtils.i(cropError);
            ToastUtils.show(cropError.getMessage());
        } else {
            ToastUtils.show("无法剪切选择图片");
        }
    }

    /**
     * 剪切时的图片
     *
     * @param result intent
     */
    private void handleCropResult(Intent result) {
        if (fileUri != null && fileUri.exists() && fileUri.isFile()) {
            fileUri.delete();
        }
        // Uploads the cropped file with the token, in the multipart field head_pic.
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            LogUtils.i(resultUri.getPath());
            showProgress("正在上传头像...", false, true);
            LinkedHashMap<String, Object> formData = new LinkedHashMap<>();
            formData.put("token", PreferenceUtils.getString(getContext(), "token", ""));
            List<String> filePathList = new ArrayList<>();
            filePathList.add(resultUri.getPath());
            OkHttpUtils.postFile(true, "https://api.service.example/index.php/Api/Member/uploadpic", formData, "head_pic", filePathList, new OkHttpUtils.ResultCallback<String>() {
                @Override
                public void onSuccess(int code, String response) {
                    dismissProgress();
                    if (code == 1) {
                        // On code 1 the avatar view and myInfoBean both take the local cropped
                        // path, not a server URL, and back navigation returns that path as head.
                        ShowImageUtils.showHeadCircle(getContext(), resultUri.getPath(), pHeadIv);
                        myInfoBean.setHead_pic(resultUri.getPath());
                    }
                }

                @Override
                public void onFailure(int code, Exception e) {
                    dismissProgress();
                }
            }, (written, total, done) -> {
                LogUtils.i(written);
            });
        } else {
            ToastUtils.show("无法剪切选择图片");
        }
    }

    @Override
    public void onBackPressed() {
        if (myInfoBean != null) {
            Intent intent = new Intent();
            intent.putExtra("nickname", myInfoBean.getNickname());
            intent.putExtra("head", myInfoBean.getHead_pic());
            intent.putExtra("phone", phone);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }
}
