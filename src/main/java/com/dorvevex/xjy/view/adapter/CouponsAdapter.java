/*
 * Lists coupons with their discount text and an expiry date, and marks one coupon as chosen when
 * the selection mode is "2". The screen sets method and methodID from outside. The selected state
 * comes from comparing each coupon's id with methodID. Row taps are passed on as positions to the
 * optional listener, which decides what to do with them.
 */
package com.dorvevex.xjy.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.entity.ProMethodBean;
import com.dorvevex.xjy.util.NumberUtils;
import com.dorvevex.xjy.util.TimeUtils;
import com.dorvevex.xjy.view.adapter.base.RecyclerBaseAdapter;
import com.dorvevex.xjy.view.adapter.base.ViewHolder;

import java.util.List;

/**
 * 我的优惠券
 */

public class CouponsAdapter extends RecyclerBaseAdapter<ProMethodBean.CouponBean> {
    /**
     * Selection mode, read on every bind through equals, so it has to be set before rows are
     * bound.
     */
    private String method;
    /**
     * Id of the chosen coupon, compared against each row's id when method is "2".
     */
    private String methodID;
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public CouponsAdapter(@NonNull Context context, @NonNull List<ProMethodBean.CouponBean> list) {
        super(context, list);
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setMethodID(String methodID) {
        this.methodID = methodID;
    }

    @Override
    protected void bindDataForView(ViewHolder holder, final ProMethodBean.CouponBean couponBean, final int position) {
        final AppCompatTextView i_c_name = holder.getView(R.id.i_c_name);
        final AppCompatTextView i_c_time = holder.getView(R.id.i_c_time);
        final AppCompatImageView i_c_select = holder.getView(R.id.i_c_select);

        i_c_name.setText(couponBean.getDiscount());
        // end_time is in seconds and is scaled to milliseconds before it is formatted as
        // year/month/day.
        i_c_time.setText("有限期至：" + TimeUtils.transferLongToDate(NumberUtils.toLong(couponBean.getEnd_time()) * 1000, "yyyy/MM/dd"));

        // Only mode "2" sets the select icon's state; in any other mode the icon keeps whatever
        // state the row view last had.
        if (method.equals("2")) {
            i_c_select.setSelected(couponBean.getId().equals(methodID));
        }

        holder.itemView.setOnClickListener((v) -> {
            if (onClickListener != null) {
                onClickListener.onClickItem(position);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_coupons, parent, false);

        return new ViewHolder(itemView);
    }

    public interface OnClickListener {
        void onClickItem(int position);
    }
}
