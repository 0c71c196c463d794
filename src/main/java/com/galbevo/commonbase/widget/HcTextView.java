package com.galbevo.commonbase.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class HcTextView extends AppCompatTextView {
    public HcTextView(Context context) {
        super(context);
    }

    public HcTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
