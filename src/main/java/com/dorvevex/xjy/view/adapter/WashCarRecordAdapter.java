/*
 * Fills each record grid cell with a name and a value, and shows the money line only when the bean
 * carries a money value.
 */
package com.dorvevex.xjy.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.entity.WashCarRecordBean;
import com.dorvevex.xjy.view.adapter.base.RecyclerBaseAdapter;
import com.dorvevex.xjy.view.adapter.base.ViewHolder;

import java.util.List;

/**
 * 洗车记录格子：名称、数值，有金额时再显示金额
 */
public class WashCarRecordAdapter extends RecyclerBaseAdapter<WashCarRecordBean> {

    public WashCarRecordAdapter(@NonNull Context context, @NonNull List<WashCarRecordBean> list) {
        super(context, list);
    }

    @Override
    protected void bindDataForView(ViewHolder holder, WashCarRecordBean bean, int position) {
        final AppCompatTextView wcr_name = holder.getView(R.id.wcr_name);
        final AppCompatTextView wcr_value = holder.getView(R.id.wcr_value);
        final AppCompatTextView wcr_money = holder.getView(R.id.wcr_money);

        wcr_name.setText(bean.getName());
        // The value is shown as the bean gives it, as text.
        wcr_value.setText(bean.getValue());
        // The savings grid passes no money, so that line is hidden there.
        wcr_money.setVisibility(bean.getMoney() == null ? View.GONE : View.VISIBLE);
        // The text is set even when the line is hidden; with null it clears the text, so a
        // recycled cell keeps no old amount. An empty string that is not null still shows the
        // line, with nothing in it.
        wcr_money.setText(bean.getMoney());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_wash_car_record, parent, false));
    }
}
