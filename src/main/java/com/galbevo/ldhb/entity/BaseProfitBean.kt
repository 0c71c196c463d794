package com.galbevo.ldhb.entity

/**
 * The user's own totals (selfVo) with a page of the rows below them (vos).
 */
data class BaseProfitBean<T>(
    val selfVo: SelfVoBean?,
    val vos: T
)
