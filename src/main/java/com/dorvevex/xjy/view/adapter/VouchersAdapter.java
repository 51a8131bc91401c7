/*
 * Binds each voucher into an item_vouchers row: the amount with a ¥ sign, the name, an expiry date
 * formatted as yyyy/MM/dd, and a status label. The row's selected state highlights vouchers that
 * are still usable.
 */
package com.dorvevex.xjy.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.entity.VouchersBean;
import com.dorvevex.xjy.util.NumberUtils;
import com.dorvevex.xjy.util.TimeUtils;
import com.dorvevex.xjy.view.adapter.base.RecyclerBaseAdapter;
import com.dorvevex.xjy.view.adapter.base.ViewHolder;

import java.util.List;

/**
 * 洗车券：金额、名称、有效期和状态（未使用的券高亮）
 */
public class VouchersAdapter extends RecyclerBaseAdapter<VouchersBean> {

    public VouchersAdapter(@NonNull Context context, @NonNull List<VouchersBean> list) {
        super(context, list);
    }

    @Override
    protected void bindDataForView(ViewHolder holder, VouchersBean bean, int position) {
        final AppCompatTextView iv_money = holder.getView(R.id.iv_money);
        final AppCompatTextView iv_name = holder.getView(R.id.iv_name);
        final AppCompatTextView iv_time = holder.getView(R.id.iv_time);
        final AppCompatTextView iv_status = holder.getView(R.id.iv_status);

        // The amount is shown exactly as the bean gives it, with no number formatting.
        iv_money.setText("¥" + bean.getMoney());
        iv_name.setText(bean.getName());
        // end_time is in seconds, like the coupons in CouponsAdapter.
        iv_time.setText("有效期至：" + TimeUtils.transferLongToDate(NumberUtils.toLong(bean.getEnd_time()) * 1000, "yyyy/MM/dd"));
        // status: "0" unused, "1" used, "2" expired (the same values the tabs request).
        final String status = bean.getStatus();
        // Any status other than "1" or "2", including "0" and null, reads as 未使用. For example, "2"
        // gives 已过期 and an unselected row, while "0" gives 未使用 and a selected row.
        iv_status.setText("1".equals(status) ? "已使用" : "2".equals(status) ? "已过期" : "未使用");
        // Only an unused voucher shows in its selected (coloured) look.
        holder.itemView.setSelected(!"1".equals(status) && !"2".equals(status));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row is inflated without attaching it to the parent; RecyclerView adds it itself.
        return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_vouchers, parent, false));
    }
}
