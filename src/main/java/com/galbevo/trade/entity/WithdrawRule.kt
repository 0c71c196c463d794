package com.galbevo.trade.entity

/**
 * lowAmount: the least withdrawal in fen; accountingDate: when an approved one is paid.
 */
data class WithdrawRule(
    val lowAmount: Long,
    val accountingDate: String
)
