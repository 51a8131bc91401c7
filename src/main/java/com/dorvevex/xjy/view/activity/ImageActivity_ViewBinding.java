/*
 * Assigns ImageActivity's single PhotoView field when constructed and clears it on unbind. No
 * click listener is bound here.
 */
package com.dorvevex.xjy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevex.xjy.R;

import uk.co.senab.photoview.PhotoView;

/**
 * Binds only iImg, the zoomable invoice picture in activity_web.
 */
public class ImageActivity_ViewBinding implements Unbinder {
  private ImageActivity target;

  @UiThread
  public ImageActivity_ViewBinding(ImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageActivity_ViewBinding(ImageActivity target, View source) {
    this.target = target;

    // Throws if i_img is absent from the tree or is not a PhotoView, so the layout and the field
    // type must stay in step.
    target.iImg = Utils.findRequiredViewAsType(source, R.id.i_img, "field 'iImg'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageActivity target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iImg = null;
  }
}
