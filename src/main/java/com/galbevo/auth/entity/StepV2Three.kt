package com.galbevo.auth.entity

/**
 * Step three as saved: whether a public account was added, and the settlement accounts.
 */
data class StepV2Three(
    val isProfitAccount: Boolean = false,
    val settleInfos: List<SettleInfoBeanV2>? = null
)
