package com.galbevo.ldhb.entity

/**
 * Reply of home/dayStatistics and home/monthStatistics: one item a day or a month, oldest first.
 */
data class HomeDataChart(
    val vos: List<VosChart>?
)
