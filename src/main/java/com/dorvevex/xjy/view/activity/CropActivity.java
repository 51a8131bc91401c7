/*
 * Shows the image named by the launching Intent in a crop view where it can be scaled but not
 * rotated under a rectangular frame, and on the save button writes the cropped area as a JPEG to
 * the output Uri and returns that Uri as the activity result. The base-class hooks read the input
 * and output Uris, an optional aspect ratio and an optional maximum size from Intent extras. They
 * also wire the load listener and the save button. mOutputUri is shared between reading the Intent
 * and saving. Every failure goes through setResultException, which shows a toast and sets an error
 * result carrying the Throwable.
 */
package com.dorvevex.xjy.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;

import com.kevin.crop.UCrop;
import com.kevin.crop.util.BitmapLoadUtils;
import com.kevin.crop.view.GestureCropImageView;
import com.kevin.crop.view.OverlayView;
import com.kevin.crop.view.TransformImageView;
import com.kevin.crop.view.UCropView;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.util.ToastUtils;
import com.dorvevex.xjy.util.log.LogUtils;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;

import java.io.OutputStream;

/**
 * 图片裁剪界面
 */
public class CropActivity extends ToolbarBaseActivity {

    private static final String TAG             = "CropActivity";


    /**
     * Read from the Intent in setImageData and used again in cropAndSaveImage and in the returned
     * result, so the save path depends on it having been set.
     */
    private Uri mOutputUri;

    @BindView(R.id.weixin_act_ucrop)
    UCropView mUCropView;
    /**
     * Not bound from the layout: this field and mOverlayView are taken from mUCropView in
     * initControls, and stay null until then.
     */
    GestureCropImageView mGestureCropImageView;
    OverlayView          mOverlayView;//覆盖图形

