package com.galbevo.ldhb.entity

/**
 * Device counts of one group: all devices, bound and activated.
 */
data class DeviceInfo(
    val devNum: Int?,
    val bindNum: Int?,
    val acNum: Int?
)
