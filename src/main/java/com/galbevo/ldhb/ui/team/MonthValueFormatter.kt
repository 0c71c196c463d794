package com.galbevo.ldhb.ui.team

import com.galbevo.ldhb.entity.MonthDeal
import com.github.mikephil.charting.formatter.ValueFormatter

class MonthValueFormatter(private val list: List<MonthDeal>): ValueFormatter(){

    // month is "yyyyMM"; the label shows the month number
    override fun getFormattedValue(value: Float): String {
        val month = list[value.toInt()].month?.substring(4, 6)
        return "${month?.toInt()}月"
    }

}
