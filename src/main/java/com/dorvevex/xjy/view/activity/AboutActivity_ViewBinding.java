/*
 * Binds AboutActivity's three view fields to their views by id, and sets them back to null on
 * unbind.
 */
package com.dorvevex.xjy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevex.xjy.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // The description string names the field in the error Butter Knife raises if the id is missing
    // or the view has another type.
    target.aLogo = Utils.findRequiredViewAsType(source, R.id.a_logo, "field 'aLogo'", AppCompatImageView.class);
    target.aTitle = Utils.findRequiredViewAsType(source, R.id.a_title, "field 'aTitle'", AppCompatTextView.class);
    target.aTip = Utils.findRequiredViewAsType(source, R.id.a_tip, "field 'aTip'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, because the first one nulled target; nulling it also drops the
    // reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aLogo = null;
    target.aTitle = null;
    target.aTip = null;
  }
}
