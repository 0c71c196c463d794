package com.galbevo.trade.entity

/**
 * A past withdrawal: amount in fen, tradeStatus as in WithdrawReturnBean.
 */
data class WithdrawRecordBean(
    val tradeAmount: Long,
    val tradeStatus: Int,
    val createDate: String?
)
