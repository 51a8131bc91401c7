/*
 * The constructor fills twelve activity fields and sets seventeen click listeners, and unbind
 * reverses both. Two clickable views, m_message and m_appointmentWashCar, are also activity
 * fields, so they go through findRequiredView and then castView. The other fifteen are click-only
 * and live only in this class's holder fields. Lookups run in order, and any id missing from the
 * layout or any view of the wrong type makes construction throw at that point.
 */
package com.dorvevex.xjy.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.dorvevex.xjy.R;

/**
 * Binds MainActivity's map screen and drawer views into its fields and routes every clickable id
 * of its @OnClick list to onViewClicked; unbind undoes both and may run only once.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind. That null test is the only guard against
     * unbinding twice.
     */
    private MainActivity target;
    /**
     * Holders for the seventeen clicked views. Each exists so unbind can detach the listener set
     * on that view.
     */
    private View mOpenDrawView;
    private View mMessageView;
    private View mMyAddressView;
    private View mQrWashCarView;
    private View mRepairCarView;
    private View mNavigationView;
    private View mAppointmentWashCarView;
    private View mlPersonalView;
    private View mlWalletView;
    private View mlCardView;
    private View mlVouchersView;
    private View mlInvoiceManagementView;
    private View mlOrderView;
    private View mlInvitationFriendView;
    private View mlCustomerServiceCenterView;
    private View mlSettingView;
    private View mainInviteView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the root that all ids are looked up under.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root that every id is searched under, and passing a smaller view limits the
     * search to its subtree.
     */
    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // mBg is kept as a plain View, so no cast or type check happens for it.
        target.mBg = Utils.findRequiredView(source, R.id.m_bg, "field 'mBg'");
        target.mDraw = Utils.findRequiredViewAsType(source, R.id.m_draw, "field 'mDraw'", DrawerLayout.class);
        target.mlCardType = Utils.findRequiredViewAsType(source, R.id.ml_cardType, "field 'mlCardType'", AppCompatTextView.class);
        target.mlName = Utils.findRequiredViewAsType(source, R.id.ml_name, "field 'mlName'", AppCompatTextView.class);
        target.mlHead = Utils.findRequiredViewAsType(source, R.id.ml_head, "field 'mlHead'", AppCompatImageView.class);
        target.mlPhone = Utils.findRequiredViewAsType(source, R.id.ml_phone, "field 'mlPhone'", AppCompatTextView.class);
        // The map view is stored like any other field, and this binding does not drive its
        // lifecycle.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.m_map, "field 'mMapView'", MapView.class);
        target.mAddressName = Utils.findRequiredViewAsType(source, R.id.m_addressName, "field 'mAddressName'", AppCompatTextView.class);
        target.mAddressDetail = Utils.findRequiredViewAsType(source, R.id.m_addressDetail, "field 'mAddressDetail'", AppCompatTextView.class);
        target.mAddressStatus = Utils.findRequiredViewAsType(source, R.id.m_addressStatus, "field 'mAddressStatus'", AppCompatTextView.class);
        // view is reused for each clickable lookup and is always reassigned before use.
        View view;
        view = Utils.findRequiredView(source, R.id.m_openDraw, "method 'onViewClicked'");
        mOpenDrawView = view;
        // The debouncing listener collapses rapid repeat taps, so onViewClicked runs once per
        // burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The description names both the field and the method, so a failure message points at both
        // uses of this id.
        view = Utils.findRequiredView(source, R.id.m_message, "field 'mMessage' and method 'onViewClicked'");
        // castView checks that the found view is an AppCompatImageView and throws otherwise.
        target.mMessage = Utils.castView(view, R.id.m_message, "field 'mMessage'", AppCompatImageView.class);
        mMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // m_myAddress, m_qrWashCar, m_repairCar and m_navigation are click-only, so each is kept
        // just in its holder.
        view = Utils.findRequiredView(source, R.id.m_myAddress, "method 'onViewClicked'");
        mMyAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_qrWashCar, "method 'onViewClicked'");
        mQrWashCarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_repairCar, "method 'onViewClicked'");
        mRepairCarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_navigation, "method 'onViewClicked'");
        mNavigationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The second view that is both a field and a click target. The activity reads it through
        // mAppointmentWashCar while its clicks still go to onViewClicked.
        view = Utils.findRequiredView(source, R.id.m_appointmentWashCar, "field 'mAppointmentWashCar' and method 'onViewClicked'");
        target.mAppointmentWashCar = Utils.castView(view, R.id.m_appointmentWashCar, "field 'mAppointmentWashCar'", AppCompatTextView.class);
        mAppointmentWashCarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // From here to main_invite every id is click-only and is held here solely so unbind can
        // detach it.
        view = Utils.findRequiredView(source, R.id.ml_personal, "method 'onViewClicked'");
        mlPersonalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ml_wallet, "method 'onViewClicked'");
        mlWalletView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ml_card, "method 'onViewClicked'");
        mlCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ml_vouchers, "method 'onViewClicked'");
        mlVouchersView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ml_invoiceManagement, "method 'onViewClicked'");
        mlInvoiceManagementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ml_order, "method 'onViewClicked'");
        mlOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ml_invitationFriend, "method 'onViewClicked'");
        mlInvitationFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ml_customerServiceCenter, "method 'onViewClicked'");
        mlCustomerServiceCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ml_setting, "method 'onViewClicked'");
        mlSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // main_invite is bound last. A missing id here would throw after the earlier sixteen
        // listeners had already been set.
        view = Utils.findRequiredView(source, R.id.main_invite, "method 'onViewClicked'");
        mainInviteView = view;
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
        MainActivity target = this.target;
        // A second unbind throws, because target was cleared by the first one.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are, so the binding counts as released from this point on.
        this.target = null;

        // Nulling the activity's fields drops its references to these views, and code that reads
        // them after unbind gets null.
        target.mBg = null;
        target.mDraw = null;
        target.mMessage = null;
        target.mlCardType = null;
        target.mlName = null;
        target.mlHead = null;
        target.mlPhone = null;
        // Only the reference is dropped here; nothing is called on the MapView itself.
        target.mMapView = null;
        target.mAddressName = null;
        target.mAddressDetail = null;
        target.mAddressStatus = null;
        target.mAppointmentWashCar = null;

        // Listeners are removed view by view in binding order, and each holder is then nulled. A
        // completed constructor left every holder set, so no null checks are needed.
        mOpenDrawView.setOnClickListener(null);
        mOpenDrawView = null;
        mMessageView.setOnClickListener(null);
        mMessageView = null;
        mMyAddressView.setOnClickListener(null);
        mMyAddressView = null;
        mQrWashCarView.setOnClickListener(null);
        mQrWashCarView = null;
        mRepairCarView.setOnClickListener(null);
        mRepairCarView = null;
        mNavigationView.setOnClickListener(null);
        mNavigationView = null;
        mAppointmentWashCarView.setOnClickListener(null);
        mAppointmentWashCarView = null;
        mlPersonalView.setOnClickListener(null);
        mlPersonalView = null;
        mlWalletView.setOnClickListener(null);
        mlWalletView = null;
        mlCardView.setOnClickListener(null);
        mlCardView = null;
        mlVouchersView.setOnClickListener(null);
        mlVouchersView = null;
        mlInvoiceManagementView.setOnClickListener(null);
        mlInvoiceManagementView = null;
        mlOrderView.setOnClickListener(null);
        mlOrderView = null;
        mlInvitationFriendView.setOnClickListener(null);
        mlInvitationFriendView = null;
        mlCustomerServiceCenterView.setOnClickListener(null);
        mlCustomerServiceCenterView = null;
        mlSettingView.setOnClickListener(null);
        mlSettingView = null;
        // Once the last holder is cleared, this binding holds no views and cannot be used again.
        mainInviteView.setOnClickListener(null);
        mainInviteView = null;
    }
}
