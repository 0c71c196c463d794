package com.galbevo.commonbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HcLinearLayout extends LinearLayout {
    public HcLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
