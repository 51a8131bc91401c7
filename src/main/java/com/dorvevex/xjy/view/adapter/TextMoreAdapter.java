/*
 * Binds each string to an item_text_more row, can swap the right-hand icon for another drawable,
 * and reports a tapped row's position to a single listener. That listener may be set at any time.
 */
package com.dorvevex.xjy.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dorvevex.xjy.R;
import com.dorvevex.xjy.view.adapter.base.RecyclerBaseAdapter;
import com.dorvevex.xjy.view.adapter.base.ViewHolder;

import java.util.List;

/**
 * 文字列表：每行一段文字加右侧图标（默认箭头，可换成别的图标），点击一行回调其位置
 */
public class TextMoreAdapter extends RecyclerBaseAdapter<String> {
    /**
     * 0 keeps the layout's own arrow.
     */
    private final int iconRes;
    /**
     * May stay null; the click handler reads it when the row is tapped, so a listener set after
     * binding still gets taps on rows already shown.
     */
    private OnClickMoreListener onClickMoreListener;

    public TextMoreAdapter(@NonNull Context context, @NonNull List<String> list) {
        // Passing 0 keeps the icon from the layout.
        this(context, list, 0);
    }

    public TextMoreAdapter(@NonNull Context context, @NonNull List<String> list, int iconRes) {
        super(context, list);
        this.iconRes = iconRes;
    }

    public void setOnClickMoreListener(OnClickMoreListener onClickMoreListener) {
        this.onClickMoreListener = onClickMoreListener;
    }

    @Override
    protected void bindDataForView(ViewHolder holder, String text, final int position) {
        final AppCompatTextView tm_text = holder.getView(R.id.tm_text);
        final AppCompatImageView tm_more = holder.getView(R.id.tm_more);

        tm_text.setText(text);
        // A nonzero icon is set again on every bind, so recycled rows keep showing it.
        if (iconRes != 0) {
            tm_more.setImageResource(iconRes);
        }
        holder.itemView.setOnClickListener(v -> {
            if (onClickMoreListener != null) {
                // This is the position captured at bind time; RecyclerBaseAdapter's insert and
                // remove helpers rebind the rows after the change, so it stays current.
                onClickMoreListener.onClickMore(position);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_text_more, parent, false));
    }

    public interface OnClickMoreListener {
        void onClickMore(int position);
    }
}
