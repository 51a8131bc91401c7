// Stand-in for the image crop library (stubs/, see README): not the vendor's code.
package com.kevin.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the kevin crop library's UCrop builder: puts the source and output Uri, aspect
 * ratio and max result size into the extras the crop screen reads, starts that screen for result
 * {@link #REQUEST_CROP}, and reads its answer (output Uri, or the Error of result {@link #RESULT_ERROR}).
 */
public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;
    private static final String PREFIX = "com.kevin.crop.";

    private final Intent intent = new Intent();
    private Class<? extends Activity> targetActivity;

    private UCrop(Uri source, Uri destination) {
        intent.putExtra(PREFIX + "InputUri", source).putExtra(PREFIX + "OutputUri", destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        intent.putExtra(PREFIX + "AspectRatioSet", true)
                .putExtra(PREFIX + "AspectRatioX", x)
                .putExtra(PREFIX + "AspectRatioY", y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        intent.putExtra(PREFIX + "MaxSizeSet", true)
                .putExtra(PREFIX + "MaxSizeX", width)
                .putExtra(PREFIX + "MaxSizeY", height);
        return this;
    }

    /** The screen that crops (the app's own). */
    public UCrop withTargetActivity(Class<? extends Activity> activity) {
        targetActivity = activity;
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(intent.setClass(activity, targetActivity), REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(PREFIX + "OutputUri");
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(PREFIX + "Error");
    }
}
