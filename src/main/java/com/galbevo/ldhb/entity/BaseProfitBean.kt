package com.galbevo.ldhb.entity

/**
 * The user's own totals (selfVo) with a page of the rows below them (vos); the profit screen also
 * gets the partners' profit (profitAmt) and the team's profit in (teamProfitInAmt), in fen.
 */
data class BaseProfitBean<T>(
    val selfVo: SelfVoBean?,
    val vos: T,
    val profitAmt: Long? = null,
    val teamProfitInAmt: Long? = null
)
