package com.galbevo.auth.entity

/**
 * The activities chosen for a device type: online (stage B), first-swipe and service-fee ones.
 */
data class OtherActivityBean(
    val stageBVos: MutableList<DeviceActivityBean> = mutableListOf(),
    val firstVos: MutableList<DeviceActivityBean> = mutableListOf(),
    val depositAVos: MutableList<DeviceActivityBean> = mutableListOf()
)
