package com.galbevo.auth.entity

/**
 * A flow-fee template and its fee rows.
 */
data class FlowFeeBean(
    val flowRuleName: String? = null,
    val profitModes: List<ProfitModeBean> = emptyList()
)

/**
 * One fee row of a flow-fee template; profitAmt in cents.
 */
data class ProfitModeBean(
    val headline: String? = null,
    var profitAmt: Long = 0
)
