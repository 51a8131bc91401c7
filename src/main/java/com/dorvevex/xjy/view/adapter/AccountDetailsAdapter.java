/*
 * Binds account detail entries into rows of the same row layout the invite list uses. Each row
 * shows a title, a signed amount and a date, and the row divider is hidden on the last item.
 */
package com.dorvevex.xjy.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.entity.AccountDetailsBean;
import com.dorvevex.xjy.util.NumberUtils;
import com.dorvevex.xjy.util.TimeUtils;
import com.dorvevex.xjy.view.adapter.base.RecyclerBaseAdapter;
import com.dorvevex.xjy.view.adapter.base.ViewHolder;

import java.util.List;

/**
 * 账户明细
 */

public class AccountDetailsAdapter extends RecyclerBaseAdapter<AccountDetailsBean> {

    public AccountDetailsAdapter(@NonNull Context context, @NonNull List<AccountDetailsBean> list) {
        super(context, list);
    }

    @Override
    protected void bindDataForView(ViewHolder holder, AccountDetailsBean accountDetailsBean, int position) {
        final AppCompatTextView i_ir_name = holder.getView(R.id.i_ir_name);
        final AppCompatTextView i_ir_time = holder.getView(R.id.i_ir_time);
        final AppCompatTextView i_ir_number = holder.getView(R.id.i_ir_number);

        // Only the final row hides its divider, judged against the item count at the moment this
        // row is bound.
        holder.getView(R.id.i_ir_line).setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);

        i_ir_name.setText(accountDetailsBean.getTitle());
        // Detail "2" gets a "-" sign and any other value gets "+", so a pay_money of "20" shows as
        // "-20" or "+20".
        i_ir_number.setText((accountDetailsBean.getDetail().equals("2") ? "-" : "+") + accountDetailsBean.getPay_money());
        // pay_time holds seconds, and multiplying by 1000 gives the milliseconds the formatter
        // takes: 1500000000 becomes 1500000000000 before it is formatted as year/month/day.
        i_ir_time.setText(TimeUtils.transferLongToDate(NumberUtils.toLong(accountDetailsBean.getPay_time()) * 1000, "yyyy/MM/dd"));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_invite_record, parent, false);

        return new ViewHolder(itemView);
    }
}
