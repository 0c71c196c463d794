package com.galbevo.auth.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A reward item: its name and amount in cents.
 */
@Parcelize
data class RewardDepositDto(
    val name: String? = null,
    var amount: Long = 0
) : Parcelable
