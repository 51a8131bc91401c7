/*
 * Renders one list holding two kinds of items in the same row layout: orders that can still be
 * invoiced and invoices already requested. The runtime type of each item picks which labels fill
 * the four text views. Taps report only the position to an optional listener, which must look the
 * item up itself.
 */
package com.dorvevex.xjy.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.entity.CanInvoiceBean;
import com.dorvevex.xjy.model.entity.InvoiceRecordBean;
import com.dorvevex.xjy.view.adapter.base.RecyclerBaseAdapter;
import com.dorvevex.xjy.view.adapter.base.ViewHolder;

import java.util.List;

/**
 * The element type is Object because CanInvoiceBean and InvoiceRecordBean items share one list.
 */
public class InvoiceAdapter extends RecyclerBaseAdapter<Object> {
	private OnInVoiceListener onInVoiceListener;

	public void setOnInVoiceListener(OnInVoiceListener onInVoiceListener) {
		this.onInVoiceListener = onInVoiceListener;
	}

	public InvoiceAdapter(@NonNull Context context, @NonNull List<Object> list) {
		super(context, list);
	}

	@Override
	protected void bindDataForView(final ViewHolder holder, Object data, final int position) {
		final AppCompatTextView i_i_money = holder.getView(R.id.i_i_money);
		final AppCompatTextView i_i_type = holder.getView(R.id.i_i_type);
		final AppCompatTextView i_i_lookUp = holder.getView(R.id.i_i_lookUp);
		final AppCompatTextView i_i_time = holder.getView(R.id.i_i_time);

		// Orders hide the title line and show the amount, order number and order time.
		if (data instanceof CanInvoiceBean) {
			final CanInvoiceBean canInvoiceBean = (CanInvoiceBean) data;

			i_i_lookUp.setVisibility(View.GONE);

			i_i_money.setText("开票金额：¥ " + canInvoiceBean.getPay_money());
			i_i_type.setText("订单编号：" + canInvoiceBean.getOrderid());
			i_i_time.setText("下单时间：" + canInvoiceBean.getCreate_time());
		}else if (data instanceof InvoiceRecordBean) {
			final InvoiceRecordBean bean = (InvoiceRecordBean) data;

			i_i_lookUp.setVisibility(View.VISIBLE);

			i_i_money.setText("发票金额：¥ " + bean.getMoney());
			// Content "1" shows the electronic invoice label; any other value leaves only the
			// label prefix.
			i_i_type.setText("发票类型：" + (bean.getContent().equals("1") ? "电子发票" : ""));
			// Type "2" means a company title, and anything else means a personal one.
			i_i_lookUp.setText("发票抬头：" + (bean.getType().equals("2") ? "单位" : "个人"));
			i_i_time.setText("申请时间：" + bean.getCreate_time());
		}

		holder.itemView.setOnClickListener(v -> {
			if (onInVoiceListener != null) {
				onInVoiceListener.onClickItem(position);
			}
		});
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_invoice, viewGroup, false));
	}

	public interface OnInVoiceListener {
		void onClickItem(int position);
	}

}
