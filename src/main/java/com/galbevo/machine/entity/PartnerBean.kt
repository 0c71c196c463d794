package com.galbevo.machine.entity

/**
 * A partner (lower organisation) that devices can be transferred to.
 */
data class PartnerBean(
    val id: String,
    val name: String
)
