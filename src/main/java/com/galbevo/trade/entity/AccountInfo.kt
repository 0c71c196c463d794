package com.galbevo.trade.entity

/**
 * The reward account; balanceAmount in fen.
 */
data class AccountInfo(
    val balanceAmount: Long
)
