/*
 * Connects RepairCarActivity's annotated fields to the views in its layout and sends taps on the
 * photo strip, the scan area and the submit button to onViewClicked. The constructor looks up each
 * view by id and fails at once if the layout lacks one. Views that are both fields and click
 * sources are found once and then cast. unbind clears the five fields and the three listeners and
 * may run only once per binding.
 */
package com.dorvevex.xjy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevex.xjy.R;
import com.dorvevex.xjy.view.widget.flowlayout.TagFlowLayout;

public class RepairCarActivity_ViewBinding implements Unbinder {
  private RepairCarActivity target;

  /**
   * The photo strip, scan area and submit button references here and below are kept so that unbind
   * can remove their listeners.
   */
  private View rcCameraView;

  private View rcQrView;

  private View rcSubmitView;

  @UiThread
  public RepairCarActivity_ViewBinding(RepairCarActivity target) {
    // Uses the window's decor view as the search root, so the content layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairCarActivity_ViewBinding(final RepairCarActivity target, View source) {
    this.target = target;

    View view;
    target.rcMcId = Utils.findRequiredViewAsType(source, R.id.rc_mcId, "field 'rcMcId'", AppCompatTextView.class);
    // The photo strip is bound both as a field and as a click source routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.rc_camera, "field 'rcCamera' and method 'onViewClicked'");
    target.rcCamera = Utils.castView(view, R.id.rc_camera, "field 'rcCamera'", RecyclerView.class);
    rcCameraView = view;
    // ButterKnife's debouncing listener collapses rapid repeat taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcContent = Utils.findRequiredViewAsType(source, R.id.rc_content, "field 'rcContent'", AppCompatEditText.class);
    target.rcHot = Utils.findRequiredViewAsType(source, R.id.rc_hot, "field 'rcHot'", TagFlowLayout.class);
    // The scan area is both a field and a click source; the activity later hides its first child
    // once a scan succeeds.
    view = Utils.findRequiredView(source, R.id.rc_qr, "field 'rcQr' and method 'onViewClicked'");
    target.rcQr = Utils.castView(view, R.id.rc_qr, "field 'rcQr'", RelativeLayout.class);
    rcQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit button has no field on the activity; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.rc_submit, "method 'onViewClicked'");
    rcSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairCarActivity target = this.target;
    // A second call throws, because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcMcId = null;
    target.rcCamera = null;
    target.rcContent = null;
    target.rcHot = null;
    target.rcQr = null;

    // Each listener is detached before its reference is dropped, so the views no longer call back
    // into the activity.
    rcCameraView.setOnClickListener(null);
    rcCameraView = null;
    rcQrView.setOnClickListener(null);
    rcQrView = null;
    rcSubmitView.setOnClickListener(null);
    rcSubmitView = null;
  }
}
