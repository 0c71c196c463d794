package com.galbevo.ldhb.entity

/**
 * Reply of team/page: the team's partner and merchant counts.
 */
data class TeamHomeBean(
    val partnerNum: Int,
    val merchantNum: Int
)
