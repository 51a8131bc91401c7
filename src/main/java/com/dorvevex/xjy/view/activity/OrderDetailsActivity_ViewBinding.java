/*
 * Binds OrderDetailsActivity's annotated fields and click handler to a layout. The constructor
 * looks up each id in the source view, casts it to the field's type and assigns it to the
 * activity. It also routes clicks on od_btn and od_navigation to onViewClicked through debouncing
 * listeners. unbind clears every field and both listeners, and it throws if it is called a second
 * time.
 */
package com.dorvevex.xjy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevex.xjy.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
    /**
     * This stays non-null until unbind runs, and its null value is what marks the bindings as
     * cleared.
     */
    private OrderDetailsActivity target;

    /**
     * The clickable views are kept so unbind can detach their listeners; od_navigation has no
     * field in the activity, so it is held only here.
     */
    private View odBtnView;
    private View odNavigationView;

    @UiThread
    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
        // The one-argument form searches the activity window's decor view for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
        this.target = target;

        // The quoted description names the field in the error raised when the id is missing or the
        // view has another type.
        target.odWashCarAddress = Utils.findRequiredViewAsType(source, R.id.od_washCarAddress, "field 'odWashCarAddress'", AppCompatTextView.class);
        target.odWashCarNumber = Utils.findRequiredViewAsType(source, R.id.od_washCarNumber, "field 'odWashCarNumber'", AppCompatTextView.class);
        target.odOrderStatus = Utils.findRequiredViewAsType(source, R.id.od_orderStatus, "field 'odOrderStatus'", AppCompatTextView.class);
        target.odWashCarStore = Utils.findRequiredViewAsType(source, R.id.od_washCarStore, "field 'odWashCarStore'", AppCompatTextView.class);
        target.odOrderMoney = Utils.findRequiredViewAsType(source, R.id.od_orderMoney, "field 'odOrderMoney'", AppCompatTextView.class);
        target.odWashCarRecord = Utils.findRequiredViewAsType(source, R.id.od_washCarRecord, "field 'odWashCarRecord'", RecyclerView.class);
        target.odXiaoHaoRecord = Utils.findRequiredViewAsType(source, R.id.od_xiaohaoRecord, "field 'odXiaoHaoRecord'", RecyclerView.class);
        target.odPreferentialWay = Utils.findRequiredViewAsType(source, R.id.od_preferentialWay, "field 'odPreferentialWay'", AppCompatTextView.class);
        target.odPreferentialWayLl = Utils.findRequiredViewAsType(source, R.id.od_preferentialWayLl, "field 'odPreferentialWayLl'", LinearLayout.class);
        target.odRealPayment = Utils.findRequiredViewAsType(source, R.id.od_realPayment, "field 'odRealPayment'", AppCompatTextView.class);
        target.odRealPaymentLl = Utils.findRequiredViewAsType(source, R.id.od_realPaymentLl, "field 'odRealPaymentLl'", LinearLayout.class);
        target.odOrderNumber = Utils.findRequiredViewAsType(source, R.id.od_orderNumber, "field 'odOrderNumber'", AppCompatTextView.class);
        target.odPayType = Utils.findRequiredViewAsType(source, R.id.od_payType, "field 'odPayType'", AppCompatTextView.class);
        target.odWashCarTime = Utils.findRequiredViewAsType(source, R.id.od_washCarTime, "field 'odWashCarTime'", AppCompatTextView.class);
        target.odEndTime = Utils.findRequiredViewAsType(source, R.id.od_endTime, "field 'odEndTime'", AppCompatTextView.class);
        target.odPaymentTime = Utils.findRequiredViewAsType(source, R.id.od_paymentTime, "field 'odPaymentTime'", AppCompatTextView.class);
        View view;
        // od_btn is both a field and a click target, so it is looked up once, cast for the field
        // and kept for unbind.
        view = Utils.findRequiredView(source, R.id.od_btn, "field 'odBtn' and method 'onViewClicked'");
        target.odBtn = Utils.castView(view, R.id.od_btn, "field 'odBtn'", AppCompatTextView.class);
        odBtnView = view;
        // The debouncing listener drops a click that quickly follows another, so a double tap does
        // not start onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // od_navigation only needs a click handler, so it is found without a cast or a field
        // assignment.
        view = Utils.findRequiredView(source, R.id.od_navigation, "method 'onViewClicked'");
        odNavigationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied and the field set to null before clearing, so a second unbind hits
        // the check above.
        OrderDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.odWashCarAddress = null;
        target.odWashCarNumber = null;
        target.odOrderStatus = null;
        target.odWashCarStore = null;
        target.odOrderMoney = null;
        target.odWashCarRecord = null;
        target.odXiaoHaoRecord = null;
        target.odPreferentialWay = null;
        target.odPreferentialWayLl = null;
        target.odRealPayment = null;
        target.odRealPaymentLl = null;
        target.odOrderNumber = null;
        target.odPayType = null;
        target.odWashCarTime = null;
        target.odEndTime = null;
        target.odPaymentTime = null;
        target.odBtn = null;

        // Removing the listeners stops the views from calling back into an activity whose fields
        // are now null.
        odBtnView.setOnClickListener(null);
        odBtnView = null;
        odNavigationView.setOnClickListener(null);
        odNavigationView = null;
    }
}
