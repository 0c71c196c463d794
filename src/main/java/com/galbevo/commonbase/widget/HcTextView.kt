package com.galbevo.commonbase.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * The app's TextView.
 */
class HcTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs)
