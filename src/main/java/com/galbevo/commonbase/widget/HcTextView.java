package com.galbevo.commonbase.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView drawn on a filled box: set the fill, then applyStyle.
 */
public class HcTextView extends AppCompatTextView {
    private int solidColor;

    public HcTextView(Context context) {
        super(context);
    }

    public HcTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSolidColor(int color) {
        solidColor = color;
    }

    public void applyStyle() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(solidColor);
        setBackground(background);
    }
}
