package com.galbevo.auth.entity

/**
 * The rewards of one device type: online (stage B), first-swipe and deposit rewards. status 100:
 * none configured; activityStatus 100: the upper partner has none to hand down.
 */
data class RewardDetailsBean(
    val deviceType: Int = 0,
    val stageBVos: List<StageBVosBean> = emptyList(),
    val firstRewardVos: List<RewardDepositDto> = emptyList(),
    val rewardDepositDto: List<RewardDepositDto> = emptyList(),
    val activityStatus: Int = 0,
    val status: Int = 0
)
