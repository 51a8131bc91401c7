package com.dorvevex.xjy.view.adapter.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Base list adapter over a List&lt;T&gt; (the list handed in is used as is). Subclasses create rows in
 * onCreateViewHolder and fill them in bindDataForView; the insert/remove/replace helpers keep the
 * list and the shown rows in step.
 */
public abstract class RecyclerBaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    private final Context context;
    private final List<T> list;

    public RecyclerBaseAdapter(@NonNull Context context, @NonNull List<T> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 绑定一行数据
     */
    protected abstract void bindDataForView(ViewHolder holder, T t, int position);

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindDataForView(holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public Context getContext() {
        return context;
    }

    public T getItem(int position) {
        return list.get(position);
    }

    public List<T> getDataList() {
        return list;
    }

    /**
     * 末尾添加一条
     */
    public void insertItem(T item) {
        insertItem(item, list.size());
    }

    public void insertItem(T item, int position) {
        list.add(position, item);
        notifyItemInserted(position);
        // Rows keep the position they were bound with, so the rows after it are bound again.
        notifyItemRangeChanged(position, list.size() - position);
    }

    /**
     * 末尾添加多条
     */
    public void insertItems(List<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int start = list.size();
        list.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void removeItem(int position) {
        if (position < 0 || position >= list.size()) {
            return;
        }
        list.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, list.size() - position);
    }

    /**
     * 替换全部数据；传入的就是当前列表时只刷新
     */
    public void replaceData(List<T> data) {
        if (data != list) {
            list.clear();
            if (data != null) {
                list.addAll(data);
            }
        }
        notifyDataSetChanged();
    }
}
