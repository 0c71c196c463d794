package com.galbevo.machine.entity

/**
 * One device with its type and activation.
 */
data class DeviceInfoBean(
    val deviceType: DeviceTypeBean?,
    val sn: String,
    val activeTime: String?,
    val isActive: Boolean
)
