/*
 * Starts the system camera so that it writes the full-size photo to the given uri. The caller's
 * onActivityResult then receives requestCode.
 */
package com.dorvevex.xjy.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 拍照。
 */
public class PictureUtils {

    /**
     * 打开相机，照片写入 imageUri（7.0 以上为 FileProvider 的 content uri），结果回到 requestCode。
     */
    public static void takePicture(Activity activity, Uri imageUri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the caller reads the photo from imageUri rather than from the
        // result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The camera app needs write access to a content uri, and these flags grant it along with
        // the intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }
}
