/*
 * Labels chart values as the raw float followed by the yuan sign, e.g. 12.5元.
 */
package com.galbevo.ldhb.ui.team

import com.github.mikephil.charting.formatter.ValueFormatter

class AmountValueFormatter: ValueFormatter(){

    override fun getFormattedValue(value: Float): String {
        return "${value}元"
    }
}
