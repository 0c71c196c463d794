package com.galbevo.auth.entity

/**
 * A reward item: its name and amount in cents.
 */
data class RewardDepositDto(
    val name: String? = null,
    val amount: Long = 0
)
