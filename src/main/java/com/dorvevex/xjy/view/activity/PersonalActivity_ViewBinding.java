/*
 * Connects PersonalActivity's annotated fields to views found under a root and routes clicks on
 * the four row layouts to its onViewClicked. The constructor looks up and assigns each field and
 * keeps the clickable rows in its own fields. unbind later nulls the activity's fields and
 * detaches those listeners, and may run only once per binding.
 */
package com.dorvevex.xjy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevex.xjy.R;

public class PersonalActivity_ViewBinding implements Unbinder {
  private PersonalActivity target;

  /**
   * The four clickable row views, kept so that unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View view2131231109;

  private View view2131231125;

  private View view2131231103;

  private View view2131231104;

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // With no explicit root, views are searched across the whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing or the view has another type, so a layout
    // mismatch shows up at bind time and not as a null field.
    target.pHeadIv = Utils.findRequiredViewAsType(source, R.id.p_headIv, "field 'pHeadIv'", AppCompatImageView.class);
    target.pNicknameTv = Utils.findRequiredViewAsType(source, R.id.p_nicknameTv, "field 'pNicknameTv'", AppCompatEditText.class);
    target.pNameTv = Utils.findRequiredViewAsType(source, R.id.p_nameTv, "field 'pNameTv'", AppCompatEditText.class);
    target.pSexTv = Utils.findRequiredViewAsType(source, R.id.p_sexTv, "field 'pSexTv'", AppCompatTextView.class);
    target.pPhoneTv = Utils.findRequiredViewAsType(source, R.id.p_phoneTv, "field 'pPhoneTv'", AppCompatTextView.class);
    target.pR = Utils.findRequiredViewAsType(source, R.id.p_r, "field 'pR'", AppCompatImageView.class);
    // The row is fetched once as a plain View to attach the listener, then cast for the typed
    // field; the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.p_headerLl, "field 'pHeaderLl' and method 'onViewClicked'");
    target.pHeaderLl = Utils.castView(view, R.id.p_headerLl, "field 'pHeaderLl'", LinearLayout.class);
    view2131231109 = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself, so a quick
    // double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pR2 = Utils.findRequiredViewAsType(source, R.id.p_r2, "field 'pR2'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.p_sexLl, "field 'pSexLl' and method 'onViewClicked'");
    target.pSexLl = Utils.castView(view, R.id.p_sexLl, "field 'pSexLl'", LinearLayout.class);
    view2131231125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pR3 = Utils.findRequiredViewAsType(source, R.id.p_r3, "field 'pR3'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.p_changePasswordLl, "field 'pChangePasswordLl' and method 'onViewClicked'");
    target.pChangePasswordLl = Utils.castView(view, R.id.p_changePasswordLl, "field 'pChangePasswordLl'", LinearLayout.class);
    view2131231103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pR4 = Utils.findRequiredViewAsType(source, R.id.p_r4, "field 'pR4'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.p_changePhoneLl, "field 'pChangePhoneLl' and method 'onViewClicked'");
    target.pChangePhoneLl = Utils.castView(view, R.id.p_changePhoneLl, "field 'pChangePhoneLl'", LinearLayout.class);
    view2131231104 = view;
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
    PersonalActivity target = this.target;
    // A second call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pHeadIv = null;
    target.pNicknameTv = null;
    target.pNameTv = null;
    target.pSexTv = null;
    target.pPhoneTv = null;
    target.pR = null;
    target.pHeaderLl = null;
    target.pR2 = null;
    target.pSexLl = null;
    target.pR3 = null;
    target.pChangePasswordLl = null;
    target.pR4 = null;
    target.pChangePhoneLl = null;

    // Removing the listeners drops the click callbacks' references to the activity.
    view2131231109.setOnClickListener(null);
    view2131231109 = null;
    view2131231125.setOnClickListener(null);
    view2131231125 = null;
    view2131231103.setOnClickListener(null);
    view2131231103 = null;
    view2131231104.setOnClickListener(null);
    view2131231104 = null;
  }
}
