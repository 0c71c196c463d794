package com.galbevo.auth.entity

/**
 * Answer to step four; activityStatus 100 means the inviter has no activity rewards set up.
 */
data class FourResultBean(
    val activityStatus: Int = 0
)
