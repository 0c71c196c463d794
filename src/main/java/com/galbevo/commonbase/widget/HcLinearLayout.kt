package com.galbevo.commonbase.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The app's LinearLayout.
 */
class HcLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
