package com.yqritc.recyclerviewflexibledivider;

import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for recyclerview-flexibledivider (not served by the registries): what the horizontal
 * and the vertical divider share, the line's size and colour and their builder.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {
    protected final int size;
    protected final Paint paint = new Paint();

    protected FlexibleDividerDecoration(Builder<?> builder) {
        size = builder.size;
        paint.setColor(builder.color);
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<T extends Builder<T>> {
        private int size = 1;
        private int color;

        public T size(int size) {
            this.size = size;
            return (T) this;
        }

        public T color(int color) {
            this.color = color;
            return (T) this;
        }
    }
}
