package com.galbevo.machine.entity

/**
 * A device counted for a reward, and whether it reached activation.
 */
data class RewardPosInfo(
    val deviceType: DeviceTypeBean,
    val sn: String,
    val isAchieve: Boolean
)
