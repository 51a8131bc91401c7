/*
 * The one-argument constructor searches the activity's decor view, so it must run after the
 * content view is set. Both fields are assigned at construction, and unbind clears them and
 * refuses a second call.
 */
package com.dorvevex.xjy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevex.xjy.R;

import com.kevin.crop.view.UCropView;

/**
 * Binds CropActivity's crop view and save button. The button's click is set by the activity itself
 * in initEvent, so no listener is bound here.
 */
public class CropActivity_ViewBinding implements Unbinder {
  private CropActivity target;

  @UiThread
  public CropActivity_ViewBinding(CropActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CropActivity_ViewBinding(CropActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException when the id is missing or the view has another type. The quoted
    // text names the field in that message.
    target.mUCropView = Utils.findRequiredViewAsType(source, R.id.weixin_act_ucrop, "field 'mUCropView'", UCropView.class);
    target.mSaveFab = Utils.findRequiredViewAsType(source, R.id.crop_act_save_fab, "field 'mSaveFab'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CropActivity target = this.target;
    // target doubles as the bound flag. It is cleared just below, so a second unbind reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views.
    target.mUCropView = null;
    target.mSaveFab = null;
  }
}
