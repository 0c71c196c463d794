package com.galbevo.machine.entity

/**
 * Device counts of a device list: all, bound and activated.
 */
data class DeviceNumBean(
    val snCount: Int?,
    val snBindCount: Int?,
    val snActiveCount: Int?
)
