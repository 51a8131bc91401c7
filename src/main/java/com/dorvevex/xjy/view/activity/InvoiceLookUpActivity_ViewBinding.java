/*
 * Binds InvoiceLookUpActivity's refresh layout, list and empty-state view, and sends clicks on
 * il_addLookUp to onViewClicked. The add view is kept only in view2131230962, not in a field of
 * the activity. Each lookup fails with the quoted name if its id is absent or the view has another
 * type.
 */
package com.dorvevex.xjy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevex.xjy.R;
import com.dorvevex.xjy.view.widget.swipetoloadlayout.SwipeToLoadLayout;

public class InvoiceLookUpActivity_ViewBinding implements Unbinder {
    private InvoiceLookUpActivity target;

    private View view2131230962;

    @UiThread
    public InvoiceLookUpActivity_ViewBinding(InvoiceLookUpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InvoiceLookUpActivity_ViewBinding(final InvoiceLookUpActivity target, View source) {
        this.target = target;

        View view;
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
        // The RecyclerView is looked up by R.id.swipe_target but stored in ilList.
        target.ilList = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'ilList'", RecyclerView.class);
        target.ilNullRl = Utils.findRequiredViewAsType(source, R.id.il_nullRl, "field 'ilNullRl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.il_addLookUp, "method 'onViewClicked'");
        view2131230962 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InvoiceLookUpActivity target = this.target;
        // unbind may run only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeToLoadLayout = null;
        target.ilList = null;
        target.ilNullRl = null;

        // Clearing the listener releases its hold on the activity once the fields are nulled.
        view2131230962.setOnClickListener(null);
        view2131230962 = null;
    }
}
