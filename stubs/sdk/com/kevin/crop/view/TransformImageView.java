// Stand-in for the image crop library (stubs/, see README): not the vendor's code.
package com.kevin.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.kevin.crop.util.BitmapLoadUtils;

import java.io.InputStream;

/**
 * Stand-in for the kevin crop library's TransformImageView: an ImageView that loads a picture from
 * a Uri (posted on the main thread, sampled down to at most {@link #MAX_SIDE} px a side) and tells
 * its listener whether that worked.
 */
public class TransformImageView extends ImageView {
    private static final int MAX_SIDE = 2048;
    private final Handler handler = new Handler(Looper.getMainLooper());
    protected Bitmap bitmap;
    private TransformImageListener listener;

    public interface TransformImageListener {
        void onRotate(float currentAngle);

        void onScale(float currentScale);

        void onLoadComplete();

        void onLoadFailure(Exception e);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        this.listener = listener;
    }

    public void setImageUri(final Uri uri) {
        handler.post(() -> {
            try {
                bitmap = decode(uri);
                setImageBitmap(bitmap);
                onBitmapLoaded();
                if (listener != null) listener.onLoadComplete();
            } catch (Exception e) {
                if (listener != null) listener.onLoadFailure(e);
            }
        });
    }

    /** Called once the picture is in {@link #bitmap}. */
    protected void onBitmapLoaded() {
    }

    private Bitmap decode(Uri uri) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            BitmapLoadUtils.close(in);
        }
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        in = getContext().getContentResolver().openInputStream(uri);
        try {
            Bitmap decoded = BitmapFactory.decodeStream(in, null, options);
            if (decoded == null) throw new IllegalArgumentException("Bitmap could not be decoded from " + uri);
            return decoded;
        } finally {
            BitmapLoadUtils.close(in);
        }
    }
}
