package com.galbevo.commonbase.entity

/**
 * Whether an account's service agreement is signed; signUrl is the page that signs it.
 */
data class ProfitSignBean(
    val isSign: Boolean,
    val signUrl: String?
)
