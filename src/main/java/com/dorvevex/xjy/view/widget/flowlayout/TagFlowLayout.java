/*
 * setAdapter registers changeAdapter as the adapter's data-changed callback and runs it once.
 * changeAdapter removes all children, clears the selection and adds one clickable view per item.
 * Selection is a set of positions, and doSelect updates that set and the tapped views' selected
 * flags together. Tags are the only children and are added in order, so a position is also a child
 * index.
 */
package com.dorvevex.xjy.view.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A FlowLayout of tags from a TagAdapter. Tapping a tag toggles its selected state (the tag's
 * drawable shows it) within the max select count, then reports the tap to the OnTagClickListener.
 * With a max of 1, tapping another tag moves the selection to it.
 */
public class TagFlowLayout extends FlowLayout {
    /**
     * The wildcard type is cast to TagAdapter<Object> in changeAdapter so that getItem can feed
     * getView.
     */
    private TagAdapter<?> adapter;
    /**
     * 最多选中几个，-1不限
     */
    private int maxSelectCount = -1;
    /**
     * A LinkedHashSet keeps insertion order. With a maximum of 1, iterator().next() is the single
     * selected position.
     */
    private final Set<Integer> selected = new LinkedHashSet<>();
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setOnDataChanged(this::changeAdapter);
        // With no data, getCount returns 0 and no tags are added.
        changeAdapter();
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        // Old positions point at views that were just removed, so the selection is cleared.
        selected.clear();
        TagAdapter<Object> tagAdapter = (TagAdapter<Object>) adapter;
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            final int position = i;
            final View tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            tagView.setOnClickListener(v -> {
                // Selection changes before the listener runs, so view.isSelected() already shows
                // the new state inside onTagClick.
                doSelect(tagView, position);
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(tagView, position, this);
                }
            });
            addView(tagView);
        }
    }

    private void doSelect(View tagView, int position) {
        // Tapping a selected tag always deselects it, whatever the maximum.
        if (selected.contains(position)) {
            tagView.setSelected(false);
            selected.remove(position);
        } else if (maxSelectCount == 1 && selected.size() == 1) {
            int last = selected.iterator().next();
            getChildAt(last).setSelected(false);
            selected.clear();
            tagView.setSelected(true);
            selected.add(position);
        } else if (maxSelectCount <= 0 || selected.size() < maxSelectCount) {
            tagView.setSelected(true);
            selected.add(position);
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
