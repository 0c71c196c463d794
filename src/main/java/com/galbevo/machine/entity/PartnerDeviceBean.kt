package com.galbevo.machine.entity

/**
 * One transfer to a partner: the devices sent and how many are activated. operatorId names the
 * transfer's device list.
 */
data class PartnerDeviceBean(
    val operatorId: String?,
    val name: String?,
    val phone: String?,
    val totalNum: Int,
    val activeNum: Int
)
