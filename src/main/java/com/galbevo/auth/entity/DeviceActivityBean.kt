package com.galbevo.auth.entity

/**
 * An activity (plan) that can be chosen for a device; planId is what the requests send.
 */
data class DeviceActivityBean(
    val planId: String?
)
