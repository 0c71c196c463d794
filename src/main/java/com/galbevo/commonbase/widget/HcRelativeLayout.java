package com.galbevo.commonbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class HcRelativeLayout extends RelativeLayout {
    public HcRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
