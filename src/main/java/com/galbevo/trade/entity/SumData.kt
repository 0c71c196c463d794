package com.galbevo.trade.entity

/**
 * Invoice totals in fen: uploaded, and still to be invoiced.
 */
data class SumData(
    val upSum: Long,
    val invoiceBalance: Long
)