    @BindView(R.id.crop_act_save_fab)
    FloatingActionButton mSaveFab;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_crop);
    }

    @Override
    protected void initControls() {
        setBaseTitle("裁剪图片");
        // These two lookups must come before initCropView, which configures both views.
        mGestureCropImageView = mUCropView.getCropImageView();
        mOverlayView = mUCropView.getOverlayView();
        initCropView();
    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected void initEvent() {
        mGestureCropImageView.setTransformImageListener(mImageListener);
        mSaveFab.setOnClickListener(view -> cropAndSaveImage());
    }

    /**
     * 裁剪前图像预览
     */
    private void initCropView() {
        mGestureCropImageView.setScaleEnabled(true);//允许伸缩
        mGestureCropImageView.setRotateEnabled(false);//禁止旋转
        // Semi-transparent black drawn over the area outside the crop frame.
        mOverlayView.setDimmedColor(Color.parseColor("#AA000000"));
        mOverlayView.setOvalDimmedLayer(false);//直角裁剪
        mOverlayView.setShowCropFrame(true);//显示裁剪框
        mOverlayView.setShowCropGrid(false);//不显示裁剪网格线
        setImageData(getIntent());
    }

    private void setImageData(Intent intent) {
        // These extra keys must match the ones the caller put into the Intent; a missing extra
        // reads as null.
        Uri inputUri = intent.getParcelableExtra("com.kevin.crop.InputUri");
        mOutputUri = intent.getParcelableExtra("com.kevin.crop.OutputUri");
        // Both Uris are required; if either is null the result is set to an error and the activity
        // finishes without loading anything.
        if (inputUri != null && mOutputUri != null) {
            try {
                mGestureCropImageView.setImageUri(inputUri);
            } catch (Exception e) {
                LogUtils.i(e.getMessage());
                setResultException(e);
                finish();
            }
        } else {
            LogUtils.i("Both input and output Uri must be specified");
            setResultException(new NullPointerException("Both input and output Uri must be specified"));
            finish();
        }
        // The ratio is width over height, for example X=16 and Y=9 give 16/9 ≈ 1.78; if either
        // value is zero or negative, 0 is passed instead.
        if (intent.getBooleanExtra("com.kevin.crop.AspectRatioSet", false)) {// 设定裁剪框比例
            float aspectRatioX = intent.getFloatExtra("com.kevin.crop.AspectRatioX", 0);
            float aspectRatioY = intent.getFloatExtra("com.kevin.crop.AspectRatioY", 0);
            if (aspectRatioX > 0 && aspectRatioY > 0)
                mGestureCropImageView.setTargetAspectRatio(aspectRatioX / aspectRatioY);
            else
                mGestureCropImageView.setTargetAspectRatio(0);
        }
        // Limits are applied only when both sizes are positive; otherwise a warning is logged and
        // the view's limits are left unchanged.
        if (intent.getBooleanExtra("com.kevin.crop.MaxSizeSet", false)) {
            int maxSizeX = intent.getIntExtra("com.kevin.crop.MaxSizeX", 0);// 设定裁剪图像宽
            int maxSizeY = intent.getIntExtra("com.kevin.crop.MaxSizeY", 0);// 设定裁剪图像高
            if (maxSizeX > 0 && maxSizeY > 0) {
                mGestureCropImageView.setMaxResultImageSizeX(maxSizeX);
                mGestureCropImageView.setMaxResultImageSizeY(maxSizeY);
            } else
                Log.w(TAG, "EXTRA_MAX_SIZE_X and EXTRA_MAX_SIZE_Y must be greater than 0");
        }
    }

    /**
     * 监视图像加载状态
     */
    private TransformImageView.TransformImageListener mImageListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onRotate(float currentAngle) {

        }

        @Override
        public void onScale(float currentScale) {

        }

        @Override
        public void onLoadComplete() {
            // Once the image has loaded, the crop view fades in.
            Animation fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.crop_fade_in);
            fadeInAnimation.setAnimationListener( new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mUCropView.setVisibility(View.VISIBLE);
                    // Runs at the start of the fade so the image is fitted to the crop bounds as
                    // the view becomes visible.
                    mGestureCropImageView.setImageToWrapCropBounds();
                }
                @Override
                public void onAnimationEnd(Animation animation) { }
                @Override
                public void onAnimationRepeat(Animation animation) { }
            });
            mUCropView.startAnimation(fadeInAnimation);
        }

        @Override
        public void onLoadFailure(Exception e) {
            LogUtils.i(e.getMessage());
            setResultException(e);
            finish();
        }
    };

    /**
     * 获取裁剪图片并返回
     */
    private void cropAndSaveImage() {
        // Declared outside the try so the finally block can close it; it is still null when the
        // crop returns null or fails before the stream opens.
        OutputStream outputStream = null;
        try {
            Bitmap croppedBitmap = mGestureCropImageView.cropImage();
            if (croppedBitmap != null) {
                outputStream = getContentResolver().openOutputStream(mOutputUri);
                // Always written as JPEG at quality 100, whatever format the input had.
                croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            } else {
                // When the crop yields no bitmap, the error result is set but the activity stays
                // open.
                LogUtils.i("CropImageView.cropImage() returned null.");
                setResultException(new NullPointerException("CropImageView.cropImage() returned null."));
                return;
            }
            // The bitmap is recycled only after compress has finished, and it must not be used
            // afterwards.
            croppedBitmap.recycle();
            // The result carries the output Uri together with the aspect ratio the crop view
            // currently targets.
            setResultUri(mOutputUri, mGestureCropImageView.getTargetAspectRatio());
            finish();
        } catch (Exception e){
            LogUtils.i(e.getMessage());
            setResultException(e);
            finish();
        }finally {
            BitmapLoadUtils.close(outputStream);
        }
    }

    private void setResultUri(Uri uri, float resultAspectRatio) {
        // The Uri goes back under the same key the caller used to supply it, with the aspect ratio
        // as a float extra.
        setResult(Activity.RESULT_OK, new Intent()
                .putExtra("com.kevin.crop.OutputUri", uri)
                .putExtra("com.kevin.crop.CropAspectRatio", resultAspectRatio));
    }

    private void setResultException(Throwable throwable) {
        ToastUtils.show(throwable.getMessage());
        // RESULT_ERROR marks failure for the caller, and the Throwable travels in the Error
        // extra.
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra("com.kevin.crop.Error", throwable));
    }

}
