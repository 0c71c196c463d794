package com.galbevo.machine.entity

/**
 * A rate that a device can be set to; type 1 is the merchant rate, 2 the discount rate and 3 the
 * T0 fee.
 */
data class RateItemBean(
    val id: String?,
    val name: String?,
    val type: Int
)
