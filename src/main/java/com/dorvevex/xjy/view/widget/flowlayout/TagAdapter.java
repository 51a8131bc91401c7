package com.dorvevex.xjy.view.widget.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Supplies the tag views of a TagFlowLayout, one per data item. Setting new data rebuilds the tags.
 */
public abstract class TagAdapter<T> {
    private List<T> mTagDatas;
    private Runnable onDataChanged;

    /**
     * 设置标签数据并刷新
     */
    public void setmTabDatas(List<T> datas) {
        mTagDatas = datas;
        if (onDataChanged != null) {
            onDataChanged.run();
        }
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /**
     * 创建一个标签
     */
    public abstract View getView(FlowLayout parent, int position, T t);

    void setOnDataChanged(Runnable onDataChanged) {
        this.onDataChanged = onDataChanged;
    }
}
