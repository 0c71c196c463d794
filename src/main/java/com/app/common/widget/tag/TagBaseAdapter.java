/*
 * Holds tag items, a set of selected positions and at most one change listener. getView builds
 * each tag through the subclass's createTagView. setSelectedList replaces the selection and then
 * fires the listener so the host layout can redraw. onSelected and onUnselected are empty hooks
 * that subclasses override to restyle a tag.
 */
package com.app.common.widget.tag;

import android.view.View;

import com.galbevo.commonbase.widget.FlowLayout.FlowLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The tags of a TagFlowLayout: one view per item, restyled as it is selected or unselected.
 */
public abstract class TagBaseAdapter<T> {
    public interface OnDataChangedListener {
        void onChanged();
    }

    /**
     * The caller's list is kept by reference, so later changes to it show up in getCount and
     * getItem.
     */
    private final List<T> datas;
    private final Set<Integer> checked = new HashSet<>();
    private OnDataChangedListener listener;

    public TagBaseAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View createTagView(FlowLayout parent, int position, T t);

    public View getView(FlowLayout parent, int position) {
        return createTagView(parent, position, getItem(position));
    }

    public void onSelected(int position, View view) {
    }

    public void onUnselected(int position, View view) {
    }

    /**
     * Selects these positions (and only these) and redraws the tags.
     */
    public void setSelectedList(int... positions) {
        checked.clear();
        for (int position : positions) {
            // Duplicates collapse: setSelectedList(2, 2, 5) leaves {2, 5}, and a call with no
            // arguments clears the selection.
            checked.add(position);
        }
        notifyDataChanged();
    }

    public Set<Integer> getPreCheckedList() {
        // Returns the live set, so changing it alters the selection without notifying the
        // listener.
        return checked;
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    public void notifyDataChanged() {
        // Only the last listener set is told; with none, the change goes unannounced.
        if (listener != null) {
            listener.onChanged();
        }
    }
}
