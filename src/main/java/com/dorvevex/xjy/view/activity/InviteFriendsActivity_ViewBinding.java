/*
 * Binds InviteFriendsActivity's six labels from a view tree and routes clicks on the invite-record
 * and invite buttons to the shared onViewClicked(View). unbind nulls the labels, removes both
 * click listeners and drops the held views, and it can run only once.
 */
package com.dorvevex.xjy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevex.xjy.R;

public class InviteFriendsActivity_ViewBinding implements Unbinder {
  private InviteFriendsActivity target;

  /**
   * The two button fields exist only so that unbind can reach those views again and remove their
   * listeners.
   */
  private View view2131230956;

  private View view2131230955;

  @UiThread
  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendsActivity_ViewBinding(final InviteFriendsActivity target, View source) {
    this.target = target;

    View view;
    target.ifPromotionCode = Utils.findRequiredViewAsType(source, R.id.if_promotionCode, "field 'ifPromotionCode'", AppCompatTextView.class);
    target.ifMyReferee = Utils.findRequiredViewAsType(source, R.id.if_myReferee, "field 'ifMyReferee'", AppCompatTextView.class);
    target.ifCumulativeRewardsNumber = Utils.findRequiredViewAsType(source, R.id.if_cumulativeRewardsNumber, "field 'ifCumulativeRewardsNumber'", AppCompatTextView.class);
    target.ifInvitePeopleNumber = Utils.findRequiredViewAsType(source, R.id.if_invitePeopleNumber, "field 'ifInvitePeopleNumber'", AppCompatTextView.class);
    target.ifRulesTitle = Utils.findRequiredViewAsType(source, R.id.if_rulesTitle, "field 'ifRulesTitle'", AppCompatTextView.class);
    target.ifRulesContent = Utils.findRequiredViewAsType(source, R.id.if_rulesContent, "field 'ifRulesContent'", AppCompatTextView.class);
    // The same local variable is reused for each button; the field assignment keeps the reference
    // after the local is overwritten.
    view = Utils.findRequiredView(source, R.id.if_invitePeople, "method 'onViewClicked'");
    view2131230956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so that onViewClicked can tell the two buttons apart
        // by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.if_invite, "method 'onViewClicked'");
    view2131230955 = view;
    // The debouncing listener ignores a click that follows another too quickly, so a quick double
    // tap cannot open two share dialogs.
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
    InviteFriendsActivity target = this.target;
    // Throws on a second call because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ifPromotionCode = null;
    target.ifMyReferee = null;
    target.ifCumulativeRewardsNumber = null;
    target.ifInvitePeopleNumber = null;
    target.ifRulesTitle = null;
    target.ifRulesContent = null;

    view2131230956.setOnClickListener(null);
    view2131230956 = null;
    view2131230955.setOnClickListener(null);
    view2131230955 = null;
  }
}
