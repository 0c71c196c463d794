package com.galbevo.auth.entity

/**
 * The rewards of one device type: online (stage B), first-swipe and deposit rewards.
 */
data class RewardDetailsBean(
    val deviceType: Int = 0,
    val stageBVos: List<StageBVosBean> = emptyList(),
    val firstRewardVos: List<RewardDepositDto> = emptyList(),
    val rewardDepositDto: List<RewardDepositDto> = emptyList()
)
