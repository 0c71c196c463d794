package com.galbevo.commonbase.widget.FlowLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.app.common.widget.tag.TagBaseAdapter;

import java.util.HashSet;
import java.util.Set;

/**
 * Tags from a TagBaseAdapter in a flow layout. A tap selects the tag (one at a time unless
 * setMaxSelectCount allows more; -1 is no limit) or unselects it when it was selected.
 */
public class TagFlowLayout extends FlowLayout {
    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagBaseAdapter<?> adapter;
    private final Set<Integer> selected = new HashSet<>();
    private int maxSelectCount = 1;
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagBaseAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setOnDataChangedListener(this::changeAdapter);
        changeAdapter();
    }

    public TagBaseAdapter<?> getAdapter() {
        return adapter;
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    private void changeAdapter() {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i);
            addView(tag);
            if (adapter.getPreCheckedList().contains(i)) {
                selected.add(i);
                adapter.onSelected(i, tag);
            } else {
                adapter.onUnselected(i, tag);
            }
            int position = i;
            tag.setOnClickListener(v -> {
                toggle(position, v);
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(v, position, this);
                }
            });
        }
    }

    private void toggle(int position, View tag) {
        if (selected.remove(position)) {
            adapter.onUnselected(position, tag);
        } else if (maxSelectCount == 1) {
            for (int old : selected) {
                adapter.onUnselected(old, getChildAt(old));
            }
            selected.clear();
            selected.add(position);
            adapter.onSelected(position, tag);
        } else if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
            selected.add(position);
            adapter.onSelected(position, tag);
        } else {
            return;
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(selected));
        }
    }
}
