package com.galbevo.trade.entity

/**
 * One settlement account: accountType 100 profit, 200 service fee; amounts in fen. A
 * company-settled account may draw at most its invoiced balance.
 */
data class AccountVosBean(
    val accountType: Int,
    val balanceAccount: Long,
    val isCompanySettle: Boolean,
    val invoiceBalance: Long
)
