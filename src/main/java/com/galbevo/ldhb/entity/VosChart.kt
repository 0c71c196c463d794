package com.galbevo.ldhb.entity

/**
 * One day's or month's figures, in fen.
 */
data class VosChart(
    val date: String?,
    val transAmount: Double,
    val profitAmount: Double
)
