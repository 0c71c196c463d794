package com.galbevo.auth.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * An online (stage B) reward period; isHave says whether the partner takes part. Its own dates
 * may be empty, the parent's (the upper partner's) period then applies; stageDetailsB are the
 * period's reward items.
 */
@Parcelize
data class StageBVosBean(
    var rewardStartTime: String? = null,
    var rewardEndTime: String? = null,
    var isHave: Boolean = false,
    val planName: String? = null,
    val parentRewardStartTime: String? = null,
    val parentRewardEndTime: String? = null,
    val stageDetailsB: List<RewardDepositDto> = emptyList()
) : Parcelable
