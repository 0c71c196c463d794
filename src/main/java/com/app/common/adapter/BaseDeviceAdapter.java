package com.app.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * A list adapter of one row layout.
 */
public abstract class BaseDeviceAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    public BaseDeviceAdapter(int layoutResId) {
        super(layoutResId);
    }
}
