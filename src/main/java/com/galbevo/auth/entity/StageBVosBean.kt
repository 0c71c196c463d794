package com.galbevo.auth.entity

/**
 * An online (stage B) reward period; isHave says whether the partner takes part.
 */
data class StageBVosBean(
    val rewardStartTime: String? = null,
    val rewardEndTime: String? = null,
    var isHave: Boolean = false
)
