/*
 * Loads an image path into an ImageView with Glide, either as it is or as a center-cropped bitmap
 * wrapped in a rounded drawable. The two rounded variants turn their input into a pixel radius and
 * share one private loader. In that loader, a negative radius selects a full circle.
 */
package com.dorvevex.xjy.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Glide 3 图片加载：原样、圆形头像、圆角。path 可为网址或本地文件路径。
 */
public class ShowImageUtils {

    public static void showImageView(Context context, String path, ImageView imageView) {
        // DiskCacheStrategy.ALL keeps both the source and the transformed result on disk, so a
        // repeat load of the same path can be served from cache.
        Glide.with(context).load(path).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    /** 加载中与失败时显示 resId */
    public static void showImageView(Context context, int resId, String path, ImageView imageView) {
        Glide.with(context).load(path).placeholder(resId).error(resId)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    /** 圆形头像 */
    public static void showHeadCircle(Context context, String path, ImageView imageView) {
        // -1 is the negative value that showRounded reads as "make it circular".
        showRounded(context, path, imageView, -1);
    }

    /** 圆角图片，radius 单位 dp */
    public static void showImgRounded(Context context, String path, ImageView imageView, int radius) {
        // Converts dp to pixels. For example, radius 8 on a density 2.0 screen gives a 16 px
        // corner radius.
        showRounded(context, path, imageView, radius * context.getResources().getDisplayMetrics().density);
    }

    /** radius < 0 时为圆形 */
    private static void showRounded(Context context, String path, ImageView imageView, float radius) {
        // asBitmap is needed because the custom target wraps a Bitmap. centerCrop scales and crops
        // to the view's size before the rounding is applied.
        Glide.with(context).load(path).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                // The drawable wraps the decoded bitmap and applies rounding at draw time, leaving
                // the pixels unchanged.
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                if (radius < 0) {
                    drawable.setCircular(true);
                } else {
                    drawable.setCornerRadius(radius);
                }
                // getView returns the ImageView that was passed to the target's constructor.
                getView().setImageDrawable(drawable);
            }
        });
    }
}
