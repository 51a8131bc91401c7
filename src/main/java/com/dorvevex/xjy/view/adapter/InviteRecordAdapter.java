/*
 * Binds invitation records into rows that show the invitee's nickname, a fixed "+ 1" count and the
 * creation time as the server sends it. The divider is hidden on the last row, using the same row
 * layout as the account details list.
 */
package com.dorvevex.xjy.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.entity.InviteRecordBean;
import com.dorvevex.xjy.view.adapter.base.RecyclerBaseAdapter;
import com.dorvevex.xjy.view.adapter.base.ViewHolder;

import java.util.List;

/**
 * 邀请管理
 */

public class InviteRecordAdapter extends RecyclerBaseAdapter<InviteRecordBean.ListBean> {

    public InviteRecordAdapter(@NonNull Context context, @NonNull List<InviteRecordBean.ListBean> list) {
        super(context, list);
    }

    @Override
    protected void bindDataForView(ViewHolder holder, InviteRecordBean.ListBean listBean, int position) {
        final AppCompatTextView i_ir_name = holder.getView(R.id.i_ir_name);
        final AppCompatTextView i_ir_time = holder.getView(R.id.i_ir_time);
        final AppCompatTextView i_ir_number = holder.getView(R.id.i_ir_number);

        // Only the final row hides its divider, judged against the item count at bind time.
        holder.getView(R.id.i_ir_line).setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);

        i_ir_name.setText("昵称：" + listBean.getNickname());
        // Every record counts as exactly one invite, so the amount text is constant.
        i_ir_number.setText("+ 1");
        i_ir_time.setText(listBean.getCreate_time());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_invite_record, parent, false);

        return new ViewHolder(itemView);
    }
}
