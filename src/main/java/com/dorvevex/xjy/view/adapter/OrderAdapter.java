/*
 * Binds orders into rows with status text and one action button whose label, look and callback
 * depend on the order. The button field is checked first: "0" gives a pending row with a grey
 * button for viewing progress. Otherwise the status value picks among pay, delete, invoicing and
 * deleted states, and the button reports the position and status. Every row also shows the machine
 * number, shop, amount and paid amount, and a tap on the row reports its position. All callbacks
 * go through one optional listener.
 */
package com.dorvevex.xjy.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.entity.OrderBean;
import com.dorvevex.xjy.view.adapter.base.RecyclerBaseAdapter;
import com.dorvevex.xjy.view.adapter.base.ViewHolder;

import java.util.List;

/**
 * 我的订单
 */

public class OrderAdapter extends RecyclerBaseAdapter<OrderBean> {
    private OnOrderListener onOrderListener;

    public void setOnOrderListener(OnOrderListener onOrderListener) {
        this.onOrderListener = onOrderListener;
    }

    public OrderAdapter(@NonNull Context context, @NonNull List<OrderBean> list) {
        super(context, list);
    }

    @Override
    protected void bindDataForView(ViewHolder holder, final OrderBean orderBean, final int position) {
        final AppCompatTextView i_o_number = holder.getView(R.id.i_o_number);
        final AppCompatTextView i_o_status = holder.getView(R.id.i_o_status);
        final AppCompatTextView i_o_store = holder.getView(R.id.i_o_store);
        final AppCompatTextView i_o_money = holder.getView(R.id.i_o_money);
        final AppCompatTextView i_o_realPayment = holder.getView(R.id.i_o_realPayment);
        final AppCompatTextView i_o_pay = holder.getView(R.id.i_o_pay);

        // Button "0" overrides the status field entirely; status is not read in this branch.
        if (orderBean.getButton().equals("0")) {
            i_o_status.setText("待支付");
            i_o_pay.setText("查看进程");
            i_o_pay.setVisibility(View.VISIBLE);

            i_o_pay.setBackgroundResource(R.drawable.juxing_47);
            i_o_pay.setTextColor(0xFF999999);

            // Reports only the position, through onLookProgress rather than onPayOrDel.
            i_o_pay.setOnClickListener((v) -> {
                if (onOrderListener != null) {
                    onOrderListener.onLookProgress(position);
                }
            });
        } else {
            // Captured so the click handler passes the status seen at bind time, which lets the
            // listener tell paying from deleting.
            final String status = orderBean.getStatus();
            // A status outside "1" to "4" changes neither the status text nor the button, so the
            // row keeps what its view last showed. A null status throws NullPointerException in
            // the string switch.
            switch (status) {
                case "1":
                    i_o_status.setText("待支付");
                    i_o_pay.setText("立即支付");
                    i_o_pay.setVisibility(View.VISIBLE);

                    i_o_pay.setBackgroundResource(R.drawable.gradient_blue);
                    i_o_pay.setTextColor(Color.WHITE);
                    break;
                case "2":
                    i_o_status.setText("已完成");
                    i_o_pay.setText("删除订单");
                    i_o_pay.setVisibility(View.VISIBLE);

                    i_o_pay.setBackgroundResource(R.drawable.juxing_47);
                    i_o_pay.setTextColor(0xFF999999);
                    break;
                case "3":
                    i_o_status.setText("开票中");
                    i_o_pay.setVisibility(View.GONE);
                    break;
                case "4":
                    i_o_status.setText("删除订单");
                    i_o_pay.setVisibility(View.GONE);
                    break;
            }

            // Set for every status, including "3" and "4", where the button is hidden and cannot
            // be tapped.
            i_o_pay.setOnClickListener((v) -> {
                if (onOrderListener != null) {
                    onOrderListener.onPayOrDel(position, status);
                }
            });
        }

        i_o_number.setText("洗车机编号：" + orderBean.getMc_id());
        i_o_store.setText(orderBean.getShop_name());
        i_o_money.setText("¥" + orderBean.getMoney());
        // Only the paid amount sits inside the red font tag, so parsing as HTML colours just the
        // amount.
        i_o_realPayment.setText(Html.fromHtml("实付款：<font color='#ff0000'>¥" + orderBean.getPay_money() + "</font>"));

        holder.itemView.setOnClickListener((v) -> {
            if (onOrderListener != null) {
                onOrderListener.onClickItem(position);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_order, parent, false);

        return new ViewHolder(itemView);
    }

    public interface OnOrderListener {
        void onClickItem(int position);

        /**
         * Receives the status captured at bind time; as labelled above, "1" shows the pay button
         * and "2" shows the delete button.
         */
        void onPayOrDel(int position, String status);

        void onLookProgress(int position);
    }
}
