package com.galbevo.trade.entity

/**
 * A row of my reward's balance details: what moved the balance, by how much (fen), and when.
 */
data class BalanceDetailBean(
    val tradeName: String?,
    val tradeAmount: Long,
    val createDate: String?
)
