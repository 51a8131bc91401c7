/*
 * Binds MessageActivity's RecyclerView from the layout and clears it on unbind. The one-argument
 * constructor searches the activity's decor view, so the content view must be set first. unbind
 * works once and throws on a second call.
 */
package com.dorvevex.xjy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevex.xjy.R;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    // Throws if m_messageList is not under source or is not a RecyclerView.
    target.mMessageList = Utils.findRequiredViewAsType(source, R.id.m_messageList, "field 'mMessageList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageList = null;
  }
}
