/*
 * Connects QrActivity's scanner and flashlight fields to the views in its layout and sends taps on
 * the flashlight and manual-entry buttons to onViewClicked. The constructor looks up each view by
 * id and fails if the layout lacks one. unbind clears the fields and both listeners and may run
 * only once.
 */
package com.dorvevex.xjy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.dorvevex.xjy.R;

public class QrActivity_ViewBinding implements Unbinder {
  private QrActivity target;

  /**
   * The flashlight view and the manual-entry view below are kept so unbind can detach their click
   * listeners.
   */
  private View openFlashlightView;

  private View openInputNumberView;

  @UiThread
  public QrActivity_ViewBinding(QrActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrActivity_ViewBinding(final QrActivity target, View source) {
    this.target = target;

    View view;
    target.mZXingView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mZXingView'", ZXingView.class);
    // The flashlight button is both a field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.open_flashlight, "field 'openFlashlight' and method 'onViewClicked'");
    target.openFlashlight = Utils.castView(view, R.id.open_flashlight, "field 'openFlashlight'", AppCompatTextView.class);
    openFlashlightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The manual-entry button has no field on the activity; only its listener is bound, and its
    // reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.open_inputNumber, "method 'onViewClicked'");
    openInputNumberView = view;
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
    QrActivity target = this.target;
    // Throws if unbind is called a second time, since target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZXingView = null;
    target.openFlashlight = null;

    openFlashlightView.setOnClickListener(null);
    openFlashlightView = null;
    openInputNumberView.setOnClickListener(null);
    openInputNumberView = null;
  }
}
