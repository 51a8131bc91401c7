/*
 * Shows month-card options as a single-choice list. The row whose position equals cardType gets
 * the highlighted background and white text, and the others get a grey style. Tapping a card's
 * background stores its position, rebinds every row so only the new choice is highlighted, and
 * then reports the position to the optional listener. The discount line enlarges and bolds the
 * rebate figure with spans.
 */
package com.dorvevex.xjy.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.entity.CardBean;
import com.dorvevex.xjy.view.adapter.base.RecyclerBaseAdapter;
import com.dorvevex.xjy.view.adapter.base.ViewHolder;

import java.util.List;

/**
 * 月卡
 */

public class CardAdapter extends RecyclerBaseAdapter<CardBean> {

    /**
     * Position of the selected card; it starts at 0, so the first row is highlighted before any
     * tap.
     */
    private int cardType = 0;
    private OnCardListener onCardListener;

    public CardAdapter(@NonNull Context context, @NonNull List<CardBean> list) {
        super(context, list);
    }

    public void setOnCardListener(OnCardListener onCardListener) {
        this.onCardListener = onCardListener;
    }

    @Override
    protected void bindDataForView(final ViewHolder holder, CardBean cardBean, final int position) {
        final AppCompatImageView i_c_bg = holder.getView(R.id.i_c_bg);
        final AppCompatTextView i_c_title = holder.getView(R.id.i_c_title);
        final AppCompatTextView i_c_discount = holder.getView(R.id.i_c_discount);

        final boolean isSelected = cardType == position;
        i_c_bg.setImageResource(isSelected ? R.drawable.yueka_zuanshi : R.drawable.yueka_bojin);
        i_c_title.setTextColor(isSelected ? Color.WHITE : 0xFF555555);
        i_c_discount.setTextColor(isSelected ? Color.WHITE : 0xFF555555);

        i_c_title.setText("小鲸月卡 · " + cardBean.getName());
        final String s = "洗车享受" + cardBean.getRebate() + "折优惠";

        SpannableString spannableString = new SpannableString(s);
        // The span runs from index 4 to length - 2, skipping the four-character prefix and the
        // last two characters. With rebate "8.5" the text has 10 characters, so indices 4 to 8
        // cover "8.5折", drawn at 24dp because the size flag is true.
        spannableString.setSpan(new AbsoluteSizeSpan(24, true), 4, s.length() - 2, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 4, s.length() - 2, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        i_c_discount.setText(spannableString);

        i_c_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A full rebind is needed so the previously selected row also drops its highlight;
                // position is the value captured when this row was bound.
                cardType = position;
                notifyDataSetChanged();
                if (onCardListener != null) {
                    onCardListener.onClick(position);
                }
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_card, parent, false));
    }

    /**
     * Receives the tapped position after cardType has already been updated and the rows rebound.
     */
    public interface OnCardListener {
        void onClick(int position);
    }

}
