package com.galbevo.commonbase.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout drawn as a rounded box: set the fill, corner radius and stroke, then
 * applyStyle.
 */
public class HcRelativeLayout extends RelativeLayout {
    private int solidColor;
    private float radius;
    private int strokeColor;
    private float strokeWidth;

    public HcRelativeLayout(Context context) {
        super(context);
    }

    public HcRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSolidColor(int color) {
        solidColor = color;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    public void applyStyle() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(solidColor);
        background.setCornerRadius(radius);
        background.setStroke(Math.round(strokeWidth), strokeColor);
        setBackground(background);
    }
}
