package com.galbevo.merchantlogin.entity

/**
 * Reply of merchant/home/data: today's and this month's figures.
 */
data class HomeMerDataBean(
    val dayVo: MerDataVo,
    val monthVo: MerDataVo
)

/**
 * Amounts in fen; ringRatio is the change against the previous period, in percent.
 */
data class MerDataVo(
    val tradeAmt: Long,
    val ringRatio: Double,
    val tradeProfitAmt: Long,
    val merRegNum: Int
)
