/*
 * A row of TextView children, one per step, marked by setStep.
 */
package com.galbevo.auth.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The invite flow's four steps; the ones reached are marked.
 */
class StepIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Child i is selected and opaque when i <= step, otherwise dimmed to 0.4; step 1 marks the
     * first two children. Every child must be a TextView.
     */
    fun setStep(step: Int) {
        for (i in 0 until childCount) {
            (getChildAt(i) as TextView).isSelected = i <= step
            getChildAt(i).alpha = if (i <= step) 1f else 0.4f
        }
    }
}
